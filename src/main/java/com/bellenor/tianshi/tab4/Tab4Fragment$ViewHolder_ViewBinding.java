/*
 * Binds a cart row holder to its views: the constructor finds the warehouse checkbox, warehouse
 * name and product container in the row and stores them on the target; unbind nulls them and the
 * target, so a second unbind throws.
 */
package com.bellenor.tianshi.tab4;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class Tab4Fragment$ViewHolder_ViewBinding<T extends Tab4Fragment.ViewHolder> implements Unbinder {
  protected T target;

  public Tab4Fragment$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup throws, naming the field, when the id is missing from the row view.
    target.mCangkuCb = Utils.findRequiredViewAsType(source, R.id.cangku_cb, "field 'mCangkuCb'", CheckBox.class);
    target.mCangkuTv = Utils.findRequiredViewAsType(source, R.id.tv_cangku, "field 'mCangkuTv'", TextView.class);
    target.mProductLayout = Utils.findRequiredViewAsType(source, R.id.layout_product, "field 'mProductLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCangkuCb = null;
    target.mCangkuTv = null;
    target.mProductLayout = null;

    this.target = null;
  }
}
