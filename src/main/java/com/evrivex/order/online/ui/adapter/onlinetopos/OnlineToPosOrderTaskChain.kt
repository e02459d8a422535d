/*
 * Converts a fetched online order into a POS OrderInfoBean as one step of a task chain. onNext
 * receives the online order detail and passes it to onlineToPosBeanTask. That method first looks
 * up any stored POS order with the same orderId, then builds the bean from the online data,
 * merging in the stored extInfo and meal data. The result goes to the emitter, either as the next
 * task's input or as an error carrying the order id.
 */
package com.evrivex.order.online.ui.adapter.onlinetopos

import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.OrderGoodsTaxEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.golobal.calculateDiscount
import com.evrivex.order.golobal.calculateTax
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.utils.chains.TaskChains
import com.google.gson.reflect.TypeToken

/**
 * OnlineToPos 订单任务链，负责转换 online 到本地
 */
class OnlineToPosOrderTaskChain : TaskChains() {
    override fun onNext(data: Any?) {
        // Unchecked cast: any data that is not an OnlineOrderDetail, including null, throws here
        // instead of reaching the error path.
        val onlineOrder = data as OnlineOrderDetail
        AutoOnlineToPosLogUtils.printLog("开始 oo转pos")
        onlineToPosBeanTask(onlineOrder) {
            // The callback gets null only when the stored-order lookup reports an error other than
            // the not-found case.
            if (it == null) {
                taskChainEmitter.onExecuteErrorTask(onlineOrder.orderId)
            } else {
                taskChainEmitter.onExecuteNextTask(it)
            }
        }
    }

    private fun onlineToPosBeanTask(
        onlineOrderDetail: OnlineOrderDetail,
        block: (orderInfoBean: OrderInfoBean?) -> (Unit)
    ) {
        //将 onlineOrderDetail 变为 bean类型
        val posOrderType = AutoOnlineToPosModel.getPosOrderType(onlineOrderDetail.orderType)
        AutoOnlineToPosLogUtils.printLog("查询 是否存在已转入库的 oo转pos单")
        // The stored order, when one exists, decides whether conversion goes on and supplies the
        // extInfo and meal data merged into the new bean.
        AutoOnlineToPosModel.getOrderInfoBeanByOrderId(onlineOrderDetail.orderId) { error, orderBean ->
            // 查询出错（且不是未找到订单）时按失败处理
            if (error != null && error != "not find order") {
                block(null)
                return@getOrderInfoBeanByOrderId
            }
            val orderInfoBean = orderBean?.orderInfoBean
            val extInfo = orderBean?.extInfo
            // A stored order with originType 1 ends the chain through the emitter directly and
            // never calls block, so onNext's callback does not run for this order. A missing order
            // maps to -1 and carries on.
            if ((orderInfoBean?.originType ?: -1) == 1) {
                taskChainEmitter.onExecuteErrorTask()
                return@getOrderInfoBeanByOrderId
            }
            // The bean is built with an empty goods list; extInfo and orderInfoBean are null here
            // when no stored order was found.
            val onlineOrderBean =
                AutoOnlineToPosModel.onlineToPosBean(posOrderType, onlineOrderDetail, arrayListOf(), extInfo)
            AutoOnlineToPosModel.onlineMealToPosMeal(orderInfoBean, onlineOrderBean, onlineOrderDetail)
            block(onlineOrderBean)
        }
    }

    private fun onCalculateDiscountTaxTask(
        orderInfoBean: OrderInfoBean,
        block: (orderInfoBean: OrderInfoBean?) -> Unit
    ) {
        AutoOnlineToPosModel.getPosGoodsList(orderInfoBean.list.map { it.goodsId }.distinct()) { e, goodsListService ->
            orderInfoBean.list.forEach { productBean ->
                goodsListService?.firstOrNull { it.productId == productBean.goodsId }?.let {
                    productBean.changeTaxVOS = null
                    try {
                        productBean.changeTaxVOS = GsonUtil.fromJson(
                            it.goodsTaxs,
                            object : TypeToken<List<OrderGoodsTaxEntity?>?>() {}.type
                        )
                    } catch (e: Exception) {
                        // 解析失败时保持为 null
                    }
                }
            }
            orderInfoBean.calculateDiscount()
            orderInfoBean.calculateTax()
            if (e == null) {
                block(orderInfoBean)
            } else {
                block(null)
            }
        }
    }
}
