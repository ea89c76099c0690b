/*
 * A centred tile with a title and an info label, inflated from item_home_type, that restyles both
 * labels when its selected state changes. Both labels are looked up once in init, which every
 * constructor calls, and setText and setSelected then work on those references.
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

public class HomeTypeView extends RelativeLayout {

    TextView mTitleTv, mInfoTv;

    public HomeTypeView(Context context) {
        super(context);
        init();
    }

    public HomeTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HomeTypeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        // With this as the root, the inflated layout is attached here and the returned view is
        // this tile itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_type, this);
        mTitleTv = view.findViewById(R.id.tv_title);
        mInfoTv = view.findViewById(R.id.tv_info);

    }


    /**
     * Each label is updated on its own: setText(null, "3") changes only the info text and keeps
     * the title.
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
            mTitleTv.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            mInfoTv.setTextColor(getContext().getResources().getColor(R.color.white));
            // Only the selected state gives the info label a background; the unselected branch
            // removes it with setBackground(null).
            mInfoTv.setBackgroundResource(R.drawable.bg_cp_r10);
        } else {
            mTitleTv.setTextColor(getContext().getResources().getColor(R.color.color222));
            mInfoTv.setTextColor(getContext().getResources().getColor(R.color.colorB2));
            mInfoTv.setBackground(null);
        }
    }

}
