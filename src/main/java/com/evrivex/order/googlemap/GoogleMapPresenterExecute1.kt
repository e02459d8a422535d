package com.evrivex.order.googlemap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun <R> GoogleMapPresenter.executeWithCallback(
    block: suspend () -> R?,
    callback: ((e: Exception?, response: R?) -> Unit)?
) {
    var response: R? = null
    try {
        response = block.invoke()
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { callback?.invoke(e, null) }
        return
    }
    // If the success callback throws, it runs a second time on Main with that exception and a null
    // response.
    try {
        withContext(Dispatchers.Main) { callback?.invoke(null, response) }
    } catch (e: Exception) {
        // callback exception
        withContext(Dispatchers.Main) { callback?.invoke(e, null) }
    }
}
