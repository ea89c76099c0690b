/*
 * Binds TuihuoFragment's view fields to views from the inflated layout and sends clicks on the
 * action view to onActionClick. The constructor looks up each view by id and throws if one is
 * missing. unbind reverses all of this once and throws if it is called a second time.
 */
package com.bellenor.tianshi.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class TuihuoFragment_ViewBinding<T extends TuihuoFragment> implements Unbinder {
  protected T target;

  private View actionView;

  public TuihuoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mProductLayout = Utils.findRequiredViewAsType(source, R.id.layout_pro, "field 'mProductLayout'", LinearLayout.class);
    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTotalPriceTv'", TextView.class);
    target.mSelectAllCb = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'mSelectAllCb'", CheckBox.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTuiEd = Utils.findRequiredViewAsType(source, R.id.ed_tuihuo, "field 'mTuiEd'", EditText.class);
    // The view is kept as a field so that unbind can remove its listener.
    actionView = Utils.findRequiredView(source, R.id.tv_action, "method 'onActionClick'");
    // ButterKnife's debouncing listener drops rapid repeat clicks, which keeps a quick double tap
    // from starting two submissions.
    actionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProductLayout = null;
    target.mTotalPriceTv = null;
    target.mSelectAllCb = null;
    target.mRecyclerView = null;
    target.mTuiEd = null;

    // Removing the listener and clearing the fields leaves the fragment and this binding holding
    // no references to each other's views.
    actionView.setOnClickListener(null);
    actionView = null;

    this.target = null;
  }
}
