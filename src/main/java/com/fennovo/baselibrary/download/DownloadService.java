/*
 * Retrofit endpoint fetching a raw body from a full URL, streamed rather than buffered in memory.
 */
package com.fennovo.baselibrary.download;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Description 文件下载类
 *
 * */
public interface DownloadService {
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);
}
