/*
 * Binds one address row: it finds the four text views and the edit icon inside the row view and
 * sends icon clicks to the holder's editAddress. The clicked view is passed on so the handler can
 * read the position stored in its tag. unbind clears the fields and the listener and throws if
 * called a second time.
 */
package com.bellenor.tianshi.tab4;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class AddressListFragment$InformationListViewHolder_ViewBinding<T extends AddressListFragment.InformationListViewHolder> implements Unbinder {
  protected T target;

  private View view2131624120;

  @UiThread
  public AddressListFragment$InformationListViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mDefaultTv = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'mDefaultTv'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mPhoneTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressTv'", TextView.class);
    // iv_ed serves both as the mEditIv field and as the click source for editAddress.
    view = Utils.findRequiredView(source, R.id.iv_ed, "field 'mEditIv' and method 'editAddress'");
    target.mEditIv = Utils.castView(view, R.id.iv_ed, "field 'mEditIv'", ImageView.class);
    view2131624120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editAddress(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDefaultTv = null;
    target.mNameTv = null;
    target.mPhoneTv = null;
    target.mAddressTv = null;
    target.mEditIv = null;

    // Detaching the listener removes the view's reference back to this holder.
    view2131624120.setOnClickListener(null);
    view2131624120 = null;

    this.target = null;
  }
}
