/*
 * Bridges an RxJava Single into a suspending call: the coroutine resumes with the Single's value
 * or error, and cancelling the coroutine disposes the subscription.
 */
package com.evrivex.enginelib.network

import io.reactivex.Single
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend inline fun <T> Single<T>.toCoroutine(): T {
    return suspendCancellableCoroutine { continuation ->
        val disposable = subscribe({
            // Once cancelled, the continuation is already finished, so results that arrive late
            // are dropped.
            if (continuation.isCancelled) return@subscribe
            continuation.resume(it)
        }, {
            if (continuation.isCancelled) return@subscribe
            continuation.resumeWithException(it)
        })

        continuation.invokeOnCancellation {
            if (!disposable.isDisposed) disposable.dispose()
        }
    }
}
