/*
 * Binds a fragment's home-screen views and click handlers with Butter Knife, and later releases
 * them. The constructor looks up each view under a root view, stores the typed view in the
 * fragment's fields, and attaches click listeners that call the fragment's handler methods. Each
 * clickable view is also kept in a private field of this class so that unbind can remove its
 * listener. Call unbind once, after the constructor. A second call throws.
 */
package com.bellenor.tianshi.tab1;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.fennovo.baselibrary.widget.AutoPollRecyclerView;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.widget.HomeTypeView;

/**
 * Holds the fragment until unbind clears it. A null target is how unbind tells that the bindings
 * are already released.
 */
public class Tab1Fragment_ViewBinding<T extends Tab1Fragment> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept only so that unbind can detach its listener. Views without a click
   * handler get no such field.
   */
  private View view2131230925;

  private View view2131230926;

  private View view2131230927;

  private View view2131230976;

  private View view2131231285;

  private View view2131231302;

  private View view2131230957;

  private View view2131231030;

  /**
   * Every lookup is required. If an id is missing under source, or its view has the wrong type,
   * the call throws and names the field or method from the quoted description.
   */
  public Tab1Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.home_type_1, "field 'mHomeTypeView1' and method 'onType1Click'");
    target.mHomeTypeView1 = Utils.castView(view, R.id.home_type_1, "field 'mHomeTypeView1'", HomeTypeView.class);
    view2131230925 = view;
    // The debouncing listener drops a repeated click that comes in before the previous one has
    // been handled. The fragment's handler then sees at most one of a burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onType1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_type_2, "field 'mHomeTypeView2' and method 'onType2Click'");
    target.mHomeTypeView2 = Utils.castView(view, R.id.home_type_2, "field 'mHomeTypeView2'", HomeTypeView.class);
    view2131230926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onType2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_type_3, "field 'mHomeTypeView3' and method 'onType3Click'");
    target.mHomeTypeView3 = Utils.castView(view, R.id.home_type_3, "field 'mHomeTypeView3'", HomeTypeView.class);
    view2131230927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onType3Click();
      }
    });
    // These five views have no click handler, so each is found and cast in one call and is not
    // kept here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mContentBanner = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'mContentBanner'", BGABanner.class);
    target.mAutoRecyclerView = Utils.findRequiredViewAsType(source, R.id.autoPollRecyclerView, "field 'mAutoRecyclerView'", AutoPollRecyclerView.class);
    target.mCateRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recyclerview, "field 'mCateRecyclerView'", RecyclerView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'mInfoIv' and method 'gotoMsg'");
    target.mInfoIv = Utils.castView(view, R.id.iv_msg, "field 'mInfoIv'", ImageView.class);
    view2131230976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'mCityTv' and method 'onCityClick'");
    target.mCityTv = Utils.castView(view, R.id.tv_city, "field 'mCityTv'", TextView.class);
    view2131231285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCityClick();
      }
    });
    // Views bound only to a method have no fragment field. The listener field is the sole
    // reference this class keeps.
    view = Utils.findRequiredView(source, R.id.tv_course_more, "method 'onMoreCategoryClick'");
    view2131231302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreCategoryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call, "method 'getConfigsData'");
    view2131230957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getConfigsData();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'onSearchClick'");
    view2131231030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local first, so the check and the field clears below all use the same
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every view field the constructor set on the fragment. After this the fragment no
    // longer refers to the old view tree.
    target.mHomeTypeView1 = null;
    target.mHomeTypeView2 = null;
    target.mHomeTypeView3 = null;
    target.mRecyclerView = null;
    target.mContentBanner = null;
    target.mAutoRecyclerView = null;
    target.mCateRecyclerView = null;
    target.mNestedScrollView = null;
    target.mInfoIv = null;
    target.mCityTv = null;

    // Each listener is removed before its field is nulled. This drops the anonymous listener,
    // which holds the target, from the view, and then drops the view itself.
    view2131230925.setOnClickListener(null);
    view2131230925 = null;
    view2131230926.setOnClickListener(null);
    view2131230926 = null;
    view2131230927.setOnClickListener(null);
    view2131230927 = null;
    view2131230976.setOnClickListener(null);
    view2131230976 = null;
    view2131231285.setOnClickListener(null);
    view2131231285 = null;
    view2131231302.setOnClickListener(null);
    view2131231302 = null;
    view2131230957.setOnClickListener(null);
    view2131230957 = null;
    view2131231030.setOnClickListener(null);
    view2131231030 = null;

    // Cleared last. Any later unbind call then fails the null check above with
    // IllegalStateException.
    this.target = null;
  }
}
