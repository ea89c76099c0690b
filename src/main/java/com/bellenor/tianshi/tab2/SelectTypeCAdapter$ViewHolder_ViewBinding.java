/*
 * Wires the SelectTypeCAdapter.ViewHolder fields to views in a row's layout, and releases them
 * again. The constructor fills the four fields and unbind clears them, then drops the target, so
 * each binding can be unbound only once.
 */
package com.bellenor.tianshi.tab2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SelectTypeCAdapter$ViewHolder_ViewBinding<T extends SelectTypeCAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  public SelectTypeCAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Optional lookups are used because each of the three row layouts holds only some of these
    // views; a view the layout lacks leaves its field null instead of throwing.
    target.mTagFlowLayout = Utils.findOptionalViewAsType(source, R.id.id_flowlayout_1, "field 'mTagFlowLayout'", TagFlowLayout.class);
    target.mHeaderTv = Utils.findOptionalViewAsType(source, R.id.tv_child, "field 'mHeaderTv'", TextView.class);
    target.mCategoryTv = Utils.findOptionalViewAsType(source, R.id.tv_category, "field 'mCategoryTv'", TextView.class);
    target.mProIv = Utils.findOptionalViewAsType(source, R.id.iv_pro, "field 'mProIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of doing nothing, because target was set to null the
    // first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTagFlowLayout = null;
    target.mHeaderTv = null;
    target.mCategoryTv = null;
    target.mProIv = null;

    this.target = null;
  }
}
