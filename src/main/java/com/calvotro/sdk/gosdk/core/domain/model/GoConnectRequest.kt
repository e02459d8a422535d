package com.calvotro.sdk.gosdk.core.domain.model

import android.content.Context

/**
 * How the SDK should find the reader to connect: AutoConnect takes the last connected reader, else the
 * first paired one.
 */
sealed class GoConnectRequest {
    companion object {
        class AutoConnect(val context: Context) : GoConnectRequest()
    }
}
