/*
 * Binds a list row's avatar, name and bind views into a ListViewHolder and sends clicks on the
 * bind view to pre_bind together with the clicked view. unbind reverses this, and a second call
 * throws.
 */
package com.bellenor.tianshi.tab5;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class YewuyuanListFragment$ListViewHolder_ViewBinding<T extends YewuyuanListFragment.ListViewHolder> implements Unbinder {
  protected T target;

  private View bindClickView;

  public YewuyuanListFragment$ListViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    View view;
    // tv_bind serves as both the mBindTv field and the click source. The clicked view is passed on
    // because pre_bind reads the row's data from its tag.
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'mBindTv' and method 'pre_bind'");
    target.mBindTv = Utils.castView(view, R.id.tv_bind, "field 'mBindTv'", TextView.class);
    bindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pre_bind(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIv = null;
    target.mNameTv = null;
    target.mBindTv = null;

    // Detaching the listener releases the captured holder from the row view.
    bindClickView.setOnClickListener(null);
    bindClickView = null;
  }
}
