/*
 * Receives wrapped autocomplete results from an RxJava stream and reports each one as a single
 * (error, data) callback call. onNext passes the data on only when the wrapper succeeded, the data
 * is present and its status is accepted. Every other case yields an Exception with null data, and
 * onError forwards its throwable.
 */
package com.evrivex.order.googlemap

import com.evrivex.order.googlemap.bean.AutocompleteResponse
import com.evrivex.order.http.Result
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.Locale

/**
 * ✅ 自动补全 Observer
 * 业务逻辑：
 * 1. 判断请求是否成功（isSuccess && data != null）
 * 2. 检查 Google Maps API 状态码（OK 或 ZERO_RESULTS）
 * 3. 成功：返回数据
 * 4. 失败：返回异常信息
 */
class GoogleMapPresenterV2AutocompleteObserver(
    private val callback: (Throwable?, AutocompleteResponse?) -> Unit
) : Observer<Result<AutocompleteResponse>> {
    override fun onSubscribe(p0: Disposable) {}

    override fun onNext(result: Result<AutocompleteResponse>) {
        if (result.isSuccess() && result.data != null) {
            // API 请求成功且有数据，检查 Google Maps API 状态码
            val data = result.data!!
            // Only the constants are uppercased, not data.status, so the status must match
            // exactly: "ZERO_RESULTS" succeeds, while "ok" fails.
            if (setOf("OK", "ZERO_RESULTS").any { it.uppercase(Locale.ROOT) == data.status }) {
                callback(null, data)
                return
            }

            // API 状态码异常
            val error = Exception(data.errorMessage ?: "error")
            callback(error, null)
            return
        }

        // 请求失败或数据为空
        val error = Exception(result.msg ?: "error")
        callback(error, null)
    }

    override fun onError(err: Throwable) {
        callback(err, null)
    }

    override fun onComplete() {}
}
