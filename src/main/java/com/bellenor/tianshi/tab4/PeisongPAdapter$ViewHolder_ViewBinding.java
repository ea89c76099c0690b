/*
 * Butter Knife binding for PeisongPAdapter.ViewHolder: the constructor finds tv_menu and view_s in
 * the row and assigns them to the holder, throwing if either is missing, and unbind nulls both
 * fields and the target, so a second unbind throws IllegalStateException.
 */
package com.bellenor.tianshi.tab4;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class PeisongPAdapter$ViewHolder_ViewBinding<T extends PeisongPAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public PeisongPAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mMenuTv = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'mMenuTv'", TextView.class);
    target.mViewS = Utils.findRequiredView(source, R.id.view_s, "field 'mViewS'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMenuTv = null;
    target.mViewS = null;

    this.target = null;
  }
}
