/*
 * Fills the two text views of one logistics row from the inflated item view and clears them again
 * in unbind(). The constructor must run first, because unbind() works only while target is set.
 */
package com.bellenor.tianshi.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

/**
 * Binds ListViewHolder fields to views in item_wuliu; both ids are required.
 */
public class WuliuDetailFragment$ListViewHolder_ViewBinding<T extends WuliuDetailFragment.ListViewHolder> implements Unbinder {
  protected T target;

  public WuliuDetailFragment$ListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
    target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mInfoTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind() nulls target, so a second call stops here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTimeTv = null;
    target.mInfoTv = null;

    this.target = null;
  }
}
