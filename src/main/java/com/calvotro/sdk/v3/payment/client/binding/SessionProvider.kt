/*
 * For each subscription, builds a fresh ClientSession from the held Context and passes it to
 * SessionConnector, which registers an EmitterCallback bound to the emitter and that session.
 * Downstream emissions arrive on the RxJava io scheduler.
 */
package com.calvotro.sdk.v3.payment.client.binding

import android.content.Context
import com.calvotro.sdk.v3.binhandler.BinHandler
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class SessionProvider(private val context: Context) {

    /**
     * Creates a [ClientSession] for the context and connects it, emitting the resulting [BinHandler].
     */
    fun connect(): Observable<BinHandler> {
        return Observable.just(context)
                .map { context ->
                    ClientSession(context)
                }
                .flatMap(SessionConnector)
    }

    object SessionConnector : Function<ClientSession, ObservableSource<BinHandler>> {
        override fun apply(session: ClientSession): ObservableSource<BinHandler> {
            // No subscribeOn is applied, so session.subscribe runs on the subscribing thread. Only
            // delivery downstream moves to io.
            return Observable.create<BinHandler> { emitter ->
                session.subscribe(EmitterCallback(emitter, session))
            }.observeOn(Schedulers.io())
        }
    }
}
