package com.evrivex.order.utils.payment

import android.content.Context
import com.calvotro.sdk.gosdk.GoSdk
import com.calvotro.sdk.gosdk.internal.GoSdkImpl

/**
 * The one card-reader SDK instance of the app, made on first use.
 */
object GoSDKCreatorKotlin {
    @Volatile
    private var goSdk: GoSdk? = null

    fun get(context: Context): GoSdk = goSdk ?: synchronized(this) {
        goSdk ?: GoSdkImpl(context.applicationContext ?: context).also { goSdk = it }
    }
}
