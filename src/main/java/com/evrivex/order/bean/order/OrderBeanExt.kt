/*
 * Turns an order (OrderBean with its OrderInfoBean), its goods, attributes and payment records
 * into display strings, print codes, amounts and yes/no checks, with no state of its own. Most
 * order getters first check that orderInfoBean exists and return null (or a fixed fallback) when
 * it does not, then read a field from the bean or from orderInfoBean. The payment-record amount
 * helpers choose a card-specific amount by pay method, add the change given, and format the
 * result; payRecordPaymentTransType compares two of these results. isOrderCanChange picks an
 * editability check by split type, and for a whole order that check chains the OrderInfoBean
 * extensions for partial payment, full payment, cancellation and completion. External reads come
 * from CacheModel, GlobalDataManger and resource strings.
 */
package com.evrivex.order.bean.order

import android.text.TextUtils

import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderInfoBean.OrderGoodsBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.SpecialActionTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.getActionType
import com.evrivex.enginelib.business.bean.enumtype.getOrderType
import com.evrivex.enginelib.calculator.bean.ServiceFeeItem
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.ChannelBean
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.bean.ChannelType
import com.evrivex.order.common.data.PayMathTools
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.viewmodel.function.impl.OrderSplitType
import com.evrivex.order.order.viewmodel.function.impl.isEditable
import com.evrivex.order.payment.adapter.isOrdered
import com.evrivex.order.utils.BusinessEnumGetStringManger
import com.evrivex.order.utils.PayMethodTitleUtils
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeUtils
import com.evrivex.order.utils.safeFormat

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

import kotlin.jvm.JvmStatic

/**
 * OrderBean 扩展方法
 */
object OrderBeanExt {


    /**
     * 获取商品的数量
     * 如果是按菜品分单且有分单顾客
     * 则获取分数数量
     */
    fun quantity(orderBean: OrderBean, mealInfoVO: OrderGoodsBean): Int {
        // For a split-by-goods order with a split customer selected, the count is fractionNum
        // rounded up by ceilIntValue, and a null fractionNum gives 0; in every other case the
        // item's own quantity is converted with toInt.
        return if (orderBean.splitType == OrderSplitType.GOODS.ordinal && orderBean.customerEntity != null) {
            mealInfoVO.fractionNum?.ceilIntValue ?: 0
        } else {
            mealInfoVO.quantity.toInt()
        }
    }


    /**
     * 订单类型
     * [OrderTypeEnum.DINE_IN]
     * [OrderTypeEnum.DINE_IN_NOTABLE]
     * [OrderTypeEnum.DELIVERY] 外卖
     * [OrderTypeEnum.PICK_UP] 自提 （也叫TO-GO）
     * [OrderTypeEnum.WALK_IN] 自提
     */
    fun orderType(orderBean: OrderBean): Int? {
        // This returns the raw type code, so callers must handle null when the order has no
        // orderInfoBean.
        return orderBean.orderInfoBean?.type
    }

    /**
     * 打印的类型定义如下
     * 堂食 1
     * 外卖 2
     * [OrderTypeEnum.WALK_IN] 11
     * 其他（包括 PICK_UP） 3
     */
    fun orderPrintType(orderBean: OrderBean): Int {
        // For example, a DELIVERY type gives 2 and WALK_IN gives 11; a missing orderInfoBean, a
        // null type or any unlisted code falls to the else branch and prints as 3, the same as
        // PICK_UP.
        return when (orderBean.orderInfoBean?.type) {
            // 堂食的情况
            OrderTypeEnum.DINE_IN.type,
            OrderTypeEnum.DINE_IN_NOTABLE.type,
                -> 1
            // pick up 订单按其他类型打印
            OrderTypeEnum.PICK_UP.type,
                -> 3
            // 自提订单打印按 To Go 订单
            OrderTypeEnum.WALK_IN.type,
                -> 11
            //  外卖的情况
            OrderTypeEnum.DELIVERY.type,
                -> 2
            else -> 3
        }
    }

    /**
     * 订单渠道类型 0-自有订单online 1-三方流水inStore
     */
    fun orderChannel(orderBean: OrderBean): Int? {
        return orderBean.orderInfoBean?.channelType
    }

    /**
     * 是否是三方订单
     */
    fun orderIsThirdOrder(orderBean: OrderBean): Boolean {
        if (orderBean.orderInfoBean == null) {
            return false
        }
        // Only channelType 1 counts as third-party; 0 and a null channelType both give false.
        return orderChannel(orderBean) == 1
    }

    /**
     * 支付方式
     */
    fun orderPayType(orderBean: OrderBean): Int? {
        // The let only tests that orderInfoBean is non-null; the value comes from the bean's own
        // payMethod, not from orderInfoBean. Many getters below follow the same pattern.
        return orderBean.orderInfoBean?.let { orderBean.payMethod }
    }

    /**
     * orderNo
     */
    fun orderNo(orderBean: OrderBean): String? {
        return orderBean.orderInfoBean?.let { orderBean.orderNo }
    }

    /**
     * 订单类型名称
     */
    fun orderChannelName(orderBean: OrderBean): String? {
        // The name is looked up from the order type code, not from channelType.
        return orderBean.orderInfoBean?.let { ChannelMethod.parseName(it.type) }
    }

    /**
     * 订单类型
     */
    fun orderChannelTypeEnum(orderBean: OrderBean): ChannelMethod {
        if (orderBean.orderInfoBean == null) {
            return ChannelMethod.Unknow
        }
        // orderInfoBean is checked just above, so a bean without it maps to Unknow instead of
        // reaching ChannelMethod.of.
        return ChannelMethod.of(orderBean.orderInfoBean!!.type)
    }

    /**
     * 订单类型
     */
    fun orderChannelTypeEnum2(orderBean: OrderBean): OrderTypeEnum {
        if (orderBean.orderInfoBean == null) {
            return OrderTypeEnum.NO_DEFINE
        }
        // The type code is mapped with getOrderType; a bean without order info gives NO_DEFINE
        // instead.
        return orderBean.orderInfoBean!!.type.getOrderType()
    }

    /**
     * 三方渠道名称
     */
    fun orderChannelThirdName(orderBean: OrderBean): String? {
        return orderBean.orderInfoBean?.let { orderBean.orderInfoBean!!.typeName }
    }

    /**
     * 确认号 三方订单才有
     */
    fun orderConfirmationNo(orderBean: OrderBean): String? {
        // This gives an empty string whenever orderInfoBean is present and null otherwise,
        // whatever the order holds.
        return orderBean.orderInfoBean?.let { "" }
    }

    /**
     * 取餐号
     */
    fun orderTableName(orderBean: OrderBean): String? {
        // The pickup number shown is read from orderInfoBean.cardNum.
        return orderBean.orderInfoBean?.let { orderBean.orderInfoBean!!.cardNum }
    }

    /**
     * 人数
     */
    fun orderTableGuestNum(orderBean: OrderBean): String? {
        // The guest count is turned into text by string concatenation.
        return orderBean.orderInfoBean?.let { "" + it.customerNumber }
    }

    /**
     * 下单时间
     */
    fun orderCreateTime(orderBean: OrderBean): String? {
        // createTime is formatted through TimeUtils.getUSTime; the HM variant below uses
        // getUSTimeHM on the same field.
        return orderBean.orderInfoBean?.let { TimeUtils.getUSTime(it.createTime) }
    }

    /**
     * 下单时间
     */
    fun orderCreateTimeHM(orderBean: OrderBean): String? {
        return orderBean.orderInfoBean?.let { TimeUtils.getUSTimeHM(it.createTime) }
    }

    /**
     * 服务员名称
     */
    fun orderServerName(orderBean: OrderBean): String? {
        return orderBean.orderInfoBean?.let { orderBean.operator }
    }

    /**
     * 商品信息
     */
    fun orderFoods(orderBean: OrderBean): List<OrderGoodsBean>? {
        return orderBean.orderInfoBean?.let { orderBean.goodsList }
    }

    /**
     * @OrderBean: 当前订单对象
     * 备注
     */
    fun orderNote(orderBean: OrderBean): String? {
        return orderBean.orderInfoBean?.let { orderBean.orderNote }
    }

    /**
     * subtotal
     */
    fun orderSubtotal(orderBean: OrderBean): String? {
        // The subtotal is orderInfoBean.totalPrice run through PriceStringFormat.formatWithScale2,
        // unlike the tax, discount and tip getters, which return the bean's string unchanged.
        return orderBean.orderInfoBean?.let { PriceStringFormat.formatWithScale2(it.totalPrice) }
    }

    /**
     * @OrderBean: 当前订单对象
     * 会员积分抵扣
     */
    fun orderPointsDeductPrice(orderBean: OrderBean): String? {
        return orderBean.orderInfoBean?.let { orderBean.memberDeductPrice }
    }

    /**
     * @OrderBean: 当前订单对象
     * coupon抵扣金额
     */
    fun orderCouponDeductPrice(orderBean: OrderBean): String? {
        return orderBean.orderInfoBean?.let { orderBean.couponDeductPrice }
    }

    /**
     * tax
     */
    fun orderTax(orderBean: OrderBean): String? {
        return orderBean.orderInfoBean?.let { orderBean.taxPrice }
    }

    /**
     * Discount
     */
    fun orderDiscount(orderBean: OrderBean): String? {
        return orderBean.orderInfoBean?.let { orderBean.discountPriceStr }
    }

    /**
     * @OrderBean: 当前订单对象
     * 团队gtip
     */
    fun orderGTip(orderBean: OrderBean): String? {
        return orderBean.orderInfoBean?.let { orderBean.gTipPrice }
    }

    /**
     * @OrderBean: 当前订单对象
     * tip
     */
    fun orderTip(orderBean: OrderBean): String? {
        return orderBean.orderInfoBean?.let { orderBean.tipPrice }
    }

    /**
     * @OrderBean: 当前订单对象
     * 团队gtip方式，0-百分比 1-固定值
     */
    fun orderGTipMethod(orderBean: OrderBean): Int {
        if (orderBean.orderInfoBean == null) {
            // -1 marks "no order info" and stays apart from the documented method codes 0
            // (percentage) and 1 (fixed).
            return -1
        }
        return orderBean.gtipMethod
    }


    /**
     * @OrderBean: 当前订单对象
     * 团队gtip比例 方式0
     */
    fun orderGTipPercent(orderBean: OrderBean): String? {
        if (orderBean.orderInfoBean == null) {
            return null
        }
        // A stored percentage of "-1" makes the getter fall back to onlineTipPercent; any other
        // value, including null, is returned as is.
        return if (orderBean.gtipPercentage == "-1") {
            //百分比取的是线上支付界面的值
            orderBean.onlineTipPercent
        } else {
            orderBean.gtipPercentage
        }
    }

    /**
     * @OrderBean: 当前订单对象
     * pickFee
     */
    fun orderPickFee(orderBean: OrderBean): String? {
        if (orderBean.orderInfoBean == null) {
            return null
        }
        // 堂食订单没有
        if (orderBean.isDineOrder) {
            return null
        }
        return orderBean.pickFeePrice
    }

    /**
     * @OrderBean: 当前订单对象
     * deliveryFee
     */
    fun orderDeliveryFee(orderBean: OrderBean): String? {
        if (orderBean.orderInfoBean == null) {
            return null
        }
        // 堂食订单没有
        if (orderBean.isDineOrder) {
            return null
        }
        return orderBean.deliveryFeePrice
    }

    /**
     * @OrderBean: 当前订单对象
     * convenienceFee
     */
    fun orderConvFee(orderBean: OrderBean): String? {
        return orderBean.orderInfoBean?.let { orderBean.convFeePrice }
    }

    /**
     * @OrderBean: 当前订单对象
     * 是否是预结账
     */
    fun orderIsPreCheck(orderBean: OrderBean): Boolean {
        if (orderBean.orderInfoBean == null) {
            return false
        }
        // Any status other than COMPLETED, canceled ones included, is treated as a pre-check.
        return orderBean.orderStatus != OrderStatusEnum.COMPLETED
    }

    /**
     * 卡支付手续费
     */
    fun orderCardFee(orderBean: OrderBean): String? {
        return orderBean.orderInfoBean?.let {
            // The card fee is computed by the bean for the current split customer; customerEntity
            // may be null when the order is not split by customer.
            orderBean.getCardFeePrice(orderBean.customerEntity)
        }
    }

    /**
     * 实收金额
     */
    fun orderPayableOrPaidPrice(orderBean: OrderBean): String? {
        // payableOrPaidPrice comes from the bean and is formatted here.
        return orderBean.orderInfoBean?.let { PriceStringFormat.formatWithScale2(orderBean.payableOrPaidPrice) }
    }

    /**
     * 支付结果列表  [PaymentRecordEntity]
     */
    fun orderPayList(orderBean: OrderBean): List<PaymentRecordEntity>? {
        return orderBean.orderInfoBean?.let { orderBean.paymentRecordList }
    }

    /**
     * 具体支付方式
     */
    fun orderPayMethodName(orderBean: OrderBean): String? {
        return orderBean.orderInfoBean?.let { orderBean.payMethodName }
    }

    /**
     * 订单状态过滤
     */
    fun orderStatusFilter(orderBean: OrderBean): OrderStatusFilter? {
        return orderBean.orderInfoBean?.let { orderBean.orderInfoStatus }
    }

    /**
     * 订单状态过滤名字
     */
    fun orderStatusFilterName(orderBean: OrderBean): String? {
        // The status name is always resolved in English, whatever the device locale.
        return orderBean.orderInfoBean?.let { orderBean.orderInfoStatus.getName(Locale.ENGLISH) }
    }

    /**
     * 结账时间
     */
    fun orderCheckoutTime(orderBean: OrderBean): String? {
        if (orderBean.orderInfoBean == null) {
            return null
        }
        val payTime = orderBean.payTime
        // A payTime of 0 is replaced by the current clock time, so an order without a stored pay
        // time shows the moment of printing.
        return TimeUtils.getUSTime(if (payTime == 0L) System.currentTimeMillis() else payTime)
    }

    /**
     * 客户姓名
     */
    fun orderCustomerName(orderBean: OrderBean): String? {
        if (orderBean.orderInfoBean == null) {
            return null
        }
        return orderBean.clientName
    }

    /**
     * 客户电话
     */
    fun orderCustomerMobile(orderBean: OrderBean): String? {
        if (orderBean.orderInfoBean == null) {
            return null
        }
        return orderBean.clientPhone
    }

    /**
     * 客户地址
     */
    fun orderCustomerAddress(orderBean: OrderBean): String? {
        if (orderBean.orderInfoBean == null) {
            return null
        }
        return orderBean.clientFullAddress
    }

    /**
     * 外卖距离
     */
    fun orderCustomerDeliveryDistance(orderBean: OrderBean): String? {
        return orderBean.orderInfoBean?.let { orderBean.orderInfoBean!!.deliveryRange }
    }


    /**
     * 属性列表总价计算
     */
    fun attrTotalPrice(attrEntity: AttrEntity): String {
        // The result is (base price + sum of sub-attribute price × sub-attribute num) × attribute
        // num; for example base 1.00 with one sub-attribute 0.50 × 2 and num 3 gives (1.00 + 1.00)
        // × 3 = 6.00. Null prices default to "0" through checkNull, but a non-numeric string would
        // make the BigDecimal constructor throw NumberFormatException.
        var totalPrice = BigDecimal(0)
        totalPrice = totalPrice.add(BigDecimal(CommonUtil.checkNull(attrEntity.price, "0")))
        attrEntity.attrEntityList?.let {
            for (attr in it) {
                val attrPrice = BigDecimal(CommonUtil.checkNull(attr.price, "0"))
                // num is turned into text and parsed back so that checkNull can default it to "0".
                val attrNum = BigDecimal(CommonUtil.checkNull(attr.num.toString() + "", "0"))
                val attrTotalPrice = MathUtils.mul(attrPrice, attrNum)
                totalPrice = MathUtils.add(totalPrice, attrTotalPrice)
            }
        }
        val num = BigDecimal(CommonUtil.checkNull(attrEntity.num.toString() + "", "0"))
        return PriceStringFormat.formatWithScale2(MathUtils.mul(totalPrice, num).toString())
    }


    /**
     * 商品总价（不包含属性）
     */
    fun getFoodPriceNotContainAttr(mealInfoVO: OrderGoodsBean): String {
        var totalPrice = BigDecimal.ZERO
        // The unit price is reduced by singleItemDiscountPrice, with 0 used when that discount is
        // null.
        val oPrice = BigDecimal(CommonUtil.checkNull(mealInfoVO.price, "0"))
        val priceBigDecimal = BigDecimal(oPrice.toString())
        val goodsPrice = BigDecimal(mealInfoVO.singleItemDiscountPrice ?: "0")
        // compareTo ignores scale, so "5" and "5.00" count as equal. A discount larger than the
        // price floors the unit price at zero rather than letting it go negative.
        val price = if (goodsPrice.compareTo(priceBigDecimal) > 0) { // 优惠价比售价大
            BigDecimal.ZERO
        } else { // 优惠价比售价小
            priceBigDecimal.subtract(goodsPrice)
        }
        // Weighed items multiply by goodsWeight and round half-up to 2 places, e.g. 3.99 × 1.237 =
        // 4.93563 → 4.94. Other items multiply by quantity with no rounding, e.g. (5.00 − 1.50) ×
        // 2 = 7.00.
        totalPrice = if (mealInfoVO.isWeight) {// 称重
            price.multiply(BigDecimal(CommonUtil.checkNull(mealInfoVO.goodsWeight, "0")))
                .setScale(2, RoundingMode.HALF_UP)
        } else {
            price.multiply(BigDecimal(mealInfoVO.quantity))
        }
        // The value is returned without price formatting, so its scale follows the inputs.
        return totalPrice.toString()
    }

    /**
     * 商品总价实付（包含属性）
     */
    fun getFoodPrice(mealInfoVO: OrderGoodsBean): String {
        // This is sumPrice alone; a null sumPrice becomes "0" before formatting.
        return PriceStringFormat.formatWithScale2(
            BigDecimal(
                CommonUtil.checkNull(
                    mealInfoVO.sumPrice,
                    "0"
                )
            ).toString()
        )
    }

    /**
     * 单个商品实付价格
     */
    fun getOneFoodPrice(mealInfoVO: OrderGoodsBean): String {
        // The formatted total from getFoodPrice is parsed back and divided by quantity through
        // MathUtils.div; for example a sumPrice of 10.00 over quantity 4 gives 2.5 before the
        // final formatting.
        val foodTotal = BigDecimal(CommonUtil.checkNull(getFoodPrice(mealInfoVO), "0"))
        return PriceStringFormat
            .formatWithScale2(MathUtils.div(foodTotal, BigDecimal(mealInfoVO.quantity)).toString())
    }

    /**
     * 获取某商品下经过拆分以后属性
     */
    fun getOneFoodAttr(mealInfoVO: OrderGoodsBean): List<AttrEntity> {
        return mealInfoVO.attrEntityList
    }

    /**
     * @PaymentRecordEntity: 当前支付记录
     * 获取支付流水号
     * */
    fun payRecordAid(paymentRecord: PaymentRecordEntity?): String? {
        if (paymentRecord == null) {
            return null
        }
        return paymentRecord.aId
    }

    /**
     * @PaymentRecordEntity: 当前支付记录
     * 获取支付时间
     * */
    fun payRecordPayTime(paymentRecord: PaymentRecordEntity?): String? {
        if (paymentRecord == null) {
            return null
        }
        val payTime = paymentRecord.terminalCreatedAt
        // As with the order checkout time, a terminalCreatedAt of 0 shows the current time.
        return TimeUtils.getUSTime(if (payTime == 0L) System.currentTimeMillis() else payTime)
    }

    /**
     * @PaymentRecordEntity: 当前支付记录
     * 获取支付方式
     * */
    fun payRecordPayMethod(paymentRecord: PaymentRecordEntity?): String? {
        if (paymentRecord == null) {
            return null
        }
        return PayMethodTitleUtils.getCustomMethodTitle(
            paymentRecord.payMethodTitle,
            false
        )
    }


    /**
     * #:cardType ****cardLastNum
     * @PaymentRecordEntity: 当前支付记录
     * 获取卡类型和卡号后四位
     * */
    fun payRecordCardNumberLast4(paymentRecord: PaymentRecordEntity?): String? {
        if (paymentRecord == null) {
            return null
        }
        // This builds "#:<cardType> ****<cardLastNum>"; Kotlin string concatenation writes a null
        // field as the text "null".
        return "#:" + paymentRecord.cardType + " ****" + paymentRecord.cardLastNum
    }

    /**
     * @PaymentRecordEntity: 当前支付记录
     * 获取卡支付方式
     * */
    fun payRecordCardMethod(paymentRecord: PaymentRecordEntity?): String? {
        if (paymentRecord == null) {
            return null
        }
        // The leading colon lets the caller put this value right after a printed label; the auth
        // code below uses the same form.
        return ":${paymentRecord.cardMethod}"
    }

    /**
     * @PaymentRecordEntity: 当前支付记录
     * 授权码
     * */
    fun payRecordAuthCode(paymentRecord: PaymentRecordEntity?): String? {
        if (paymentRecord == null) {
            return null
        }
        return ":${paymentRecord.authCode}"
    }

    /**
     * 特殊要求返回动作名称
     */
    fun getSpecialActionName(attrEntity: AttrEntity, inChinese: Locale): String {
        // The text is resolved in whatever Locale is passed as inChinese. Action types outside the
        // seven handled ones give an empty string.
        val actionType = getActionType(attrEntity.actionType)
        return when (actionType) {
            SpecialActionTypeEnum.ADD -> {
                ResourcesUtils.getStringWithLocal(R.string.special_requirement_add, inChinese)
            }
            SpecialActionTypeEnum.MORE -> {
                ResourcesUtils.getStringWithLocal(R.string.special_requirement_more, inChinese)
            }
            SpecialActionTypeEnum.LESS -> {
                ResourcesUtils.getStringWithLocal(R.string.special_requirement_less, inChinese)
            }
            SpecialActionTypeEnum.NO -> {
                ResourcesUtils.getStringWithLocal(R.string.special_requirement_no, inChinese)
            }
            SpecialActionTypeEnum.ONLY -> {
                ResourcesUtils.getStringWithLocal(R.string.special_requirement_only, inChinese)
            }
            SpecialActionTypeEnum.CHANGE -> {
                ResourcesUtils.getStringWithLocal(R.string.special_requirement_change, inChinese)
            }
            SpecialActionTypeEnum.SIDE -> {
                ResourcesUtils.getStringWithLocal(R.string.special_requirement_side, inChinese)
            }
            else -> {
                ""
            }
        }
    }

    /**
     * @PaymentRecordEntity: 当前支付记录
     * 支付流的支付金额 支付时有小费的加上小费【支付金额+找零】
     * */
    fun payRecordAmount(paymentRecord: PaymentRecordEntity?): String? {
        if (paymentRecord == null) {
            return null
        }
        // Card records take cardPrice and all others take cashPrice, and a null tipPrice counts as
        // 0. The sum is formatted, then giveChange is added; for example cash 20.00 + tip 2.00 +
        // change 3.00 gives 25.00.
        val card = (PayMethodEnum.CARD.type == paymentRecord.payMethod)
        val cash = PriceStringFormat.formatWithScale2(
            BigDecimal(if (card) paymentRecord.cardPrice else paymentRecord.cashPrice)
                .add(
                    BigDecimal(
                        CommonUtil.checkNull(
                            paymentRecord.tipPrice,
                            "0"
                        )
                    )
                )
                .toString()
        )
        val change =
            PriceStringFormat.formatWithScale2(CommonUtil.checkNull(paymentRecord.giveChange, "0"))
        val result = BigDecimal(cash).add(BigDecimal(change))
        return PriceStringFormat.formatWithScale2(result.toString())
    }

    /**
     * @PaymentRecordEntity: 当前支付记录
     * 支付流的请求金额，卡支付时使用 requestedAmount【请求金额+找零】
     * */
    fun payRecordAmount2(paymentRecord: PaymentRecordEntity?): String? {
        if (paymentRecord == null) {
            return null
        }
        // Unlike payRecordAmount, no tip is added here, and card records use requestedAmount.
        val card = (PayMethodEnum.CARD.type == paymentRecord.payMethod)
        val cash = PriceStringFormat.formatWithScale2(
            BigDecimal(if (card) paymentRecord.requestedAmount else paymentRecord.cashPrice)
                .toString()
        )
        val change =
            PriceStringFormat.formatWithScale2(CommonUtil.checkNull(paymentRecord.giveChange, "0"))
        val result = BigDecimal(cash).add(BigDecimal(change))
        return PriceStringFormat.formatWithScale2(result.toString())
    }


    /**
     * @PaymentRecordEntity: 当前支付记录
     * 支付流的支付金额 卡支付时使用 approvedAmount 而不是 requestedAmount
     * */
    fun payRecordRealPaidAmount(paymentRecord: PaymentRecordEntity?): String? {
        if (paymentRecord == null) {
            return null
        }
        // Card records use approvedAmount, so for a partial approval this can be lower than
        // payRecordAmount2.
        val card = (PayMethodEnum.CARD.type == paymentRecord.payMethod)
        val cash = PriceStringFormat.formatWithScale2(
            BigDecimal(if (card) paymentRecord.approvedAmount else paymentRecord.cashPrice)
                .toString()
        )
        val change =
            PriceStringFormat.formatWithScale2(CommonUtil.checkNull(paymentRecord.giveChange, "0"))
        val result = BigDecimal(cash).add(BigDecimal(change))
        return PriceStringFormat.formatWithScale2(result.toString())
    }


    /**
     * @PaymentRecordEntity: 当前支付记录
     * 交易原金额。PaymentRecordTypeEnum: payment or void or refund
     * */
    fun payRecordDueAmount(paymentRecord: PaymentRecordEntity?): String? {
        if (paymentRecord == null) {
            return null
        }
        // Card records use amountDue; non-card records use cashPrice, the same as in the sibling
        // helpers.
        val card = (PayMethodEnum.CARD.type == paymentRecord.payMethod)
        val cash = PriceStringFormat.formatWithScale2(
            BigDecimal(if (card) paymentRecord.amountDue else paymentRecord.cashPrice)
                .toString()
        )
        val change =
            PriceStringFormat.formatWithScale2(CommonUtil.checkNull(paymentRecord.giveChange, "0"))
        val result = BigDecimal(cash).add(BigDecimal(change))
        return PriceStringFormat.formatWithScale2(result.toString())
    }


    /**
     * @PaymentRecordEntity: 当前支付记录
     * 交易是否为卡支付
     * */
    fun payRecordIsCardPay(paymentRecord: PaymentRecordEntity?): Boolean? {
        // A missing record gives false, so this never returns null despite its nullable type.
        if (paymentRecord == null) {
            return false
        }
        return (PayMethodEnum.CARD.type == paymentRecord.payMethod)
    }

    /**
     * @PaymentRecordEntity: 当前支付记录
     * 找零
     * */
    fun payRecordGiveChange(paymentRecord: PaymentRecordEntity?): String {
        if (paymentRecord == null) {
            // A missing record gives an empty string instead of null, unlike the other record
            // getters.
            return ""
        }
        return paymentRecord.giveChange
    }


    /**
     * @PaymentRecordEntity: 当前支付记录
     * 支付流的title. PaymentRecordTypeEnum:  payment or void or refund
     * */
    fun payRecordPaymentTitle(paymentRecord: PaymentRecordEntity?, locale: Locale): String {
        return paymentRecord?.run {
            // PAYMENT, REFUND and VOID each map to their own heading resource; an unknown type or
            // a null record gives "".
            if (this.type == PaymentRecordTypeEnum.PAYMENT.type) {
                ResourcesUtils.getStringWithLocal(R.string.online_order_filter_pay_method, locale)
            } else if (this.type == PaymentRecordTypeEnum.REFUND.type) {
                ResourcesUtils.getStringWithLocal(R.string.pay_back_mode, locale)
            } else if (this.type == PaymentRecordTypeEnum.VOID.type) {
                ResourcesUtils.getStringWithLocal(R.string.trade_void_method_title, locale)
            } else {
                ""
            }
        } ?: ""
    }

    /**
     * @PaymentRecordEntity: 当前支付记录
     * 支付流的type . PaymentRecordTypeEnum:  payment or void or refund
     * */
    fun payRecordPaymentTransType(paymentRecord: PaymentRecordEntity?, locale: Locale): String {
        return paymentRecord?.run {
            //部分支付
            if (this.type == PaymentRecordTypeEnum.PAYMENT.type) {
                // For payments, the requested and approved amounts are compared. Kotlin != on
                // BigDecimal calls equals, which also compares scale; both sides come from
                // formatWithScale2. Non-card records use cashPrice on both sides, so they never
                // count as partial. Example: requested 30.00 and approved 20.00 differ, giving the
                // partially-approved text. Both helpers return non-null for a non-null record, so
                // the "" fallback is not used here.
                if (
                    BigDecimal(payRecordAmount2(paymentRecord) ?: "") != BigDecimal(payRecordRealPaidAmount(paymentRecord) ?: "")
                ) {
                    // This return exits payRecordPaymentTransType itself, since run is inline, and
                    // skips the type mapping below.
                    return ResourcesUtils.getStringWithLocal(R.string.trade_partially_approvd, locale)
                }
            }
            if (this.type == PaymentRecordTypeEnum.PAYMENT.type) {
                ResourcesUtils.getStringWithLocal(R.string.trade_pay_method_title, locale)
            } else if (this.type == PaymentRecordTypeEnum.REFUND.type) {
                ResourcesUtils.getStringWithLocal(R.string.trade_refund_method_title, locale)
            } else if (this.type == PaymentRecordTypeEnum.VOID.type) {
                ResourcesUtils.getStringWithLocal(R.string.trade_refund_method_title2, locale)
            } else {
                ""
            }
        } ?: ""
    }

    /**
     * @PaymentRecordEntity: 当前支付记录
     * 支付流的金额title . PaymentRecordTypeEnum:  payment or void or refund
     * */
    fun payRecordPaymentAmountTitle(paymentRecord: PaymentRecordEntity?, locale: Locale): String {
        // REFUND and VOID share the same amount heading; only PAYMENT gets the total-money text.
        return paymentRecord?.run {
            if (this.type == PaymentRecordTypeEnum.PAYMENT.type) {
                ResourcesUtils.getStringWithLocal(R.string.trade_total_money, locale)
            } else if (this.type == PaymentRecordTypeEnum.REFUND.type) {
                ResourcesUtils.getStringWithLocal(R.string.trade_refund_amount_title, locale)
            } else if (this.type == PaymentRecordTypeEnum.VOID.type) {
                ResourcesUtils.getStringWithLocal(R.string.trade_refund_amount_title, locale)
            } else {
                ""
            }
        } ?: ""
    }


    /**
     * 内部获取订单id
     * @param orderBean
     * @return
     */
    fun getOrderId(orderBean: OrderBean): String? {
        return orderBean.orderInfoBean?.orderId
    }

    // 有分单顾客时取顾客id，否则取订单id
    fun getOrderPrintId(orderBean: OrderBean): String? {
        // A split customer's customerId wins even when orderInfoBean is null; only without a
        // customer does the order id apply.
        orderBean.customerEntity?.let { return it.customerId }
        return orderBean.orderInfoBean?.orderId
    }

    fun getPaymentRecordId(paymentRecord: PaymentRecordEntity?): String? {
        return paymentRecord?.orderRecordId
    }

    fun getPaymentTransId(paymentRecord: PaymentRecordEntity?): String? {
        return paymentRecord?.transId
    }

    fun getSpecialOfAttr(attrEntity: AttrEntity): String  {
        val sb = StringBuilder()
        // A null or empty sub-attribute list gives an empty string.
        if(attrEntity.attrEntityList != null && attrEntity.attrEntityList.isNotEmpty()){
            // 有特殊要求 由动作１+ 动作１内容
            for (ae in attrEntity.attrEntityList) {
                // The action name comes from BusinessEnumGetStringManger, not from
                // getSpecialActionName in this object, and gets a trailing space only when it is
                // non-empty.
                var actionName = BusinessEnumGetStringManger.getSpecialActionName(ae)
                if (!TextUtils.isEmpty(actionName)) {
                    actionName = "$actionName "
                }
                val str = actionName + ae.name
                // The printed count is the sub-attribute num times the parent num, e.g. 1 × 2 = 2;
                // with an empty action name and the name Cheese, the segment is "/2* Cheese".
                val totalQty= ae.num * attrEntity.num
                // /数量*动作 动作+名称
                sb.append("/").append(totalQty).append("*").append(actionName).append(" ").append(str)
            }
        }
        return sb.toString()
    }

    fun getGiftCardRemainInfo(orderBean: OrderBean, callBlock: (cardLastNum: String, aId: String) -> Unit) {
        // The split customer's payment records are used when a customer is selected; otherwise the
        // whole order's records are used.
        val prList = if (orderBean.customerEntity != null) {
            orderBean.customerEntity!!.paymentRecordList
        } else {
            orderBean.orderInfoBean.paymentRecordList
        }
        if (prList == null || prList.size <= 0) {
            return
        }
        //按卡号去重，避免重复回调
        val qualifiedCards = mutableMapOf<String, String>()
        // Only GIFT_CARD records are kept. Keying by cardLastNum means a later record for the same
        // card overwrites the aId of an earlier one.
        prList.forEach { paymentRecord ->
            if (paymentRecord.payMethod == PayMethodEnum.GIFT_CARD.type) {
                qualifiedCards[paymentRecord.cardLastNum] = paymentRecord.aId
            }
        }
        // mutableMapOf keeps insertion order, so callbacks follow the first appearance of each
        // card. Example: two records for last number 12345678 with aIds a1 then a2 give one call,
        // ("****5678", a2).
        if (qualifiedCards.isNotEmpty()) {
            //有符合条件的储值卡
            qualifiedCards.forEach { (cardLastNum, aId) ->
                callBlock("****${cardLastNum.takeLast(4)}", aId)
            }
        }
    }

    /**
     * 设置小费时获取实际总价
     */
    fun getRealTotalForCalTip(
        orderCashPrice: String,
        orderSubtotal: String,
        payAmountNow: String,
        splitType: Int,
        payType: Int = 0,
    ): String {
        // With no cached payment settings the rule is null, so the method skips the branch and
        // returns the payAmountNow parameter.
        val tipRuleBean = CacheModel.getPaymentSettingsBean()?.tipVO
        //减掉卡费用总价
        val tipRule = tipRuleBean?.calculateType
        // Only calculateType 1 with splitType other than 2 and payType other than 14 or 15 tries
        // the subtotal path.
        if (tipRule == 1  && splitType != 2 && payType !in listOf(14, 15)) {
            //分单类型2及支付类型14、15不算卡费用，直接按照总价计算
            val cashPrice = BigDecimal(CommonUtil.checkNull(orderCashPrice, "0"))
            // This local payAmountNow shadows the parameter. It holds the cash part that
            // PayMathTools.calCardPrice derives from the amount being paid now.
            val payAmountNow = BigDecimal(
                CommonUtil.checkNull(
                    PayMathTools.calCardPrice(payAmountNow).cashPrice, "0"
                )
            )
            // Example: orderCashPrice 50 and a derived cash part of 50.00 satisfy 0 < 50 ≤ 50, so
            // the subtotal is returned. A zero cash price or one above the derived amount falls
            // through.
            if (cashPrice > BigDecimal(0) && cashPrice <= payAmountNow) {
                return orderSubtotal
            }
        }
        // Outside the if, payAmountNow refers again to the string parameter, not to the shadowing
        // BigDecimal.
        return payAmountNow
    }

    /**
     * 订单是否是有桌台的堂食订单
     */
    fun OrderBean.isTableOrder(): Boolean {
        // A dine-in order counts only if at least one table is linked; a null or empty table list
        // gives false.
        return this.isDineOrder && !tableEntityList.isNullOrEmpty()
    }

    /**
     * 订单是否是拆分账单
     */
    fun OrderBean.hasSplit(): Boolean {
        // Any split type other than 0 counts as split.
        return splitType != 0
    }

    /**
     * 是否有被选中的标签
     */
    fun OrderBean.focusOnSpecialTag(): Boolean {
        // 找到被选中的条目
        for (checkTag in orderListBeanList) {
            // The scan stops at the first selected type in any tag group; with no groups, or
            // nothing selected, it returns false.
            for (type in checkTag.typeList) {
                if (type.selected) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 根据条件判断平台是否能自动接单
     */
    fun OrderBean.checkPlatformAutoComplete(): Boolean {
        // 先构造一个 ChannelBean 实例
        val channelTypeKey = if (orderInfoBean.channelType == 0) ChannelType.Own else ChannelType.Platform
        // channelType 0 maps to Own and every other value to Platform. The method code comes from
        // the order type, and the type name is passed along as well.
        val channelMethodKey = ChannelMethod.of(orderInfoBean.type)
        val channelBean = ChannelBean(channelTypeKey, channelMethodKey, orderInfoBean.typeName)

        // 如果 ChannelBean 的类型是 Platform，取平台渠道列表中相同的渠道
        val resultChannelBean =
            if (channelBean.type == ChannelType.Platform) {
                // A matching entry from the platform channel list (compared with ==) supplies its
                // own autoComplete; with no match, the bean built above is used.
                GlobalDataManger.mainPageOrderManger
                    .getPlatformChannelList(true)
                    .find { it == channelBean } ?: channelBean
            } else {
                channelBean
            }

        // 返回 ChannelBean 的 autoComplete 属性
        return resultChannelBean.autoComplete
    }

    /**
     * 订单能否修改
     * 分金额分单需要都能编辑才能编辑
     */
    fun isOrderCanChange(orderBean: OrderBean): Boolean {
        // Split by goods checks only the selected customer and gives false when none is selected.
        // Split by amount needs every customer to be editable, and all is true for an empty list.
        // Any other split type checks the order itself.
        return when (orderBean.splitType) {
            OrderSplitType.GOODS.ordinal -> {
                orderBean.customerEntity?.isEditable() ?: false
            }
            OrderSplitType.AMOUNT.ordinal -> {
                orderBean.orderInfoBean.customerList.all { splitOrder ->
                    splitOrder.isEditable()
                }
            }
            else -> {
                orderBean.orderInfoBean.isEditable()
            }
        }
    }

    fun isSplitOrderEditable(splitOrder: OrderSplitCustomerEntity): Boolean {
        // This uses the isEditable extension for split customers imported from the function
        // package, not the OrderInfoBean one below.
        return splitOrder.isEditable()
    }

    /**
     * 已部分支付、已全部支付、已取消和已完成的订单不能修改
     */
    fun OrderInfoBean.isEditable(): Boolean {
        // A used coupon or used points count as partial payment through isPartialPaid, so they
        // also block edits.
        return !isPartialPaid() &&
            // 全部支付的订单不可编辑
            !isAllPaid() &&
            // 订单状态可操作
            !isCanceled() &&
            !isCompleted()
    }

    // 是否有拆单
    fun OrderInfoBean.isSplit(): Boolean {
        return splitType.toInt() != 0
    }

    // 订单状态是否为已完成
    fun OrderInfoBean.isCompleted(): Boolean {
        // The enum status is converted to Short to match the stored status type.
        return this.status == OrderStatusEnum.COMPLETED.status.toShort()
    }

    // 订单是否存在"部分支付"或"部分退款"，或使用了优惠券、积分
    fun OrderInfoBean.isPartialPaid(): Boolean {
        // This is true for PARTIAL_PAID or PARTIAL_REFUND, or when couponDeductPrice or
        // usedMemberPoint is above zero.
        return this.paymentStatus == OrderPaymentStatusEnum.PARTIAL_PAID.status
                || this.paymentStatus == OrderPaymentStatusEnum.PARTIAL_REFUND.status
                || isUsedCoupon()
                || isUsedPoints()
    }

    // 订单是否存在全部支付
    fun OrderInfoBean.isAllPaid(): Boolean {
        return this.paymentStatus == OrderPaymentStatusEnum.FULL_PAID.status
    }

    fun OrderInfoBean.isAllRefund(): Boolean {
        return this.paymentStatus == OrderPaymentStatusEnum.FULL_REFUND.status
    }

    // 是否使用优惠券
    fun OrderInfoBean.isUsedCoupon(): Boolean {
        // The value is normalised with safeFormat before parsing, and only a positive amount
        // counts as used.
        return BigDecimal(couponDeductPrice.safeFormat()).compareTo(BigDecimal.ZERO) > 0
    }

    // 是否使用会员积分
    fun OrderInfoBean.isUsedPoints(): Boolean {
        return BigDecimal(usedMemberPoint.safeFormat()).compareTo(BigDecimal.ZERO) > 0
    }

    // 是否为取消订单
    fun OrderInfoBean.isCanceled(): Boolean {
        return status == OrderStatusEnum.CANCELED.status.toShort()
    }

    // 判断是否存在"按金额"类型的团队GTip
    fun OrderInfoBean.hasGTipByAmount(): Boolean {
        val tipValue = tipGPrice
        // A null, blank or unparsable tipGPrice counts as zero. For example "5.00" with tipGMethod
        // 1 gives true, while "abc" gives false.
        val decimalValue = tipValue?.takeIf { it.isNotBlank() }
            ?.let { tipValue ->
                try {
                    BigDecimal(tipValue)
                } catch (e: Exception) {
                    BigDecimal.ZERO
                }
            } ?: BigDecimal.ZERO

        return tipGMethod == 1 && decimalValue > BigDecimal.ZERO
    }

    // 判断是否存在"按金额"类型的订单折扣
    fun OrderInfoBean.hasDiscountByAmount(): Boolean {
        val tipValue = discountPrice
        val decimalValue = tipValue?.takeIf { it.isNotBlank() }
            ?.let { tipValue ->
                try {
                    BigDecimal(tipValue)
                } catch (e: Exception) {
                    BigDecimal.ZERO
                }
            } ?: BigDecimal.ZERO
        // Same parsing rules as the GTip check; only discountMethod 1 with a positive
        // discountPrice counts.
        return discountMethod.toInt() == 1 && decimalValue > BigDecimal.ZERO
    }

    // 判断是否存在"按金额"类型的订单支付服务费
    fun OrderInfoBean.hasServiceChargeByAmount(): Boolean {
        val serviceFeeJson = serviceFeeList
        if (serviceFeeJson != null) {
            // serviceFeeList is a JSON string parsed into ServiceFeeItem objects on every call.
            val serviceFeeList = GsonUtil.fromJsonList(
                serviceFeeJson,
                ServiceFeeItem::class.java
            )
            var serviceFeePrice: String
            for (serviceFeeItem in serviceFeeList) {
                val feeType = serviceFeeItem.feeType
                if (feeType != null) {
                    // Items with a null feeType are skipped. The first item with feeType 2 and a
                    // positive feeAmount returns true, and no match or a null JSON string gives
                    // false.
                    if (feeType == 2) {
                        serviceFeePrice = CommonUtil.checkNull(
                            serviceFeeItem.feeAmount.toString(),
                            "0"
                        )
                        val price = BigDecimal(serviceFeePrice)
                        if (price > BigDecimal.ZERO) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * 是否首次出餐：商品按下单时间去重后，已下单的批次只有一个
     */
    @JvmStatic
    fun OrderBean.isFirstSendFood() =
        this.orderInfoBean.list
            .distinctBy { it.time }
            .count { it.isOrdered() == true } == 1

    /** 比较两个订单的拆单 customerId 集合是否一致 */
    @JvmStatic
    fun compareOrderSplitId(oldOrderInfoBean: OrderInfoBean?, newOrderInfoBean: OrderInfoBean?): Boolean {
        // 如果两者都为null，直接返回true
        if (oldOrderInfoBean == null && newOrderInfoBean == null) return true
        // 如果其中一个为null而另一个不为null，直接返回false
        if (oldOrderInfoBean == null || newOrderInfoBean == null) return false

        // The ids count as equal when the sizes match and every new id is in the old list. With
        // duplicates, [a, a, b] and [a, b, b] also pass, since each list has size 3 and
        // containsAll finds every new id in the old list.
        val oldIds = oldOrderInfoBean.customerIdList
        val newIds = newOrderInfoBean.customerIdList

        // 数量不同或有一个不包含都算不一致
        return oldIds.size == newIds.size && oldIds.containsAll(newIds)
    }
}
