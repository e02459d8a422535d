/*
 * Delivers the receiver to an optional callback as its result, with a null error.
 */
package com.evrivex.order.googlemap

/**
 * ✅ 成功回调处理
 */
internal fun <T> T.executeSuccess(callback: ((Throwable?, T?) -> Unit)?) {
    callback?.invoke(null, this)
}
