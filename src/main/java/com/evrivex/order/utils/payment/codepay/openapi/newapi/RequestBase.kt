package com.evrivex.order.utils.payment.codepay.openapi.newapi

import com.evrivex.order.http.api.ApiConstants
import java.security.MessageDigest

/**
 * A CodePay cloud request. sign() stamps it with the app id and time and signs its parameters;
 * the body sent is the request's own fields plus these three.
 */
abstract class RequestBase<T : RequestBase<T>> {
    var app_id: String? = null
    var timestamp: String? = null
    var sign: String? = null

    /** The business parameters; null values are not signed. */
    abstract fun params(): Map<String, Any?>

    /**
     * The signature is the SHA-256 hex of the non-null parameters, app_id and timestamp sorted
     * by name as "k=v" joined by "&", followed by "&key=" and the app secret.
     */
    @Suppress("UNCHECKED_CAST")
    fun sign(): T {
        app_id = ApiConstants.APP_ID
        timestamp = System.currentTimeMillis().toString()
        val all = params() + mapOf("app_id" to app_id, "timestamp" to timestamp)
        val content = all.filterValues { it != null }.toSortedMap()
            .entries.joinToString("&") { "${it.key}=${it.value}" } + "&key=" + ApiConstants.APP_SECRET
        sign = MessageDigest.getInstance("SHA-256").digest(content.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
        return this as T
    }
}
