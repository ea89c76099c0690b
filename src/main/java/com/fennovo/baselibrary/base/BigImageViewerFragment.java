/*
 * Shows one image, whose URL comes from the ARG_URL argument, in a zoomable PhotoView under a
 * preview title. The image is loaded through GlideUtil in initData.
 */
package com.fennovo.baselibrary.base;

import android.view.View;

import com.github.chrisbanes.photoview.PhotoView;
import com.fennovo.baselibrary.R;
import com.fennovo.baselibrary.util.GlideUtil;

/**
 * 大图展示页面
 */

public class BigImageViewerFragment extends BaseFragment {

    public static String TAG = BigImageViewerFragment.class.getName();

    PhotoView mMeiziIv;

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setToolbarTitleText("图片预览");
        mMeiziIv = view.findViewById(R.id.iv_pic);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_big_image_viewer;
    }

    @Override
    protected void initData() {
        GlideUtil.load(this, getUrl(), mMeiziIv);
    }

    /**
     * Get Url
     *
     * @return Url
     */
    private String getUrl() {
        // Returns an empty string when there are no arguments, and null when the ARG_URL key is
        // absent.
        return getArguments() != null ? getArguments().getString(AppDefs.ARG_URL) : "";
    }
}
