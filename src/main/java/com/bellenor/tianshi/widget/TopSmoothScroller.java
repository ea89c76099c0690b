/*
 * A RecyclerView smooth scroller that lands the target item at the list's start edge.
 */
package com.bellenor.tianshi.widget;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;

public class TopSmoothScroller extends LinearSmoothScroller {
    public TopSmoothScroller(Context context) {
        super(context);
    }


    @Override
    protected int getVerticalSnapPreference() {
        // Start edges align on both axes.
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

};
