/*
 * Subscribes to Result streams on the IO scheduler and delivers results on the Android main
 * thread. A Result whose isSuccess is false becomes an HttpResultError holding its code and msg,
 * and stream errors pass through unchanged. If onError is null, both kinds of failure are ignored
 * without a crash, because an error consumer is always given to subscribe. Each function returns
 * the Disposable, and the caller must dispose of it.
 */
package com.evrivex.order.http.callback

import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.http.Result
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Hands the data of a successful Result to onNext.
 */
fun <T> Observable<Result<T>>.dealInMain(
    onNext: (T) -> Unit,
    onError: ((Throwable) -> Unit)? = null
): Disposable {
    return subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            if (it.isSuccess())
                onNext(it.data)
            else
                onError?.invoke(HttpResultError(it.code, it.msg))
        }, {
            onError?.invoke(it)
        })

}

/**
 * Like dealInMain, but it drops the data and only signals success.
 */
fun <T> Observable<Result<T>>.dealInMainNoData(
    onSuccess: () -> Unit,
    onError: ((Throwable) -> Unit)? = null
): Disposable {
    return subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            if (it.isSuccess())
                onSuccess()
            else
                onError?.invoke(HttpResultError(it.code, it.msg))
        }, {
            onError?.invoke(it)
        })

}

/**
 * Shows loading and an error toast through CommonStateCallback, using the current activity's
 * context. The loading indicator is hidden before onSuccess or onError runs.
 */
fun <T> Observable<Result<T>>.normalDeal(
    onError: ((Throwable) -> Unit)? = null,
    onSuccess: (T) -> Unit,
): Disposable {
    val callback = CommonStateCallback(
        ActivtyInstance.getInstance().context()
    )
    // Sent on the calling thread before subscribing, so loading appears at once.
    callback.onStateChange(BaseResultState.Processing)
    return subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            if (it.isSuccess()) {
                callback.onStateChange(BaseResultState.Success)
                onSuccess(it.data)
            } else {
                callback.onStateChange(BaseResultState.Failed(it.msg))
                onError?.invoke(HttpResultError(it.code, it.msg))
            }
        }, {
            callback.onStateChange(BaseResultState.Failed(it.message))
            onError?.invoke(it)
        })
}

/**
 * Has the same flow as dealInMain, without any UI. Here onSuccess comes last, so it can be passed
 * as a trailing lambda.
 */
fun <T> Observable<Result<T>>.silenceDeal(
    onError: ((Throwable) -> Unit)? = null,
    onSuccess: (T) -> Unit,
): Disposable {
    return subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            if (it.isSuccess())
                onSuccess(it.data)
            else
                onError?.invoke(HttpResultError(it.code, it.msg))
        }, {
            onError?.invoke(it)
        })
}
