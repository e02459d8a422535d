/*
 * Stores the shop's order type list on the ShopInfoManger. It calls block with null on a result or
 * with the exception on failure.
 */
package com.evrivex.order.golobal

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.entity.OrderTypeEntity

class ShopOrderTypeListCallback(
    private val block: (e: Throwable?,) -> Unit,
    private val manger: ShopInfoManger
) : NetCallback<ResponseProtocol<List<OrderTypeEntity>>> {
    override fun onResult(data: ResponseProtocol<List<OrderTypeEntity>>?) {
        // The code field is not checked. A null reply or null data sets the stored list to null.
        manger.shopOrderTypeList = data?.data
        block(null)
    }

    override fun onFail(e: Throwable?) {
        block(e)
    }

    override fun onComplete() {

    }
}
