/*
 * Splits an order's tip (gtip) across its payment and refund records, with every amount a decimal
 * string parsed to BigDecimal. calPosPayRecordGtip prorates the tip by the paid share: tip 6 with
 * 25 paid of 50 gives 3.00. calRemainPosPayRecordGtip gives the last record whatever tip is left.
 * calGtipWithCashDiscount walks the list in order, writes payGtip into each record and hands
 * refunds to calRefundGtipWithCashDiscount. Records whose type is not PAYMENT count as negative.
 */
package com.evrivex.enginelib.calculator

import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.enginelib.entity.OrderPayRecordEntity
import com.evrivex.enginelib.util.CommonUtil
import java.math.BigDecimal
import java.math.RoundingMode

object GtipCalculator {
    /**
     * 计算pos支付记录的小费
     * gtip*(输入金额 / app端显示的原始剩余金额)并且两位小数
     */
    fun calPosPayRecordGtip(
        payCash: String, // 输入金额
        orderGtip: String, // 订单小费
        orderPrice: String // app端显示的原始剩余金额
    ) = (orderGtip.toBigDecimal().multiply(payCash.toBigDecimal()))
        .divide(orderPrice.toBigDecimal(), 2, RoundingMode.HALF_UP)


    /**
     * 计算pos支付记录的剩余小费
     * 1.减去历史的小费
     * 2.记录里面最后一条直接取剩余值
     */
    fun calRemainPosPayRecordGtip(
        paymentRecordList: List<OrderPayRecordEntity>,
        orderGtip: String
    ) = let {
        // 已经设置了的小费
        var paidGtip = BigDecimal.ZERO
        // Stops before the last record, which takes the remainder, so an empty or one-item list
        // leaves paidGtip at zero. For example, tip 10 with records PAYMENT 3, refund 1 and a last
        // record gives 10 − (3 − 1) = 8.
        for (index in 0 until paymentRecordList.size - 1) {
            val posPaymentRecord = paymentRecordList[index]

            // 减去历史小费
            if (posPaymentRecord.type == PaymentRecordTypeEnum.PAYMENT.type) {
                paidGtip =
                    paidGtip.add(CommonUtil.checkNull(posPaymentRecord.payGtip, "0").toBigDecimal())
            } else {
                paidGtip =
                    paidGtip.subtract(CommonUtil.checkNull(posPaymentRecord.payGtip, "0").toBigDecimal())
            }
        }
        orderGtip.toBigDecimal().subtract(paidGtip)
    }

    /**
     * 设置现金折扣小费
     */
    fun calGtipWithCashDiscount(
        list: List<OrderPayRecordEntity>,
        gtip: String
    ) {
        // 剩余小费
        var remainGtip = gtip.toBigDecimal()
        var cashGtip = BigDecimal.ZERO
        list.forEach {
            val record = it

            // Sign for the running totals: payments use up tip, and other records give it back.
            val keep = if (it.type == PaymentRecordTypeEnum.PAYMENT.type) {
                BigDecimal(1)
            } else {
                BigDecimal(-1)
            }

            val remainPercentage =
                BigDecimal(record.remainPercentage)

            // Each payment gets its remainPercentage share of the tip still unassigned, so list
            // order matters: tip 10 with payments at 0.5 then 1 gives 5 and 5.
            if (it.type == PaymentRecordTypeEnum.PAYMENT.type) {
                record.payGtip =
                    MathUtils.mul(remainPercentage, remainGtip).toString()
            } else {
                //退款的小费算法与正负无关
                calRefundGtipWithCashDiscount(
                    list,
                    record
                )
            }
            cashGtip = cashGtip.add(
                keep.multiply(
                    CommonUtil.checkNull(it.payGtip, "0").toBigDecimal()
                )
            )
            // 减去历史小费
            remainGtip = remainGtip.subtract(
                keep.multiply(
                    CommonUtil.checkNull(it.payGtip, "0").toBigDecimal()
                )
            )
        }
    }

    fun calRefundGtipWithCashDiscount(
        list: List<OrderPayRecordEntity>,
        record: OrderPayRecordEntity
    ) {
        // Null when no record's orderRecordId matches, in which case the card branch below counts
        // its price and tip as zero through checkNull.
        val orderPayRecord =
            list.firstOrNull { it.orderRecordId == record.originRecordId }
        var refundPrice = BigDecimal.ZERO
        var refundGtip = BigDecimal.ZERO
        // Totals amount and tip over every record sharing this originRecordId, including the
        // current one, whose payGtip is read before it is overwritten below.
        list.forEach {
            if (it.originRecordId == record.originRecordId) {
                refundPrice =
                    refundPrice.add(
                        if (it.payMethod == PayMethodEnum.CASH.type) BigDecimal(
                            it.cashPrice
                        ) else BigDecimal(it.cardPrice)
                    )

                refundGtip =
                    refundGtip.add(CommonUtil.checkNull(it.payGtip, "0").toBigDecimal())
            }
        }

        // If the original amount is still above the refunded total, the tip is prorated; otherwise
        // this refund takes the rest. For example, an original tip of 4 with 3 already in
        // refundGtip gives 1.
        if ((if (orderPayRecord?.payMethod == PayMethodEnum.CASH.type) BigDecimal(
                orderPayRecord.cashPrice
            ) else BigDecimal(CommonUtil.checkNull(orderPayRecord?.cardPrice, "0")))
                .compareTo(refundPrice) > 0
        ) {
            // 原退款金额大于总退款金额，按比例算退款小费
            record.payGtip = MathUtils.mul(
                BigDecimal(record.remainPercentage),
                CommonUtil.checkNull(orderPayRecord?.payGtip, "0").toBigDecimal()
            ).toString()
        } else {
            // 小于的话，退款小费等于原小费减去总退款小费，即为剩余退款小费
            record.payGtip =
                CommonUtil.checkNull(orderPayRecord?.payGtip, "0").toBigDecimal()
                    .subtract(refundGtip).toString()
        }
    }
}
