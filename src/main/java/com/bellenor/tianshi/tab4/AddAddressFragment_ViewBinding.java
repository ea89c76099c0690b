/*
 * Binds AddAddressFragment's views by id from the root view and wires three views to its methods:
 * btn_del to delete, btn_save to save and layout_area to selectAddr. unbind reverses this by
 * nulling the fragment's fields and removing the listeners, and it can run only once per binding.
 */
package com.bellenor.tianshi.tab4;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class AddAddressFragment_ViewBinding<T extends AddAddressFragment> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners.
   */
  private View view2131624073;

  private View view2131624097;

  private View view2131624148;

  @UiThread
  public AddAddressFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing from the
    // layout or the view has another type.
    target.mCheckBox1 = Utils.findRequiredViewAsType(source, R.id.cb_mendian, "field 'mCheckBox1'", CheckBox.class);
    target.mCheckBox2 = Utils.findRequiredViewAsType(source, R.id.cb_gongdi, "field 'mCheckBox2'", CheckBox.class);
    target.mAddrDetailTv = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mAddrDetailTv'", TextView.class);
    target.mAddrNameEd = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'mAddrNameEd'", EditText.class);
    target.mAddrPhoneEd = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'mAddrPhoneEd'", EditText.class);
    target.mAddrDetailEd = Utils.findRequiredViewAsType(source, R.id.ed_address, "field 'mAddrDetailEd'", EditText.class);
    target.mAddrDJEd = Utils.findRequiredViewAsType(source, R.id.ed_addr_l, "field 'mAddrDJEd'", EditText.class);
    target.mDefaultCb = Utils.findRequiredViewAsType(source, R.id.cb_default, "field 'mDefaultCb'", CheckBox.class);
    // btn_del is both stored as mDelBtn and bound to delete, so one lookup serves the field and
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'mDelBtn' and method 'delete'");
    target.mDelBtn = Utils.castView(view, R.id.btn_del, "field 'mDelBtn'", TextView.class);
    view2131624097 = view;
    // DebouncingOnClickListener drops a second click that arrives before its re-enable runs on the
    // main thread, so a quick double tap calls delete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    // btn_save has no field; only its listener is kept.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'save'");
    view2131624148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_area, "method 'selectAddr'");
    view2131624073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAddr();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCheckBox1 = null;
    target.mCheckBox2 = null;
    target.mAddrDetailTv = null;
    target.mAddrNameEd = null;
    target.mAddrPhoneEd = null;
    target.mAddrDetailEd = null;
    target.mAddrDJEd = null;
    target.mDefaultCb = null;
    target.mDelBtn = null;

    // Removing the listeners stops these views from calling back into the fragment after
    // unbinding.
    view2131624097.setOnClickListener(null);
    view2131624097 = null;
    view2131624148.setOnClickListener(null);
    view2131624148 = null;
    view2131624073.setOnClickListener(null);
    view2131624073 = null;

    this.target = null;
  }
}
