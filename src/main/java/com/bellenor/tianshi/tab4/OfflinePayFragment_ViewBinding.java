/*
 * Binds OfflinePayFragment's views from the inflated layout and wires its clicks, and unbind
 * undoes both. The constructor finds the four text views and the upload image by id and attaches
 * debounced listeners. The upload image calls onUploadClick, the three copy views call copy with
 * the clicked view, and the action view calls onActionClick. Each clicked view is kept in a field
 * so that unbind can clear its listener. unbind nulls the fragment's fields and may run only once.
 */
package com.bellenor.tianshi.tab4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class OfflinePayFragment_ViewBinding<T extends OfflinePayFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these fields holds one clicked view so that unbind can remove its listener later.
   */
  private View view2131230988;

  private View view2131231292;

  private View view2131231293;

  private View view2131231294;

  private View view2131231261;

  public OfflinePayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mAccountTv = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mAccountTv'", TextView.class);
    target.mBankTv = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'mBankTv'", TextView.class);
    target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mInfoTv'", TextView.class);
    // A single lookup serves both as the mUploadIv field, cast and type-checked by castView, and
    // as the click target for onUploadClick.
    view = Utils.findRequiredView(source, R.id.iv_upload, "field 'mUploadIv' and method 'onUploadClick'");
    target.mUploadIv = Utils.castView(view, R.id.iv_upload, "field 'mUploadIv'", ImageView.class);
    view2131230988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_1, "method 'copy'");
    view2131231292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that copy can tell by its id which text to copy.
        target.copy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_2, "method 'copy'");
    view2131231293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_3, "method 'copy'");
    view2131231294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action, "method 'onActionClick'");
    view2131231261 = view;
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
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNameTv = null;
    target.mAccountTv = null;
    target.mBankTv = null;
    target.mInfoTv = null;
    target.mUploadIv = null;

    // Clearing each listener drops the anonymous listener and its reference to the fragment before
    // the stored view is released.
    view2131230988.setOnClickListener(null);
    view2131230988 = null;
    view2131231292.setOnClickListener(null);
    view2131231292 = null;
    view2131231293.setOnClickListener(null);
    view2131231293 = null;
    view2131231294.setOnClickListener(null);
    view2131231294 = null;
    view2131231261.setOnClickListener(null);
    view2131231261 = null;

    this.target = null;
  }
}
