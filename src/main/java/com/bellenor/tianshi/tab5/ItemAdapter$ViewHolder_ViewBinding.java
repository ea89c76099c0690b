/*
 * Connects an ItemAdapter.ViewHolder to its row layout. The constructor finds the divider, icon,
 * title and info views inside source by id and stores them in the holder's fields, and unbind
 * later clears those fields.
 */
package com.bellenor.tianshi.tab5;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class ItemAdapter$ViewHolder_ViewBinding<T extends ItemAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ItemAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is not found in source, and the quoted text names the
    // missing field in that error.
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.mIconIv = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIconIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mInfoTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The bindings can be cleared only once; a second unbind call fails here because target is
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewDivider = null;
    target.mIconIv = null;
    target.mTitleTv = null;
    target.mInfoTv = null;

    this.target = null;
  }
}
