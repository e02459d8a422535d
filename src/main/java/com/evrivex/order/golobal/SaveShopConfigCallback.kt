/*
 * Applies the shop config returned after a save to the ShopInfoManger. It reports to an optional
 * block with null on success or a Throwable otherwise.
 */
package com.evrivex.order.golobal

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.entity.ShopConfigEntity

class SaveShopConfigCallback(
    private val block: ((e: Throwable?,) -> Unit)?,
    private val manger: ShopInfoManger
) : NetCallback<ResponseProtocol<ShopConfigEntity>> {
    override fun onResult(data: ResponseProtocol<ShopConfigEntity>?) {
        val configEntity = data?.data
        if (configEntity != null) {
            manger.updateShopConfig(configEntity)
            block?.invoke(null)
        } else {
            // A reply without data becomes an Exception that carries the server message, which may
            // itself be null.
            block?.invoke(Exception(data?.msg))
        }
    }

    override fun onFail(e: Throwable?) {
        block?.invoke(e)
    }

    override fun onComplete() {

    }
}
