/*
 * Subscribes to a stream of Result wrappers and routes each one to a DataCallback, splitting
 * success from failure.
 */
package com.evrivex.order.online.control.transfer.http.response

import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.http.Result
import com.evrivex.order.online.control.transfer.http.error.HttpException
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

fun <T> Observable<Result<T>>.deal(callback:DataCallback<T>):Disposable{
  return   subscribe({
       if (it.isSuccess()){
           callback.onSuccess(it.data)
       }else{
           callback.onFailed(HttpException.HttpError(it.code,it.msg))
       }
    }, {
        LocalLog.e("OKHTTP","convert error : ", it)
        callback.onFailed(it)
    })
}
