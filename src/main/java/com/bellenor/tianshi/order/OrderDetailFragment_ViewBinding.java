/*
 * Connects OrderDetailFragment's view fields to views in its inflated layout and wires two click
 * handlers, using ButterKnife's helper classes. The constructor looks up each required view by id
 * and assigns it to the target. layout_wuliu is both a field and a click target that calls
 * onWuliuClick; tv_copy is only a click target that calls copy. unbind reverses all of this: it
 * clears every field, detaches both listeners and drops the target, and a second call throws.
 */
package com.bellenor.tianshi.order;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class OrderDetailFragment_ViewBinding<T extends OrderDetailFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as already cleared.
   */
  protected T target;

  /**
   * Keeps the layout_wuliu view so unbind can remove its click listener.
   */
  private View view2131231039;

  /**
   * Keeps the tv_copy view for the same reason, since the fragment has no field for it.
   */
  private View view2131231291;

  public OrderDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is missing from the layout or has the wrong type, and the
    // quoted description names the field in the error message.
    target.mStausTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStausTv'", TextView.class);
    target.mAddrNameTv = Utils.findRequiredViewAsType(source, R.id.tv_addr_name, "field 'mAddrNameTv'", TextView.class);
    target.mAddrPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_addr_phone, "field 'mAddrPhoneTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_wuliu, "field 'mWuliuLayout' and method 'onWuliuClick'");
    target.mWuliuLayout = view;
    view2131231039 = view;
    // The debouncing listener drops clicks that arrive in quick succession before forwarding to
    // onWuliuClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWuliuClick();
      }
    });
    target.mWuliuTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_wuliu_time, "field 'mWuliuTimeTv'", TextView.class);
    target.mWuliuInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_wuliu_info, "field 'mWuliuInfoTv'", TextView.class);
    target.mCangkuTv = Utils.findRequiredViewAsType(source, R.id.tv_cangku, "field 'mCangkuTv'", TextView.class);
    target.mProductLayout = Utils.findRequiredViewAsType(source, R.id.layout_pro, "field 'mProductLayout'", LinearLayout.class);
    target.mCount1Tv = Utils.findRequiredViewAsType(source, R.id.tv_count_1, "field 'mCount1Tv'", TextView.class);
    target.mCount2Tv = Utils.findRequiredViewAsType(source, R.id.tv_count_2, "field 'mCount2Tv'", TextView.class);
    target.mCount3Tv = Utils.findRequiredViewAsType(source, R.id.tv_count_3, "field 'mCount3Tv'", TextView.class);
    target.mCount4Tv = Utils.findRequiredViewAsType(source, R.id.tv_count_4, "field 'mCount4Tv'", TextView.class);
    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotalPriceTv'", TextView.class);
    target.mPeisongTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_peisong_type, "field 'mPeisongTypeTv'", TextView.class);
    // mZitiLayout and mViewBg are looked up without a type cast, since the fragment declares them
    // as plain View.
    target.mZitiLayout = Utils.findRequiredView(source, R.id.layout_ziti, "field 'mZitiLayout'");
    target.mZitiAddrTv = Utils.findRequiredViewAsType(source, R.id.tv_addr_ziti, "field 'mZitiAddrTv'", TextView.class);
    target.mPeisongTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_peisong_time, "field 'mPeisongTimeTv'", TextView.class);
    target.mOrderNoTv = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mOrderNoTv'", TextView.class);
    target.mOrderTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mOrderTimeTv'", TextView.class);
    target.mRemarkTv = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mRemarkTv'", TextView.class);
    target.mPayTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mPayTypeTv'", TextView.class);
    target.mActionLayout = Utils.findRequiredViewAsType(source, R.id.layout_action, "field 'mActionLayout'", LinearLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_tool_bar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mViewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'mViewBg'");
    // This view is stored only in view2131231291, not on the target, so it can be detached later.
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'copy'");
    view2131231291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copy();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise touch fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStausTv = null;
    target.mAddrNameTv = null;
    target.mAddrPhoneTv = null;
    target.mAddressTv = null;
    target.mWuliuLayout = null;
    target.mWuliuTimeTv = null;
    target.mWuliuInfoTv = null;
    target.mCangkuTv = null;
    target.mProductLayout = null;
    target.mCount1Tv = null;
    target.mCount2Tv = null;
    target.mCount3Tv = null;
    target.mCount4Tv = null;
    target.mTotalPriceTv = null;
    target.mPeisongTypeTv = null;
    target.mZitiLayout = null;
    target.mZitiAddrTv = null;
    target.mPeisongTimeTv = null;
    target.mOrderNoTv = null;
    target.mOrderTimeTv = null;
    target.mRemarkTv = null;
    target.mPayTypeTv = null;
    target.mActionLayout = null;
    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.mTitleTv = null;
    target.mCollapsingToolbarLayout = null;
    target.mViewBg = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    view2131231039.setOnClickListener(null);
    view2131231039 = null;
    view2131231291.setOnClickListener(null);
    view2131231291 = null;

    // Clearing the target is what makes a repeated unbind reach the exception above.
    this.target = null;
  }
}
