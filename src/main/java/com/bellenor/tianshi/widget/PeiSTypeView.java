/*
 * A centred tile with a title and an info line, inflated from item_pei_song_type, whose own
 * background and both text colours switch with its selected state. Init looks up both labels and
 * then applies the unselected look at once, so a freshly built tile is already styled before any
 * caller touches it.
 */
package com.bellenor.tianshi.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellenor.tianshi.R;

public class PeiSTypeView extends RelativeLayout {

    TextView mTitleTv, mInfoTv;

    public PeiSTypeView(Context context) {
        super(context);
        init();
    }

    public PeiSTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PeiSTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PeiSTypeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_pei_song_type, this);
        mTitleTv = view.findViewById(R.id.tv_title);
        mInfoTv = view.findViewById(R.id.tv_info);

        // This must follow the two lookups, because setSelected dereferences both text views;
        // moving it earlier would throw a NullPointerException.
        setSelected(false);
    }


    /**
     * A null argument skips that label, so either text can be updated alone.
     */
    public void setText(String title, String info) {
        if (null != mTitleTv && null != title)
            mTitleTv.setText(title);
        if (null != mInfoTv && null != info)
            mInfoTv.setText(info);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            mTitleTv.setTextColor(getContext().getResources().getColor(R.color.white));
            mInfoTv.setTextColor(getContext().getResources().getColor(R.color.white));
            // The background goes on the tile itself, not the labels: selected is both texts white
            // on bg_cp_r8, unselected is a dark title and primary-coloured info on bg_f8_r8.
            setBackgroundResource(R.drawable.bg_cp_r8);
        } else {
            mTitleTv.setTextColor(getContext().getResources().getColor(R.color.color222));
            mInfoTv.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            setBackgroundResource(R.drawable.bg_f8_r8);
        }
    }

}
