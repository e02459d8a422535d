/*
 * Declares the Retrofit POST endpoint that uploads a log request body and returns a ResponseBean.
 */
package com.evrivex.loglib.http

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface HttpApi {

    /**
     * 上传日志
     */
    @POST("common/station/log")
    fun uploadLog(@Body body: RequestBody): Call<ResponseBean<Any?>?>

}
