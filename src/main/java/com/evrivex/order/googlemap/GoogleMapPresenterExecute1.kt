package com.evrivex.order.googlemap

import com.evrivex.enginelib.util.LogUtil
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
    // If the success callback throws, the exception is logged without invoking the callback again.
    try {
        withContext(Dispatchers.Main) { callback?.invoke(null, response) }
    } catch (e: Exception) {
        // callback exception
        LogUtil.e("GoogleMapPresenter", "callback failed.", e)
    }
}
