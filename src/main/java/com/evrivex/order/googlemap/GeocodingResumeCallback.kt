/*
 * Resumes a suspended geocoding call with the response, or throws the error at the suspension
 * point when one is present, ignoring the response then.
 */
package com.evrivex.order.googlemap

import com.evrivex.order.googlemap.bean.GeocodingResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class GeocodingResumeCallback(private val ctx: Continuation<GeocodingResponse?>) :
    Function2<Throwable?, GeocodingResponse?, Unit> {
    override fun invoke(error: Throwable?, response: GeocodingResponse?) {
        error?.let {
            ctx.resumeWithException(it)
        } ?: run {
            ctx.resume(response)
        }
    }
}
