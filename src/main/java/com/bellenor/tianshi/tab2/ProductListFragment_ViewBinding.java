/*
 * Connects ProductListFragment's view fields to views found under source, and routes clicks on the
 * three ExpandTypeView filters and the show-type ImageView to the fragment's handlers. The
 * constructor does every lookup and sets every listener at once. Each clickable view is also kept
 * in a private field so unbind can detach its listener. unbind reverses this work and may run only
 * once per binding.
 */
package com.bellenor.tianshi.tab2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;
import com.bellenor.tianshi.widget.ExpandTypeView;

public class ProductListFragment_ViewBinding<T extends ProductListFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can clear this view's listener; the other three click fields follow the
   * same pattern.
   */
  private View expandView1Click;

  private View expandView2Click;

  private View expandView3Click;

  private View showTypeClickView;

  public ProductListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source, using the quoted description in its
    // message; castView then checks that the view is an ExpandTypeView before assigning it.
    view = Utils.findRequiredView(source, R.id.expand_view_1, "field 'mExpandTypeView1' and method 'onSelect1click'");
    target.mExpandTypeView1 = Utils.castView(view, R.id.expand_view_1, "field 'mExpandTypeView1'", ExpandTypeView.class);
    expandView1Click = view;
    // Clicks pass through ButterKnife's debouncing listener, which ignores a second click that
    // arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelect1click();
      }
    });
    view = Utils.findRequiredView(source, R.id.expand_view_2, "field 'mExpandTypeView2' and method 'onSelect2click'");
    target.mExpandTypeView2 = Utils.castView(view, R.id.expand_view_2, "field 'mExpandTypeView2'", ExpandTypeView.class);
    expandView2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelect2click();
      }
    });
    view = Utils.findRequiredView(source, R.id.expand_view_3, "field 'mExpandTypeView3' and method 'onSelect3click'");
    target.mExpandTypeView3 = Utils.castView(view, R.id.expand_view_3, "field 'mExpandTypeView3'", ExpandTypeView.class);
    expandView3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelect3click();
      }
    });
    target.mCRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_type, "field 'mCRecyclerView'", RecyclerView.class);
    // mSelectView gets no click handler, so no reference to it is kept for unbind.
    target.mSelectView = Utils.findRequiredView(source, R.id.layout_select, "field 'mSelectView'");
    view = Utils.findRequiredView(source, R.id.iv_show_type, "field 'mShowTypeIv' and method 'showTypeClick'");
    target.mShowTypeIv = Utils.castView(view, R.id.iv_show_type, "field 'mShowTypeIv'", ImageView.class);
    showTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTypeClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mExpandTypeView1 = null;
    target.mExpandTypeView2 = null;
    target.mExpandTypeView3 = null;
    target.mCRecyclerView = null;
    target.mSelectView = null;
    target.mShowTypeIv = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the fragment.
    expandView1Click.setOnClickListener(null);
    expandView1Click = null;
    expandView2Click.setOnClickListener(null);
    expandView2Click = null;
    expandView3Click.setOnClickListener(null);
    expandView3Click = null;
    showTypeClickView.setOnClickListener(null);
    showTypeClickView = null;

    this.target = null;
  }
}
