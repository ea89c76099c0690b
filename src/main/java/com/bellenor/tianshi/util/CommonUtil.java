/*
 * On logout, overwrites seven login-related entries (token, mobile, pass, unique, openid, login
 * type, user id) in the default MMKV store with empty strings; the keys themselves remain stored.
 */
package com.bellenor.tianshi.util;

import com.fennovo.baselibrary.base.AppDefs;
import com.tencent.mmkv.MMKV;

public class CommonUtil {
    public static void clearUserDataWhenLogout(){
        MMKV.defaultMMKV().encode(AppDefs.MMKV_TOKEN,"");
        MMKV.defaultMMKV().encode(AppDefs.MMKV_MOBILE,"");
        MMKV.defaultMMKV().encode(AppDefs.MMKV_PASS,"");
        MMKV.defaultMMKV().encode(AppDefs.MMKV_UNIQUE,"");
        MMKV.defaultMMKV().encode(AppDefs.MMKV_OPENID,"");
        MMKV.defaultMMKV().encode(AppDefs.MMKV_LOGIN_TYPE,"");
        MMKV.defaultMMKV().encode(AppDefs.MMKV_USER_ID,"");
    }
}
