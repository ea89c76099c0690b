/*
 * PullRecycler.setLayoutManager installs whatever getLayoutManager returns, here the grid itself;
 * because GridLayoutManager extends LinearLayoutManager, PullRecycler's load-more check works with
 * it.
 */
package com.fennovo.baselibrary.widget.pullrecycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Vertical grid layout for PullRecycler.
 */
public class MyGridLayoutManager extends GridLayoutManager implements ILayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return this;
    }
}
