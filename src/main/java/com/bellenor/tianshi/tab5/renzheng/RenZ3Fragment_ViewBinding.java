/*
 * Connects RenZ3Fragment to its layout by filling the three view fields from the source view and
 * routing debounced tv_action clicks to onActionClick. unbind undoes both and may run only once.
 */
package com.bellenor.tianshi.tab5.renzheng;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class RenZ3Fragment_ViewBinding<T extends RenZ3Fragment> implements Unbinder {
  protected T target;

  private View tvActionView;

  public RenZ3Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails if the ID is missing or the view has a different type.
    target.mCompanyEd = Utils.findRequiredViewAsType(source, R.id.ed_company, "field 'mCompanyEd'", EditText.class);
    target.mNameEd = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'mNameEd'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);

    View view;
    // Kept in tvActionView so unbind can remove the listener later.
    view = Utils.findRequiredView(source, R.id.tv_action, "method 'onActionClick'");
    tvActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCompanyEd = null;
    target.mNameEd = null;
    target.mRecyclerView = null;

    tvActionView.setOnClickListener(null);
    tvActionView = null;

    this.target = null;
  }
}
