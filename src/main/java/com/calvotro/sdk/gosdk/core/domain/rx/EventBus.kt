package com.calvotro.sdk.gosdk.core.domain.rx

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** The SDK's in-process event bus (e.g. readers whose connection changed). */
object EventBus {
    private val events = PublishSubject.create<Any>().toSerialized()

    fun getObservable(): Observable<Any> = events
}
