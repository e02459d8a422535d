/*
 * Stores the merchant setting entity from a reply on the ShopInfoManger. It calls block with null
 * on a result or with the exception on failure.
 */
package com.evrivex.order.golobal

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.entity.MerchantSettingEntity

class ShopSettingsCallback(
    private val block: (e: Throwable?,) -> Unit,
    private val manger: ShopInfoManger
) : NetCallback<ResponseProtocol<MerchantSettingEntity>> {
    override fun onResult(data: ResponseProtocol<MerchantSettingEntity>?) {
        // The code field is not checked. A null reply or null data stores null.
        manger.shopSettingEntity = data?.data
        block(null)
    }

    override fun onFail(e: Throwable?) {
        block(e)
    }

    override fun onComplete() {

    }
}
