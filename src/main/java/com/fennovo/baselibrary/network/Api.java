/*
 * Builds a single Retrofit client whose base URL and service interface both come from
 * ApplicationDelegate, and exposes the generated service as an untyped Object for callers to cast.
 * Each request passes a network interceptor that adds the stored login token as headers.
 * HttpResultFunc unwraps the server's BaseResult envelope into its content or an ApiException.
 * toSubscribe runs a call on the io scheduler, delivers results on the main thread to a
 * BaseObserver and returns its Disposable.
 */
package com.fennovo.baselibrary.network;

import android.text.TextUtils;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.ApplicationDelegate;
import com.fennovo.baselibrary.base.entity.BaseResult;
import com.fennovo.baselibrary.base.entity.NullObjectData;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {
    Object apiService;

    Api() {
        OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();
        // Timeouts are in seconds: 30 to connect, and 60 each for writing and reading.
        mBuilder.connectTimeout(30, TimeUnit.SECONDS);
        mBuilder.writeTimeout(60, TimeUnit.SECONDS);
        mBuilder.readTimeout(60, TimeUnit.SECONDS);
        mBuilder.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // The token is read from MMKV on every request, so logging in or out takes effect
                // without rebuilding the client.
                String token = MMKV.defaultMMKV().decodeString(AppDefs.MMKV_TOKEN);
                // With a non-empty token the same value goes out twice, as a Bearer Authorization
                // header and as a plain Token header; otherwise the request is rebuilt with no
                // header changes.
                if (token != null && !TextUtils.isEmpty(token)) {
                    Request compressedRequest = request.newBuilder()
                            .header("Authorization", "Bearer " + token)
                            .header("Token", "" + token)
                            .method(request.method(), request.body())
                            .build();
                    return chain.proceed(compressedRequest);
                }

                Request compressedRequest = request.newBuilder()
                        .method(request.method(), request.body())
                        .build();
                return chain.proceed(compressedRequest);
            }
        });

        // The base URL and service class are read once, when the holder first builds the instance,
        // so ApplicationDelegate must supply them before the first getInstance call.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApplicationDelegate.getInstance().getBaseUrl())
                .client(mBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        apiService = retrofit.create(ApplicationDelegate.getInstance().getApiServices());
    }

    /**
     * 返回由ApplicationDelegate提供的接口类创建的服务实例
     */
    public Object getApiService() {
        return apiService;
    }

    public static Api getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 用来统一处理服务器返回码
     *
     * @param <T> Service定义返回的通用类型
     */
    public static class HttpResultFunc<T> implements Function<BaseResult<T>, T> {

        @Override
        public T apply(BaseResult<T> httpResult) throws Exception {
            if (httpResult instanceof BaseResult) {
                // Only code 1 counts as success; any other code, such as 401 or 400, becomes an
                // ApiException that carries that code to the observers.
                if (httpResult.getCode() != 1) {
                    //不是1,可能是参数错误、登陆过期、数据不存在等
                    throw new ApiException(httpResult.getMessage(), httpResult.getCode());
                }
                // RxJava 2 rejects null values from a map function, so missing content is replaced
                // by a NullObjectData placeholder.
                if (httpResult.getContent() == null) {
                    try {
                        return (T) new NullObjectData();
                    } catch (Exception e) {
                        throw new ApiException("HttpResultFunc 类型转换失败", httpResult.getCode());
                    }
                }
                return httpResult.getContent();
            } else {
                return httpResult.getContent();
            }
        }
    }

    /**
     * 在io线程订阅，在主线程回调
     */
    public static Disposable toSubscribe(Observable o, BaseObserver s) {
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
        // RxJava delivers onSubscribe synchronously inside subscribe, so the observer's Disposable
        // is already stored when it is read here.
        return s.getDisposable();
    }

    private static class SingletonHolder {
        private static final Api INSTANCE = new Api();
    }
}
