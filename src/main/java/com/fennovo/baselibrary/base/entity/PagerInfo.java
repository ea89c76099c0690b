package com.fennovo.baselibrary.base.entity;

import android.os.Bundle;

/**
 * One page of BaseViewPagerFragment: tab title, fragment class and its arguments. itemId 0 means
 * the adapter uses the position as the item id.
 */
public class PagerInfo {

    public String title;
    public Class<?> clx;
    public Bundle args;
    /**
     * Not set by the constructor, so it starts at 0 and the adapter falls back to the position.
     */
    public long itemId;

    public PagerInfo(String title, Class<?> clx, Bundle args) {
        this.title = title;
        this.clx = clx;
        this.args = args;
    }
}
