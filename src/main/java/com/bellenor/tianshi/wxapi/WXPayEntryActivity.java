/*
 * Receives WeChat payment results through the shared WechatUtil.wx_api, turns each into a success
 * or failure ActionEvent on the default EventBus, and then closes itself. Subscribers elsewhere
 * learn the outcome only from those events.
 */
package com.bellenor.tianshi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.fennovo.baselibrary.event.ActionEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		WechatUtil.wx_api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent keeps getIntent current when the activity is reused rather than
		// recreated, and handing it to wx_api dispatches that later result.
		setIntent(intent);
        WechatUtil.wx_api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
			// Communication errors and any unlisted code post the failure event too.
			case BaseResp.ErrCode.ERR_COMM:
			default:
				EventBus.getDefault().post(new ActionEvent<>(ActionEvent.EVENT_WECHAT_PAY_FAILED));
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				// Cancel and denial show the same short toast before posting the failure event.
				Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
				EventBus.getDefault().post(new ActionEvent<>(ActionEvent.EVENT_WECHAT_PAY_FAILED));
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
				EventBus.getDefault().post(new ActionEvent<>(ActionEvent.EVENT_WECHAT_PAY_FAILED));
				break;
			case BaseResp.ErrCode.ERR_OK:
				EventBus.getDefault().post(new ActionEvent<>(ActionEvent.EVENT_WECHAT_PAY_SUCCESS));
				break;
		}
		// Every branch reaches this, so the activity closes after any result.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
