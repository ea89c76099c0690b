/*
 * Binds an AddImageAdapter.ViewHolder to its row. It finds the image view and the remove button by
 * id, stores them in the holder, and routes clicks on the remove button to onRemoveClick through a
 * debouncing listener. unbind clears both fields and detaches that listener.
 */
package com.bellenor.tianshi.tab5.renzheng;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.baselibrary.widget.RatioImageView;
import com.bellenor.tianshi.R;

public class AddImageAdapter$ViewHolder_ViewBinding<T extends AddImageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Holds the remove button so unbind can take the click listener off that same view.
   */
  private View view2131230982;

  public AddImageAdapter$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRatioImageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mRatioImageView'", RatioImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_remove, "field 'mRemoveIv' and method 'onRemoveClick'");
    target.mRemoveIv = Utils.castView(view, R.id.iv_remove, "field 'mRemoveIv'", ImageView.class);
    view2131230982 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not remove two
    // images.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRemoveClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRatioImageView = null;
    target.mRemoveIv = null;

    // The listener is detached before the reference is dropped, so the old view stops calling into
    // the holder.
    view2131230982.setOnClickListener(null);
    view2131230982 = null;

    this.target = null;
  }
}
