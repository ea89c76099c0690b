/*
 * Butter Knife binding for PoiAdapter.MyViewHolder: the constructor finds tv_title, tv_info and
 * iv_select in the row and casts them into the holder's fields, throwing if any id is missing or
 * has the wrong type. unbind nulls all three fields and the target, so a second call throws
 * IllegalStateException.
 */
package com.bellenor.tianshi.tab4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class PoiAdapter$MyViewHolder_ViewBinding<T extends PoiAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public PoiAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mInfoTv'", TextView.class);
    target.mSelectIv = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mSelectIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.mInfoTv = null;
    target.mSelectIv = null;

    this.target = null;
  }
}
