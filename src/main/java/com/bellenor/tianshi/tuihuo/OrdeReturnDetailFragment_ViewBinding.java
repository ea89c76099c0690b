/*
 * Connects OrdeReturnDetailFragment to its layout using ButterKnife's generated-binding pattern.
 * The constructor finds each required view in the source view by ID and assigns it to the
 * fragment's package-visible fields. It also makes a click on the copy view call the fragment's
 * copy(). unbind reverses this by nulling the fields and detaching the click listener. It is meant
 * to run once; a second call throws IllegalStateException.
 */
package com.bellenor.tianshi.tuihuo;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class OrdeReturnDetailFragment_ViewBinding<T extends OrdeReturnDetailFragment> implements Unbinder {
  protected T target;

  private View copyView;

  /**
   * Each findRequired lookup throws when the ID is absent or the view has the wrong type; the
   * quoted text names the field or method in that error.
   */
  public OrdeReturnDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mStausTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStausTv'", TextView.class);
    target.mProductLayout = Utils.findRequiredViewAsType(source, R.id.layout_pro, "field 'mProductLayout'", LinearLayout.class);
    target.mOrderNoTv = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mOrderNoTv'", TextView.class);
    target.mOrderTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mOrderTimeTv'", TextView.class);
    target.mRemarkTv = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mRemarkTv'", TextView.class);
    target.mReasonTv = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mReasonTv'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_tool_bar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    // The background view is bound as a plain View, so no type cast is checked for it.
    target.mViewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'mViewBg'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'copy'");
    // The copy view is kept in a field only so that unbind can detach its listener later.
    copyView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the current one has
    // finished, so quick repeated taps copy once.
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
    // The target reference doubles as the bound flag: it is null only after a successful unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStausTv = null;
    target.mProductLayout = null;
    target.mOrderNoTv = null;
    target.mOrderTimeTv = null;
    target.mRemarkTv = null;
    target.mReasonTv = null;
    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.mTitleTv = null;
    target.mCollapsingToolbarLayout = null;
    target.mViewBg = null;
    target.mRecyclerView = null;

    // Clearing the listener drops the anonymous class's hold on the fragment, so the view no
    // longer keeps it reachable.
    copyView.setOnClickListener(null);
    copyView = null;

    this.target = null;
  }
}
