package com.calvotro.sdk.gosdk.service.handler

import io.reactivex.CompletableEmitter

/** Ends configureRKI()'s Completable when the key injection ends. */
class RkiCallbackEmitter(private val emitter: CompletableEmitter) {
    fun onSuccess() {
        emitter.onComplete()
    }

    fun onError(error: Throwable) {
        emitter.tryOnError(error)
    }
}
