/*
 * Binds a time-slot row's label and checkbox to the ViewHolder's fields by id using ButterKnife,
 * and clears those fields when unbound.
 */
package com.bellenor.tianshi.tab4;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class CommitOrderFragment$PeisongCAdapter$ViewHolder_ViewBinding<T extends CommitOrderFragment.PeisongCAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with the quoted field name if the view is missing or has another type.
   */
  public CommitOrderFragment$PeisongCAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Target is nulled at the end, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTimeTv = null;
    target.mCheckBox = null;

    this.target = null;
  }
}
