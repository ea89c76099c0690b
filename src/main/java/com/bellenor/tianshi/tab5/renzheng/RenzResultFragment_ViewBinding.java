/*
 * Binds RenzResultFragment's result image field and sends debounced clicks on toolbar_right_tv to
 * onRightClick; unbind clears the field and listener and throws if run twice.
 */
package com.bellenor.tianshi.tab5.renzheng;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class RenzResultFragment_ViewBinding<T extends RenzResultFragment> implements Unbinder {
  protected T target;

  private View toolbarRightView;

  public RenzResultFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'mImageView'", ImageView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "method 'onRightClick'");
    // Kept so unbind can detach the listener; DebouncingOnClickListener drops repeat clicks fired
    // in quick succession.
    toolbarRightView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;

    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;

    this.target = null;
  }
}
