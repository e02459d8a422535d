/*
 * Bridges an RxJava observer to a suspended coroutine, resuming it with a map from each device
 * serial number to the merchant id. The map is empty when data is null, when the merchant id is
 * empty, or when the request errors.
 */
package com.evrivex.order.utils.payment.codepay

import com.evrivex.order.http.Result
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class CodePayUtilsGetCodePayDevices21(
    private val continuation: Continuation<Map<String, String>>
) : Observer<Result<CodePayInfo>> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(value: Result<CodePayInfo>) {
        val map = mutableMapOf<String, String>()
        value.data?.let { data ->
            if (data.codePayMid.isNotEmpty()) {
                data.deviceSnList.forEach { sn ->
                    map[sn] = data.codePayMid
                }
            }
        }
        continuation.resume(map)
    }
    override fun onError(e: Throwable) {
        continuation.resume(mutableMapOf())
    }
    override fun onComplete() {}
}
