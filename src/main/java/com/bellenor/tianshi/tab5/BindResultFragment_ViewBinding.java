/*
 * Butter Knife binding for BindResultFragment. It assigns the avatar, name and mobile views, makes
 * the mobile text call target.call, and makes toolbar_right_tv call onRightClick, each through a
 * debouncing listener. unbind nulls the fields, detaches both listeners and clears the target, so
 * a second call throws IllegalStateException.
 */
package com.bellenor.tianshi.tab5;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class BindResultFragment_ViewBinding<T extends BindResultFragment> implements Unbinder {
  protected T target;

  /**
   * Views that carry listeners are held here, not read back from the fragment, so unbind can
   * detach them after nulling the fragment's fields.
   */
  private View mobileView;

  private View toolbarRightTv;

  public BindResultFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    // One lookup serves both the mMobileTv field and the click listener. castView then checks that
    // the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_mobile, "field 'mMobileTv' and method 'call'");
    target.mMobileTv = Utils.castView(view, R.id.tv_mobile, "field 'mMobileTv'", TextView.class);
    mobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "method 'onRightClick'");
    toolbarRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatarIv = null;
    target.mNameTv = null;
    target.mMobileTv = null;

    mobileView.setOnClickListener(null);
    mobileView = null;
    toolbarRightTv.setOnClickListener(null);
    toolbarRightTv = null;

    this.target = null;
  }
}
