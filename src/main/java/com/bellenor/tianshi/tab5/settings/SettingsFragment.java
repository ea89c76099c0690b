/*
 * Shows a settings list of titled rows and sends each tap, matched by its title text, to a screen,
 * a confirm dialog or a network request. initViews attaches the adapter and initData fills it, so
 * initData must run after initViews or the adapter is still null. Push on/off state sits in the
 * "user" shared preferences under "pushClose" and is switched together with the JPush SDK. The
 * text pages are loaded from getCommonPage by name and shown in a WebViewFragment. Logout and
 * account cancellation both end in logoutSuccess, which wipes local user data and opens the login
 * screen.
 */
package com.bellenor.tianshi.tab5.settings;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.base.WebViewFragment;
import com.fennovo.baselibrary.base.entity.NullObjectData;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.DataCleanManager;
import com.fennovo.baselibrary.util.MyClickableSpan;
import com.fennovo.baselibrary.util.SharedPreferencesHelper;
import com.fennovo.baselibrary.util.StringUtils;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.MyDialog;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.common.Navigator;
import com.bellenor.tianshi.common.UserInfoManager;
import com.bellenor.tianshi.entity.XieyiData;
import com.bellenor.tianshi.tab5.ItemAdapter;
import com.bellenor.tianshi.tab5.ItemData;
import com.bellenor.tianshi.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself as the adapter's OnActionListener, so row taps arrive in onItemClick.
 */
public class SettingsFragment extends BaseFragment implements ItemAdapter.OnActionListener {

    public final static String TAG = SettingsFragment.class.getName();
    /**
     * Must be non-null by the time initViews runs, since initViews sets its layout manager,
     * divider and adapter directly.
     */
    RecyclerView mRecyclerView;

    /**
     * Created once in initViews; initData replaces its rows on every call.
     */
    private ItemAdapter mItemAdapter;
    /**
     * Opened on the "user" preferences file in initData; checkPush, openPush and closePush read
     * and write "pushClose" through it, so they need initData to have run first.
     */
    private SharedPreferencesHelper mSharedPreferencesHelper;

    public SettingsFragment() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        setToolbarTitleText("设置");
        // Rows are stacked vertically, with the list_divider drawable drawn between them.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.list_divider));
        mRecyclerView.addItemDecoration(divider);
        // The listener is set on the same instance handed to the RecyclerView, so its row taps
        // reach onItemClick.
        mItemAdapter = new ItemAdapter();
        mRecyclerView.setAdapter(mItemAdapter);
        mItemAdapter.setOnActionListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Rebuilt on every call, including the call made after clearing the cache.
        mSharedPreferencesHelper = new SharedPreferencesHelper(getContext(), "user");
        List<ItemData> list = new ArrayList<>();
        // Kept as the displayed size if computing the real size throws.
        String cacheSize = "0K";
        try {
            cacheSize = DataCleanManager.getTotalCacheSize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The title strings also serve as the case labels in onItemClick, so renaming a row here
        // needs the matching label changed too.
        list.add(new ItemData("基本资料", -1, true));
        list.add(new ItemData("修改密码", -1, false));
        list.add(new ItemData("清除缓存", -1, true, cacheSize));
        list.add(new ItemData("推送设置", -1, false));
        list.add(new ItemData("用户声明", -1, false));
        list.add(new ItemData("隐私声明", -1, false));
        list.add(new ItemData("免责声明", -1, false));
        list.add(new ItemData("关于我们", -1, false));
        list.add(new ItemData("版本更新", -1, false, "1.2"));
        list.add(new ItemData("退出登录", -1, true));
        list.add(new ItemData("注销账号", -1, false));
        // Replaces the whole list and redraws every row, which is how a freshly cleared cache size
        // reaches the screen.
        mItemAdapter.setDataList(list);
        mItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(ItemData item) {
        // A String switch compares with equals, so only exact title matches act; any other title
        // falls to default and does nothing.
        switch (item.getTitle()) {
            case "基本资料":
                //基本资料
                UIDevice.showAdaptiveUI(getActivity(), ProfileFragment.class.getName(), null);
                break;
            case "修改密码":
                //修改密码
                UIDevice.showAdaptiveUI(getActivity(), ChangePassFragment.class.getName(), null);
                break;
            case "清除缓存":
                //清除缓存
                DataCleanManager.clearAllCache(getActivity());
                // Rebuilding the list recomputes the cache size, so the row shows the new, smaller
                // value right after clearing.
                initData();
                break;
            case "推送设置":
                //推送设置
                checkPush();
                break;
            case "用户声明":
                //用户声明
                userAgreement();
                break;
            case "隐私声明":
                yinsi();
                //隐私声明
                break;
            case "免责声明":
                //免责声明
                mianze();
                break;
            case "退出登录":
                //退出登录
                exit();
                break;
            case "注销账号":
                unRegister();
                //注销账号
                break;
            case "关于我们":
                //关于我们
                about();
                break;
            case "版本更新":
                //版本更新
                break;
            case "我的业务员":
                // The phone number comes from the fragment arguments under ARG_DATA_2; a null or
                // empty number dials nothing.
                String mobile = getArguments().getString(AppDefs.ARG_DATA_2);
                if (!TextUtils.isEmpty(mobile)) {
                    AndroidUtil.diallPhone(getActivity(), mobile);
                }
                break;
            default:
                break;
        }
    }

    private void checkPush() {
        // closePush writes "1" and openPush writes an empty string; null is the default when the
        // key is missing, and an empty value is read as push being on.
        Object objPushclose = mSharedPreferencesHelper.getSharedPreference("pushClose", null);
        if (StringUtils.isEmpty((String) objPushclose)) {
            // Both branches build the same two-button dialog; only the title and the action behind
            // the Yes button differ.
            MyDialog myDialog = new MyDialog(getActivity(), R.style.MyDialog);
            myDialog.setTitle("您当前推送已打开，确认要关闭吗？");
            myDialog.setRightTextColor(getResources().getColor(R.color.color222));
            myDialog.setYesOnclickListener("确定", new MyDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    closePush();
                    myDialog.dismiss();
                }
            });
            myDialog.setNoOnclickListener("再看看", new MyDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    myDialog.dismiss();
                }
            });
            myDialog.show();
        } else {
            MyDialog myDialog = new MyDialog(getActivity(), R.style.MyDialog);
            myDialog.setTitle("您当前推送已关闭，确认要打开吗？");
            myDialog.setRightTextColor(getResources().getColor(R.color.color222));
            myDialog.setYesOnclickListener("确定", new MyDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    openPush();
                    myDialog.dismiss();
                }
            });
            myDialog.setNoOnclickListener("再看看", new MyDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    myDialog.dismiss();
                }
            });
            myDialog.show();
        }
    }

    /**
     * 打开推送
     */
    private void openPush() {
        JPushInterface.resumePush(getContext());
        // Writes an empty string rather than removing the key, so checkPush takes the enabled
        // branch next time.
        mSharedPreferencesHelper.put("pushClose", "");
    }

    /**
     * 关闭推送
     */
    private void closePush() {
        JPushInterface.stopPush(getContext());
        // The non-empty "1" is what sends checkPush to the re-enable branch on the next tap.
        mSharedPreferencesHelper.put("pushClose", "1");
    }

    private void unRegister() {
        // The two spans open the user statement and the privacy statement, so the user can read
        // both from inside the cancel-account dialog.
        MyClickableSpan userSpan = new MyClickableSpan(getActivity(), new MyClickableSpan.OnActionListener() {
            @Override
            public void onTextClick() {
                userAgreement();
            }
        });
        MyClickableSpan yinsiSpan = new MyClickableSpan(getActivity(), new MyClickableSpan.OnActionListener() {
            @Override
            public void onTextClick() {
                yinsi();
            }
        });
        // The span offsets follow this text: the lead-in has 7 characters, "用户声明、" spans 7 to 12
        // and "隐私声明" spans 12 to 16, so the colour covers 7–16 and each click span covers its own
        // name; changing any piece of the text means recomputing all three ranges.
        SpannableStringBuilder builder = new SpannableStringBuilder("您已阅读并同意" + "用户声明、" + "隐私声明");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        builder.setSpan(foregroundColorSpan, 7, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(userSpan, 7, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(yinsiSpan, 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Cancellation goes ahead only through the Yes button; "再看看" just closes the dialog.
        MyDialog myDialog = new MyDialog(getActivity(), R.style.MyDialog);
        myDialog.setTitle("您确定要注销账号吗？");
        myDialog.setRightTextColor(getResources().getColor(R.color.color222));
        myDialog.setYesOnclickListener("同意并注销", new MyDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                unRegisterAccount();
                myDialog.dismiss();
            }
        });
        myDialog.setNoOnclickListener("再看看", new MyDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                myDialog.dismiss();
            }
        });
        myDialog.show();
        // The message view is filled after show() with the spanned text built above and then made
        // visible.
        myDialog.getMessageView().setText(builder);
        myDialog.getMessageView().setVisibility(View.VISIBLE);
        // LinkMovementMethod passes taps on the message text to the clickable spans; without it
        // they would show only as coloured text.
        myDialog.getMessageView().setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void about() {
        // Requests the server page named "about"; HttpResultFunc maps the response to its
        // XieyiData payload, and only on success is WebViewFragment opened with its title and
        // content.
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap parameters = new CGHashMap<>();
        parameters.put("name", "about");
        addSubscription(Api.toSubscribe(apiService.getCommonPage(parameters).map(new Api.HttpResultFunc<>()),
                new BaseObserver<>(new SubscriberOnNextListener<XieyiData>() {
            @Override
            public void onNext(XieyiData xieyiData) {
                Bundle bundle = new Bundle();
                bundle.putString(AppDefs.ARG_TITLE, xieyiData.getTitle());
                bundle.putString(AppDefs.ARG_CONTENT, xieyiData.getContent());
                UIDevice.showAdaptiveUI(getActivity(), WebViewFragment.class.getName(), bundle);
            }
        })));
    }

    private void mianze() {
        // Same request-and-show flow as about(), asking for the page named "disclaimer".
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap parameters = new CGHashMap<>();
        parameters.put("name", "disclaimer");
        addSubscription(Api.toSubscribe(apiService.getCommonPage(parameters).map(new Api.HttpResultFunc<>()),
                new BaseObserver<>(new SubscriberOnNextListener<XieyiData>() {
            @Override
            public void onNext(XieyiData xieyiData) {
                Bundle bundle = new Bundle();
                bundle.putString(AppDefs.ARG_TITLE, xieyiData.getTitle());
                bundle.putString(AppDefs.ARG_CONTENT, xieyiData.getContent());
                UIDevice.showAdaptiveUI(getActivity(), WebViewFragment.class.getName(), bundle);
            }
        })));
    }

    private void userAgreement() {
        // Same flow as about() for "register_agreement"; it is reached from the row tap and from
        // the user-statement span in the cancel-account dialog.
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap parameters = new CGHashMap<>();
        parameters.put("name", "register_agreement");
        addSubscription(Api.toSubscribe(apiService.getCommonPage(parameters).map(new Api.HttpResultFunc<>()),
                new BaseObserver<>(new SubscriberOnNextListener<XieyiData>() {
            @Override
            public void onNext(XieyiData xieyiData) {
                Bundle bundle = new Bundle();
                bundle.putString(AppDefs.ARG_TITLE, xieyiData.getTitle());
                bundle.putString(AppDefs.ARG_CONTENT, xieyiData.getContent());
                UIDevice.showAdaptiveUI(getActivity(), WebViewFragment.class.getName(), bundle);
            }
        })));
    }

    private void yinsi() {
        // Same flow as about() for "privacy_policy"; it is reached from the row tap and from the
        // privacy span in the cancel-account dialog.
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap parameters = new CGHashMap<>();
        parameters.put("name", "privacy_policy");
        addSubscription(Api.toSubscribe(apiService.getCommonPage(parameters).map(new Api.HttpResultFunc<>()),
                new BaseObserver<>(new SubscriberOnNextListener<XieyiData>() {
            @Override
            public void onNext(XieyiData xieyiData) {
                Bundle bundle = new Bundle();
                bundle.putString(AppDefs.ARG_TITLE, xieyiData.getTitle());
                bundle.putString(AppDefs.ARG_CONTENT, xieyiData.getContent());
                UIDevice.showAdaptiveUI(getActivity(), WebViewFragment.class.getName(), bundle);
            }
        })));
    }

    private void exit() {
        // The logout request is sent only after Yes; the dialog is dismissed right away, without
        // waiting for the result.
        MyDialog myDialog = new MyDialog(getActivity(), R.style.MyDialog);
        myDialog.setTitle("您确定要退出登录吗？");
        myDialog.setRightTextColor(getResources().getColor(R.color.color222));
        myDialog.setYesOnclickListener("确定", new MyDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                logout();
                myDialog.dismiss();
            }
        });
        myDialog.setNoOnclickListener("再看看", new MyDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    private void logout() {
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        // logoutSuccess runs only from onNext, so local user data is cleared only when the server
        // request succeeds.
        addSubscription(Api.toSubscribe(apiService.logout().map(new Api.HttpResultFunc<>()),
                new ProgressObserver<>(new SubscriberOnNextListener<NullObjectData>() {
            @Override
            public void onNext(NullObjectData nullObjectData) {
                logoutSuccess();
            }
        })));
    }

    private void unRegisterAccount() {
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        // Shares logoutSuccess with logout, so a cancelled account goes through the same local
        // cleanup and return to login.
        addSubscription(Api.toSubscribe(apiService.unRegister().map(new Api.HttpResultFunc<>()),
                new ProgressObserver<>(new SubscriberOnNextListener<NullObjectData>() {
            @Override
            public void onNext(NullObjectData nullObjectData) {
                logoutSuccess();
            }
        })));
    }

    private void logoutSuccess() {
        // Stored user data and the in-memory user info are cleared before the login screen is
        // opened and EVENT_LOGOUT is posted.
        CommonUtil.clearUserDataWhenLogout();
        UserInfoManager.getInstance().clearData();
        Navigator.navigatorToLogin(getActivity());
        EventBus.getDefault().post(new ActionEvent<>(ActionEvent.EVENT_LOGOUT));
        // Closes the hosting activity after the login screen has been started and the event
        // posted.
        getActivity().finish();
        //清除推送别名
        JPushInterface.deleteAlias(getActivity(), 1000);

    }
}
