/*
 * Receives WeChat SDK callbacks by passing its launch intent to the shared WechatUtil.wx_api,
 * which calls back onReq or onResp.
 */
package com.bellenor.tianshi.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = WXEntryActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // wx_api is static and must already be set, or this line throws a NullPointerException.
        WechatUtil.wx_api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancel, denial, any unlisted code and a success that is not a login response all close
        // the activity; a successful SendAuth response only reads its code.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                if (resp instanceof SendAuth.Resp) {
                    String code = ((SendAuth.Resp) resp).code;
                } else {
                    finish();
                }
                break;
            default:
                finish();
                break;
        }
    }

    public void getWechatAccessToken(String code) {
    }




}
