/*
 * Represents one row of a split bill by fixed amount or equal share: either an add-button row or a
 * normal row with a price, a note, a status and payment state. Row fields are pushed into an
 * OrderSplitCustomerEntity built from the order. generateOrderSplitByPriceEntity creates that
 * entity once and then re-syncs fields on every call, while the calculation variant reuses it or
 * returns a throwaway one. Percent and displayed amount are derived from price, orderTotalPrice
 * and the entity's fees.
 */
package com.evrivex.order.payment.viewmodel

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.order.viewmodel.function.impl.isAllPaid
import com.evrivex.order.order.viewmodel.function.impl.isPartialPaid
import com.evrivex.common.utils.PriceStringFormat

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.UUID

/**
 * 定额/均分模型
 */
class ZBSSplitFixPriceModel : MultiItemEntity {
    /**
     * getItemType returns this value, so the list adapter picks the row layout from ADD, NOMALL or
     * SHAREEQUALLY.
     */
    var type = 0// 1代表正常类型，0代表添加按钮类型
    var orderSplitCustomerEntity: OrderSplitCustomerEntity? = null
    var orderSplitCustomerEntityForCal: OrderSplitCustomerEntity? = null// 用于计算的拆单实体
    var fixType = 0// 分摊类型，会写入拆单实体的 amountType
    var isFixedAmount = false// true就是定额分摊
    var customerCount = 0
    var shareEquallyCount = 0
    var status: Short = 0// 单据的状态
    /**
     * Decimal string parsed with BigDecimal by the derived getters, so a non-numeric value makes
     * them throw.
     */
    var price = "0"
    var customerNode = ""
    var orderTotalPrice: BigDecimal = BigDecimal.ZERO// 所有的子项的价格和
    var canDelete = true// 是否能被删除
    var orderNO = ""
    var paymentStatus = OrderPaymentStatusEnum.UNPAID.status


    // 合并账单使用的字段，会赋给 orderSplitCustomerEntity
    var mergeNum = 1


    companion object {
        const val ADD = 0
        const val NOMALL = 1
        const val SHAREEQUALLY = 2

        /**
         * Only type is set, so every other field keeps its default.
         */
        fun generateAddFixPriceModel(): ZBSSplitFixPriceModel {
            val result = ZBSSplitFixPriceModel()
            result.type = ADD
            return result
        }
    }

    override fun getItemType(): Int {
        return type
    }

    val percentOfPrice: Int
        get() {
            // A zero total returns 0 instead of dividing by zero.
            if (orderTotalPrice.compareTo(BigDecimal.ZERO) == 0) return 0
            // Example: price "30", total 90 gives 30/90 = 0.33 (two places, rounded down), times
            // 100 = 33.
            return BigDecimal(price).divide(orderTotalPrice, 2, RoundingMode.DOWN)
                .multiply(BigDecimal(100))
                .toInt()
        }

    // 价格加上打包费和配送费
    val splitOrderPrice: String
        get() {
            // "0" is passed as fallback for a null price or fee. Example: 20 + pickFee 2 +
            // deliveryFee 3 = 25 before formatting.
            val pirce = BigDecimal(CommonUtil.checkNull(price, "0"))
                .add(BigDecimal(CommonUtil.checkNull(orderSplitCustomerEntity?.pickFee, "0")))
                .add(BigDecimal(CommonUtil.checkNull(orderSplitCustomerEntity?.deliveryFee, "0")))
            return PriceStringFormat.formatWithScale2(pirce.toString())
        }

    fun hasPaymentList(): Boolean {
        if (orderSplitCustomerEntity == null) {
            return false
        }
        // Without an entity there is no payment record, so false is returned first.
        return orderSplitCustomerEntity!!.isPartialPaid || orderSplitCustomerEntity!!.isAllPaid
    }

    private fun privateGenerateOrderSplitByPriceEntity(orderInfoBean: OrderInfoBean): OrderSplitCustomerEntity {
        val result = OrderSplitCustomerEntity()

        result.goodsList = arrayListOf()
        result.orderId = orderInfoBean.orderId
        // Each call gets a fresh random customerId, so separate calls never share a customer.
        result.splitType = 2
        result.customerId = UUID.randomUUID().toString()
        result.shopId = orderInfoBean.shopId
        result.goodsList = arrayListOf()
        result.amountType = fixType.toShort()
        result.note = customerNode
        result.mergeNum = mergeNum
        result.totalPrice = PriceStringFormat.formatWithScale2(price)
        result.status = status
        result.orderNo = orderNO
        // Fees are copied only when an entity already exists, so a first build has none.
        if (orderSplitCustomerEntity != null) {
            result.pickFee = orderSplitCustomerEntity!!.pickFee
            result.deliveryFee = orderSplitCustomerEntity!!.deliveryFee
        }
        return result
    }

    // 生成拆单实体类，已存在时只更新字段
    fun generateOrderSplitByPriceEntity(orderInfoBean: OrderInfoBean) {
        // Created only when null, which keeps the customerId stable across repeated calls.
        if (orderSplitCustomerEntity == null) {
            orderSplitCustomerEntity = privateGenerateOrderSplitByPriceEntity(orderInfoBean)
        }
        // Runs on every call and clears goods; pickFee and deliveryFee are not re-synced here.
        orderSplitCustomerEntity?.goodsList = arrayListOf()
        orderSplitCustomerEntity?.amountType = fixType.toShort()
        orderSplitCustomerEntity?.note = customerNode
        orderSplitCustomerEntity?.mergeNum = mergeNum
        orderSplitCustomerEntity?.totalPrice = PriceStringFormat.formatWithScale2(price)
        orderSplitCustomerEntity?.status = status
        orderSplitCustomerEntity?.orderNo = orderNO
    }

    // 用于计算的实体类，已有时直接返回
    fun generateOrderSplitByPriceEntityCal(orderInfoBean: OrderInfoBean): OrderSplitCustomerEntity {
        // Returns the live entity when present, so changes to the result change this row.
        // Otherwise a new entity is returned but not stored.
        return orderSplitCustomerEntity ?: privateGenerateOrderSplitByPriceEntity(orderInfoBean)
    }
}
