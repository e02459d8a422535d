/*
 * Resumes a suspended directions request: a non-null error is rethrown at the suspension point and
 * any response is dropped; otherwise the response, possibly null, is returned.
 */
package com.evrivex.order.googlemap

import com.evrivex.order.googlemap.bean.DirectionsResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class DirectionsResumeCallback(private val ctx: Continuation<DirectionsResponse?>) :
    Function2<Throwable?, DirectionsResponse?, Unit> {
    override fun invoke(error: Throwable?, response: DirectionsResponse?) {
        error?.let {
            ctx.resumeWithException(it)
        } ?: run {
            ctx.resume(response)
        }
    }
}
