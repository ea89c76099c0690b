/*
 * Fills the eleven view fields of a HomeType1Adapter row holder (title, background image, status
 * label, the day, hour, minute and second countdown cells, both prices, the sku name text and the
 * unit) from its row view, and clears them on unbind. Construction must come first, and unbind may
 * run only once.
 */
package com.bellenor.tianshi.tab1;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class HomeType1Adapter$ViewHolder_ViewBinding<T extends HomeType1Adapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeType1Adapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each call finds the view by id under source and casts it to the given class; a missing or
    // mistyped view throws with the quoted field name in its message.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.ic_bg, "field 'mImageView'", ImageView.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTypeTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDateTv'", TextView.class);
    target.mHourTv = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'mHourTv'", TextView.class);
    target.mMinTv = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'mMinTv'", TextView.class);
    target.mSecTv = Utils.findRequiredViewAsType(source, R.id.tv_sec, "field 'mSecTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceTv'", TextView.class);
    target.mPrice2Tv = Utils.findRequiredViewAsType(source, R.id.tv_price_2, "field 'mPrice2Tv'", TextView.class);
    target.mGuigeTv = Utils.findRequiredViewAsType(source, R.id.tv_guige1, "field 'mGuigeTv'", TextView.class);
    target.mUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mUnitTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.mImageView = null;
    target.mTypeTv = null;
    target.mDateTv = null;
    target.mHourTv = null;
    target.mMinTv = null;
    target.mSecTv = null;
    target.mPriceTv = null;
    target.mPrice2Tv = null;
    target.mGuigeTv = null;
    target.mUnitTv = null;

    // Dropping the target lets the holder and its views be collected even if this binding object
    // is still referenced.
    this.target = null;
  }
}
