/*
 * A process-wide singleton that builds Retrofit service proxies. The private constructor creates
 * one base OkHttpClient, a header interceptor and a logging interceptor, once. Each four-argument
 * create call derives a fresh client builder from that client and applies timeouts, the retry flag
 * and interceptors taken from an HttpConfig. It then adds the fastjson converter factory and an
 * RxJava2 call adapter. The shorter create overloads fall through to it with defaults: a null url,
 * the global HttpConfig and asynchronous execution. Because of that, HttpConfig.initSConfig must
 * have run before they are used.
 */
package com.quanotro.retrofit;

import android.text.TextUtils;

import com.quanotro.service.HttpConfig;
import com.quanotro.util.LogSunmi;
import com.quanotro.util.UrlUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitFactory {

       public static final String HTTP_TAG = "SunmiHttp";

    private final Charset UTF8 = Charset.forName("UTF-8");
    private OkHttpClient okHttpClient;
    private Interceptor headerInterceptor;
    private HttpLoggingInterceptor loggingInterceptor;

    private RetrofitFactory() {
        okHttpClient = new OkHttpClient();

        headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                // Every request sent through a client built here gets this fixed userAgent header.
                // addHeader appends rather than replaces, so a header of the same name already on
                // the request is kept alongside it.
                Request request = originalRequest.newBuilder()
                        .addHeader("userAgent", "sunmi.com ")
                        .build();
                return chain.proceed(request);
            }
        };

        //log
        loggingInterceptor = new HttpLoggingInterceptor(message -> {
            // Empty messages are dropped, so blank separator lines from the logger never reach the
            // log.
            if (TextUtils.isEmpty(message)) return;
            try {
                LogSunmi.d(HTTP_TAG, "log: ----------->" + message);
            } catch (Exception e) {
                e.printStackTrace();
                LogSunmi.d(HTTP_TAG, "log: ----------->" + message);
            }

        });
        // BODY level logs request and response lines, headers and full bodies. It applies only to
        // clients whose config enables the log interceptor.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    /**
     * Holder idiom: INSTANCE is created the first time getInstance touches this class, and JVM
     * class initialization guarantees that creation happens once, even across threads.
     */
    private static class SingletonHolder {
        private static final RetrofitFactory INSTANCE = new RetrofitFactory();

    }

    public static RetrofitFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 创建service
     */
    public <T> T create(Class<T> service) {
        return create(service,null,HttpConfig.getInstance());
    }

    public <T> T create(Class<T> service, String url) {
        return create(service,url,HttpConfig.getInstance());
    }

    public <T> T create(Class<T> service, String url, HttpConfig config) {
        return create(service,url,config,true);
    }

    /**
     * 创建retrofit-service
     * @param isAsync http 请求是否通过异步线程 ，false：会执行在当前线程
     */
    public <T> T
    create(Class<T> service, String url, HttpConfig config, boolean isAsync) {
        OkHttpClient.Builder builder = okHttpClient.newBuilder();
        // Clearing first makes the list exactly: the header interceptor, the optional logger, then
        // the config's interceptors, in that order. The headers are therefore added before logging
        // sees the request.
        builder.interceptors().clear();
        //添加公共的请求头
        builder.addInterceptor(headerInterceptor)
                .connectTimeout(config.getConnectTimeout(), TimeUnit.SECONDS)
                .readTimeout(config.getReadTimeout(), TimeUnit.SECONDS)
                .writeTimeout(config.getWriteTimeout(), TimeUnit.SECONDS)
                .retryOnConnectionFailure(config.getRetryCount() > 0);

        //添加log拦截器
        if (config.isShowLogInterceptor()){
            builder.addInterceptor(loggingInterceptor);
        }

        //添加其他拦截器
        for (Interceptor interceptor : config.getInterceptors()) {
            builder.addInterceptor(interceptor);
        }

        //  getUrlBasUrl
        String  basUrl = UrlUtils.getBasUrl(url);

        // A new OkHttpClient and Retrofit are built on every call, so config changes take effect
        // on the next create. createAsync runs calls on OkHttp's dispatcher threads, while create
        // executes them on the subscribing thread.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(basUrl)
                .client(builder.build())
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(isAsync?RxJava2CallAdapterFactory.createAsync():
                        RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }

}
