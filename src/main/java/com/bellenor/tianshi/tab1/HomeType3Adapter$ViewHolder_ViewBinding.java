/*
 * Binds the five view fields of a HomeType3Adapter.ViewHolder to views found by id in its row
 * layout, and clears them again. The constructor resolves each field with Butter Knife's
 * required-view lookup, which throws if the id is missing or the view has the wrong type. unbind()
 * nulls the fields and then the target, so the binding can be cleared only once.
 */
package com.bellenor.tianshi.tab1;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovo.baselibrary.widget.RatioImageView;
import com.bellenor.tianshi.R;

public class HomeType3Adapter$ViewHolder_ViewBinding<T extends HomeType3Adapter.ViewHolder> implements Unbinder {
    protected T target;

    public HomeType3Adapter$ViewHolder_ViewBinding( T target, View source ) {
        this.target = target;

        // The fields are package-private on the holder, so this same-package class can assign them
        // directly.
        target.mRatioImageView = Utils.findRequiredViewAsType( source, R.id.img_product, "field 'mRatioImageView'", RatioImageView.class );
        target.mTitleTv = Utils.findRequiredViewAsType( source, R.id.tv_title, "field 'mTitleTv'", TextView.class );
        target.mPriceTv = Utils.findRequiredViewAsType( source, R.id.tv_price, "field 'mPriceTv'", TextView.class );
        target.mPrice2Tv = Utils.findRequiredViewAsType( source, R.id.tv_price_2, "field 'mPrice2Tv'", TextView.class );
        target.mUnitTv = Utils.findRequiredViewAsType( source, R.id.tv_unit, "field 'mUnitTv'", TextView.class );
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails loudly instead of doing
        // nothing.
        if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );

        target.mRatioImageView = null;
        target.mTitleTv = null;
        target.mPriceTv = null;
        target.mPrice2Tv = null;
        target.mUnitTv = null;

        this.target = null;
    }
}
