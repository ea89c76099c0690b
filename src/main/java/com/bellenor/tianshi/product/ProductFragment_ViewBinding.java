/*
 * Connects ProductFragment to its layout. The constructor looks up every view by id and stores it
 * in the fragment's fields. For each clickable view it installs a DebouncingOnClickListener that
 * forwards the tap to a fragment method, and it keeps that view in this binder's own field, which
 * is the only link unbind() has to it. unbind() nulls the fragment's fields, detaches all fifteen
 * listeners and finally drops target. It must follow the constructor and can run only once. The
 * constructor is marked for the UI thread because it touches views.
 */
package com.bellenor.tianshi.product;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bellenor.tianshi.R;

/**
 * Butter Knife style binder for ProductFragment (layout fragmnet_product): the constructor fills the
 * fragment's view fields and wires its click handlers, and unbind() clears them again. Each instance
 * may be unbound only once.
 */
public class ProductFragment_ViewBinding<T extends ProductFragment> implements Unbinder {
  /**
   * Fragment being bound. It is set by the constructor and nulled at the end of unbind(), which
   * treats null as its already-cleared marker.
   */
  protected T target;

  /**
   * Each clickable view is held here so unbind() can detach its listener.
   */
  private View tab1TvClickView;

  private View tab2TvClickView;

  private View tab3TvClickView;

  private View addToCartTvClickView;

  private View collectClickView;

  private View guigeClickView;

  private View guigeCloseClickView;

  private View jianCountClickView;

  private View addCountClickView;

  private View jianLengthClickView;

  private View addLengthClickView;

  private View kefuClickView;

  private View cartClickView;

  private View addCartClickView;

  private View buyNowClickView;

  @UiThread
  public ProductFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that gets a click listener, whether or not the fragment also keeps a
    // field for it.
    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mContentBanner = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'mContentBanner'", BGABanner.class);
    // findRequiredView followed by castView, rather than findRequiredViewAsType, because the same
    // untyped view also receives the listener and is kept in tab1TvClickView. The description
    // string names both the field and the method, for the error message.
    view = Utils.findRequiredView(source, R.id.tv_tab_1, "field 'mTab1Tv' and method 'onTab1Click'");
    target.mTab1Tv = Utils.castView(view, R.id.tv_tab_1, "field 'mTab1Tv'", TextView.class);
    tab1TvClickView = view;
    // Debouncing ignores rapid repeat clicks, so a double tap on the first tab calls onTab1Click
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTab1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_2, "field 'mTab2Tv' and method 'onTab2Click'");
    target.mTab2Tv = Utils.castView(view, R.id.tv_tab_2, "field 'mTab2Tv'", TextView.class);
    tab2TvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTab2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_3, "field 'mTab3Tv' and method 'onTab3Click'");
    target.mTab3Tv = Utils.castView(view, R.id.tv_tab_3, "field 'mTab3Tv'", TextView.class);
    tab3TvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTab3Click();
      }
    });
    // These views are bound as plain View with no type check, unlike the findRequiredViewAsType
    // lines, which cast to the given class and fail if the view in the layout is of another type.
    target.mTab1V = Utils.findRequiredView(source, R.id.view_tab_1, "field 'mTab1V'");
    target.mTab2V = Utils.findRequiredView(source, R.id.view_tab_2, "field 'mTab2V'");
    target.mTab3V = Utils.findRequiredView(source, R.id.view_tab_3, "field 'mTab3V'");
    target.mYszqLayout = Utils.findRequiredView(source, R.id.layout_yszq, "field 'mYszqLayout'");
    target.mYszqIv = Utils.findRequiredView(source, R.id.iv_yszq, "field 'mYszqIv'");
    target.mTejiaTV = Utils.findRequiredView(source, R.id.tv_tejia, "field 'mTejiaTV'");
    target.mTimeCountTv = Utils.findRequiredViewAsType(source, R.id.tv_time_count, "field 'mTimeCountTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceTv'", TextView.class);
    target.mUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mUnitTv'", TextView.class);
    target.mPriceDelTv = Utils.findRequiredViewAsType(source, R.id.tv_price_del, "field 'mPriceDelTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mCollectIv = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mCollectIv'", ImageView.class);
    target.mCollectTv = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mCollectTv'", TextView.class);
    target.mOtherInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_other_info, "field 'mOtherInfoTv'", TextView.class);
    target.mGuigeSelectTv = Utils.findRequiredViewAsType(source, R.id.tv_guige_select, "field 'mGuigeSelectTv'", TextView.class);
    target.mPackageLayout = Utils.findRequiredView(source, R.id.layout_package, "field 'mPackageLayout'");
    target.mPackageTv = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'mPackageTv'", TextView.class);
    target.mTuijianTv = Utils.findRequiredViewAsType(source, R.id.tv_tuijian, "field 'mTuijianTv'", TextView.class);
    // Both RecyclerViews are only found here; this binder attaches no adapter or layout manager to
    // them.
    target.mTuiRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_tui, "field 'mTuiRecyclerView'", RecyclerView.class);
    target.mHotRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_hot, "field 'mHotRecyclerView'", RecyclerView.class);
    target.mXiangqTv = Utils.findRequiredViewAsType(source, R.id.tv_xiangq, "field 'mXiangqTv'", TextView.class);
    target.mDetailTv = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mDetailTv'", TextView.class);
    target.mGuigeView = Utils.findRequiredView(source, R.id.layout_guige_view, "field 'mGuigeView'");
    target.mGProIv = Utils.findRequiredViewAsType(source, R.id.iv_g_pro, "field 'mGProIv'", ImageView.class);
    target.mPriceGTv = Utils.findRequiredViewAsType(source, R.id.tv_price_g, "field 'mPriceGTv'", TextView.class);
    target.mUnitGTv = Utils.findRequiredViewAsType(source, R.id.tv_unit_g, "field 'mUnitGTv'", TextView.class);
    target.mPriceDel2Tv = Utils.findRequiredViewAsType(source, R.id.tv_price_del_2, "field 'mPriceDel2Tv'", TextView.class);
    target.mKucunGTv = Utils.findRequiredViewAsType(source, R.id.tv_kucun_g, "field 'mKucunGTv'", TextView.class);
    target.mGuigeResultTv = Utils.findRequiredViewAsType(source, R.id.tv_guige_result, "field 'mGuigeResultTv'", TextView.class);
    // Typed as LinearLayout, so layout_sku must be a LinearLayout or a subclass in the layout, or
    // the cast fails at bind time.
    target.mSkuLayout = Utils.findRequiredViewAsType(source, R.id.layout_sku, "field 'mSkuLayout'", LinearLayout.class);
    target.mUnit1Tv = Utils.findRequiredViewAsType(source, R.id.tv_unit_1, "field 'mUnit1Tv'", TextView.class);
    target.mCountEd = Utils.findRequiredViewAsType(source, R.id.ed_count, "field 'mCountEd'", EditText.class);
    target.mLengthLayout = Utils.findRequiredView(source, R.id.layout_length, "field 'mLengthLayout'");
    target.mLengthEd = Utils.findRequiredViewAsType(source, R.id.ed_length, "field 'mLengthEd'", EditText.class);
    target.mUnit2Tv = Utils.findRequiredViewAsType(source, R.id.tv_unit_2, "field 'mUnit2Tv'", TextView.class);
    // Last view that has both a fragment field and a click method. unbind() clears mAddToCartTv
    // and detaches this listener in separate steps.
    view = Utils.findRequiredView(source, R.id.tv_add_to_cart, "field 'mAddToCartTv' and method 'addToCart'");
    target.mAddToCartTv = Utils.castView(view, R.id.tv_add_to_cart, "field 'mAddToCartTv'", TextView.class);
    addToCartTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToCart();
      }
    });
    // Views bound only for their click methods; the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.layout_collect, "method 'collectClick'");
    collectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_guige, "method 'onGuigeClick'");
    guigeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuigeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_guige_close, "method 'onGuigeCloseClick'");
    guigeCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuigeCloseClick();
      }
    });
    // iv_jian_count and iv_add_count both call jiajianCount with the tapped view p0, so the
    // fragment must tell minus from plus by the view it receives. The same holds for iv_jian and
    // iv_add with jiajianLength.
    view = Utils.findRequiredView(source, R.id.iv_jian_count, "method 'jiajianCount'");
    jianCountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jiajianCount(p0);
      }
    });
    // A second listener for the same method; its own binder field lets unbind() detach it too.
    view = Utils.findRequiredView(source, R.id.iv_add_count, "method 'jiajianCount'");
    addCountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jiajianCount(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jian, "method 'jiajianLength'");
    jianLengthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jiajianLength(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'jiajianLength'");
    addLengthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jiajianLength(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kefu, "method 'getConfigsData'");
    kefuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getConfigsData();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cart, "method 'gotoCart'");
    cartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCart();
      }
    });
    // tv_add_cart calls addCart(), a different method from the addToCart() wired to tv_add_to_cart
    // above.
    view = Utils.findRequiredView(source, R.id.tv_add_cart, "method 'addCart'");
    addCartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_now, "method 'buyNow'");
    buyNowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyNow();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local and checked before any field is touched; this.target is only
    // dropped at the very end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every view field the constructor assigned, so the fragment keeps no views from the
    // destroyed layout. Any field added to the constructor needs a matching line here.
    target.mScrollView = null;
    target.mContentBanner = null;
    target.mTab1Tv = null;
    target.mTab2Tv = null;
    target.mTab3Tv = null;
    target.mTab1V = null;
    target.mTab2V = null;
    target.mTab3V = null;
    target.mYszqLayout = null;
    target.mYszqIv = null;
    target.mTejiaTV = null;
    target.mTimeCountTv = null;
    target.mPriceTv = null;
    target.mUnitTv = null;
    target.mPriceDelTv = null;
    target.mTitleTv = null;
    target.mCollectIv = null;
    target.mCollectTv = null;
    target.mOtherInfoTv = null;
    target.mGuigeSelectTv = null;
    target.mPackageLayout = null;
    target.mPackageTv = null;
    target.mTuijianTv = null;
    target.mTuiRecyclerView = null;
    target.mHotRecyclerView = null;
    target.mXiangqTv = null;
    target.mDetailTv = null;
    target.mGuigeView = null;
    target.mGProIv = null;
    target.mPriceGTv = null;
    target.mUnitGTv = null;
    target.mPriceDel2Tv = null;
    target.mKucunGTv = null;
    target.mGuigeResultTv = null;
    target.mSkuLayout = null;
    target.mUnit1Tv = null;
    target.mCountEd = null;
    target.mLengthLayout = null;
    target.mLengthEd = null;
    target.mUnit2Tv = null;
    target.mAddToCartTv = null;

    // Listeners are removed through this binder's own fields, because views bound only for a click
    // have no fragment field. Each field is non-null here because the constructor sets all
    // fifteen.
    tab1TvClickView.setOnClickListener(null);
    tab1TvClickView = null;
    tab2TvClickView.setOnClickListener(null);
    tab2TvClickView = null;
    tab3TvClickView.setOnClickListener(null);
    tab3TvClickView = null;
    addToCartTvClickView.setOnClickListener(null);
    addToCartTvClickView = null;
    collectClickView.setOnClickListener(null);
    collectClickView = null;
    guigeClickView.setOnClickListener(null);
    guigeClickView = null;
    guigeCloseClickView.setOnClickListener(null);
    guigeCloseClickView = null;
    jianCountClickView.setOnClickListener(null);
    jianCountClickView = null;
    addCountClickView.setOnClickListener(null);
    addCountClickView = null;
    jianLengthClickView.setOnClickListener(null);
    jianLengthClickView = null;
    addLengthClickView.setOnClickListener(null);
    addLengthClickView = null;
    kefuClickView.setOnClickListener(null);
    kefuClickView = null;
    cartClickView.setOnClickListener(null);
    cartClickView = null;
    addCartClickView.setOnClickListener(null);
    addCartClickView = null;
    buyNowClickView.setOnClickListener(null);
    buyNowClickView = null;

    // Done last; from here on, another unbind() throws the already-cleared error.
    this.target = null;
  }
}
