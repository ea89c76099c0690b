/*
 * Butter Knife binding for CollectListFragment that sends clicks on toolbar_right_tv to
 * onRightClick, its edit-mode toggle, through a debouncing listener. unbind detaches the listener
 * and clears the target, and a second call throws IllegalStateException.
 */
package com.bellenor.tianshi.tab5;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class CollectListFragment_ViewBinding<T extends CollectListFragment> implements Unbinder {
  protected T target;

  private View toolbarRightTv;

  public CollectListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no toolbar_right_tv view.
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "method 'onRightClick'");
    toolbarRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    toolbarRightTv.setOnClickListener(null);
    toolbarRightTv = null;

    this.target = null;
  }
}
