/*
 * Keeps one process-wide instance that lazily builds an OkHttpClient and a Retrofit-backed HttpApi
 * with Gson conversion and RxJava2 call adapters. The client is built on the first getHttpApi call
 * and then reused. Retrofit and HttpApi are rebuilt only when the static BASE_URL differs from the
 * address they were last built with.
 */
package com.evrivex.enginelib.network;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * RetrofitManager
 * 云端同步接口(HttpApi)；BASE_URL 由 EngineHelper.initEngine 设置
 */
public class RetrofitManager {

    public static String BASE_URL = "https://api.service.example/";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile RetrofitManager instance;

    private static final int DEFAULT_TIMEOUT = 30;

    private OkHttpClient okHttpClient = null;
    private HttpApi mHttpApi;
    private Retrofit mRetrofit;
    /**
     * The BASE_URL value that mRetrofit was built with; comparing against it detects a changed
     * address.
     */
    private String mBaseUrl;

    private RetrofitManager() {
    }

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    /**
     * synchronized so concurrent first calls build only one client and one Retrofit; callers that
     * kept an earlier HttpApi still use its old address.
     */
    public synchronized HttpApi getHttpApi() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)//连接超时时间
                    .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)//读取超时时间
                    .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)//写入超时时间
                    .addInterceptor(new LoggingInterceptor())//日志
                    .build();
        }

        // BASE_URL is set after the first call by initEngine, so a changed address rebuilds the client.
        if (mRetrofit == null || !BASE_URL.equals(mBaseUrl)) {
            mBaseUrl = BASE_URL;
            // Retrofit requires the base URL to end with '/', otherwise building throws
            // IllegalArgumentException.
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
            mHttpApi = mRetrofit.create(HttpApi.class);
        }

        return mHttpApi;
    }
}
