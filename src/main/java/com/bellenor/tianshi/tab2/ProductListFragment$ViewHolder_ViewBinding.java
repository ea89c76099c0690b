/*
 * Binds one product row's views into its holder. The constructor fills each holder field and gives
 * the cart icon a debounced click that calls addToCart. unbind clears those fields and detaches
 * the listener, and it may run only once per binding.
 */
package com.bellenor.tianshi.tab2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.baselibrary.widget.RatioImageView;
import com.bellenor.tianshi.R;

public class ProductListFragment$ViewHolder_ViewBinding<T extends ProductListFragment.ViewHolder> implements Unbinder {
  protected T target;

  private View addCartView;

  public ProductListFragment$ViewHolder_ViewBinding(final T target, View view) {
    this.target = target;

    target.mRatioImageView = Utils.findRequiredViewAsType(view, R.id.img_product, "field 'mRatioImageView'", RatioImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'mPriceTv'", TextView.class);
    target.mUnitTv = Utils.findRequiredViewAsType(view, R.id.tv_unit, "field 'mUnitTv'", TextView.class);
    // The cart view is looked up once and kept in addCartView, so unbind can detach the same
    // view's listener it attaches here.
    View cartView = Utils.findRequiredView(view, R.id.iv_add_cart, "field 'mAddCartIv' and method 'addToCart'");
    target.mAddCartIv = Utils.castView(cartView, R.id.iv_add_cart, "field 'mAddCartIv'", ImageView.class);
    addCartView = cartView;
    cartView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addToCart(v);
      }
    });
    // The brand label is optional and only some row layouts have it, so this field can stay null;
    // the holder's bind code checks for that.
    target.mBrandTv = Utils.findOptionalViewAsType(view, R.id.tv_brand, "field 'mBrandTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of writing to fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRatioImageView = null;
    target.mTitleTv = null;
    target.mPriceTv = null;
    target.mUnitTv = null;
    target.mAddCartIv = null;
    target.mBrandTv = null;

    addCartView.setOnClickListener(null);
    addCartView = null;

    this.target = null;
  }
}
