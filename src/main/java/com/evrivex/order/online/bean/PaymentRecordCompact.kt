/*
 * Presents an online card payment record and a POS payment record through one sealed type, so
 * callers read user, order, card, amount and time fields without checking the source. Each getter
 * switches on the subclass and reads the matching field of the wrapped record. On the online side,
 * cent values are turned into dollar BigDecimals and pay status codes are mapped into the local
 * numbering. The tip passed to the constructor is kept on the base class and used only by
 * actualCardAmount. The status helpers combine the record type with the order status, and isBatch
 * also reads the shop's per-device batch times from the global data manager.
 */
package com.evrivex.order.online.bean

import android.text.TextUtils
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.enginelib.entity.OrderPayRecordEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.online.state.OnlineOrderPayStatus
import com.evrivex.order.online.state.OnlineOrderStatus
import com.evrivex.order.utils.TimeUtils
import java.math.BigDecimal

/**
 * gTip defaults to zero in both subclasses and is never read from the wrapped record itself.
 */
sealed class PaymentRecordCompact(val gTip: BigDecimal) {

    class OnlinePR(val paymentRecord: OrderCardPaymentRecord, gTip: BigDecimal = BigDecimal.ZERO) : PaymentRecordCompact(gTip)

    class PosPR(val paymentRecord: OrderPayRecordEntity, gTip: BigDecimal = BigDecimal.ZERO) : PaymentRecordCompact(gTip)

    // 用户
    val userId: String
        get() = when (this) {
            is OnlinePR -> paymentRecord.userId
            is PosPR -> paymentRecord.userId
        }

    val orderType: Int
        get() = when (this) {
            is OnlinePR -> paymentRecord.orderType
            is PosPR -> paymentRecord.orderType
        }
    val orderId: String
        get() = when (this) {
            is OnlinePR -> paymentRecord.orderId
            is PosPR -> paymentRecord.orderId
        }

    // 订单状态
    val orderStatus: Int
        get() = when (this) {
            is OnlinePR -> paymentRecord.orderStatus.toInt()
            is PosPR -> paymentRecord.orderStatus.toInt()
        }

    // 线上支付状态映射为本地支付状态
    val orderPayStatus: Int
        get() = when (this) {
            is OnlinePR -> {
                // Several online codes fold together: 3 and 6 both become 0, 2 becomes 5 and 7
                // becomes 2. Any unlisted code, such as 0, gives -1. POS records already use the
                // local numbering and pass through unchanged.
                when (paymentRecord.orderPayStatus.toInt()) {
                    1 -> 1
                    2 -> 5
                    3 -> 0
                    4 -> 3
                    5 -> 4
                    6 -> 0
                    7 -> 2
                    else -> -1
                }
            }

            is PosPR -> paymentRecord.orderPaymentStatus
        }

    // 支付类型
    val paymentType: Int
        get() = when (this) {
            is OnlinePR -> paymentRecord.type
            is PosPR -> paymentRecord.type
        }

    /**
     * This is the raw order creation time, and dayTimeDiffOrder compares it with payTimestamp.
     */
    val orderCreateTimestamp: Long
        get() = when (this) {
            is OnlinePR -> paymentRecord.orderCreateTime
            is PosPR -> paymentRecord.orderCreateTime
        }

    // CreateTime
    val orderCreateTime: String
        get() = when (this) {
            is OnlinePR -> TimeUtils.getUSTimeMD(paymentRecord.orderCreateTime)
            is PosPR -> TimeUtils.getUSTimeMD(paymentRecord.orderCreateTime)
        }

    // PayTime of Card
    val payTimestamp: Long
        get() = when (this) {
            is OnlinePR -> paymentRecord.payTime
            is PosPR -> paymentRecord.terminalCreatedAt
        }

    // 订单小票号(带P)
    val orderSort: String
        get() = when (this) {
            is OnlinePR -> paymentRecord.orderSort
            is PosPR -> paymentRecord.orderSn
        }

    // 订单小票号-（带）子单号
    val orderSortWithChildNo: String
        get() = when (this) {
            is OnlinePR -> paymentRecord.orderSort
            is PosPR -> if (paymentRecord.splitType != 0) paymentRecord.customerNo else paymentRecord.orderSn
        }

    // 订单小票号-（带）子单号
    val orderNoWithChildNo: Pair<Int, Int>
        get() = when (this) {
            is OnlinePR -> {
                // Every "P" is removed, not only a leading one. The rest is split on "-": "P12-3"
                // gives Pair(12, 3) and "P12" gives Pair(12, 0). Parts that are not numbers become
                // 0, and parts after the second are ignored.
                paymentRecord.orderSort.replace("P", "").split("-").let {
                    if (it.size == 1) {
                        Pair(it[0].toIntOrNull() ?: 0, 0)
                    } else {
                        Pair(it[0].toIntOrNull() ?: 0, it[1].toIntOrNull() ?: 0)
                    }
                }
            }

            is PosPR -> {
                // POS records parse customerNo when splitType is nonzero and orderSn otherwise,
                // matching orderSortWithChildNo, then apply the same one-or-two-part parsing as
                // the online branch.
                val list = if (paymentRecord.splitType != 0) paymentRecord.customerNo.replace("P", "")
                    .split("-") else paymentRecord.orderSn.replace("P", "").split("-")
                if (list.size == 1) {
                    Pair(
                        list[0].toIntOrNull() ?: 0,
                        0
                    )
                } else {
                    Pair(
                        list[0].toIntOrNull() ?: 0,
                        list[1].toIntOrNull() ?: 0
                    )
                }
            }
        }

    /**
     * For POS records, every pay time here and below comes from terminalCreatedAt, the same field
     * as payTimestamp, so the formatted and numeric values always agree.
     */
    val payTime: String
        get() = when (this) {
            is OnlinePR -> TimeUtils.getUSTimeHM(paymentRecord.payTime)
            is PosPR -> TimeUtils.getUSTimeHM(paymentRecord.terminalCreatedAt)
        }

    val payTimeHMA: String
        get() = when (this) {
            is OnlinePR -> TimeUtils.getUSTimeHMA(paymentRecord.payTime)
            is PosPR -> TimeUtils.getUSTimeHMA(paymentRecord.terminalCreatedAt)
        }

    val payTimeDate: String
        get() = when (this) {
            is OnlinePR -> TimeUtils.getUSTimeMD(paymentRecord.payTime)
            is PosPR -> TimeUtils.getUSTimeMD(paymentRecord.terminalCreatedAt)
        }

    val payTimeLong: Long
        get() = when (this) {
            is OnlinePR -> paymentRecord.payTime
            is PosPR -> paymentRecord.terminalCreatedAt
        }

    /**
     * The two sources store the terminal serial under different field names, and isBatch uses this
     * value as the key into the batch time map.
     */
    val cardDeviceSN: String
        get() = when (this) {
            is OnlinePR -> paymentRecord.payDeviceSn
            is PosPR -> paymentRecord.cardDeviceSN
        }

    // 刷卡 交易号Id
    val transId: String
        get() = when (this) {
            is OnlinePR -> paymentRecord.transId
            is PosPR -> paymentRecord.transId
        }

    // 线上记录未设置平台类型时按 1 处理
    val paymentPlatformType: Int
        get() = when (this) {
            is OnlinePR -> if (paymentRecord.paymentPlatformType == 0) 1 else paymentRecord.paymentPlatformType
            is PosPR -> paymentRecord.paymentPlatformType
        }


    /**
     * The type and the last digits are joined with a single space, so a blank type still leaves a
     * leading space.
     */
    val cardName: String
        get() = when (this) {
            is OnlinePR -> paymentRecord.cardType + " " + paymentRecord.cardLastNum
            is PosPR -> paymentRecord.cardType + " " + paymentRecord.cardLastNum
        }

    val cardType: String
        get() = when (this) {
            is OnlinePR -> paymentRecord.cardType
            is PosPR -> paymentRecord.cardType
        }

    val cardNoLast4: String
        get() = when (this) {
            is OnlinePR -> paymentRecord.cardLastNum
            is PosPR -> paymentRecord.cardLastNum
        }

    // 刷卡金额(线上退单取用户实付金额)
    val cardAmount: BigDecimal
        get() = when (this) {
            is OnlinePR -> if (isReturn()) BigDecimal(paymentRecord.userPaidAmount.cents2dollar()) else BigDecimal(paymentRecord.cardPrice?.cents2dollar() ?: "0.00")
            is PosPR -> BigDecimal(CommonUtil.checkNull(paymentRecord.cardPrice, "0"))
        }

    /**
     * This starts from cardPrice, not cardAmount, so an online return still uses the card price
     * rather than the user paid amount. For example, a card price of 10.00 with gTip 2.00 gives
     * 8.00.
     */
    val actualCardAmount: BigDecimal
        get() = cardPrice.subtract(gTip)

    // 刷卡金额
    val cardPrice: BigDecimal
        get() = when (this) {
            is OnlinePR -> BigDecimal(paymentRecord.cardPrice?.cents2dollar() ?: "0.00")
            is PosPR -> BigDecimal(CommonUtil.checkNull(paymentRecord.cardPrice, "0"))
        }

    // 小费
    val tipAmount: BigDecimal
        get() = when (this) {
            is OnlinePR -> BigDecimal(paymentRecord.tip.cents2dollar())
            is PosPR -> BigDecimal(CommonUtil.checkNull(paymentRecord.tipPrice, "0"))
        }

    // 刷卡总金额
    val totalAmount: BigDecimal
        get() = when (this) {
            is OnlinePR -> BigDecimal(paymentRecord.userPaidAmount.cents2dollar())
            is PosPR -> (BigDecimal(CommonUtil.checkNull(paymentRecord.cardPrice, "0"))).add(BigDecimal(CommonUtil.checkNull(paymentRecord.tipPrice, "0")))
        }

    /**
     * 是否已结算：支付时间早于该设备的结算时间
     */
    fun isBatch(): Boolean {
        // The device serial picks which batch time applies, so records from different terminals
        // are judged against different cut-offs.
        val deviceSN = cardDeviceSN

        // A record with no device serial is always reported as not settled.
        if (TextUtils.isEmpty(deviceSN)) {
            return false
        }

        // A missing setting, map or entry falls back to 0, so a record with a non-negative pay
        // time then counts as not settled.
        val deviceBatchTime = GlobalDataManger.getShopInfoManger().shopSettingEntity?.deviceBatchTimeMap?.get(deviceSN) ?: 0L

        // The comparison is strict, so a payment stamped exactly at the batch time counts as not
        // settled.
        return payTimestamp < deviceBatchTime
    }

    /**
     * 退款或者void
     */
    fun isReturn(): Boolean {
        // Online records compare raw type codes 2 (refund) and 3 (void), while POS records use the
        // enum values. isRefund and isVoid below split the same two cases.
        return when (this) {
            is OnlinePR -> paymentRecord.type == 2 || paymentRecord.type == 3
            is PosPR -> paymentRecord.type == PaymentRecordTypeEnum.REFUND.type || paymentRecord.type == PaymentRecordTypeEnum.VOID.type
        }
    }

    fun isRefund(): Boolean {
        return when (this) {
            is OnlinePR -> paymentRecord.type == 2
            is PosPR -> paymentRecord.type == PaymentRecordTypeEnum.REFUND.type
        }
    }

    fun isVoid(): Boolean {
        return when (this) {
            is OnlinePR -> paymentRecord.type == 3
            is PosPR -> paymentRecord.type == PaymentRecordTypeEnum.VOID.type
        }
    }

    /**
     * Online orders end when Completed, Cancelled or Refunded. POS orders end only when completed
     * or canceled.
     */
    fun isOrderEnd(): Boolean {
        return when (this) {
            is OnlinePR -> paymentRecord.orderStatus == OnlineOrderStatus.Completed.status || paymentRecord.orderStatus == OnlineOrderStatus.Cancelled.status || paymentRecord.orderStatus == OnlineOrderStatus.Refunded.status
            is PosPR -> paymentRecord.orderStatus.toInt() == OrderStatusEnum.COMPLETED.status || paymentRecord.orderStatus.toInt() == OrderStatusEnum.CANCELED.status
        }
    }

    // 是（已取消，卖家拒单，全部退单）
    fun isOrderFailure(): Boolean {
        // For online orders, a QrPosReject status also counts as a failure, besides Cancelled and
        // Refunded.
        return when (this) {
            is OnlinePR -> paymentRecord.orderStatus == OnlineOrderStatus.Cancelled.status || paymentRecord.orderStatus == OnlineOrderStatus.Refunded.status || paymentRecord.orderStatus == OnlineOrderStatus.QrPosReject.status
            is PosPR -> paymentRecord.orderStatus.toInt() == OrderStatusEnum.CANCELED.status
        }
    }

    // 订单取消: 全部退单
    fun isAllRefunded(): Boolean {
        // The two sides are not symmetric. An online order needs a failure status, but a POS order
        // only needs an ended status, so a completed POS order with a full-refund payment status
        // also qualifies.
        return when (this) {
            is OnlinePR -> isOrderFailure() && paymentRecord.orderPayStatus == OnlineOrderPayStatus.ALL_REFUND.status
            is PosPR -> isOrderEnd() && paymentRecord.orderPaymentStatus == OrderPaymentStatusEnum.FULL_REFUND.status
        }
    }

    fun isAllVoided(): Boolean {
        // This returns the same result as isAllRefunded, with no separate void check.
        return isAllRefunded()
    }

    /**
     * 订单和支付的日期差
     */
    fun dayTimeDiffOrder(): Int {
        // The gap is taken as an absolute value, so the order of the two times does not matter.
        // Whole days are counted and the remainder is dropped: 36 hours (129,600,000 ms) gives 1.
        return Math.floor((Math.abs(payTimestamp - orderCreateTimestamp) / (24 * 60 * 60 * 1000L)).toDouble()).toInt()
    }

    /**
     * A null online msn becomes an empty string, so this value is never null.
     */
    val deviceMsn: String
        get() = when (this) {
            is OnlinePR -> paymentRecord.msn ?: ""
            is PosPR -> paymentRecord.msn
        }

    /**
     * Online amounts are stored in cents and converted with cents2dollar, while POS amounts are
     * used as stored. A null amount on either side becomes "0.00", and orderSubtotal and cashPrice
     * follow the same rule.
     */
    val orderPrice: String
        get() = when (this) {
            is OnlinePR -> paymentRecord.orderPrice?.cents2dollar() ?: "0.00"
            is PosPR -> paymentRecord.orderPrice ?: "0.00"
        }

    val orderSubtotal: String
        get() = when (this) {
            is OnlinePR -> paymentRecord.orderSubtotal?.cents2dollar() ?: "0.00"
            is PosPR -> paymentRecord.orderSubtotal ?: "0.00"
        }

    val cashPrice: String
        get() = when (this) {
            is OnlinePR -> paymentRecord.cashPrice?.cents2dollar() ?: "0.00"
            is PosPR -> paymentRecord.cashPrice ?: "0.00"
        }

    /**
     * Online records always report split type 0, so the split branches in orderSortWithChildNo and
     * orderNoWithChildNo apply only to POS records.
     */
    val splitType: Int
        get() = when (this) {
            is OnlinePR -> 0
            is PosPR -> paymentRecord.splitType
        }
    /**
     * POS records always report pay type 0, since only online records carry this field.
     */
    val payType: Int
        get() = when (this) {
            is OnlinePR -> paymentRecord.payType
            is PosPR -> 0
        }

    /**
     * This value may be null on either side and is passed through without a default, unlike
     * deviceMsn.
     */
    val idInPax: String?
        get() = when (this) {
            is OnlinePR -> paymentRecord.idInPax
            is PosPR -> paymentRecord.idInPax
        }

    val originReceiveData: String?
        get() = when (this) {
            is OnlinePR -> paymentRecord.originReceiveData
            is PosPR -> paymentRecord.originReceiveData
        }
}
