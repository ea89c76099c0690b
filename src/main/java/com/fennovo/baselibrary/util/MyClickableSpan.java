package com.fennovo.baselibrary.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable text without the default underline; the text keeps the colour set by other spans.
 * Needs LinkMovementMethod on the TextView to receive taps.
 */
public class MyClickableSpan extends ClickableSpan {

    private Context mContext;
    private OnActionListener mOnActionListener;

    public MyClickableSpan(Context context, OnActionListener onActionListener) {
        this.mContext = context;
        this.mOnActionListener = onActionListener;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super is not called, so besides the underline the default link colour is also left off.
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View widget) {
        // With a null listener a tap does nothing.
        if (mOnActionListener != null) {
            mOnActionListener.onTextClick();
        }
    }

    public interface OnActionListener {
        void onTextClick();
    }
}
