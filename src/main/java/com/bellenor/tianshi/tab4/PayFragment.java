/*
 * Lets the user choose WeChat, Alipay or offline payment for an order whose id and price come from
 * the fragment arguments, then starts that payment. onLayoutClick keeps exactly one checkbox
 * ticked and records the matching type. onAction either opens OfflinePayFragment with the same
 * arguments or calls pay, which asks the server for payment data and hands its content to the
 * WeChat SDK or to Alipay. The WeChat outcome arrives later as an ActionEvent in onEvent, while
 * Alipay runs on a background thread and posts its result map to mHandler2. The back key and the
 * toolbar back button both go through the same leave-confirmation dialog.
 */
package com.bellenor.tianshi.tab4;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.base.StackActivity;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.event.IEventBus;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.MyDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.entity.PayData;
import com.bellenor.tianshi.wxapi.PayResult;
import com.bellenor.tianshi.wxapi.PayResultData;
import com.bellenor.tianshi.wxapi.WechatUtil;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class PayFragment extends BaseFragment implements IEventBus, StackActivity.IBackPressedListener {

    /**
     * Bound from the layout; in this class only onLayoutClick changes their checked state.
     */
    CheckBox mCheckBox1;

    CheckBox mCheckBox2;

    CheckBox mCheckBox3;

    TextView mPriceTv;

    /**
     * Message code that the thread in payByAlipay sets and mHandler2 matches.
     */
    private static final int SDK_PAY_FLAG = 1;


    /**
     * 支付类型，线下 3， 支付宝 1，微信 2
     */
    private int type = 2;
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pay;
    }

    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);

        setToolbarTitleText("支付订单");

        // The price argument is shown after a yuan sign, so "99.00" is displayed as "¥99.00".
        mPriceTv.setText("¥" + getArguments().getString(AppDefs.ARG_DATA_1));
    }

    @Override
    protected void initData() {
        super.initData();


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    private String getOrderId() {
        Bundle args = getArguments();
        return args.getString(AppDefs.ARG_ID);
    }

    /**
     * layout_1 selects WeChat (type 2) and layout_2 Alipay (type 1); any other clicked view falls
     * to the else branch and selects offline (type 3).
     */
    public void onLayoutClick(View view) {
        if (view.getId() == R.id.layout_1) {
            mCheckBox1.setChecked(true);
            mCheckBox2.setChecked(false);
            mCheckBox3.setChecked(false);

            type = 2;
        } else if (view.getId() == R.id.layout_2) {
            mCheckBox1.setChecked(false);
            mCheckBox2.setChecked(true);
            mCheckBox3.setChecked(false);

            type = 1;
        } else {
            mCheckBox1.setChecked(false);
            mCheckBox2.setChecked(false);
            mCheckBox3.setChecked(true);

            type = 3;
        }
    }

    @Override
    public boolean onBack() {
        onBackButtonClick();

        return true;
    }

    /**
     * Offline payment is not sent from here. OfflinePayFragment gets the same arguments, and its
     * EVENT_PAY_OFFLINE makes onEvent finish this activity.
     */
    public void onAction() {
        if (type == 3) {
            UIDevice.showAdaptiveUI(getActivity(), OfflinePayFragment.class.getName(), getArguments());
        } else {
            pay();
        }

    }

    /**
     * The request carries the order id and the selected type. onNext reads type again when the
     * response arrives, and that value decides which SDK gets the content.
     */
    private void pay() {
        ApiService apiService = (ApiService)Api.getInstance().getApiService();
        CGHashMap<String, Object> params = new CGHashMap();

        params.put("id", getOrderId());
        params.put("type", type);


        addSubscription(Api.toSubscribe(
                apiService.getPayData(params)
                        .map(new Api.HttpResultFunc<PayData>()),
                new ProgressObserver<>(new SubscriberOnNextListener<PayData>() {
                    @Override
                    public void onNext(PayData data) {
                        // For WeChat the content is JSON parsed into WechatPayParam; for Alipay it
                        // is passed on as the order string; for any other type nothing happens.
                        if (type == 2) {
                            Gson gson = new Gson();
                            PayResultData.WechatPayParam wechatPayParam = gson.fromJson(data.getContent(), PayResultData.WechatPayParam.class);
                            payByWechat(wechatPayParam);
                        } else if (type == 1) {
                            payByAlipay(data.getContent());
                        }
                    }
                })));
    }

    /**
     * Posts EVENT_PAY_SUCCESS, opens PayResultFragment without arguments and finishes this
     * activity.
     */
    private void onPaySuccess() {
        postEvent(ActionEvent.EVENT_PAY_SUCCESS);
        UIDevice.showAdaptiveUI(getActivity(), PayResultFragment.class.getName(), null);

        getActivity().finish();
    }

    /**
     * WeChat success leads to the result screen, while WeChat failure or a submitted offline
     * payment just closes the activity. A null event and any other action are ignored.
     */
    @Subscribe
    public void onEvent(ActionEvent event) {
        if (event != null) {
            if (event.getAction() == ActionEvent.EVENT_WECHAT_PAY_SUCCESS) {
                onPaySuccess();
            } else if (event.getAction() == ActionEvent.EVENT_WECHAT_PAY_FAILED) {
                getActivity().finish();
            } else if (event.getAction() == ActionEvent.EVENT_PAY_OFFLINE) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onBackButtonClick() {

        // "Continue paying" only dismisses the dialog; "confirm leaving" dismisses it and finishes
        // the activity.
        final MyDialog myDialog = new MyDialog(getActivity(), R.style.MyDialog);
        myDialog.setTitle("确定放弃支付吗？");
        myDialog.setMessage("未支付的订单在个人中心我的订单里可以查看和支付");

        myDialog.setYesOnclickListener("继续支付", new MyDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                myDialog.dismiss();
            }
        });

        myDialog.setNoOnclickListener("确定离开", new MyDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                myDialog.dismiss();
                getActivity().finish();
            }
        });
        myDialog.show();
    }

    private void payByWechat(PayResultData.WechatPayParam wechatPayParam) {
        // A null parameter object returns without sending any request to WeChat.
        if (wechatPayParam == null) return;

        // Every field except appId is copied from the server's parameters, and appId comes from
        // WechatUtil. sendReq only starts the WeChat flow; its outcome arrives later through
        // onEvent.
        IWXAPI msgApi = WechatUtil.wx_api;
        PayReq request = new PayReq();

        request.appId		= WechatUtil.APP_ID;
        request.partnerId	= wechatPayParam.getPartnerid();
        request.prepayId	= wechatPayParam.getPrepayid();
        request.packageValue= wechatPayParam.getPackage_w();
        request.nonceStr	= wechatPayParam.getNoncestr();
        request.timeStamp	= wechatPayParam.getTimestamp();
        request.sign		= wechatPayParam.getSign();

        msgApi.sendReq(request);
    }

    /**
     * A Handler made with the no-argument constructor uses the looper of the thread that builds
     * this fragment, so results from the Alipay thread are handled there.
     */
    private Handler mHandler2 = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The screen may have been closed while Alipay ran; there is then nothing to
                    // show or finish.
                    if (getActivity() == null) {
                        break;
                    }
                    // msg.obj is the result map that payV2 produced on the background thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        onPaySuccess();
                    } else {
                        // Any status other than the success code shows the SDK's memo text and
                        // closes the activity.
                        showToast(payResult.getMemo());

                        getActivity().finish();
                    }
                    break;
                }

                default:
                    break;
            }
        };
    };

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on its own thread. The result map is
     * then wrapped in a message tagged SDK_PAY_FLAG and sent to mHandler2.
     */
    private void payByAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayFragment.this.getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler2.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
