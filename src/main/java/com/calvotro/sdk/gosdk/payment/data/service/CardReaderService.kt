/*
 * Declares the Retrofit endpoints for card reader setup: fetching reader parameters for a reader
 * type, provisioning a device, posting secure reports and updating ROM metadata. loadReaderData
 * returns an RxJava Single. The three POST calls are suspend functions with no response body, so
 * they return on success and throw on HTTP or network errors.
 */
package com.calvotro.sdk.gosdk.payment.data.service

import com.calvotro.sdk.gosdk.core.data.model.CardReaderResponse
import com.calvotro.sdk.gosdk.core.data.model.ProvisionRequest
import com.calvotro.sdk.gosdk.core.data.model.RomMetaDataRequest
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface CardReaderService {

    @Headers("Content-Type:application/json")
    @GET("companionsdk/ingenico/readerParams")
    fun loadReaderData(
        @Query("readerType") readerType: String
    ): Single<CardReaderResponse>

    /**
     * Each POST authenticates with the merchant token sent in the X-Clover-Access-Token header.
     */
    @POST("companionsdk/v3/device_provision")
    suspend fun provisionDevice(
        @Header("X-Clover-Access-Token") merchantToken: String,
        @Body provisionRequest: ProvisionRequest
    )

    /**
     * The report is passed as a raw RequestBody, so the caller supplies its content and media
     * type.
     */
    @POST("companionsdk/v3/internal/secure_reports")
    suspend fun sendSecureReport(
        @Header("X-Clover-Access-Token") merchantToken: String,
        @Body secureReport: RequestBody
    )

    @POST("companionsdk/v2/internal/update_rom_metadata")
    suspend fun updateRomMetadata(
        @Header("X-Clover-Access-Token") merchantToken: String,
        @Body romMetaDataRequest: RomMetaDataRequest
    )
}
