package com.fennovo.baselibrary.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid: spacing px between columns and between rows, none at the
 * outer edges.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpacing;
    private int mSpanCount;

    public GridSpaceItemDecoration(int spacing, int spanCount) {
        this.mSpacing = spacing;
        this.mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION while the item is being removed; it gets no offsets then.
        if (position < 0) {
            return;
        }
        // The column is taken from the position, which holds only when every item spans one cell.
        int column = position % mSpanCount;
        // Each column gives up the same total width, e.g. 2 columns and 10px: 0|5 and 5|0.
        outRect.left = column * mSpacing / mSpanCount;
        // Integer division. With 3 columns and 10px, left is 0, 3, 6 and right is 7, 4, 0, so each
        // gap is 10px.
        outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;
        // Only rows after the first get a top gap, so there is none above the grid.
        if (position >= mSpanCount) {
            outRect.top = mSpacing;
        }
    }
}
