package com.fennovo.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height follows its width: height = width / ratio (ratio = width : height, e.g.
 * 1 for a square, 1.58 for an ID card). A ratio of 0 measures as a plain ImageView.
 */
public class RatioImageView extends ImageView {

    private float mRatio = 0f;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
        // Asks for a new layout so the height is measured again with the new ratio.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super measures first so the width reflects the parent's constraints; only the height is
        // replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mRatio > 0) {
            int width = getMeasuredWidth();
            // The fraction is truncated. For example, a width of 300px at ratio 1.5 gives a height
            // of 200px.
            setMeasuredDimension(width, (int) (width / mRatio));
        }
    }
}
