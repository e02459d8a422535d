/*
 * Callback that completes the deferred with a CustomException, so the awaiting side gets a
 * non-null failure value if still uncompleted.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.order.common.log.CustomException
import kotlinx.coroutines.CompletableDeferred

internal class CompleteWithCustomException(private val defer: CompletableDeferred<Throwable?>) : () -> Unit {
    override fun invoke() {
        defer.complete(CustomException(0, null))
    }
}
