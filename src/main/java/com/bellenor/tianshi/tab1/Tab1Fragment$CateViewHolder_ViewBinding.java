/*
 * Binds the category holder's title TextView and ImageView by id from the item view passed in, and
 * clears them again in unbind. The constructor must run before the holder reads its fields.
 */
package com.bellenor.tianshi.tab1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class Tab1Fragment$CateViewHolder_ViewBinding<T extends Tab1Fragment.CateViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public Tab1Fragment$CateViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'mTitleTv'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here, so each binding instance can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mImageView = null;
  }
}
