/*
 * Asks the server to send a robot to a table, running on the IO scheduler and answering on the
 * Android main thread through the RequestInterface callback. Success passes the Result data;
 * failure passes a Throwable built from the Result message, both with the Result code.
 */
package com.evrivex.order.mvp.presenter

import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.Result
import com.evrivex.order.utils.RequestInterface

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RobotPresenter {
    fun goTable(robotUuid: String,tableName: String,block: RequestInterface){
        RequestModel.getInstance().robotGoTable(robotUuid,tableName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Result<*>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(value: Result<*>) {
                   if(value.isSuccess()){
                       block.request(value.data,null,value.code)
                   }else{
                       block.request(null,Throwable(value.msg),value.code)
                   }
                }
                override fun onError(e: Throwable) {
                    // Stream errors have no Result, so a fixed code 500 is reported.
                    block.request(null,e,500)
                }

                override fun onComplete() {

                }

            })
    }
}
