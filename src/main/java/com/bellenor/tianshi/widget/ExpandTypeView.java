/*
 * A centred row holding one title text view, inflated from item_expand_type, whose text colour and
 * trailing arrow switch between two looks through setSelected. Every constructor funnels into
 * init, so the title is found before any other method runs.
 */
package com.bellenor.tianshi.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellenor.tianshi.R;

public class ExpandTypeView extends RelativeLayout {

    TextView mTitleTv;

    public ExpandTypeView(Context context) {
        super(context);
        init();
    }

    public ExpandTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ExpandTypeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);

        // Inflating with this as the root attaches the layout and returns this view, so
        // findViewById searches the freshly added children.
        mTitleTv = LayoutInflater.from(getContext()).inflate(R.layout.item_expand_type, this).findViewById(R.id.tv_title);
    }


    public void setText(String str) {
        // A null string leaves the current title unchanged.
        if (null != mTitleTv && null != str)
            mTitleTv.setText(str);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        Drawable drawable;
        // Selected shows the primary colour with an up arrow, unselected a dark grey with a down
        // arrow, both placed to the right of the text; before the first call the layout's own
        // styling shows.
        if (selected) {
            mTitleTv.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            drawable = getResources().getDrawable(R.mipmap.ic_arrow_up_red);
        } else {
            mTitleTv.setTextColor(getContext().getResources().getColor(R.color.color222));
            drawable = getResources().getDrawable(R.mipmap.ic_arrow_down);
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mTitleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

}
