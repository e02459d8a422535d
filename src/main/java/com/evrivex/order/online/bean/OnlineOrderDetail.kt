/*
 * Holds one online order as received and derives display strings, totals and status flags from its
 * fields; amounts are integers converted to dollar text with cents2dollar. Order type, pay status
 * and pay type names come from OnlineDictionary, and the card fee on any unpaid balance comes from
 * PayMathTools. Payment and refund records are merged into one time-sorted list. Every getter
 * recomputes on each call, so reassigning var fields such as paymentVOS, orderRefundVO or
 * originType changes later results.
 */
package com.evrivex.order.online.bean

import android.text.TextUtils
import com.evrivex.enginelib.calculator.bean.ServiceFeeItem
import com.evrivex.order.common.data.PayMathTools
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.data.dollar2cents
import com.evrivex.order.online.state.OnlineDictionary
import com.evrivex.order.online.state.OnlineOrderStatus
import com.evrivex.order.online.state.OnlineOrderType
import com.evrivex.order.online.state.OnlinePayStatus

data class OnlineOrderDetail(
    val orderId: String,
    val channelOrderId: String,
    val accountMobile: String? = null,
    val accountUsername: String? = null,
    val boxFee: Int,
    val cardPrice: Int,
    val cashPrice: Int,
    val originalCashPrice: Int,
    val createTime: Long,
    val deliveryFee: Int,
    val convFee: Int,
    val dingStyleDesById: Map<String, String>,
    val estimatesTime: Long,
    val isAppointed: String,//是否预定
    val mealAmount: Int,
    val merchantId: String,
    val mobile: String?,
    val modifierAmount: Int,
    val note: String,//订单备注
    val orderChannel: Int,
    val orderChannelLanguages: Map<String, String>,
    var orderMealInfoVOList: List<OrderMealInfoVO>,
    var orderRefundVO: List<OrderRefundVO>?,
    val orderSn: String,
    val orderSort: String,
    val orderType: String,
    var originType: String = "1",
    val orderStatus: String,
    val payType: String,
    val paymentAmount: Int,
    val payStatus: String,
    val packFeeEnable: Int,//是否启用打包费
    val packFeePercent: Double,//打包费比例
    val secondSuccessPrintingEnable: Boolean,
    val serviceFee: Int,
    val subTotal: Int,
    val taxFee: Int,
    val taxFeeVOList: List<TaxFeeVO>?,
    val ticketNum: String,
    var dinnerTableEntity: OnlineDinnerTableEntity?,
    val timeZone: String,
    val tip: Int,
    val otherTipFee: Int,
    val tipEnable: Int,
    val tipPercent: Int,
    val transactionFee: Int,
    val transactionFeeName: String,
    val userId: String,
    val username: String,
    val address: String,
    val deliveryDistance: String,
    val thirdChannelId: String?,
    val thirdChannelName: String? = null,
    val thirdOrderCourier: ThirdOrderCourierVO? = null,
    var paymentVOS: List<OrderPaymentRecord>? = listOf(),
    val isPos: Int,
    val amountToPaid: Int,
    val isTrimester: Int,//1：全程免退款    0：不全程免退款
    val pointDiscountPrice: Int,
    val pointDiscountNum: String,
    val total: Int,
    val cardFee: Int,
    val couponCode: String,//绑定优惠券code
    val couponDiscountPrice: Int,   //已使用优惠券
    val onlineOrderDiscount: Int,//在线下单优惠
    val orderDiscount: Int, //订单折扣
    val orderDiscountType: Int, //订单折扣类型
    val orderDiscountPercent: String, //订单折扣百分比
    val memberMobile: String, //membershipMobile
    val memberUsername: String, //membershipUsername
    val customerSize: Int,//就餐人数 int
    val includeCutlery: Int,
    var serverId: String?,
    var serverName: String?,
    var serviceFeeOrderVOList: List<ServiceFeeItem>?,

    var pointsAmount: Int? = null, //获得积分
    var consumeAmount: Int? = null //扣除积分

) {
    // Processing counts as an ended state alongside Cancelled and Completed; any other status
    // string, including an unknown one, gives false.
    val isOrderEnd: Boolean
        get() = orderStatus == OnlineOrderStatus.Cancelled.status
                || orderStatus == OnlineOrderStatus.Completed.status
                || orderStatus == OnlineOrderStatus.Processing.status

    fun getPOrderTypeName(
        lanList: List<LanguageVO>, isChinese: Boolean = false
    ): String {
        val orderTypeList = mutableListOf<String>()
        // A non-empty orderChannelLanguages map selects the per-language path; otherwise exactly
        // one dingStyleDesById entry is used, so the result can be an empty string.
        val isV2 = orderChannelLanguages.isNotEmpty()
        if (isV2) {
            lanList.forEach {
                val lanTitle = orderChannelLanguages[it.lanId]
                // Ids missing from the map are skipped and repeated titles are kept once in
                // lanList order, e.g. en and fr both mapping to "Pickup" yield just "Pickup"; the
                // kept titles are joined with newlines.
                if (lanTitle != null && !orderTypeList.contains(lanTitle)) {
                    orderTypeList.add(lanTitle)
                }
            }
        } else {
            if (isChinese) {
                orderTypeList.add(dingStyleDesById["zh-hans"] ?: "")
            } else {
                orderTypeList.add(dingStyleDesById["en"] ?: "")
            }
        }
        return orderTypeList.joinToString("\n")
    }

    fun getPayStatusName(isChinese: Boolean? = null): String =
        OnlineDictionary.getPayStatus(this.payStatus, isChinese)

    fun getPayTypeName(isChinese: Boolean? = null): String {
        // A non-empty thirdChannelName takes precedence over the dictionary name for payType.
        return if (!TextUtils.isEmpty(this.thirdChannelName)) this.thirdChannelName!! else
            OnlineDictionary.getPayType(this.payType, isChinese)
    }

    /**
     * Subtotal (小计) 包含配菜
     * */
    val subtotalStr: String get() = "$${realSubtotal.cents2dollar()}"
    // Meal plus modifier amounts; this is the base for subtotalStr, discountMaxAmount and the tip
    // limit.
    val realSubtotal: Int get() = mealAmount + modifierAmount
    /**
     * 可以优惠的金额
     * */
    val discountMaxAmount: String get() = "${(realSubtotal - couponDiscountPrice).cents2dollar()}"

    val serviceFeeStr: String get() = "$${serviceFee.cents2dollar()}"

    fun getTipMaxAmount(isBeforeTax: Boolean): Int {
        // With realSubtotal 1000 and taxFee 80, the limit is 1000 before tax and 1080 after.
        return if (isBeforeTax) realSubtotal else (realSubtotal + taxFee)
    }

    val tipFee: String get() = tip.cents2dollar()

    // Reads only otherTipFee; the tip field is exposed separately through tipFee.
    val allTipAmount: Int get() = otherTipFee

    val onlineDiscountAmountStr: String get() = "$${onlineOrderDiscount.cents2dollar()}"
    val pointsAmountStr: String get() = "$${pointDiscountPrice.cents2dollar()}"
    val couponAmountStr: String get() = "$${couponDiscountPrice.cents2dollar()}"
    val taxAmountStr: String get() = "$${taxFee.cents2dollar()}"
    val boxAmountStr: String get() = "$${boxFee.cents2dollar()}"
    val deliveryAmountStr: String get() = "$${deliveryFee.cents2dollar()}"


    // Both Pickup and PickupLane order types count as pick-up.
    val isPickUp: Boolean
        get() = OnlineDictionary.getOrderType(this.orderType) in
                listOf(OnlineOrderType.Pickup, OnlineOrderType.PickupLane)

    val isOuterData: Boolean
        get() = this.orderChannel != 1//内部为1，其余为外部

    val isDineIn: Boolean get() = OnlineDictionary.getOrderType(this.orderType) == OnlineOrderType.Dine

    val isDelivery: Boolean get() = OnlineDictionary.getOrderType(this.orderType) == OnlineOrderType.Takeout


    val cashPriceStr: String get() = "$${cashPriceStrWithoutUnit}"
    val cashPriceStrWithoutUnit: String get() = "${cashPrice.cents2dollar()}"


    val cardPriceStr: String get() = "$${cardPriceStrWithoutUnit}"
    // Adds the card fee already charged to the fee still due on amountToPaid, so the figure grows
    // while a balance remains.
    val cardPriceStrWithoutUnit: String get() = "${(cashPrice + cardFee + unpaidCardFee).cents2dollar()}"
    val unPaidCardPriceStr: String get() = PayMathTools.getPriceWithCardFee(amountToPaid)
    val unPaidCashPriceStr: String get() = "${amountToPaid.cents2dollar()}"

    val totalCardFeeStr: String get() = "$${totalCardFee.cents2dollar()}"
    val totalCardFee: Int get() = cardFee + unpaidCardFee
    val unpaidCardFee: Int
        get() {
            // A zero balance returns 0 without calling PayMathTools; otherwise getCardFee's result
            // goes through dollar2cents to become cents.
            return when (amountToPaid) {
                0 -> {
                    0
                }
                else -> {
                    PayMathTools.getCardFee(amountToPaid).dollar2cents()
                }
            }
        }

    val convenienceFeeStr: String get() = "$${convFee.cents2dollar()}"

    fun hasPaid(): Boolean {
        // An unrecognised payStatus falls back to OnlinePayStatus.All; paid means the status is
        // declared at or after PAY_END, so reordering that enum changes this result.
        val status = OnlinePayStatus.values().firstOrNull {
            this.payStatus == it.status
        } ?: OnlinePayStatus.All

        return status.ordinal >= OnlinePayStatus.PAY_END.ordinal
    }

    // Refunds are allowed for every isTrimester value except 1.
    fun isSupportRefund() = this.isTrimester != 1

    val payAndRefundList: List<PayAndRefundCompact> get() {
        val tempList = arrayListOf<PayAndRefundCompact>()
        // A null paymentVOS or orderRefundVO contributes nothing rather than failing.
        paymentVOS?.forEach {
            tempList.add(PayAndRefundCompact.Pay(it))
        }
        orderRefundVO?.apply {
            forEach {
                tempList.add(PayAndRefundCompact.Refund(it))
            }
        }

        // Payments are added before refunds and sortedBy is stable, so a payment and a refund with
        // equal time keep that order.
        return tempList.sortedBy { it.time }
    }

    // With cashPrice 2000, an amountToPaid of 500 gives true, while 0 or 2000 give false.
    val isPartialPay get() = amountToPaid > 0 && amountToPaid < cashPrice

    val bindMemberMobile: String get() {
        val mobile = if (TextUtils.isEmpty(memberMobile)) "" else memberMobile
        // Empty or shorter-than-five-character numbers are reported as "".
        if (mobile.length < 5) return ""
        return mobile
    }

    // 支付方式 7 的记录不计入
    val totalPayAmount: Int get() {
        var sum = 0
        paymentVOS?.filter {
            it.payMethod != 7
        }?.forEach {
            // Sums each remaining record's refundableAmount field; a null list gives 0.
            sum += it.refundableAmount
        }
        return sum
    }

    //完成单用实付总额，其余用cardPrice
    val payableOrPaidPrice: String
        get() = if (orderStatus == OnlineOrderStatus.Completed.status) {
            // Returned without the "$" prefix that the *Str getters add.
            totalPayAmount.cents2dollar()
        } else {
            cardPrice.cents2dollar()
        }

    // originType defaults to "1", so an order built without it counts as true here.
    val isOOOrder get() = this.originType == "1"
}
