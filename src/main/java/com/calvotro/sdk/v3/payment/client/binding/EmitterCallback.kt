package com.calvotro.sdk.v3.payment.client.binding

import com.calvotro.sdk.v3.binhandler.BinHandler
import io.reactivex.ObservableEmitter

/**
 * Passes a session's connection to the subscriber: the handler on connect, completion on
 * disconnect. Disposing the subscription disconnects the session.
 */
class EmitterCallback(
    private val emitter: ObservableEmitter<BinHandler>,
    session: ClientSession
) {
    init {
        emitter.setCancellable { session.disconnect() }
    }

    fun onConnected(handler: BinHandler) {
        emitter.onNext(handler)
    }

    fun onDisconnected() {
        emitter.onComplete()
    }
}
