/*
 * Binds one message list row. The constructor looks up the title, time and message TextViews and
 * the icon ImageView inside the item view and stores them on an InfoListFragment.ViewHolder.
 * unbind nulls the four fields again. Each lookup throws if its view is missing or has another
 * type.
 */
package com.bellenor.tianshi.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class InfoListFragment$ViewHolder_ViewBinding<T extends InfoListFragment.ViewHolder> implements Unbinder {
  protected T target;

  public InfoListFragment$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
    target.mMsgTv = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mMsgTv'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed; the second sees target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.mTimeTv = null;
    target.mMsgTv = null;
    target.mImageView = null;

    this.target = null;
  }
}
