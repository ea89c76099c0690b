package com.fennovo.baselibrary.widget.pullrecycler;

import android.support.v7.widget.RecyclerView;

/**
 * A layout manager choice for PullRecycler; gives the RecyclerView.LayoutManager to install.
 */
public interface ILayoutManager {
    /**
     * Implementations that are layout managers themselves return this.
     */
    RecyclerView.LayoutManager getLayoutManager();
}
