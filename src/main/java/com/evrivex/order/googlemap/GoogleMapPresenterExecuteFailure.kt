/*
 * Reports an exception to the optional callback with null data, then to the presenter's events
 * listener if one is set.
 */
package com.evrivex.order.googlemap

/**
 * ✅ 错误回调处理
 */
internal fun <T> GoogleMapPresenter.executeFailure(
    callback: ((Throwable?, T?) -> Unit)?,
    e: Exception
) {
    callback?.invoke(e, null)
    events?.onError(e)
}
