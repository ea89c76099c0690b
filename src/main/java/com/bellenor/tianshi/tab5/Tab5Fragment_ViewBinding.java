/*
 * Connects Tab5Fragment's fields and click handlers to the views under a given root view, and
 * later releases them. The constructor looks up each view by id and stores it in the target's
 * field. For clickable views it also keeps the view in a private field and attaches a listener
 * that forwards the click to a method on the target. unbind must run once after construction: it
 * clears the target's fields and detaches every listener, and a second call throws.
 */
package com.bellenor.tianshi.tab5;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class Tab5Fragment_ViewBinding<T extends Tab5Fragment> implements Unbinder {
  /**
   * Holds the bound fragment until unbind; a null value marks the bindings as already released.
   */
  protected T target;

  /**
   * These click views are kept only so unbind can detach their listeners; several of them have no
   * matching field on the target.
   */
  private View msgClickView;

  private View renzClickView;

  private View moreClickView;

  private View settingsClickView;

  private View order1ClickView;

  private View order2ClickView;

  private View order3ClickView;

  private View order4ClickView;

  private View order5ClickView;

  public Tab5Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout without any of these ids fails here, during construction.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mLevelTv = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mLevelTv'", TextView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIv'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRenzLayout = Utils.findRequiredView(source, R.id.layout_renz, "field 'mRenzLayout'");
    target.mCount1tv = Utils.findRequiredViewAsType(source, R.id.tv_count_1, "field 'mCount1tv'", TextView.class);
    target.mCount2tv = Utils.findRequiredViewAsType(source, R.id.tv_count_2, "field 'mCount2tv'", TextView.class);
    target.mCount3tv = Utils.findRequiredViewAsType(source, R.id.tv_count_3, "field 'mCount3tv'", TextView.class);
    target.mCount5tv = Utils.findRequiredViewAsType(source, R.id.tv_count_5, "field 'mCount5tv'", TextView.class);
    // iv_msg is both a field and a click target: it is found once as a plain View, then cast for
    // the field, so both bindings use the same view instance.
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'mInfoIv' and method 'gotoMsg'");
    target.mInfoIv = Utils.castView(view, R.id.iv_msg, "field 'mInfoIv'", ImageView.class);
    msgClickView = view;
    // Butter Knife's DebouncingOnClickListener drops further clicks on debounced views until the
    // main thread has handled the pending one, which blocks double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMsg();
      }
    });
    target.mRenzStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_renzheng_info, "field 'mRenzStatusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_renzheng, "field 'mRenzTv' and method 'renzheng'");
    target.mRenzTv = Utils.castView(view, R.id.tv_renzheng, "field 'mRenzTv'", TextView.class);
    renzClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.renzheng();
      }
    });
    // This view only triggers a method, so it is stored in the private field alone and never
    // assigned to the target.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onOrderClick'");
    moreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_settings, "method 'settings'");
    settingsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settings();
      }
    });
    // The first four order layouts share gotoOrderList and pass the clicked view along; that view
    // is the only thing that tells the four calls apart.
    view = Utils.findRequiredView(source, R.id.layour_order_1, "method 'gotoOrderList'");
    order1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoOrderList(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layour_order_2, "method 'gotoOrderList'");
    order2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoOrderList(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layour_order_3, "method 'gotoOrderList'");
    order3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoOrderList(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layour_order_4, "method 'gotoOrderList'");
    order4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoOrderList(v);
      }
    });
    // The fifth order layout calls tuihuo with no argument instead of gotoOrderList.
    view = Utils.findRequiredView(source, R.id.layour_order_5, "method 'tuihuo'");
    order5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tuihuo();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the fields below can still
    // be reset after this.target becomes null.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mLevelTv = null;
    target.mAvatarIv = null;
    target.mRecyclerView = null;
    target.mRenzLayout = null;
    target.mCount1tv = null;
    target.mCount2tv = null;
    target.mCount3tv = null;
    target.mCount5tv = null;
    target.mInfoIv = null;
    target.mRenzStatusTv = null;
    target.mRenzTv = null;

    // Removing each listener drops the anonymous class that captured the target, so the view
    // hierarchy no longer keeps the fragment alive.
    msgClickView.setOnClickListener(null);
    msgClickView = null;
    renzClickView.setOnClickListener(null);
    renzClickView = null;
    moreClickView.setOnClickListener(null);
    moreClickView = null;
    settingsClickView.setOnClickListener(null);
    settingsClickView = null;
    order1ClickView.setOnClickListener(null);
    order1ClickView = null;
    order2ClickView.setOnClickListener(null);
    order2ClickView = null;
    order3ClickView.setOnClickListener(null);
    order3ClickView = null;
    order4ClickView.setOnClickListener(null);
    order4ClickView = null;
    order5ClickView.setOnClickListener(null);
    order5ClickView = null;
  }
}
