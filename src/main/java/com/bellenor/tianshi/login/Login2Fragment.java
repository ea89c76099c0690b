/*
 * Turns the register screen's first step into a code sign-in: it checks phone and SMS code, posts
 * them to userSmsLogin, and on success stores the session in MMKV before opening the main screen.
 * The request is built here with the ApiService from Api, not through a CommonApi helper, and runs
 * under addSubscription like the other steps.
 */
package com.bellenor.tianshi.login;

import android.text.TextUtils;
import android.view.View;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.CGHashMap;
import com.tencent.mmkv.MMKV;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.common.Navigator;
import com.bellenor.tianshi.common.UserInfoManager;
import com.bellenor.tianshi.entity.LoginData;

import org.greenrobot.eventbus.EventBus;

/**
 * Signs in with the phone number and an SMS code: the first step of the register screen, whose
 * button signs in instead of going on to the password.
 */
public class Login2Fragment extends RegisterFragment {

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        setToolbarTitleText("验证码登录");
        // Only the label changes; the button still runs onNextClick.
        mNextBtn.setText("登录");
    }

    @Override
    public String getSmsType() {
        // SMS type for the code this screen requests.
        return "login";
    }

    @Override
    public void onNextClick() {
        final String mobile = mPhoneNumEd.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号码");
            return;
        }

        final String code = mSmsCodeEd.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }

        // Api hands back the service registered in MyApplication through
        // setApiServices(ApiService.class), which is why this cast matches.
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap<String, String> map = new CGHashMap<>();
        map.put("mobile", mobile);
        map.put("code", code);
        // The reply is mapped through HttpResultFunc to LoginData, which onNext receives.
        addSubscription(Api.toSubscribe(apiService.userSmsLogin(map).map(new Api.HttpResultFunc<LoginData>()),
                new BaseObserver<>(new SubscriberOnNextListener<LoginData>() {
            @Override
            public void onNext(LoginData data) {
                showToast("登录成功");

                EventBus.getDefault().post(new ActionEvent<>(ActionEvent.EVENT_LOGIN_SUCCESS));

                // The token, login type and mobile are written so the session outlives this
                // screen.
                MMKV.defaultMMKV().encode(AppDefs.MMKV_TOKEN, data.getAccess_token());
                MMKV.defaultMMKV().encode(AppDefs.MMKV_LOGIN_TYPE, "APP");
                MMKV.defaultMMKV().encode(AppDefs.MMKV_MOBILE, mobile);
                // No password with a code sign-in: the start-up re-login is skipped and the token kept.
                MMKV.defaultMMKV().encode(AppDefs.MMKV_PASS, "");
                // Blanks these keys so values left by an earlier sign-in are not kept with this
                // session.
                MMKV.defaultMMKV().encode(AppDefs.MMKV_UNIQUE, "");
                MMKV.defaultMMKV().encode(AppDefs.MMKV_OPENID, "");
                // Called only after every key above is written.
                UserInfoManager.getInstance().init();
                // Opens the main screen, then finish removes the login activity from the back
                // stack.
                Navigator.navigatorToMain(getActivity());
                getActivity().finish();
            }
        })));
    }
}
