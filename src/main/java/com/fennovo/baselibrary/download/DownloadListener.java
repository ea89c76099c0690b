/*
 * Callbacks for a download: start, int progress, finished local path, or failure text.
 */
package com.fennovo.baselibrary.download;

/**
 * Description 下载监听接口 下载进度通知，下载开始
 *
 * */
public interface DownloadListener {
    void onStart();

    void onProgress(int currentLength);

    void onFinish(String localPath);

    void onFail(String errorInfo);
}
