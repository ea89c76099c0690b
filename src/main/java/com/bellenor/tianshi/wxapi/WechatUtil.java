/*
 * Holds the WeChat app id and the shared API handle.
 */
package com.bellenor.tianshi.wxapi;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WechatUtil {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static IWXAPI wx_api;
}
