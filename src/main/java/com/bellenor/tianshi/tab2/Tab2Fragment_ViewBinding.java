/*
 * Connects Tab2Fragment to its layout. It assigns the two RecyclerViews and the message icon, and
 * routes clicks on the message icon and the search area to gotoMsg and onSearchClick. The clicked
 * views are kept in fields so that unbind can remove their listeners before dropping the target.
 */
package com.bellenor.tianshi.tab2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class Tab2Fragment_ViewBinding<T extends Tab2Fragment> implements Unbinder {
  protected T target;

  private View msgView;

  private View searchView;

  public Tab2Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups throw if a view is missing, so initViews can use these fields without null
    // checks.
    target.mPRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_p, "field 'mPRecyclerView'", RecyclerView.class);
    target.mCRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_c, "field 'mCRecyclerView'", RecyclerView.class);
    View view;
    // The message icon is both a field and a click target, so it is found once as a plain View,
    // then cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'mInfoIv' and method 'gotoMsg'");
    target.mInfoIv = Utils.castView(view, R.id.iv_msg, "field 'mInfoIv'", ImageView.class);
    msgView = view;
    // DebouncingOnClickListener ignores a click that arrives right after one it has just handled,
    // so a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'onSearchClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSearchClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPRecyclerView = null;
    target.mCRecyclerView = null;
    target.mInfoIv = null;

    // The listeners are removed so these views stop calling into the fragment once it is unbound.
    // A second unbind throws at the check above.
    msgView.setOnClickListener(null);
    msgView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
