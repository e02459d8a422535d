/*
 * Sends the given code pay parameters through RequestModel, and UploadCodePayInfoCallback saves
 * the returned info on the ShopInfoManger.
 */
package com.evrivex.order.golobal

import com.evrivex.order.http.RequestModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class UploadCodePayInfoTask(
    private val dataParams: MutableMap<String, Any>,
    private val manger: ShopInfoManger
) {
    fun run() {
        // The request runs on the IO scheduler, and the result is delivered on the Android main
        // thread before the callback writes to the manager.
        RequestModel.getInstance().uploadCodePayInfo(dataParams).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UploadCodePayInfoCallback(manger))
    }
}
