/*
 * Builds, on first use of api, one Retrofit service for the CodePay cloud, with Gson turning JSON
 * bodies into objects and back.
 */
package com.evrivex.order.utils.payment.codepay.openapi.newapi

import com.evrivex.order.http.api.ApiConstants
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit for the CodePay cloud, at the cloud address of the settings (ApiConstants).
 */
object CodePayRetrofitClient {
    /**
     * by lazy creates the client once and shares it, with its connection pool, among all callers;
     * connecting waits up to 30 s and reading up to 60 s.
     */
    val api: CodePayCloudApi by lazy {
        Retrofit.Builder()
            .baseUrl(ApiConstants.SERVER_ADDRESS)
            .client(
                OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build()
            )
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CodePayCloudApi::class.java)
    }
}
