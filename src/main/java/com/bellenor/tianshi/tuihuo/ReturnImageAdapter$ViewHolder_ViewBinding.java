/*
 * Binds the image view and the remove icon of a ReturnImageAdapter row to the holder's fields. The
 * views are looked up by ID when the holder is created and are nulled again in unbind, which may
 * run only once.
 */
package com.bellenor.tianshi.tuihuo;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovo.baselibrary.widget.RatioImageView;
import com.bellenor.tianshi.R;

public class ReturnImageAdapter$ViewHolder_ViewBinding<T extends ReturnImageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ReturnImageAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mRatioImageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mRatioImageView'", RatioImageView.class);
    target.mRemoveIv = Utils.findRequiredViewAsType(source, R.id.iv_remove, "field 'mRemoveIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRatioImageView = null;
    target.mRemoveIv = null;

    this.target = null;
  }
}
