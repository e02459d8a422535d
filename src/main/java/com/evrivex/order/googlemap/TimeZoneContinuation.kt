/*
 * Turns the time zone callback into a coroutine resume: an error resumes with that exception,
 * otherwise the response, which may be null. A continuation may be resumed only once.
 */
package com.evrivex.order.googlemap

import com.evrivex.order.googlemap.bean.TimeZoneResponse

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class TimeZoneContinuation(private val ctx: Continuation<TimeZoneResponse?>) : (Throwable?, TimeZoneResponse?) -> Unit {
    override fun invoke(e: Throwable?, response: TimeZoneResponse?) {
        if (e != null) ctx.resumeWithException(e)
        else ctx.resume(response)
    }
}
