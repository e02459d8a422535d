/*
 * Resumes the waiting coroutine with the results exactly as given, including null, so a suspend
 * function can await this callback.
 */
package com.evrivex.order.order.mvp

import com.evrivex.common.model.CardResultBean
import com.evrivex.order.http.Result2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ToMultiBatchOptCallback(
    val ctx: Continuation<List<Result2<CardResultBean>>?>,
) : (List<Result2<CardResultBean>>?) -> Unit {
    override fun invoke(results: List<Result2<CardResultBean>>?) {
            ctx.resume(results)
    }

}
