/*
 * A centred option chip, inflated from item_product_select_type, with one title whose colour and
 * background show whether the option is selected. Every constructor runs init to find the title;
 * setText and setSelected then act only on that text view.
 */
package com.bellenor.tianshi.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellenor.tianshi.R;

public class ProductSelectTypeView extends RelativeLayout {

    TextView mTitleTv;

    public ProductSelectTypeView(Context context) {
        super(context);
        init();
    }

    public ProductSelectTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductSelectTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProductSelectTypeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);

        // Inflating into this returns this, so the lookup finds the title among the newly attached
        // children.
        mTitleTv = LayoutInflater.from(getContext()).inflate(R.layout.item_product_select_type, this).findViewById(R.id.tv_title);
    }


    public void setText(String str) {
        // Null leaves the current label in place.
        if (null != mTitleTv && null != str)
            mTitleTv.setText(str);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Selected gives primary text on the bg_cp_r2_stroke drawable, unselected color444 text on
        // bg_f5_r2; the background is set on the title, not on this layout.
        if (selected) {
            mTitleTv.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            mTitleTv.setBackgroundResource(R.drawable.bg_cp_r2_stroke);
        } else {
            mTitleTv.setTextColor(getContext().getResources().getColor(R.color.color444));
            mTitleTv.setBackgroundResource(R.drawable.bg_f5_r2);
        }
    }

}
