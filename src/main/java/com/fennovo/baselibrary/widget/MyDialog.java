/*
 * Each setter stores its value in a field and, when the views already exist, also writes it
 * straight to them; onCreate finds the views and replays the stored values through initData, so a
 * value set either before or after show() ends up on screen. A button tap only calls its listener;
 * closing the dialog is left to that listener.
 */
package com.fennovo.baselibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fennovo.baselibrary.R;

/**
 * Confirmation dialog: a title, an optional message and two buttons, "no" on the left and "yes"
 * on the right. The setters may be called before show(); the values are applied when the views
 * are created.
 */
public class MyDialog extends Dialog {

    /**
     * Null until onCreate runs; the setters test them for null to decide whether to write to the
     * view now or only store the value.
     */
    private TextView mTitleTv;
    private TextView mMessageTv;
    private TextView mYesTv;
    private TextView mNoTv;

    /**
     * Pending texts; initData skips the null ones, so the layout's own text stays.
     */
    private String mTitleStr;
    private String mMessageStr;
    private String mYesStr;
    private String mNoStr;
    // 0 keeps the layout's colour.
    private int mRightTextColor;
    /**
     * Same 0 rule as mRightTextColor, for the left "no" button.
     */
    private int mLeftTextColor;

    /**
     * Either may be null; a tap on that button then does nothing.
     */
    private onYesOnclickListener mYesOnclickListener;
    private onNoOnclickListener mNoOnclickListener;

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside does not close the dialog; the back key still cancels it unless
        // setCancelable(false) is called.
        setContentView(R.layout.dialog_my);
        setCanceledOnTouchOutside(false);

        mTitleTv = findViewById(R.id.dialog_title);
        mMessageTv = findViewById(R.id.dialog_message);
        mYesTv = findViewById(R.id.dialog_yes);
        mNoTv = findViewById(R.id.dialog_no);

        // Must come after the findViewById calls above, since initData writes into those views.
        initData();

        mYesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mYesOnclickListener != null) {
                    mYesOnclickListener.onYesOnclick();
                }
            }
        });
        mNoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNoOnclickListener != null) {
                    mNoOnclickListener.onNoClick();
                }
            }
        });
    }

    private void initData() {
        if (mTitleStr != null) {
            mTitleTv.setText(mTitleStr);
        }
        // Only a non-empty message is shown; null or "" leaves the message view as the layout has
        // it.
        if (!TextUtils.isEmpty(mMessageStr)) {
            mMessageTv.setText(mMessageStr);
            mMessageTv.setVisibility(View.VISIBLE);
        }
        if (mYesStr != null) {
            mYesTv.setText(mYesStr);
        }
        if (mNoStr != null) {
            mNoTv.setText(mNoStr);
        }
        // 0 stands for "not set", so a fully transparent colour (0x00000000) can never be applied
        // here.
        if (mRightTextColor != 0) {
            mYesTv.setTextColor(mRightTextColor);
        }
        if (mLeftTextColor != 0) {
            mNoTv.setTextColor(mLeftTextColor);
        }
    }

    /**
     * Overloads Dialog.setTitle(CharSequence); a String argument picks this one, which writes the
     * dialog's own title view.
     */
    public void setTitle(String title) {
        mTitleStr = title;
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
    }

    public void setMessage(String message) {
        mMessageStr = message;
        if (mMessageTv != null) {
            mMessageTv.setText(message);
            // Unlike initData, an empty message here hides the view (GONE), e.g. setMessage("")
            // after show().
            mMessageTv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The message view (hidden while there is no message); available after show().
     */
    public TextView getMessageView() {
        return mMessageTv;
    }

    /**
     * Colour (ARGB) of the right, "yes" button.
     */
    public void setRightTextColor(int color) {
        mRightTextColor = color;
        if (mYesTv != null) {
            mYesTv.setTextColor(color);
        }
    }

    /**
     * Colour (ARGB) of the left, "no" button.
     */
    public void setLeftTextColor(int color) {
        mLeftTextColor = color;
        if (mNoTv != null) {
            mNoTv.setTextColor(color);
        }
    }

    /**
     * A null str keeps the earlier or layout text but still replaces the listener, e.g.
     * setYesOnclickListener(null, l) changes only the listener.
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            mYesStr = str;
        }
        mYesOnclickListener = onYesOnclickListener;
        if (mYesTv != null && str != null) {
            mYesTv.setText(str);
        }
    }

    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            mNoStr = str;
        }
        mNoOnclickListener = onNoOnclickListener;
        if (mNoTv != null && str != null) {
            mNoTv.setText(str);
        }
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
