/*
 * Binds PayResultFragment's result image and makes the toolbar's right-hand text call onRightClick
 * through a debounced listener. unbind clears the field and the listener, and may run only once.
 */
package com.bellenor.tianshi.tab4;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class PayResultFragment_ViewBinding<T extends PayResultFragment> implements Unbinder {
  protected T target;

  private View view2131231243;

  public PayResultFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'mImageView'", ImageView.class);
    // The toolbar's right-hand text is looked up by id only as a click target; no field keeps it
    // except the one used by unbind.
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "method 'onRightClick'");
    view2131231243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;

    // Removing the listener drops its reference to the fragment before the view is released.
    view2131231243.setOnClickListener(null);
    view2131231243 = null;

    this.target = null;
  }
}
