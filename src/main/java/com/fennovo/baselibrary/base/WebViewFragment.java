package com.fennovo.baselibrary.base;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennovo.baselibrary.R;
import com.fennovo.baselibrary.util.AndroidUtil;

/**
 * 使用webView 浏览的内容
 */

public class WebViewFragment extends BaseFragment {

    public static String TAG = WebViewFragment.class.getName();

    WebView mWebView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_web_view;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setToolbarTitleText(getTitle());
        mWebView = view.findViewById(R.id.web_view);
        initWebView();
    }

    @Override
    protected void initData() {
        super.initData();
        setToolbarTitleText(getTitle());
        // The URL takes precedence when both a URL and content are given; with neither, nothing is
        // loaded.
        if (!TextUtils.isEmpty(getUrl())) {
            mWebView.loadUrl(getUrl());
        } else {
            if (!TextUtils.isEmpty(getContent())) {
                mWebView.loadDataWithBaseURL("file://", AndroidUtil.getHtmlData(getContent()), "text/html", "UTF-8", "about:blank");
            }
        }
    }

    /**
     * Get Url
     *
     * @return Url
     */
    private String getUrl() {
        // Returns an empty string without arguments, and null when the key is absent;
        // TextUtils.isEmpty treats both the same way.
        return getArguments() != null ? getArguments().getString(AppDefs.ARG_URL) : "";
    }

    /**
     * Get html content
     *
     * @return html content
     */
    private String getContent() {
        return getArguments() != null ? getArguments().getString(AppDefs.ARG_CONTENT) : "";
    }

    /**
     * Get My Title
     *
     * @return title
     */
    private String getTitle() {
        return getArguments() != null ? getArguments().getString(AppDefs.ARG_TITLE) : "";
    }

    /**
     * 初始化控件
     */
    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        // Built-in zoom controls only take effect because setSupportZoom is enabled above.
        mWebView.getSettings().setBuiltInZoomControls(true);
        //设置此属性，可任意比例缩放。大视图模式
        mWebView.getSettings().setUseWideViewPort(true);
        //和setUseWideViewPort(true)一起解决网页自适应问题
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //是否使用overview mode加载页面
        mWebView.getSettings().setLoadWithOverviewMode(true);

        // Returning false from both overloads makes the WebView load every link itself, inside
        // this fragment. Both overloads are needed because newer platforms call the request-based
        // one and older ones call the string-based one.
        mWebView.setWebViewClient(new WebViewClient() {
            //处理url跳转
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
    }
}
