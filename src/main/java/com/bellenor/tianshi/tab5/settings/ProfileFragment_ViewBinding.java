/*
 * Binds ProfileFragment to its layout. It assigns the name, phone and avatar views to the
 * fragment's fields. Clicks on the avatar go to onAvatarClick and clicks on the action view go to
 * onSave. unbind clears the fields and both listeners, and it throws if called a second time.
 */
package com.bellenor.tianshi.tab5.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class ProfileFragment_ViewBinding<T extends ProfileFragment> implements Unbinder{
  protected T target;

  private View mAvatarView;
  private View mActionView;


  public ProfileFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'",
        EditText.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneTv'",
        TextView.class);
    // One lookup of iv_avatar serves both the mAvatarIv field and the click handler. castView then
    // checks that the same view is an ImageView.
    mAvatarView = Utils.findRequiredView(source, R.id.iv_avatar,
        "field 'mAvatarIv' and method 'onAvatarClick'");
    target.mAvatarIv = Utils.castView(mAvatarView, R.id.iv_avatar,
        "field 'mAvatarIv'", ImageView.class);
    mAvatarView.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAvatarClick();
      }
    } );

    mActionView = Utils.findRequiredView(source, R.id.tv_action, "method 'onSave'");
    mActionView.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSave();
      }
    } );
  }

  @Override
  public void unbind() {
    final T target = this.target;
    if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );


    target.mNameTv=null;
    target.mPhoneTv=null;
    target.mAvatarIv=null;

    // Each listener is removed before its reference is dropped, so the views stop holding the
    // anonymous listeners, which reference the fragment.
    mAvatarView.setOnClickListener(null);
    mAvatarView = null;

    mActionView.setOnClickListener(null);
    mActionView = null;

    this.target = null;
  }
}
