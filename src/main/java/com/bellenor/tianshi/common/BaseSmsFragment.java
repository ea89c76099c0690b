/*
 * Requests an SMS verification code for the number in the phone field, then runs a once-per-second
 * countdown on the get-code view. Subclasses supply the event type through getSmsType, and the
 * view binding fills the public fields. getVerificationCode sends the request, and its success
 * callback resets mTimerCount and posts message 1 to mHandler. The handler then reposts itself
 * every 1000 ms and decrements the shared counter on each tick, until it puts the view back to its
 * normal state.
 */
package com.bellenor.tianshi.common;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.fennovo.baselibrary.base.BaseFragment;
import com.bellenor.tianshi.R;

public abstract class BaseSmsFragment extends BaseFragment
{
    public EditText mPhoneNumEd;

    public EditText mSmsCodeEd;

    public TextView mGetSmsCodeTv;

    /**
     * Written by the success callback and by the handler. It holds the number shown on the next
     * tick, and it is decremented after every tick.
     */
    private int mTimerCount = TIMER_COUNT;

    public static final int TIMER_COUNT = 30;

    public abstract String getSmsType();

    public void getVerificationCode()
    {
        String phoneStr = mPhoneNumEd.getText().toString();
        // An empty phone field shows a toast, and no request is sent.
        if (TextUtils.isEmpty(phoneStr))
        {
            showToast("请输入手机号码");
            return;
        }

        addSubscription(CommonApi.getSmsCode(phoneStr, getSmsType(), new OnApiResultListener() {
            @Override
            public void onNext(Object data)
            {
                // The view is disabled so it cannot send a second request until the countdown
                // restores it.
                mGetSmsCodeTv.setEnabled(false);
                // 每次重新开始倒计时
                mTimerCount = TIMER_COUNT;
                mHandler.sendEmptyMessage(1);
            }
        }));
    }

    final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // 判断如果activity已不存在，则不再继续
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && getActivity() != null
                    && (getActivity().isFinishing() || getActivity().isDestroyed()))
            {
                return;
            }

            // Starting from 30, the ticks show 30 down to 0, which is 31 labels. The next tick
            // sees -1 and restores the text, color and enabled state.
            if (mTimerCount < 0)
            {
                if (mGetSmsCodeTv != null)
                {
                    mGetSmsCodeTv.setText(getString(R.string.get_verification_code));
                    mGetSmsCodeTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mGetSmsCodeTv.setEnabled(true);
                }
            }
            else
            {
                if (mGetSmsCodeTv != null)
                {
                    mGetSmsCodeTv.setText(getString(R.string.reget_time_count, mTimerCount));
                    mGetSmsCodeTv.setTextColor(getResources().getColor(R.color.colorB2));

                    // The next tick is scheduled only from this branch and only while the view is
                    // bound, so a restore tick or an unbound view ends the chain.
                    Message m = mHandler.obtainMessage(1);
                    mHandler.sendMessageDelayed(m, 1000);
                }
            }
            // The decrement also runs on the restore tick. This leaves the counter below -1, which
            // is harmless because no further message is queued.
            mTimerCount--;
        }
    };
}
