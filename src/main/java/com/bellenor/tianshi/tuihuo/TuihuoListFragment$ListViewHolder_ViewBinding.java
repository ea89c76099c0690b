/*
 * Wires a list row holder's six view fields to views in its row layout and clears them again. The
 * constructor looks up each view by id in the given source view with its expected type, and unbind
 * nulls the fields. unbind can succeed only once per instance.
 */
package com.bellenor.tianshi.tuihuo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class TuihuoListFragment$ListViewHolder_ViewBinding<T extends TuihuoListFragment.ListViewHolder> implements Unbinder {
  protected T target;

  public TuihuoListFragment$ListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A view that is missing, or of another type, makes the lookup throw with this field
    // description in the message.
    target.mOrderNoTv = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mOrderNoTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusTv'", TextView.class);
    target.mProductLayout = Utils.findRequiredViewAsType(source, R.id.layout_product, "field 'mProductLayout'", LinearLayout.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotalPriceTv'", TextView.class);
    target.mProCountkTv = Utils.findRequiredViewAsType(source, R.id.tv_pro_count, "field 'mProCountkTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOrderNoTv = null;
    target.mStatusTv = null;
    target.mProductLayout = null;
    target.mTimeTv = null;
    target.mTotalPriceTv = null;
    target.mProCountkTv = null;

    // Clearing target last is what makes a repeated call fail the check above.
    this.target = null;
  }
}
