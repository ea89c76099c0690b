/*
 * Binds InvoiceListFragment.ListViewHolder's five fields to views in one list item, by id. Each
 * view is required, so a missing id makes construction fail. unbind nulls the fields and may run
 * only once, since a second call finds target cleared and throws.
 */
package com.bellenor.tianshi.tab5.invoice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class InvoiceListFragment$ListViewHolder_ViewBinding<T extends InvoiceListFragment.ListViewHolder>
    implements Unbinder {
  protected T target;

  public InvoiceListFragment$ListViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceTv'", TextView.class);
    // mNoLayout is kept as a plain View, with no cast, because it is only shown or hidden.
    target.mNoLayout = Utils.findRequiredView(source, R.id.layout_no, "field 'mNoLayout'");
    target.mNoTv = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'mNoTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTimeTv = null;
    target.mStatusTv = null;
    target.mPriceTv = null;
    target.mNoLayout = null;
    target.mNoTv = null;

    this.target = null;
  }
}
