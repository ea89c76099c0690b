/*
 * A dialog in the MyDialog style whose four text items (user protocol, privacy policy, cancel,
 * sure) all report to one caller-supplied click listener.
 */
package com.bellenor.tianshi.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bellenor.tianshi.R;

public class PersonalInfoDialog extends Dialog {
    private View.OnClickListener onClickListener;
    private Context mContext;

    /**
     * A null listener is ignored and the previous one kept; returns this for chaining.
     */
    public PersonalInfoDialog setOnClickListener(View.OnClickListener listener) {
        if (listener != null) {
            this.onClickListener = listener;
        }
        return this;
    }

    public PersonalInfoDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_personal_info);
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs when the dialog is first created, so the listener must be set before then; all four
        // items share it.
        findViewById(R.id.text_userProtocol).setOnClickListener(onClickListener);
        findViewById(R.id.text_privacyPolicy).setOnClickListener(onClickListener);
        findViewById(R.id.text_cancel).setOnClickListener(onClickListener);
        findViewById(R.id.text_sure).setOnClickListener(onClickListener);
    }

}
