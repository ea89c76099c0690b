package com.bellenor.tianshi;

import android.app.Application;

import com.fennovo.baselibrary.base.ApplicationDelegate;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.wxapi.WechatUtil;

import cn.jpush.android.api.JPushInterface;

/**
 * Hands the base library the application, the server's address and the API interface; the SDKs
 * that need the user's consent are set up in init(), after the privacy terms are accepted.
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate and read by init(), so init() must not run before onCreate.
     */
    private static MyApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // SplashActivity reads MMKV before the privacy terms are accepted.
        MMKV.initialize(this);
        ApplicationDelegate.getInstance().setApplication(this);
        ApplicationDelegate.getInstance().setBaseUrl(getString(R.string.base_url));
        ApplicationDelegate.getInstance().setApiServices(ApiService.class);
    }

    /**
     * Call once the privacy terms are accepted. Each call creates and registers a new WeChat API
     * object and calls JPushInterface.init again.
     */
    public static void init() {
        WechatUtil.wx_api = WXAPIFactory.createWXAPI(sInstance, WechatUtil.APP_ID, true);
        WechatUtil.wx_api.registerApp(WechatUtil.APP_ID);
        JPushInterface.init(sInstance);
    }
}
