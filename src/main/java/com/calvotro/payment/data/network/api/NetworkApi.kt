/*
 * A Retrofit client for one suspending JSON POST to the internal rki endpoint.
 */
package com.calvotro.payment.data.network.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface NetworkApi {

    /**
     * Because it returns Response, HTTP error statuses arrive as values rather than exceptions.
     */
    @Headers("Content-Type:application/json")
    @POST("companionsdk/v3/internal/rki")
    suspend fun send(
        @Header("X-Clover-Application-Tracker") tracker: String,
        @Body request: String
    ): Response<ResponseBody>
}
