/*
 * Password login screen. The phone field, the password field and the agreement checkbox each
 * re-run checkNextButtonEnable, which enables the login button only when both fields hold text and
 * the box is ticked. Tapping login sends the credentials through CommonApi.login. On success it
 * posts a login-success event, stores the token, login type and credentials in the default MMKV
 * store, initialises UserInfoManager, opens the main screen and finishes the host activity.
 * initData builds the agreement line once, with two clickable ranges that fetch the user or
 * privacy statement from the server and show it in a WebViewFragment. Other taps open code login,
 * registration or forgot-password, and a delivered login-success event also closes the activity.
 */
package com.bellenor.tianshi.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.base.WebViewFragment;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.event.IEventBus;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.MyClickableSpan;
import com.fennovo.baselibrary.util.UIDevice;
import com.tencent.mmkv.MMKV;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.common.CommonApi;
import com.bellenor.tianshi.common.Navigator;
import com.bellenor.tianshi.common.OnApiResultListener;
import com.bellenor.tianshi.common.UserInfoManager;
import com.bellenor.tianshi.entity.LoginData;
import com.bellenor.tianshi.entity.XieyiData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginFragment extends BaseFragment implements IEventBus {

    /**
     * LoginFragment_ViewBinding assigns these view fields from the layout and sets them back to
     * null on unbind, so they can only be used between binding and unbind.
     */
    public EditText mPhoneNumEd;
    public EditText mPasswordEd;

    public Button mLoginBtn;
    public CheckBox mCheckBox;
    public TextView mXieyiTv;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        setToolbarRightText("验证码登录");
        setRightTextColor(R.color.colorPrimary);

        // Only afterTextChanged does any work, so the button state is recomputed after every edit,
        // including one that clears the field and disables the button again.
        mPhoneNumEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkNextButtonEnable();
            }
        });


        mPasswordEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkNextButtonEnable();
            }
        });

        // Unticking the agreement disables login even when both fields are filled.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkNextButtonEnable();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        MyClickableSpan spannedClickListener = new MyClickableSpan(getActivity(), new MyClickableSpan.OnActionListener() {
            @Override
            public void onTextClick() {
                userAgreement();
            }
        });
        MyClickableSpan spannedClickListener1 = new MyClickableSpan(getActivity(), new MyClickableSpan.OnActionListener() {
            @Override
            public void onTextClick() {
                yinsi();
            }
        });
        // The span offsets below depend on this exact text. The prefix takes indices 0–6, '用户声明、'
        // takes 7–11 and '隐私声明' takes 12–15, for 16 characters in all. Any change to the wording
        // must update 7, 12 and 16.
        String sb = "我已阅读并同意" +
                "用户声明、" +
                "隐私声明";
        SpannableStringBuilder spannableStringBuilder =
                new SpannableStringBuilder(sb);
        // The colour spans 7 up to 16 (end exclusive), so it covers both statement names and the
        // '、' between them.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 7, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体颜色
        // The first link covers 7 up to 12, which includes the '、' at index 11, so tapping the
        // separator opens the user statement.
        spannableStringBuilder.setSpan(spannedClickListener, 7, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(spannedClickListener1, 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mXieyiTv.setText(spannableStringBuilder);
        mXieyiTv.setVisibility(View.VISIBLE);
        // ClickableSpans only receive taps when the TextView has LinkMovementMethod set.
        mXieyiTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Requests the server page named register_agreement and maps the response through
     * Api.HttpResultFunc. On success it opens WebViewFragment with the returned title and content.
     * Only onNext is handled here, so a failed request is left to BaseObserver and no page opens.
     */
    private void userAgreement() {
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap params = new CGHashMap();
        params.put("name", "register_agreement");
        addSubscription(Api.toSubscribe(apiService.getCommonPage(params).map(new Api.HttpResultFunc<>()), new BaseObserver<>(new SubscriberOnNextListener<XieyiData>() {
            @Override
            public void onNext(XieyiData data) {

                final Bundle args = new Bundle();
                args.putString(AppDefs.ARG_TITLE, data.getTitle());
                args.putString(AppDefs.ARG_CONTENT, data.getContent());

                UIDevice.showAdaptiveUI(getActivity(), WebViewFragment.class.getName(), args);
            }
        })));
    }

    /**
     * Same flow as userAgreement, but for the page named privacy_policy.
     */
    private void yinsi() {
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap params = new CGHashMap();
        params.put("name", "privacy_policy");
        addSubscription(Api.toSubscribe(apiService.getCommonPage(params).map(new Api.HttpResultFunc<>()), new BaseObserver<>(new SubscriberOnNextListener<XieyiData>() {
            @Override
            public void onNext(XieyiData data) {

                final Bundle args = new Bundle();
                args.putString(AppDefs.ARG_TITLE, data.getTitle());
                args.putString(AppDefs.ARG_CONTENT, data.getContent());

                UIDevice.showAdaptiveUI(getActivity(), WebViewFragment.class.getName(), args);
            }
        })));
    }

    /**
     * The only place that sets the login button's enabled state, called from all three listeners.
     * For example, a filled phone, a filled password and an unticked box give false.
     */
    private void checkNextButtonEnable() {
        String phone = mPhoneNumEd.getText().toString();
        String pass = mPasswordEd.getText().toString();
        boolean agree = mCheckBox.isChecked();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pass) && agree) {
            mLoginBtn.setEnabled(true);
        } else {
            mLoginBtn.setEnabled(false);
        }
    }


    /**
     * Re-checks only the two fields, not the checkbox; the agreement is enforced only by the
     * button staying disabled until the box is ticked. An empty phone is reported before an empty
     * password, and nothing is sent unless both are filled.
     */
    public void onLoginButtonClick() {
        final String mobile = mPhoneNumEd.getText().toString();
        final String password = mPasswordEd.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号码");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }

        AndroidUtil.hideSoftKeyboard(getActivity(), mPhoneNumEd);
        addSubscription(CommonApi.login(mobile, password, new OnApiResultListener<LoginData>() {
            @Override
            public void onNext(LoginData data) {
                showToast("登录成功");

                // With EventBus's default posting-thread delivery, every EVENT_LOGIN_SUCCESS
                // subscriber (onEvent400 too, when this fragment is registered) runs before the
                // token below is stored.
                EventBus.getDefault().post(new ActionEvent<>(ActionEvent.EVENT_LOGIN_SUCCESS));

                // Stores the token, login type 'APP', the entered phone and password, and empties
                // the unique and openid entries. These writes come before UserInfoManager.init()
                // and navigation, so anything those steps read from the default MMKV reflects this
                // login.
                MMKV.defaultMMKV().encode(AppDefs.MMKV_TOKEN, data.getAccess_token());
                MMKV.defaultMMKV().encode(AppDefs.MMKV_LOGIN_TYPE, "APP");
                MMKV.defaultMMKV().encode(AppDefs.MMKV_MOBILE, mobile);
                MMKV.defaultMMKV().encode(AppDefs.MMKV_PASS, password);
                MMKV.defaultMMKV().encode(AppDefs.MMKV_UNIQUE, "");
                MMKV.defaultMMKV().encode(AppDefs.MMKV_OPENID, "");
                UserInfoManager.getInstance().init();
                Navigator.navigatorToMain(getActivity());
                getActivity().finish();
            }
        }));
    }

    /**
     * Opens ForgetPasswordFragment through UIDevice.showAdaptiveUI with 100 under ARG_TYPE in its
     * arguments.
     */
    public void onForgetPassClick() {
        Bundle args = new Bundle();
        args.putInt(AppDefs.ARG_TYPE, 100);
        UIDevice.showAdaptiveUI(getActivity(), ForgetPasswordFragment.class.getName(), args);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Null events are ignored, and only EVENT_LOGIN_SUCCESS acts. When this fragment is
     * registered, a success posted elsewhere, such as by RegisterFragment's second step, also
     * closes this screen.
     */
    @Subscribe
    public void onEvent400(ActionEvent event) {
        if (event == null) {
            return;
        }

        switch (event.getAction()) {
            // Error-code events are accepted and ignored.
            case ActionEvent.EVENT_ERROR_CODE:
                break;
            case ActionEvent.EVENT_LOGIN_SUCCESS:
                // getActivity() returns null once the fragment is detached, so finish() is only
                // called while it is attached.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens RegisterFragment through UIDevice.showAdaptiveUI with empty arguments; onLogin2Click
     * does the same for Login2Fragment.
     */
    public void onRegisterClick() {
        final Bundle args = new Bundle();
        UIDevice.showAdaptiveUI(getActivity(), RegisterFragment.class.getName(), args);
    }

    public void onLogin2Click() {
        final Bundle args = new Bundle();
        UIDevice.showAdaptiveUI(getActivity(), Login2Fragment.class.getName(), args);
    }

}
