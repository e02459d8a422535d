package com.evrivex.order.utils.payment

import android.content.Context
import com.calvotro.sdk.gosdk.GoSdk
import com.calvotro.sdk.gosdk.core.domain.model.RequestResult

/**
 * Sets up the card-reader SDK for PayCloverUtils; goSdk holds it once set up.
 */
object CloverInitUtils {
    var goSdk: GoSdk? = null
        private set

    fun init(context: Context): RequestResult<GoSdk> = try {
        RequestResult.Success(GoSDKCreatorKotlin.get(context).also { goSdk = it })
    } catch (e: Exception) {
        RequestResult.Failure(e)
    }
}
