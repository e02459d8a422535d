package com.evrivex.order.order.state

import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.bean.ext.ExtMerchantAyceConfig
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.bean.order.OrderGoodsBeanExt
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.order.viewmodel.function.impl.OrderSplitType
import java.math.BigDecimal

/**
 * 订单状态包装类，用于包装订单，统一订单的各种状态，避免在代码中随意修改, 多状态组合用于快速配置化处理
 * isTableOrder 是否桌台订单
 * isNewOrder 是否新订单
 * hasOrderNo 是否有订单号
 * shoppingCartState 餐车状态默认无商品
 * isPayFirstMode 是否先付模式（未开启自助餐配置且当前订单类型需要先付）
 * isPayFirstCompatibleManualMode 是否支持先付模式
 * isSplit 是否分单（分人或者分量均可）
 * isSplitByAmount 是否分量分单，默认是分人分单
 * isAutoComplete 是否开启平台自动完结
 * hasPay 是否有整单支付信息
 * hasWeightGoodsInOrder 是否有称重商品
 * hasOrderedGoods 是否有下单商品
 * hasUnOrderedGoods 是否有未下单商品
 * isOrderCanChange 是否可以修改订单
 * isOrderCanChangeExceptCoupon 非 优惠券 项都能修改
 * isSplitChildHasPay 分单是否有支付信息
 * isSplitAndContainFractional 按商品分单且含非整数份数的商品
 * isOnlineOrder 是否是线上订单
 * isUnCompleted  未完结状态
 * isGTipEnable 非分量分单时可用
 * isGTipEditable 未完结且非优惠券项可修改时可编辑
 */
data class OrderStateWrapper(
    val isNewOrder: Boolean = false,
    val hasOrderNo: Boolean = false,
    val isTableOrder: Boolean = false,
    val isSplit: Boolean = false,
    val isSplitByAmount: Boolean = false,
    val hasWeightGoodsInOrder: Boolean = false,
    val isOrderCanChange: Boolean = false,
    val isOrderCanChangeExceptCoupon: Boolean = false,
    val hasOrderedGoods: Boolean = false,
    val hasUnOrderedGoods: Boolean = false,
    val shoppingCartState: ShoppingCartState = ShoppingCartState.EMPTY,
    val isPayFirstMode: Boolean = false,
    val isPayFirstCompatibleManualMode: Boolean = false,
    val isAutoComplete: Boolean = false,
    val hasPay: Boolean = false,
    val isSplitChildHasPay: Boolean = false,
    val isSplitAndContainFractional: Boolean = false,
    val isOnlineOrder: Boolean = false,
    val isUnCompleted: Boolean = false,
    val isGTipEnable: Boolean = false,
    val isGTipEditable: Boolean = false
) {

    /**
     * True only when the order has no line items at all. A cart holding only refunded lines is not
     * empty.
     */
    val isEmpty get() = shoppingCartState == ShoppingCartState.EMPTY

    companion object {

        fun createOrderStateWrapper(orderBean: OrderBean): OrderStateWrapper {
            // With no order info, every flag stays false and the cart is EMPTY. The later `!!` on
            // orderInfoBean rely on this early return.
            if (orderBean.orderInfoBean == null) return OrderStateWrapper()

            val isPlatformAutoComplete = OrderBeanExt.checkPlatformAutoComplete(orderBean) //平台自动完结开关

            // Pay-first applies only when the all-you-can-eat config is off for this order and the
            // shop requires pay-first for this order type.
            val isPayFirstMode =
                !ExtMerchantAyceConfig.isEnable(
                    GlobalDataManger.shopInfoManger.ayceConfig,
                    orderBean.orderInfoBean
                )
                        && GlobalDataManger.shopInfoManger
                    .needPayFirst(orderBean.orderInfoBean!!.type)

            val isActiveCanChange: Boolean = orderCanChangeExceptCoupon(orderBean)
            OrderBeanExt.hasSplit(orderBean)

            val isOnline = orderBean.isOnline()  //是否是线上订单

            var hasUnOrderedGoods: Boolean = false
            var hasOrderedGoods: Boolean = false
            var hasWeightGoods: Boolean = false
            var isSplitAndContainFractional = false

            // A non-empty order starts as ORDERED. Once any line downgrades it to UN_ORDERED, it
            // never goes back.
            var shoppingCartState =
                if (orderBean.orderListBeanList.isEmpty()) ShoppingCartState.EMPTY else ShoppingCartState.ORDERED

            for (orderListBean in orderBean.orderListBeanList) {
                val orderGoodsBean = orderListBean.orderGoodsBean
                // This check runs before the refund skip, so a modified line marks the cart
                // UN_ORDERED even when it is fully refunded.
                if (OrderGoodsBeanExt.isModified(orderGoodsBean)) {
                    shoppingCartState = ShoppingCartState.UN_ORDERED
                    hasUnOrderedGoods = true
                }
                //如果一些餐品全部退款了,那么这里要忽略这些餐品的判断
                if (orderListBean.isRefund) continue
                when {
                    orderListBean.isOrdered -> hasOrderedGoods = true
                    else -> {
                        shoppingCartState = ShoppingCartState.UN_ORDERED
                        hasUnOrderedGoods = true
                    }
                }

                if (orderListBean.orderGoodsBean.isWeight) hasWeightGoods = true

                if (orderBean.splitType == OrderSplitType.GOODS.ordinal) {
                    // A null fractionNum counts as fractional, because only an explicit true
                    // passes this test.
                    if(orderListBean.orderGoodsBean.fractionNum?.isInteger() != true ){
                        isSplitAndContainFractional = true
                    }
                }
            }

            // An order is new when orderId is null or empty.
            return OrderStateWrapper(
                isNewOrder = orderBean.orderId.isNullOrEmpty(),
                hasOrderNo = !orderBean.orderNo.isNullOrEmpty(),
                isTableOrder = OrderBeanExt.isTableOrder(orderBean),
                isSplit = orderBean.orderInfoBean!!.splitType.toInt() != 0,
                isSplitByAmount = orderBean.splitType == OrderSplitType.AMOUNT.ordinal,
                hasWeightGoodsInOrder = hasWeightGoods,
                isOrderCanChange = orderBean.orderCanChange(),
                isOrderCanChangeExceptCoupon = isActiveCanChange,
                hasOrderedGoods = hasOrderedGoods,
                hasUnOrderedGoods = hasUnOrderedGoods,
                shoppingCartState = shoppingCartState,
                isPayFirstMode = isPayFirstMode,
                isPayFirstCompatibleManualMode = GlobalDataManger.shopInfoManger.payFirstCanOrder(),
                isAutoComplete = isPlatformAutoComplete,
                hasPay = orderBean.hasPayList(),
                isSplitChildHasPay = orderBean.customerHasPayList(),
                isSplitAndContainFractional = isSplitAndContainFractional,
                isOnlineOrder = isOnline,
                isUnCompleted = orderBean.orderStatus == OrderStatusEnum.UNCOMPLETED,
                isGTipEnable = orderBean.splitType != OrderSplitType.AMOUNT.ordinal,
                isGTipEditable = !orderBean.hasComplete() and isActiveCanChange
            )

        }

        /**
         * 会员抵扣金额大于0时不可修改，否则按订单状态与支付状态判断非优惠券项是否可修改
         */
        private fun orderCanChangeExceptCoupon(orderBean: OrderBean):Boolean{
            // Any positive member deduction locks the order, e.g. "0.50" gives false while "0"
            // passes. A non-numeric string makes the BigDecimal constructor throw.
            if(orderBean.memberDeductPrice != null && BigDecimal(
                    CommonUtil.checkNull(
                        orderBean.memberDeductPrice,
                        "0"
                    )
                ).compareTo(BigDecimal.ZERO) > 0){
                return false
            }
            // Both statuses must be non-null here, or the `!!` throws.
            val orderStatusEnum = orderBean.orderStatus!!
            val orderPaymentStatus = orderBean.orderPaymentStatus!!

            // If either status is NO_DEFINE, the status rules are skipped and the order counts as
            // changeable.
            if (orderPaymentStatus != OrderPaymentStatusEnum.NO_DEFINE
                && orderStatusEnum != OrderStatusEnum.NO_DEFINE
            ) {
                // Changeable only while UNCOMPLETED or TABLE_OPENED, and only while UNPAID or
                // FULL_REFUND.
                if (!(orderStatusEnum == OrderStatusEnum.UNCOMPLETED
                            || orderStatusEnum == OrderStatusEnum.TABLE_OPENED)
                ) {
                    return false
                }
                if (!(orderPaymentStatus == OrderPaymentStatusEnum.UNPAID
                            || orderPaymentStatus == OrderPaymentStatusEnum.FULL_REFUND)
                ) {
                    return false
                }
            }

            return true
        }
    }

}
