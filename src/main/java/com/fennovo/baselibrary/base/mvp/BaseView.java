package com.fennovo.baselibrary.base.mvp;

/**
 * 基础VIEW
 */

public interface BaseView {

    /**
     * Presenter请求开始
     */
    public void onRequestStart();

    /**
     * P层逻辑或者网络请求结束
     */
    public void onRequestEnd();

    /**
     * P层逻辑或者网络请求出错
     *
     * @param message
     */
    public void onRequestError(String message);
    /**
     * 网络错误提示
     */
    public void onInternetError();
}
