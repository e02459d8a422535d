package com.calvotro.payment.kernel

/**
 * A reader event that carries the result of the transaction; by default a decline.
 */
open class ResultEvent<T>(private val result: T?, type: ReaderEventType = ReaderEventType.DECLINED) : ReaderEvent(type) {
    fun result(): T? = result
}
