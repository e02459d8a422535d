/*
 * Resumes a suspended autocomplete call: a non-null error is thrown at the suspension point,
 * otherwise the response, even null, is returned.
 */
package com.evrivex.order.googlemap

import com.evrivex.order.googlemap.bean.AutocompleteResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class AutocompleteResumeCallback(private val ctx: Continuation<AutocompleteResponse?>) :
    Function2<Throwable?, AutocompleteResponse?, Unit> {
    override fun invoke(error: Throwable?, response: AutocompleteResponse?) {
        // A continuation resumes only once, so a second invoke throws.
        error?.let {
            ctx.resumeWithException(it)
        } ?: run {
            ctx.resume(response)
        }
    }
}
