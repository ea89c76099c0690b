/*
 * Butter Knife binding for CollectListFragment.ListViewHolder. The constructor finds the checkbox,
 * product image, title, brand, price and unit views in an item_collect row and assigns them to the
 * holder, throwing if any is missing or has the wrong type. unbind nulls all six fields and the
 * target, so a second call throws IllegalStateException.
 */
package com.bellenor.tianshi.tab5;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class CollectListFragment$ListViewHolder_ViewBinding<T extends CollectListFragment.ListViewHolder> implements Unbinder {
  /**
   * Nulled by unbind and used there as the already-cleared check.
   */
  protected T target;

  public CollectListFragment$ListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    target.mProIv = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'mProIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mBrandTv = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mBrandTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceTv'", TextView.class);
    target.mUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mUnitTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCheckBox = null;
    target.mProIv = null;
    target.mTitleTv = null;
    target.mBrandTv = null;
    target.mPriceTv = null;
    target.mUnitTv = null;

    this.target = null;
  }
}
