/*
 * Butter Knife binding for Tab4Fragment that sends clicks on toolbar_right_tv to onRightClick
 * through a debouncing listener. unbind removes that listener and clears the target, and calling
 * it twice throws IllegalStateException.
 */
package com.bellenor.tianshi.tab4;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class Tab4Fragment_ViewBinding<T extends Tab4Fragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener. The fragment gets no field for this view.
   */
  private View toolbarRightTv;

  public Tab4Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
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
