/*
 * Connects a CommitOrderFragment to the views of its layout: the constructor looks up each
 * required view in the source view, stores it in the matching fragment field, and attaches
 * debounced click listeners that call four fragment methods. unbind() undoes this by nulling those
 * fields, removing the listeners and dropping the fragment reference. The constructor must run
 * first, and unbind() may be called only once per binding.
 */
package com.bellenor.tianshi.tab4;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

/**
 * The type parameter lets the same binding serve subclasses of CommitOrderFragment, so the
 * listeners can call their overrides of the four methods.
 */
public class CommitOrderFragment_ViewBinding<T extends CommitOrderFragment> implements Unbinder {
  protected T target;

  /**
   * The four view fields keep the clickable views so that unbind() can remove their listeners
   * later.
   */
  private View view2131231003;

  private View view2131231005;

  private View view2131231025;

  private View view2131231261;

  /**
   * Every lookup is required: if an id is missing from the source view, ButterKnife fails with an
   * error naming the field or method given in the quoted text.
   */
  public CommitOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // A single local variable holds each clickable view in turn before it is saved to its own
    // field.
    View view;
    // mAddAddressLayout, mAddressLayout and mJifenLayout are bound as plain View with no type
    // check, unlike the other fields, which are cast to TextView, LinearLayout or CheckBox.
    target.mAddAddressLayout = Utils.findRequiredView(source, R.id.tv_add_ddr, "field 'mAddAddressLayout'");
    target.mAddressLayout = Utils.findRequiredView(source, R.id.layout_address, "field 'mAddressLayout'");
    target.mAddressName = Utils.findRequiredViewAsType(source, R.id.tv_addr_name, "field 'mAddressName'", TextView.class);
    target.mAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_addr_phone, "field 'mAddressPhone'", TextView.class);
    target.mAddressATV = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressATV'", TextView.class);
    target.mCangkuTv = Utils.findRequiredViewAsType(source, R.id.tv_cangku, "field 'mCangkuTv'", TextView.class);
    target.mProductLayout = Utils.findRequiredViewAsType(source, R.id.layout_product, "field 'mProductLayout'", LinearLayout.class);
    target.mCount1Tv = Utils.findRequiredViewAsType(source, R.id.tv_count_1, "field 'mCount1Tv'", TextView.class);
    target.mCount2Tv = Utils.findRequiredViewAsType(source, R.id.tv_count_2, "field 'mCount2Tv'", TextView.class);
    target.mCount3Tv = Utils.findRequiredViewAsType(source, R.id.tv_count_3, "field 'mCount3Tv'", TextView.class);
    target.mCount4Tv = Utils.findRequiredViewAsType(source, R.id.tv_count_4, "field 'mCount4Tv'", TextView.class);
    target.mCount5Tv = Utils.findRequiredViewAsType(source, R.id.tv_count_5, "field 'mCount5Tv'", TextView.class);
    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotalPriceTv'", TextView.class);
    target.mPeisongInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_peisong_info, "field 'mPeisongInfoTv'", TextView.class);
    target.mBeizhuTv = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'mBeizhuTv'", TextView.class);
    target.mJifenLayout = Utils.findRequiredView(source, R.id.layout_jifen, "field 'mJifenLayout'");
    target.mJifenZhekouTv = Utils.findRequiredViewAsType(source, R.id.tv_jifen_zhekou, "field 'mJifenZhekouTv'", TextView.class);
    target.mJifenTv = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'mJifenTv'", TextView.class);
    target.mJifenCb = Utils.findRequiredViewAsType(source, R.id.cb_jifen, "field 'mJifenCb'", CheckBox.class);
    // Each clickable view is saved to a field before its listener is set, so unbind() can reach
    // every view that has a listener.
    view = Utils.findRequiredView(source, R.id.layout_address_root, "method 'openAddressList'");
    view2131231003 = view;
    // ButterKnife's debouncing listener ignores further debounced clicks until the next frame, so
    // a quick double tap calls the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAddressList();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_beizhu, "method 'showBiezhuDialog'");
    view2131231005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBiezhuDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_peisong, "method 'getPeiSongData'");
    view2131231025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPeiSongData();
      }
    });
    // A tap on the action text calls commit() on the fragment.
    view = Utils.findRequiredView(source, R.id.tv_action, "method 'commit'");
    view2131231261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of this method, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAddAddressLayout = null;
    target.mAddressLayout = null;
    target.mAddressName = null;
    target.mAddressPhone = null;
    target.mAddressATV = null;
    target.mCangkuTv = null;
    target.mProductLayout = null;
    target.mCount1Tv = null;
    target.mCount2Tv = null;
    target.mCount3Tv = null;
    target.mCount4Tv = null;
    target.mCount5Tv = null;
    target.mTotalPriceTv = null;
    target.mPeisongInfoTv = null;
    target.mBeizhuTv = null;
    target.mJifenLayout = null;
    target.mJifenZhekouTv = null;
    target.mJifenTv = null;
    target.mJifenCb = null;

    // The anonymous listeners capture target, so removing them keeps the views from holding the
    // fragment after unbinding.
    view2131231003.setOnClickListener(null);
    view2131231003 = null;
    view2131231005.setOnClickListener(null);
    view2131231005 = null;
    view2131231025.setOnClickListener(null);
    view2131231025 = null;
    view2131231261.setOnClickListener(null);
    view2131231261 = null;

    // Clearing target last is what makes the null check above reject a repeat call.
    this.target = null;
  }
}
