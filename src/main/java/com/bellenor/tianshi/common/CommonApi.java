/*
 * Static wrappers for the account endpoints: SMS code, two-step registration, login, and two-step
 * password reset. Each method puts its form fields into a CGHashMap and calls the matching
 * ApiService method. It maps the response through Api.HttpResultFunc to the typed payload and
 * subscribes with Api.toSubscribe. The returned Disposable goes back to the caller, for example
 * into BaseSmsFragment's addSubscription. Only a successful result reaches the caller, through
 * OnApiResultListener.onNext, and the null check lets callers pass no listener.
 */
package com.bellenor.tianshi.common;

import com.fennovo.baselibrary.base.entity.NullObjectData;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.CGHashMap;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.entity.Forget1Data;
import com.bellenor.tianshi.entity.LoginData;
import com.bellenor.tianshi.entity.Regis1Data;

import io.reactivex.disposables.Disposable;

/**
 * desc: User Api.
 */
public class CommonApi {

    /**
     * The type argument is sent as the "event" field, so one endpoint serves every screen that
     * derives from BaseSmsFragment.
     */
    public static Disposable getSmsCode(String phoneStr, String type, OnApiResultListener listener) {
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap<String, Object> map = new CGHashMap<>();
        map.put("mobile", phoneStr);
        map.put("event", type);

        // BaseObserver is used here, so this request gets whatever default handling that class
        // applies.
        return Api.toSubscribe(apiService.getSMSCode(map).map(new Api.HttpResultFunc<Object>()),
                new BaseObserver<>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object data) {
                        if (listener != null) {
                            listener.onNext(data);
                        }
                    }
                }));
    }

    /**
     * Step one of registration sends the phone number and SMS code, and on success forwards a
     * Regis1Data.
     */
    public static Disposable register(String phoneStr, String code, final OnApiResultListener listener) {
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap<String, Object> map = new CGHashMap<>();
        map.put("mobile", phoneStr);
        map.put("code", code);

        // ProgressObserver is used instead of BaseObserver, as in registerStepTwo. These are the
        // only two calls here that use it.
        return Api.toSubscribe(apiService.userRegisterStepOne(map).map(new Api.HttpResultFunc<Regis1Data>()),
                new ProgressObserver<>(new SubscriberOnNextListener<Regis1Data>() {
                    @Override
                    public void onNext(Regis1Data data) {
                        if (listener != null) {
                            listener.onNext(data);
                        }
                    }
                }));
    }

    /**
     * Step two sends the phone number, register key, password and confirmation, and forwards a
     * LoginData. The same payload type comes back from login.
     */
    public static Disposable registerStepTwo(String phoneStr, String regKey, String pwd, String confirm, final OnApiResultListener listener) {
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap<String, Object> map = new CGHashMap<>();
        map.put("mobile", phoneStr);
        map.put("register_key", regKey);
        map.put("password", pwd);
        // The two passwords are sent as given, and this method does not compare them.
        map.put("password_confirmation", confirm);

        return Api.toSubscribe(apiService.userRegisterSteTwo(map).map(new Api.HttpResultFunc<LoginData>()),
                new ProgressObserver<>(new SubscriberOnNextListener<LoginData>() {
                    @Override
                    public void onNext(LoginData data) {
                        if (listener != null) {
                            listener.onNext(data);
                        }
                    }
                }));
    }

    /**
     * Sends the phone number and password, and forwards a LoginData on success.
     */
    public static Disposable login(String phoneStr, String pwd, final OnApiResultListener listener) {
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap<String, Object> map = new CGHashMap<>();
        map.put("mobile", phoneStr);
        map.put("password", pwd);

        return Api.toSubscribe(apiService.userLogin(map).map(new Api.HttpResultFunc<LoginData>()),
                new BaseObserver<>(new SubscriberOnNextListener<LoginData>() {
                    @Override
                    public void onNext(LoginData data) {
                        if (listener != null) {
                            listener.onNext(data);
                        }
                    }
                }));
    }

    /**
     * Step one of the password reset sends the phone number and SMS code, and forwards a
     * Forget1Data.
     */
    public static Disposable resetPassword1(String phoneStr, String code, final OnApiResultListener listener) {
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap<String, Object> map = new CGHashMap<>();
        map.put("mobile", phoneStr);
        map.put("code", code);

        return Api.toSubscribe(apiService.modifyPasswordStepOne(map).map(new Api.HttpResultFunc<Forget1Data>()),
                new BaseObserver<>(new SubscriberOnNextListener<Forget1Data>() {
                    @Override
                    public void onNext(Forget1Data data) {
                        if (listener != null) {
                            listener.onNext(data);
                        }
                    }
                }));
    }

    /**
     * forgotKey is sent as "forgot_key", so it must be the key from resetPassword1, not the SMS
     * code.
     */
    public static Disposable resetPassword(String phoneStr, String forgotKey, String pwd, String confirm, final OnApiResultListener listener) {
        // Sends the phone number, forgot_key, password and confirmation for step two of the reset.
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap<String, Object> map = new CGHashMap<>();
        map.put("mobile", phoneStr);
        map.put("forgot_key", forgotKey);
        map.put("password", pwd);
        map.put("password_confirmation", confirm);

        // The payload type is NullObjectData, so the listener's call acts only as a success
        // signal.
        return Api.toSubscribe(apiService.modifyPasswordStepTwo(map).map(new Api.HttpResultFunc<NullObjectData>()),
                new BaseObserver<>(new SubscriberOnNextListener<NullObjectData>() {
                    @Override
                    public void onNext(NullObjectData data) {
                        if (listener != null) {
                            listener.onNext(data);
                        }
                    }
                }));
    }


}
