/*
 * Launch screen that asks for consent on first start and afterwards initialises the app, tries an
 * automatic login and opens the main screen. An empty first-enter value in MMKV shows the consent
 * dialog, and confirming it stores a value, initialises the app and continues to loginCheck.
 * loginCheck picks a login path from the stored login type, then goes to the main screen after a
 * fixed delay without waiting for the result. Both agreement links fetch a named page from the
 * server and show its title and content in a WebViewFragment.
 */
package com.bellenor.tianshi.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseActivity;
import com.fennovo.baselibrary.base.WebViewFragment;
import com.fennovo.baselibrary.base.entity.BaseResult;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.UIDevice;
import com.tencent.mmkv.MMKV;
import com.bellenor.tianshi.MyApplication;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.common.Navigator;
import com.bellenor.tianshi.common.UserInfoManager;
import com.bellenor.tianshi.entity.LoginData;
import com.bellenor.tianshi.entity.XieyiData;
import com.bellenor.tianshi.widget.PersonalInfoDialog;

import org.greenrobot.eventbus.EventBus;

public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
        // Any non-empty value counts as consent already given; the confirm button stores "0".
        String firstEnter = MMKV.defaultMMKV().decodeString(AppDefs.MMKV_FIRST_ENTER);
        if(TextUtils.isEmpty(firstEnter)) {
            shouXieyi();
        }else{
            // MyApplication.init runs only after consent, either here or in the dialog's confirm
            // branch.
            MyApplication.init();
            loginCheck();
        }
    }

    private void loginCheck() {
        final String loginType = MMKV.defaultMMKV().decodeString(AppDefs.MMKV_LOGIN_TYPE);
        if(loginType!= null && !TextUtils.isEmpty(loginType)) {
            String phone = MMKV.defaultMMKV().decodeString(AppDefs.MMKV_MOBILE);
            String pass = MMKV.defaultMMKV().decodeString(AppDefs.MMKV_PASS);
            // Password login is used only for type "APP" with both phone and password saved; "APP"
            // with either one missing goes to loginBy like any other type.
            if (loginType.equals("APP") && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pass)) {
                ApiService apiService = (ApiService) Api.getInstance().getApiService();
                CGHashMap<String, String> map = new CGHashMap<>();
                map.put("mobile", phone);
                map.put("password", pass);
                addSubscription(Api.toSubscribe(apiService.userLogin(map), new BaseObserver<>(new SubscriberOnNextListener<BaseResult<LoginData>>() {
                    @Override
                    public void onNext(BaseResult<LoginData> result) {
                        // Only code 1 counts as success; other codes are ignored and the delayed
                        // redirect still opens the main screen. On success the event is posted and
                        // UserInfoManager initialised before the token is written to MMKV.
                        if (result.getCode() == 1) {
                            EventBus.getDefault().post(new ActionEvent<Object>(ActionEvent.EVENT_LOGIN_SUCCESS));
                            UserInfoManager.getInstance().init();
                            MMKV.defaultMMKV().encode(AppDefs.MMKV_TOKEN, result.getContent().getAccess_token());
                        }
                    }
                })));
            } else {
                String openId = MMKV.defaultMMKV().decodeString(AppDefs.MMKV_OPENID);
                String unionid = MMKV.defaultMMKV().decodeString(AppDefs.MMKV_UNIQUE);
                loginBy(loginType, openId, unionid);
            }
            // The redirect fires 1000 ms after the request starts, whether or not the login has
            // answered, so the main screen can open before the token is stored.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    redirectTo();
                }
            }, 1000);
        }else {
            // With no saved login type there is no login to wait for, so the main screen opens at
            // once.
            Navigator.navigatorToMain(this);
            finish();
        }
    }

    private void redirectTo(){
        Navigator.navigatorToMain(this);
        finish();
    }

    /**
     * Back and outside touches are disabled below, so the only ways out of the dialog are its
     * confirm and cancel buttons.
     */
    private void shouXieyi() {
        final PersonalInfoDialog dialog = new PersonalInfoDialog(SplashActivity.this);
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.text_privacyPolicy://隐私政策
                        yinsi();
                        break;
                    case R.id.text_userProtocol://用户条约
                        userAgreement();
                        break;
                    case R.id.text_sure:
                        MyApplication.init();
                        // Stores a non-empty value so the next launch skips the dialog and goes
                        // straight to loginCheck.
                        MMKV.defaultMMKV().encode(AppDefs.MMKV_FIRST_ENTER,"0");
                        dialog.dismiss();
                        loginCheck();
                        break;
                    case R.id.text_cancel:
                        dialog.dismiss();
                        // Cancelling records nothing, so the dialog appears again on the next
                        // launch.
                        finish();
                        break;
                }
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void loginBy(String loginType, String openId, String unionid) {
    }

    private void userAgreement() {
        // 用户协议
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap<String, String> map = new CGHashMap<>();
        // The page name selects the content to fetch; yinsi does the same with "privacy_policy".
        map.put("name","register_agreement");
        // HttpResultFunc unwraps the server result into XieyiData before it reaches onNext.
        addSubscription(Api.toSubscribe(apiService.getCommonPage(map).map(new Api.HttpResultFunc<XieyiData>()),
                new BaseObserver<XieyiData>(new SubscriberOnNextListener<XieyiData>() {
                    @Override
                    public void onNext(XieyiData data) {
                        Bundle bundle = new Bundle();
                        bundle.putString(AppDefs.ARG_TITLE, data.getTitle());
                        bundle.putString(AppDefs.ARG_CONTENT, data.getContent());
                        // The fetched title and content become WebViewFragment arguments, and
                        // UIDevice.showAdaptiveUI displays that fragment over this activity.
                        UIDevice.showAdaptiveUI(SplashActivity.this, WebViewFragment.class.getName(), bundle);
                    }
                })));
    }

    private void yinsi(){
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap<String, String> map = new CGHashMap<>();
        map.put("name","privacy_policy");
        addSubscription(Api.toSubscribe(apiService.getCommonPage(map).map(new Api.HttpResultFunc<XieyiData>()),
                new BaseObserver<XieyiData>(new SubscriberOnNextListener<XieyiData>() {
                    @Override
                    public void onNext(XieyiData data) {
                        Bundle bundle = new Bundle();
                        bundle.putString(AppDefs.ARG_TITLE, data.getTitle());
                        bundle.putString(AppDefs.ARG_CONTENT, data.getContent());
                        UIDevice.showAdaptiveUI(SplashActivity.this, WebViewFragment.class.getName(), bundle);
                    }
                })));
    }
}
