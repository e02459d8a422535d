package com.evrivex.order.googlemap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GoogleMapPresenter.executeWithCallback(
    block: suspend () -> RestApiResponse?,
    callback: ((e: Exception?, response: RestApiResponse?) -> Unit)?
) {
    var response: RestApiResponse? = null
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
