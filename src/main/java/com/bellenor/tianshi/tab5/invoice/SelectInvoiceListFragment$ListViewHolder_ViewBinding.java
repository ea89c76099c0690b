/*
 * Looks up each view of a selectable order row in the source view by id, casts it to its expected
 * type and stores it in the matching field of the ListViewHolder target. unbind reverses this by
 * nulling those fields and the held target.
 */
package com.bellenor.tianshi.tab5.invoice;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class SelectInvoiceListFragment$ListViewHolder_ViewBinding<T extends SelectInvoiceListFragment.ListViewHolder> implements Unbinder {
  protected T target;

  public SelectInvoiceListFragment$ListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing or the view has another type, and
    // names the quoted field in the message.
    target.mOrderNoTv = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mOrderNoTv'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    target.mProductLayout = Utils.findRequiredViewAsType(source, R.id.layout_product, "field 'mProductLayout'", LinearLayout.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotalPriceTv'", TextView.class);
    target.mProCountkTv = Utils.findRequiredViewAsType(source, R.id.tv_pro_count, "field 'mProCountkTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOrderNoTv = null;
    target.mCheckBox = null;
    target.mProductLayout = null;
    target.mTimeTv = null;
    target.mTotalPriceTv = null;
    target.mProCountkTv = null;

    // Dropping the reference lets the holder be collected even while this binder object is still
    // held.
    this.target = null;
  }
}
