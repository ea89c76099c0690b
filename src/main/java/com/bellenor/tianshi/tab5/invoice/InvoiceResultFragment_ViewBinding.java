/*
 * Binds InvoiceResultFragment's image field and sends clicks on the toolbar's right text view to
 * onRightClick. Both views are required. unbind nulls the field and removes the click listener,
 * and it throws if it is called a second time.
 */
package com.bellenor.tianshi.tab5.invoice;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class InvoiceResultFragment_ViewBinding<T extends InvoiceResultFragment> implements Unbinder {
  protected T target;

  private View mRightView;

  public InvoiceResultFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'mImageView'", ImageView.class);
    View view;
    // The right-hand toolbar view is looked up in the fragment's own view, so the layout must
    // contain toolbar_right_tv.
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "method 'onRightClick'");
    mRightView = view;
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

    mRightView.setOnClickListener(null);
    mRightView = null;

    this.target = null;
  }
}
