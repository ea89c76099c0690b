/*
 * Each constructor builds the children in code: a 24dp icon, then an 11sp label 2dp below it,
 * stacked vertically and centred. init fills them afterwards. The setSelected override recolours
 * the label on every selection change, while the icon follows through its drawable state.
 */
package com.fennovo.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovo.baselibrary.R;
import com.fennovo.baselibrary.util.AndroidUtil;

/**
 * One tab of the bottom navigation: icon above label. The selected state reaches the icon (a
 * state selector) and switches the label colour.
 */
public class NavigationButton extends LinearLayout {

    private ImageView mIconView;
    private TextView mTitleView;

    public NavigationButton(Context context) {
        super(context);
        setUpView();
    }

    public NavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpView();
    }

    public NavigationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpView();
    }

    /**
     * Runs in every constructor, so both views exist before init is called.
     */
    private void setUpView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        int iconSize = AndroidUtil.dip2px(getContext(), 24);
        mIconView = new ImageView(getContext());
        addView(mIconView, new LayoutParams(iconSize, iconSize));

        mTitleView = new TextView(getContext());
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mTitleView.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = AndroidUtil.dip2px(getContext(), 2);
        addView(mTitleView, lp);
        // At construction isSelected() is false, so the label starts in the unselected colour.
        updateTitleColor();
    }

    /**
     * Sets the icon (a drawable, usually a selector) and the label (a string resource).
     */
    public void init(int drawableRes, int stringRes) {
        mIconView.setImageResource(drawableRes);
        mTitleView.setText(stringRes);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateTitleColor();
    }

    private void updateTitleColor() {
        // mTitleView is null until setUpView has created the label.
        if (mTitleView != null) {
            // colorPrimary when selected, color666 otherwise.
            mTitleView.setTextColor(getResources().getColor(isSelected() ? R.color.colorPrimary : R.color.color666));
        }
    }
}
