// Stand-in for Matisse (com.zhihu.android:matisse): the filter base class handed to Matisse's addFilter(..).
// The stand-in picker (the system's image pick) applies no filters, so no method is required.
package com.zhihu.matisse.filter;

public abstract class Filter {
    public static final int K = 1024;
}
