/*
 * Connects InvoiceCommitFragment to its inflated layout with ButterKnife. The constructor finds
 * each required view by id, casts it and stores it in the fragment's fields. It also attaches
 * debounced click listeners that call onActionClick for tv_action and xieyi for tv_xieyi. unbind
 * reverses this by nulling the fields and detaching the listeners, and may be called only once.
 */
package com.bellenor.tianshi.tab5.invoice;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class InvoiceCommitFragment_ViewBinding<T extends InvoiceCommitFragment> implements Unbinder {
  protected T target;

  /**
   * Listener owners are kept here so that unbind can detach them.
   */
  private View mActionView;
  private View mXieyiView;

  public InvoiceCommitFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEditText1 = Utils.findRequiredViewAsType(source, R.id.ed_1, "field 'mEditText1'", EditText.class);
    target.mEditText2 = Utils.findRequiredViewAsType(source, R.id.ed_2, "field 'mEditText2'", EditText.class);
    target.mEditText3 = Utils.findRequiredViewAsType(source, R.id.ed_3, "field 'mEditText3'", EditText.class);
    target.mEditText4 = Utils.findRequiredViewAsType(source, R.id.ed_4, "field 'mEditText4'", EditText.class);
    target.mEditText5 = Utils.findRequiredViewAsType(source, R.id.ed_5, "field 'mEditText5'", EditText.class);
    target.mEditText6 = Utils.findRequiredViewAsType(source, R.id.ed_6, "field 'mEditText6'", EditText.class);
    target.mTextView7 = Utils.findRequiredViewAsType(source, R.id.tv_7, "field 'mTextView7'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    View view;
    // The description string is used in the error if tv_action is missing; this one view backs
    // both the mActionTv field and the submit click.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'mActionTv' and method 'onActionClick'");
    target.mActionTv = Utils.castView(view, R.id.tv_action, "field 'mActionTv'", TextView.class);
    mActionView = view;
    // DebouncingOnClickListener drops rapid repeat taps, which keeps a double tap from sending two
    // submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "method 'xieyi'");
    mXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xieyi();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditText1 = null;
    target.mEditText2 = null;
    target.mEditText3 = null;
    target.mEditText4 = null;
    target.mEditText5 = null;
    target.mEditText6 = null;
    target.mTextView7 = null;
    target.mCheckBox = null;
    target.mActionTv = null;

    mActionView.setOnClickListener(null);
    mActionView = null;
    mXieyiView.setOnClickListener(null);
    mXieyiView = null;

    this.target = null;
  }
}
