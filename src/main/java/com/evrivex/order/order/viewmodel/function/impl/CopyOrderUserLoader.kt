/*
 * Sets the order's operator from a shop user. When the user is null, it falls back to the cached
 * account info. In both cases it sets userId and username on the order info and sends a waiter
 * update carrying a head image and name pair.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.state.OrderUpdateType

internal class CopyOrderUserLoader(
    private val orderBean: OrderBean,
    private val orderFunctionImpl: OrderFunctionImpl
) : (ShopUserEntity?) -> Unit {

    override fun invoke(shopUserEntity: ShopUserEntity?) {
        val basicData = if (shopUserEntity == null) {
            val accountInfo = CacheModel.getAccountInfo()
            orderBean.apply {
                orderInfoBean.userId = accountInfo.userId
            }
            // Each pair holds the head image first and the name second; only the name is stored on
            // the order.
            Pair(accountInfo.headImg, accountInfo.username)
        } else {
            orderBean.apply {
                orderInfoBean.userId = shopUserEntity.accountId
            }
            Pair(shopUserEntity.headImg, shopUserEntity.userName)
        }
        orderBean.orderInfoBean.username = basicData.second
        // The pair is sent with the flag false.
        orderFunctionImpl.onUpdate(OrderUpdateType.WaiterData(basicData, false))
    }
}
