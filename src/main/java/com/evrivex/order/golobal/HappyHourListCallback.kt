/*
 * Caches the happy hour settings list from a reply on the ShopInfoManger and forwards the list, or
 * the failure, to an optional caller lambda.
 */
package com.evrivex.order.golobal

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.entity.HappyHourSettingEntity

class HappyHourListCallback(
    private val callback: ((error: Throwable?, data: List<HappyHourSettingEntity>?,) -> Unit)?,
    private val manger: ShopInfoManger
) : NetCallback<ResponseProtocol<List<HappyHourSettingEntity>>> {
    override fun onResult(data: ResponseProtocol<List<HappyHourSettingEntity>>) {
        // A null list leaves the cached list unchanged. The caller still receives null, with no
        // error.
        data.data?.let { manger.happyHourList = it.toMutableList() }
        callback?.invoke(null, data.data)
    }

    override fun onFail(e: Throwable) {
        callback?.invoke(e, null)
    }

    override fun onComplete() {
    }
}
