/*
 * Binds the adapter ViewHolder's title TextView and ProductSelectTypeView from an item view, and
 * clears both on unbind.
 */
package com.bellenor.tianshi.tab2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;
import com.bellenor.tianshi.widget.ProductSelectTypeView;

public class ProductSelectTypeCAdapter$ViewHolder_ViewBinding<T extends ProductSelectTypeCAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ProductSelectTypeCAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // An optional lookup returns null when the id is absent from the inflated item layout, which
    // is why the holder null-checks mTypeTv before use.
    target.mTypeTv = Utils.findOptionalViewAsType(source, R.id.type_view, "field 'mTypeTv'", ProductSelectTypeView.class);
    target.mTitleTv = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTypeTv = null;
    target.mTitleTv = null;

    this.target = null;
  }
}
