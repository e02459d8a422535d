/*
 * Turns the place details callback into a coroutine resume: an error resumes with that exception,
 * otherwise the response, which may be null. A continuation may be resumed only once.
 */
package com.evrivex.order.googlemap

import com.evrivex.order.googlemap.bean.PlaceDetailsResponse

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class PlaceDetailsContinuation(private val ctx: Continuation<PlaceDetailsResponse?>) : (Throwable?, PlaceDetailsResponse?) -> Unit {
    override fun invoke(e: Throwable?, response: PlaceDetailsResponse?) {
        if (e != null) ctx.resumeWithException(e)
        else ctx.resume(response)
    }
}
