/*
 * Binds SelectTypePAdapter.ViewHolder's menu text and selection-marker views from a row layout,
 * and clears both fields in unbind.
 */
package com.bellenor.tianshi.tab2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class SelectTypePAdapter$ViewHolder_ViewBinding<T extends SelectTypePAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    public SelectTypePAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Required lookups throw if the row layout lacks tv_menu or view_s, so both fields are
        // non-null once construction finishes.
        target.mMenuTv = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'mMenuTv'", TextView.class);
        target.mViewS = Utils.findRequiredView(source, R.id.view_s, "field 'mViewS'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, because the first one left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMenuTv = null;
        target.mViewS = null;

        this.target = null;
    }
}
