/*
 * Keeps one OkHttp client and a Retrofit HttpApi built on BASE_URL, and turns log lists into JSON
 * request bodies. getHttpApi compares the URL the cached API was built with against the current
 * BASE_URL and builds a new API when they differ. A caller can therefore change BASE_URL at any
 * time, and the change takes effect on the next call.
 */
package com.evrivex.loglib.http

import com.evrivex.loglib.data.LogEntity
import com.google.gson.Gson

import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 日志上传的 Retrofit；BASE_URL 由 LogReport.init 设置
 */
class RetrofitManager private constructor() {

    companion object {
        /**
         * Exposed as a plain static field for Java callers; Retrofit rejects a base URL whose path
         * does not end in a slash.
         */
        @JvmField
        var BASE_URL: String = "https://api.service.example/"

        private const val DEFAULT_TIMEOUT = 10L

        private val instance = RetrofitManager()

        @JvmStatic
        fun getInstance(): RetrofitManager = instance
    }

    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
        .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
        .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
        .build()

    private var httpApi: HttpApi? = null
    private var apiBaseUrl: String? = null

    /**
     * 地址变化后重新创建
     */
    @Synchronized
    fun getHttpApi(): HttpApi {
        val api = httpApi
        if (api != null && apiBaseUrl == BASE_URL) return api
        val newApi = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
            .create(HttpApi::class.java)
        httpApi = newApi
        apiBaseUrl = BASE_URL
        return newApi
    }

    /**
     * 日志列表转成 JSON 请求体
     */
    fun toRequestBody(logList: List<LogEntity>): RequestBody {
        // The whole list becomes one JSON array, so an empty list sends [].
        return Gson().toJson(logList).toRequestBody("application/json; charset=utf-8".toMediaType())
    }
}
