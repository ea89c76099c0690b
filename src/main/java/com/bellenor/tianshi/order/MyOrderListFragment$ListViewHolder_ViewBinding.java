/*
 * Binds the views of one order-list row to the fields of a ListViewHolder by resource id, and
 * clears those fields again when unbind is called. The constructor must run before the holder
 * touches any of the seven fields, and unbind can run only once per instance.
 */
package com.bellenor.tianshi.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class MyOrderListFragment$ListViewHolder_ViewBinding<T extends MyOrderListFragment.ListViewHolder> implements Unbinder {
  protected T target;

  public MyOrderListFragment$ListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type, and the quoted
    // field name in the message shows which binding failed.
    target.mOrderNoTv = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mOrderNoTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusTv'", TextView.class);
    target.mProductLayout = Utils.findRequiredViewAsType(source, R.id.layout_product, "field 'mProductLayout'", LinearLayout.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotalPriceTv'", TextView.class);
    target.mProCountkTv = Utils.findRequiredViewAsType(source, R.id.tv_pro_count, "field 'mProCountkTv'", TextView.class);
    target.mActionLayout = Utils.findRequiredViewAsType(source, R.id.layout_action, "field 'mActionLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so a second call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOrderNoTv = null;
    target.mStatusTv = null;
    target.mProductLayout = null;
    target.mTimeTv = null;
    target.mTotalPriceTv = null;
    target.mProCountkTv = null;
    target.mActionLayout = null;

    this.target = null;
  }
}
