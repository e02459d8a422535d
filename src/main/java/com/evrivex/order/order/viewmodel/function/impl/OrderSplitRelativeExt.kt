/*
 * Splits an order into sub-orders (OrderSplitCustomerEntity), either by goods or by price, and
 * provides status checks and ext-info JSON helpers for those sub-orders. In a goods split,
 * generateSplitByFoodOrders creates sub-orders with newSplitByFoodOrder and fills them with line
 * copies from transformMainGoodsToSplitGoods or addNewGoodsToUnSplitList; GoodsCalculator prices
 * each copy. In a price split, assembleOrderBean rebuilds customerList from price models through
 * createSplitByPriceOrder, which ends with OrderCalculator.updateOrderPrice. Sub-order numbers
 * take the form "orderNo-n": n is one more than the last sub-order's suffix, and any number listed
 * in the main order's occupiedOrderNos is skipped.
 */
package com.evrivex.order.order.viewmodel.function.impl

import android.text.TextUtils
import android.util.Log
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.FractionEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.business.model.refactor.DishType
import com.evrivex.enginelib.calculator.bean.ServiceFeeItem
import com.evrivex.enginelib.entity.OrderEntity
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.order.common.state.GTipType
import com.evrivex.order.payment.cal.GoodsCalculator
import com.evrivex.order.payment.cal.OrderCalculator
import com.evrivex.order.payment.viewmodel.ZBSSplitFixPriceModel
import com.evrivex.order.utils.deepCopy
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.order.utils.safeFormat
import java.math.BigDecimal
import java.util.UUID

/**
 * On the first split, this makes two sub-orders: one holding every main line at full quantity and
 * one empty. Later calls add a sub-order only when splitType is GOODS, and that sub-order holds
 * whatever quantity is still unsplit. For any other non-empty splitType, the only change is that
 * customerList becomes a mutable copy.
 */
fun OrderInfoBean.generateSplitByFoodOrders() {
    val customerList: MutableList<OrderSplitCustomerEntity> =
        customerList?.toMutableList() ?: mutableListOf()
    // The mutable copy is written back so that the adds below, and the customerList that
    // newSplitByFoodOrder reads, both use this same list.
    this.customerList = customerList
    if (customerList.isEmpty()) {
        //首次拆单
        val newOrder = newSplitByFoodOrder()
        val orderGoodsList = mutableListOf<OrderInfoBean.OrderGoodsBean>()
        val customerId = newOrder.customerId
        // Every main line is copied here, refunded ones included; the later branch skips refunded
        // lines.
        orderGoodsList.addAll((list ?: emptyList()).map {
            it.transformMainGoodsToSplitGoods(customerId)
        })
        newOrder.goodsList = orderGoodsList
        customerList.add(newOrder)
        // newSplitByFoodOrder reads the last sub-order's suffix, and newOrder is already in the
        // list at this point. So with orderNo "1001" and nothing occupied, the sub-orders become
        // "1001-1" and then "1001-2".
        customerList.add(newSplitByFoodOrder())
    } else if (splitType == OrderSplitType.GOODS.ordinal.toShort()) {//按菜品拆的情况（每次新增加一单)
        //计算出已经拆出去的数量
        val splitGoods = customerList.flatMap { it.goodsList }
        // Groups the existing split lines by oPId, which transformMainGoodsToSplitGoods and
        // addNewGoodsToUnSplitList never reassign, so each group maps back to one main line.
        val splitGoodsMap: MutableMap<String, MutableList<OrderInfoBean.OrderGoodsBean>> =
            mutableMapOf()

        splitGoods.forEach {
            val oPId = it.oPId
            splitGoodsMap.getOrPut(oPId) { mutableListOf() }.add(it)
        }

        val unSplitGoodsList = mutableListOf<OrderInfoBean.OrderGoodsBean>()
        //线上主单商品列表
        list.forEach {
            val old = it

            // Refunded main lines are never offered for a further split.
            if (old.isRefund()) {
                return@forEach
            }

            // Worked example: a main quantity of 3, with non-refunded split lines of 1 and 1/2,
            // leaves 3 - 3/2 = 3/2 for the new sub-order.
            val splitQuantity = if (splitGoodsMap.containsKey(old.oPId)) {
                //该商品已经拆分了
                val splitGoodsList = splitGoodsMap[old.oPId]!!
                var splitTotal = FractionEntity(0, 1)
                splitGoodsList.forEach { splitFood ->
                    if (!splitFood.isRefund()) {
                        splitTotal = splitTotal.add(splitFood.getFractionNum())
                    }
                }
                //这里不处理退菜的商品
                FractionEntity(old.quantity.toInt(), 1).subtract(splitTotal)
            } else {
                FractionEntity(old.quantity.toInt(), 1)
            }

            // A zero remainder adds nothing, and so does a negative one, such as when the split
            // lines add up to more than the main quantity.
            if (splitQuantity > FractionEntity(0, 1)) {
                addNewGoodsToUnSplitList(old, splitQuantity, unSplitGoodsList)
            }
        }

        // When everything is already split, no empty sub-order is appended.
        if (unSplitGoodsList.isEmpty()) {
            return
        }

        //新增一单，并把未拆分的商品加入到新单中
        val newOrder = newSplitByFoodOrder()
        //给本地用的
        unSplitGoodsList.forEach { newGood ->
            newGood.customerId = newOrder.customerId
        }
        // The customerId is set on the lines after newOrder exists, because
        // addNewGoodsToUnSplitList builds the lines before any order is created.
        newOrder.goodsList = unSplitGoodsList

        customerList.add(newOrder)
    }
    return
}

/**
 * This works on the deepCopy result. The copy gets a new itemId, a new subOpId, the target
 * customerId and a whole-quantity fraction, and it is then priced. Its oPId is left as copied,
 * which keeps the link to the main line.
 */
fun OrderInfoBean.OrderGoodsBean.transformMainGoodsToSplitGoods(splitOrderId: String): OrderInfoBean.OrderGoodsBean {
    val new = this.deepCopy()

    new.customerId = splitOrderId
    new.itemId = UUID.randomUUID().toString() //正常情况下不能为空，本地用的

    new.subOpId = UUID.randomUUID().toString()
    new.fractionNum = FractionEntity(this.quantity.toInt(), 1)

    //给本地商品价格
    GoodsCalculator.calSplitGoodsPrice(new)


    return new
}

/**
 * Falls back to a default ItemExtInfo when extInfo cannot be parsed.
 */
fun OrderInfoBean.OrderGoodsBean.getExtInfoObj(): OrderItemEntity.ItemExtInfo {
    return GsonUtil.safeFromJsonJava(
        this.extInfo,
        OrderItemEntity.ItemExtInfo::class.java,
        OrderItemEntity.ItemExtInfo()
    )
}

/**
 * Unlike transformMainGoodsToSplitGoods, this keeps an existing subOpId, uses the given fraction
 * instead of the full quantity, and leaves customerId for the caller to set.
 */
fun addNewGoodsToUnSplitList(
    oldGoods: OrderInfoBean.OrderGoodsBean,
    fractionEntity: FractionEntity,
    unSplitGoodsList: MutableList<OrderInfoBean.OrderGoodsBean>
) {
    val new = oldGoods.deepCopy()

    new.itemId = UUID.randomUUID().toString() //正常情况下不能为空，本地用的

    if (new.subOpId.isNullOrEmpty()) {
        new.subOpId = UUID.randomUUID().toString()
    }
    new.fractionNum = fractionEntity

    //给本地商品价格
    GoodsCalculator.calSplitGoodsPrice(new)

    unSplitGoodsList.add(new)
}

fun OrderInfoBean.newSplitByFoodOrder(): OrderSplitCustomerEntity {
    val parentOrderNo = orderNo

    // The suffix after the last "-" of the last sub-order is parsed with toInt; an empty list
    // starts at 1. createUnusedSubOrderNo then moves past any occupied numbers.
    val maxSuffix = createUnusedSubOrderNo(
        (customerList?.lastOrNull()?.orderNo?.substringAfterLast("-")?.toInt() ?: 0) + 1
    )
    val ext = getExtInfoObj()

    // Identity, user, tax and rounding fields are copied from the main order. Tip settings are
    // copied only for the percentage method, and discount settings only for the percentage
    // discount method; otherwise the entity's own defaults stay.
    val newOrder = OrderSplitCustomerEntity().apply {
        customerId = UUID.randomUUID().toString()
        parentId = ""
        orderId = this@newSplitByFoodOrder.orderId
        orderNo = "$parentOrderNo-$maxSuffix"

        shopId = this@newSplitByFoodOrder.shopId
        msn = DeviceUtils.getSN()
        note = this@newSplitByFoodOrder.note ?: ""
        splitType = OrderSplitType.GOODS.ordinal.toShort()
        type = this@newSplitByFoodOrder.type
        goodsList = mutableListOf()
        isFixedAmount = false
        roundOffType = this@newSplitByFoodOrder.roundOffType
        status = OrderStatusEnum.UNCOMPLETED.status.toShort()
        paymentStatus = OrderPaymentStatusEnum.UNPAID.status
        userId = this@newSplitByFoodOrder.userId
        username = this@newSplitByFoodOrder.username
        if (this@newSplitByFoodOrder.tipGMethod == GTipType.PERCENTAGE.ordinal) {
            isTipGCustom = this@newSplitByFoodOrder.isTipGCustom
            tipGPercentage = this@newSplitByFoodOrder.tipGPercentage
            tipGMethod = this@newSplitByFoodOrder.tipGMethod
        }
        if (this@newSplitByFoodOrder.serviceFeeList != null) {
            val serviceFeeItems =
                GsonUtil.fromJsonList<ServiceFeeItem>(
                    this@newSplitByFoodOrder.serviceFeeList,
                    ServiceFeeItem::class.java
                )
            serviceFeeItems.forEach {
                // Service-fee entries with feeType 2 are kept but reset to a zero amount and
                // price; all other entries are copied unchanged.
                if (it.feeType == 2) {
                    it.feeAmount = 0
                    it.serviceFeePrice = "0"
                }
            }
            this.serviceFeeList = GsonUtil.jsonToString(serviceFeeItems)
        }
        isFreeTax = this@newSplitByFoodOrder.isFreeTax
        freeTaxNum = this@newSplitByFoodOrder.freeTaxNum
        isClientNewCreate = true

        if ((ext.happyHourId ?: 0) > 0) {
            // extInfo is replaced by a fresh object that holds only the happy-hour fields.
            this.extInfo = GsonUtil.jsonToString(OrderEntity.OrderExtInfo().apply {
                happyHourId = ext.happyHourId
                happyHourDiscountPercent = ext.happyHourDiscountPercent
            })
        }
        if (ext.readyTime > 0) {
            // Here getExtInfoObj is the sub-order's own version. It re-reads the extInfo that may
            // have just been written above, so readyTime is merged in without losing the
            // happy-hour fields.
            this.getExtInfoObj().run {
                readyTime = ext.readyTime
                this@apply.extInfo = GsonUtil.jsonToString(this)
            }
        }
        if (this@newSplitByFoodOrder.discountMethod == OrderDiscountMethod.DISCOUNT_BY_PERCENTAGE.ordinal.toShort()) {
            discountMethod = this@newSplitByFoodOrder.discountMethod
            discountPercentage = this@newSplitByFoodOrder.discountPercentage
        }
        this.customerNumber = this@newSplitByFoodOrder.customerNumber
        this.originType = this@newSplitByFoodOrder.originType
    }
    return newOrder
}

/**
 * 是否可编辑
 */
fun OrderSplitCustomerEntity.isEditable(): Boolean {
        // Partial payment also covers coupon or points use, so an order with an unpaid balance is
        // already locked once a coupon or points have been applied.
        if (isPartialPaid) {
            return false
        }
        if (isAllPaid) {
            return false
        }
        if (isCanceled()) {
            return false
        }
        if (isCompleted) {
            return false
        }
        return true
    }

val OrderSplitCustomerEntity.isCompleted: Boolean
    get() {
        return this.status == OrderStatusEnum.COMPLETED.status.toShort()
    }

/**
 * A sub-order can be deleted only if it is still editable and has no goods (null counts as empty).
 */
fun OrderSplitCustomerEntity.isDeletable(): Boolean {
    return isEditable() && this.goodsList.isNullOrEmpty()
}


/**
 * 是否部分支付（含优惠券或积分抵扣）
 */
val OrderSplitCustomerEntity.isPartialPaid: Boolean
    get() = paymentStatus == OrderPaymentStatusEnum.PARTIAL_PAID.status
            || paymentStatus == OrderPaymentStatusEnum.PARTIAL_REFUND.status
            || isUsedCoupon || isUsedPoints


/**
 * 是否全部退款
 */
val OrderSplitCustomerEntity.isAllRefunded: Boolean
    get() = status == OrderStatusEnum.COMPLETED.status.toShort()
            && paymentStatus == OrderPaymentStatusEnum.FULL_REFUND.status

/**
 * 是否全部支付
 */
val OrderSplitCustomerEntity.isAllPaid: Boolean
    get() {
        // PARTIAL_REFUND is not counted here; isPartialPaid covers it instead.
        return paymentStatus == OrderPaymentStatusEnum.FULL_PAID.status
    }

/**
 * 是否使用了优惠券
 */
val OrderSplitCustomerEntity.isUsedCoupon: Boolean
    get() = couponDeductPrice.safeFormat().toBigDecimal().compareTo(BigDecimal.ZERO) > 0

/**
 * compareTo ignores scale, so a value like "0.00" still counts as no points used.
 */
val OrderSplitCustomerEntity.isUsedPoints: Boolean
    get() = usedMemberPoint.safeFormat().toBigDecimal().compareTo(BigDecimal.ZERO) > 0

/**
 * 是否已取消
 */
fun OrderSplitCustomerEntity.isCanceled(): Boolean {
        return status == OrderStatusEnum.CANCELED.status.toShort()
    }

/**
 * MutableList and List are both java.util.List at runtime, so the cast succeeds for any non-null
 * list. The copy branch therefore runs only when goodsList is null, and then it stores a new empty
 * list on the entity. The second check inside the synchronized block stops two threads from each
 * installing their own list.
 */
fun OrderSplitCustomerEntity.getGoodsMutableList(): MutableList<OrderInfoBean.OrderGoodsBean> {
        return this.goodsList as? MutableList<OrderInfoBean.OrderGoodsBean> ?: synchronized(this) {
            (this.goodsList as? MutableList<OrderInfoBean.OrderGoodsBean>)
                ?: (this.goodsList?.toMutableList() ?: mutableListOf()).also {
                    this.goodsList = it
                }
        }
    }

/**
 * Follows the same pattern as the sub-order version, applied to the main order's list.
 */
fun OrderInfoBean.getGoodsMutableList(): MutableList<OrderInfoBean.OrderGoodsBean> {
        return this.list as? MutableList<OrderInfoBean.OrderGoodsBean> ?: synchronized(this) {
            (this.list as? MutableList<OrderInfoBean.OrderGoodsBean>) ?: (
                    this.list?.toMutableList() ?: mutableListOf()).also {
                this.list = it
            }
        }
    }

fun OrderInfoBean.OrderGoodsBean.isRefund(): Boolean {
    return dishType == DishType.REFUND.ordinal
}

/**
 * Rebuilds the price split from scratch. Earlier sub-orders are discarded, fixed-price models are
 * added first and equal-share models after them, and unSplitGoodsList is reset.
 */
fun assembleOrderBean(
    mainOrder: OrderInfoBean,
    fixPriceList: List<ZBSSplitFixPriceModel>,
    shareEquallyPriceList: List<ZBSSplitFixPriceModel>
) {
    //先清空所有价格拆分的
    if (mainOrder.customerList == null) {
        mainOrder.customerList = mutableListOf()
    }
    mainOrder.customerList?.clear()
    // splitType is set to 2 on every call, whatever its previous value.
    mainOrder.splitType = 2

    // Fixed-price models with type 0 are skipped; the equal-share list below is not filtered.
    fixPriceList.forEach { fixPriceModel ->
        if (fixPriceModel.type == 0) return@forEach
        mainOrder.customerList?.add(createSplitByPriceOrder(mainOrder, fixPriceModel))
    }

    shareEquallyPriceList.forEach { fixPriceModel ->
        mainOrder.customerList?.add(createSplitByPriceOrder(mainOrder, fixPriceModel))
    }
    mainOrder.unSplitGoodsList = mutableListOf()
}

/**
 * The model builds the entity first. This function then copies fields onto it, merges ext info,
 * and reprices it last, and it returns the model's entity.
 */
fun createSplitByPriceOrder(
    mainOrder: OrderInfoBean,
    model: ZBSSplitFixPriceModel
): OrderSplitCustomerEntity {
    val ext = mainOrder.getExtInfoObj()
    //把这些数据都变成splitOrder
    model.generateOrderSplitByPriceEntity(mainOrder)
    val price = model.orderSplitCustomerEntity!!
    // If parsing throws for any reason, the happy-hour merge starts from an empty ext object.
    val subExt: OrderEntity.OrderExtInfo = try {
        GsonUtil.fromJson<OrderEntity.OrderExtInfo>(price.extInfo, OrderEntity.OrderExtInfo::class.java)
    } catch (t: Throwable) {
        OrderEntity.OrderExtInfo()
    }
    price.isFixedAmount = model.isFixedAmount
    // Only a status of 0 is replaced with 4; any other status is kept.
    if (price.status == 0.toShort()) {
        price.status = 4
    }
    price.price = model.price
    //新建的订单信息为空时，需要存入主单的user信息
    if (TextUtils.isEmpty(price.userId)) {
        price.userId = mainOrder.userId
        price.username = mainOrder.username
    }
    //把主单的客户和配送信息带到新拆子单中
    price.clientPhoneNum = mainOrder.clientPhoneNum
    price.clientName = mainOrder.clientName
    price.clientAddress = mainOrder.clientAddress
    price.clientSupplementAddress = mainOrder.clientSupplementAddress
    price.clientCity = mainOrder.clientCity
    price.clientState = mainOrder.clientState
    price.clientPostalCode = mainOrder.clientPostalCode
    price.deliveryTime = mainOrder.deliveryTime
    price.deliveryRange = mainOrder.deliveryRange
    // Unlike newSplitByFoodOrder, this merges the happy-hour fields into the sub-order's existing
    // ext info instead of replacing it.
    if ((ext.happyHourId ?: 0) > 0) {
        subExt.happyHourId = ext.happyHourId
        subExt.happyHourDiscountPercent = ext.happyHourDiscountPercent
        price.extInfo = GsonUtil.jsonToString(subExt)
    }
    if (ext.readyTime > 0) {
        // extInfo is re-read after the possible write above, so readyTime is added on top of the
        // happy-hour fields.
        price.getExtInfoObj().run {
            readyTime = ext.readyTime
            price.extInfo = GsonUtil.jsonToString(this)
        }
    }
    //更新子单价格
    OrderCalculator.updateOrderPrice(model.orderSplitCustomerEntity!!, mainOrder)
    return model.orderSplitCustomerEntity!!
}

/**
 * Parses the target (or builds a new T when the target is null or blank) and the source, lets
 * copyAction copy fields across, and returns the re-serialized target. If any Exception occurs,
 * including when T has no no-arg constructor, the error is logged and the original target JSON is
 * returned.
 */
inline fun <reified T : Any> copyFieldFromOtherExtInfo(
    targetExtInfoJson: String?,
    sourceExtInfoJson: String?,
    copyAction: (target: T, source: T) -> Unit
): String? {
    return try {
        val target: T = if (targetExtInfoJson.isNullOrBlank()) {
            // 无目标数据时初始化新实例
            T::class.java.getDeclaredConstructor().newInstance()
        } else {
            GsonUtil.fromJson<T>(targetExtInfoJson, T::class.java)
        }
        val source: T = GsonUtil.fromJson<T>(sourceExtInfoJson, T::class.java)
        copyAction(target, source)
        // 统一序列化（无论是否有目标数据）
        GsonUtil.jsonToString(target)
    } catch (e: Exception) {
        Log.e("OrderSplitRelativeExt", "copyFieldFromOtherExtInfo error", e)
        targetExtInfoJson
    }
}


/**
 * Each call returns a new object, so edits only persist when they are serialized back into
 * extInfo, as at 200 and 368.
 */
fun OrderSplitCustomerEntity.getExtInfoObj(): OrderEntity.OrderExtInfo {
    val emptyObj = OrderEntity.OrderExtInfo()

    // Only text that starts with "{" and ends with "}" is parsed; anything else, and any parse
    // exception, yields an empty object.
    return this.extInfo.takeIf {
        // 判断是否为有效的JSON字符串
        it?.startsWith("{") == true && it.endsWith("}")
    }?.let { json ->
        try {
            // 安全解析，确保不抛出异常
            GsonUtil.fromJson<OrderEntity.OrderExtInfo>(json, OrderEntity.OrderExtInfo::class.java)
        } catch (e: Exception) {
            // 解析失败时返回空对象而不是null
            emptyObj
        }
    } ?: emptyObj // 当extInfo为null或格式无效时返回空对象
}

fun OrderInfoBean.getExtInfoObj(): OrderEntity.OrderExtInfo {
    return GsonUtil.safeFromJsonJava(
        this.extInfo,
        OrderEntity.OrderExtInfo::class.java,
        OrderEntity.OrderExtInfo()
    )
}

/**
 * occupiedOrderNos is a comma-separated list of full sub-order numbers, compared exactly. For
 * example, with orderNo "1001", start 3 and "1001-3,1001-4" occupied, the result is 5.
 */
fun OrderInfoBean.createUnusedSubOrderNo(start: Int): Int {
    val occupiedNumbers = this.getExtInfoObj()
        .occupiedOrderNos.orEmpty().split(',').toSet()
    var newNo = start
    while ("${this.orderNo}-${newNo}" in occupiedNumbers) {
        newNo += 1
    }
    return newNo
}

/**
 * Unlike getExtInfoObj, this returns null when parsing fails instead of a default object.
 */
fun OrderInfoBean.ext(): OrderEntity.OrderExtInfo? = try {
    GsonUtil.fromJson<OrderEntity.OrderExtInfo>(this.extInfo, OrderEntity.OrderExtInfo::class.java)
} catch (e: Exception) {
    null
}
