/*
 * Applies a saved pickup call screen setting to the ShopInfoManger. It calls block with null on a
 * result or with the exception on failure.
 */
package com.evrivex.order.golobal

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.entity.SettingsPickupCallScreen

class SaveSettingsPickupScreenCallback(
    private val block: (e: Throwable?) -> Unit,
    private val manger: ShopInfoManger
) : NetCallback<ResponseProtocol<SettingsPickupCallScreen>> {
    override fun onResult(data: ResponseProtocol<SettingsPickupCallScreen>?) {
        data?.data?.let { manger.updateSettingsPickupScreen(it) }
        // block receives null even when the reply or its data is null and no update took place.
        block(null)
    }

    override fun onFail(e: Throwable?) {
        block(e)
    }

    override fun onComplete() {

    }
}
