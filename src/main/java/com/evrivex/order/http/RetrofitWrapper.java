/*
 * Holds a single Retrofit instance, built lazily from the application context, and hands out
 * service proxies from it. An OkHttp interceptor passes every request through withHeaders before
 * it is sent. withHeaders strips the no_token marker or adds the cached account token. For service
 * methods carrying RequireAuthHeader, it also adds version, timestamp and nonce headers, a
 * signature over those three and an Authorization header. Responses are parsed with the app's
 * shared Gson, and calls may return RxJava 2 types.
 */
package com.evrivex.order.http;

import android.content.Context;
import android.text.TextUtils;

import com.evrivex.order.app.AppManager;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.http.api.ApiConstants;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.utils.InstallApkUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Invocation;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the cloud (ApiConstants.SERVER_ADDRESS). Every call carries the signed-in
 * account's "token" header, except calls marked with the header "no_token: true"; calls annotated
 * {@link RequireAuthHeader} also carry the signed headers of {@link HttpSignUtils}.
 */
public class RetrofitWrapper {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built wrapper to
     * other threads.
     */
    private static volatile RetrofitWrapper instance;

    private final Retrofit retrofit;
    private final Context context;

    public static RetrofitWrapper getInstance(Context context) {
        if (instance == null) {
            synchronized (RetrofitWrapper.class) {
                if (instance == null) {
                    // Only the application context is stored, so the singleton holds no activity;
                    // later calls ignore the context they pass.
                    instance = new RetrofitWrapper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private RetrofitWrapper(Context context) {
        this.context = context;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> chain.proceed(withHeaders(chain.request())))
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiConstants.SERVER_ADDRESS)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(AppManager.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private Request withHeaders(Request request) {
        Request.Builder builder = request.newBuilder();
        // The no_token header is only a marker for this interceptor: it is removed before the
        // request leaves, and no token is added.
        if (request.header("no_token") != null) {
            builder.removeHeader("no_token");
        } else {
            AccountInfo account = CacheModel.getAccountInfo();
            // With no cached account or an empty token, the request goes out without a token
            // header.
            if (account != null && !TextUtils.isEmpty(account.token)) {
                builder.header("token", account.token);
            }
        }
        // Retrofit tags each request it builds with the Invocation of its interface method, which
        // is how the annotation is read here; an untagged request gets no signed headers.
        Invocation invocation = request.tag(Invocation.class);
        if (invocation != null && invocation.method().isAnnotationPresent(RequireAuthHeader.class)) {
            Map<String, String> signed = new HashMap<>();
            String version = InstallApkUtils.getAppVersion(context, context.getPackageName());
            // A missing app version becomes an empty string, so the signed map never holds null.
            signed.put("version", version == null ? "" : version);
            signed.put("timestamp", String.valueOf(System.currentTimeMillis()));
            signed.put("nonce", HttpSignUtils.INSTANCE.generateNonce());
            // The signature is built from exactly these three entries, which are also sent as
            // headers of the same names.
            for (Map.Entry<String, String> e : signed.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
            builder.header("signature", HttpSignUtils.INSTANCE.buildSignature(signed));
            builder.header("Authorization", HttpSignUtils.INSTANCE.getAuthorization());
        }
        return builder.build();
    }

    public <T> T getNetService(Class<T> service) {
        return retrofit.create(service);
    }
}
