/*
 * Connects a BaseSmsFragment to its layout by looking up the phone, code and get-code views in
 * source and storing them in the fragment's public fields. Clicks on the get-code view go through
 * a debouncing listener to getVerificationCode. unbind reverses all of this and can run only once.
 */
package com.bellenor.tianshi.common;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class BaseSmsFragment_ViewBinding<T extends BaseSmsFragment> implements Unbinder {
  protected T target;

  private View viewGetSmsCode;

  public BaseSmsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPhoneNumEd = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'mPhoneNumEd'", EditText.class);
    target.mSmsCodeEd = Utils.findRequiredViewAsType(source, R.id.ed_sms_code, "field 'mSmsCodeEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'mGetSmsCodeTv' and method 'getVerificationCode'");
    target.mGetSmsCodeTv = Utils.castView(view, R.id.tv_get_sms_code, "field 'mGetSmsCodeTv'", TextView.class);
    // The view is kept here so unbind can detach the click listener after the target's fields are
    // cleared.
    viewGetSmsCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVerificationCode();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhoneNumEd = null;
    target.mSmsCodeEd = null;
    target.mGetSmsCodeTv = null;

    // Removing the listener stops later clicks from reaching a fragment whose fields are now null.
    viewGetSmsCode.setOnClickListener(null);
    viewGetSmsCode = null;

    this.target = null;
  }
}
