/*
 * Holds one lazily built Retrofit client for the IndependentHttpApi interface. getInstance creates
 * the singleton with double-checked locking. On its first call, getHttpApi builds the OkHttp
 * client, then a Retrofit on top of it, then the API proxy, and reuses each of them on later
 * calls. Every request passes through the header, logging and Chuck interceptors in that order.
 */
package com.evrivex.enginelib.network;

import android.text.TextUtils;

import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.kernel.Constant;
import com.evrivex.enginelib.util.AppUtils;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.readystatesoftware.chuck.ChuckInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * RetrofitManager
 * 可以在拦截器定义公共参数
 */
public class IndependentRetrofitManager {

    /**
     * Read only when mRetrofit is first built, so changing it after the first getHttpApi call does
     * not affect this instance.
     */
    public static String BASE_URL = "https://api.service.example/";
    /**
     * volatile, so a thread passing the unsynchronized null check never sees a partly constructed
     * instance.
     */
    private static volatile IndependentRetrofitManager instance;

    /**
     * In seconds; connect, read and write each get this limit separately.
     */
    private static final int DEFAULT_TIMEOUT = 3;

    private OkHttpClient okHttpClient = null;
    private IndependentHttpApi mHttpApi;
    private Retrofit mRetrofit;

    private IndependentRetrofitManager() {
    }

    public static IndependentRetrofitManager getInstance() {
        if (instance == null) {
            synchronized (IndependentRetrofitManager.class) {
                if (instance == null) {
                    instance = new IndependentRetrofitManager();
                }
            }
        }
        return instance;
    }

    /**
     * The three steps must run in this order: Retrofit needs okHttpClient, and the API proxy needs
     * mRetrofit.
     */
    public IndependentHttpApi getHttpApi() {
        if (okHttpClient == null) {
            Interceptor headerInterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // Headers are added to a copy of the request. pos-version and pos-sn are
                    // always sent, but kiosk-version only when Constant.kioskVersion is non-empty.
                    Request.Builder builder = chain.request()
                            .newBuilder()
                            .addHeader("userAgent", "com.evrivex");

                    builder.addHeader("pos-version", AppUtils.getVersionName());
                    if(!TextUtils.isEmpty(Constant.kioskVersion)){
                        builder.addHeader("kiosk-version", Constant.kioskVersion);
                    }
                    builder.addHeader("pos-sn", AppUtils.getDeviceSn());

                    return chain.proceed(builder.build());
                }
            };

            // Interceptors run in the order they are added, so the logger and Chuck see the
            // headers that headerInterceptor adds.
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)//连接超时时间
                    .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)//读取超时时间
                    .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)//写入超时时间
                    .retryOnConnectionFailure(false)//出错后不进行重连
                    .addInterceptor(headerInterceptor)
                    .addInterceptor(new LoggingInterceptor())//日志，所有的请求响应度看到
                    // 加入抓包工具
                    .addInterceptor(new ChuckInterceptor(EngineHelper.getInstance().getContext()))
                    .build();
        }

        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }

        if (mHttpApi == null) {
            // Retrofit.create returns a proxy that turns each interface method into an HTTP call
            // made through okHttpClient.
            mHttpApi = mRetrofit.create(IndependentHttpApi.class);
        }

        return mHttpApi;
    }

}
