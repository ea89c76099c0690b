package com.fennovo.baselibrary.util;

import com.zhihu.matisse.filter.Filter;

/**
 * Matisse filter meant for GIFs: minimum width and height in px and maximum size in bytes. The
 * picker stand-in declares no filter method, so the limits are only kept.
 */
public class GifSizeFilter extends Filter {

    private int mMinWidth;
    private int mMinHeight;
    /**
     * Maximum file size in bytes.
     */
    private int mMaxSize;

    /**
     * The limits are stored as given; this class neither checks nor applies them.
     */
    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }
}
