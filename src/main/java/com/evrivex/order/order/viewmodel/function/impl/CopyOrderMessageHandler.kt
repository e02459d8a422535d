/*
 * After a copy-order message, sets up GTip from peopleNum and starts loading the operator user. It
 * then requests a full recalculated update and passes the message to the optional success action,
 * using an empty string if the message is null.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderBeanCalTools
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.user.UserManager

internal class CopyOrderMessageHandler(
    private val orderBean: OrderBean,
    private val orderFunctionImpl: OrderFunctionImpl,
    private val onSuccess: ((String) -> Unit)?
) : (String?) -> Unit {

    override fun invoke(message: String?) {

        orderBean.also {
            // 初始化服务费
            OrderBeanCalTools.initOrderGTip(it, it.peopleNum)
        }
        // 操作人
        UserManager.loadUserInfo(orderBean.userId, CopyOrderUserLoader(orderBean, orderFunctionImpl))
        // 应收/折扣
        orderFunctionImpl.onUpdate(OrderUpdateType.AllData(reCalculate = true))
        onSuccess?.invoke(message.orEmpty())
    }
}
