/*
 * Works out the cash discount, or the OPF service fee that replaces it, for an order and spreads
 * that amount over the order's payment and refund records. Every function reads the fee mode from
 * CacheModel.paymentSettingsBean?.posTransactionFeeVO. In mode 1 the amount comes from the service
 * fee whose serviceFeeId equals waiveServiceChargeId. calculateCashDiscount treats every other
 * mode as a percentage of the subtotal. calculateCashDiscount changes the given records in place,
 * using calRefundRecord when the last record is a refund, and passes the totals to setResult,
 * which picks the payment and order status.
 */
package com.evrivex.enginelib.calculator

import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.AllRecordResult
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.enginelib.calculator.bean.ServiceFeeItem
import com.evrivex.enginelib.entity.OrderPayRecordEntity
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.enginelib.util.CommonUtil
import java.math.BigDecimal

object CashDiscountCalculator {
    /**
     * Only mode 1 gives a non-zero total: the matched fee's price plus its tax and gtip, for
     * example 2.00 + 0.16 + 0.05 = 2.21. Any other mode, missing settings, a null list or no match
     * gives zero. A matched fee must have a serviceFeePrice, because the !! throws otherwise.
     */
    fun getOrderTotalCashDiscount(
        subtotal: String?,
        serviceFeeListStr: String?
    ): BigDecimal {
        val transactionSettings = CacheModel.paymentSettingsBean?.posTransactionFeeVO
        return when (transactionSettings?.transactionFeeMode){
            1 -> {
                getOpfServiceFee(serviceFeeListStr)
                    ?.let { it.serviceFeePrice!!.toBigDecimal() + it.taxPrice + it.opfTaxGtip }
                    ?: BigDecimal.ZERO
            }
            else -> BigDecimal.ZERO
        }
    }

    /**
     * Returns only the base price of the matched fee, without tax or gtip. It does not check the
     * fee mode, so it is non-zero whenever the JSON list holds a fee with the waived id.
     */
    fun getOpfDiscount(serviceFeeListStr: String?): BigDecimal {
        return getOpfServiceFee(serviceFeeListStr)
            ?.let { it.serviceFeePrice!!.toBigDecimal() }
            ?: BigDecimal.ZERO
    }

    /**
     * Multiplies the subtotal by cashDiscountPercent / 100, so a subtotal of "50.00" at 3 gives
     * 1.50. A missing percent gives zero. subtotal must be a numeric string, or the BigDecimal
     * constructor throws.
     */
    fun getDiscountByCashDiscountMode(subtotal: String?): BigDecimal {
        val transactionSettings = CacheModel.paymentSettingsBean?.posTransactionFeeVO
        return MathUtils.mul(BigDecimal(subtotal), MathUtils.div(transactionSettings?.cashDiscountPercent ?: BigDecimal.ZERO, BigDecimal(100)))
    }

    /**
     * Parses the JSON list and returns its first entry whose serviceFeeId equals
     * waiveServiceChargeId. With no settings loaded, the comparison is against null.
     */
    fun getOpfServiceFee(serviceFeeListStr: String?): ServiceFeeItem? {
        if (serviceFeeListStr==null) return null
        val transactionSettings = CacheModel.paymentSettingsBean?.posTransactionFeeVO
        return GsonUtil.fromJsonList(serviceFeeListStr, ServiceFeeItem::class.java)
            .firstOrNull { it.serviceFeeId == transactionSettings?.waiveServiceChargeId }
    }

    /**
     * The result starts false and is set only in two cases. In mode 1 it becomes true when the
     * matched fee has feeType 1. In mode 2 it is always true. Any other mode, missing settings or
     * no matching fee leaves it false.
     */
    fun isCashDiscountEnable(cashDiscountType: Int?, serviceFeeListStr: String?): Boolean {
        var enable =false
        CacheModel.paymentSettingsBean?.let {
            it.posTransactionFeeVO?.let { it1 ->
                when(it1.transactionFeeMode){
                    1 -> {
                        getOpfServiceFee(serviceFeeListStr)?.let { opfServiceFee ->
                            enable = opfServiceFee.feeType == 1
                        }
                    }
                    2 -> {
                        enable = true
                    }
                    else -> {}
                }
            }
        }
        return enable
    }

    /**
     * Uses the same matching as getOpfServiceFee, but on a list that is already parsed and only in
     * mode 1. The return inside the lambda leaves the whole function, so the final null covers
     * other modes and a null list.
     */
    fun getOpfIfOpfMode(serviceFeeList:List<ServiceFeeItem>?):ServiceFeeItem?{
        CacheModel.paymentSettingsBean?.posTransactionFeeVO?.let{
            when(it.transactionFeeMode){
                1 -> {
                    serviceFeeList?.let { serviceFeeList ->
                        return serviceFeeList.firstOrNull { item -> item.serviceFeeId == it.waiveServiceChargeId }
                    }
                }
                else -> {}
            }
        }
        return null
    }

    /**
     * In mode 1 the ratio comes from the fee settings entry whose id is the waived charge:
     * feeRatio / 1000, so 35 gives "0.035", and a missing entry gives "0". In other modes it
     * returns cashDiscountPercent as text, which is "null" when there are no settings.
     */
    fun getCashDiscountPercent(): String {
        val transactionSettings = CacheModel.paymentSettingsBean?.posTransactionFeeVO
        if (transactionSettings?.transactionFeeMode == 1) {
            val opf = CacheModel.paymentSettingsBean?.serviceFeeSettingList?.firstOrNull { it1 -> it1.id == transactionSettings.waiveServiceChargeId }
            return BigDecimal(opf?.feeRatio ?: 0).divide(BigDecimal(1000)).toString()
        }
        return transactionSettings?.cashDiscountPercent.toString()
    }

    /**
     * 按支付记录分摊现金折扣（或可选手续费），并汇总订单支付结果
     */
    fun calculateCashDiscount(
        list: List<OrderPayRecordEntity>,
        originPrice: String,
        subtotal: String,
        serviceFeeListStr: String?,
        pointDeductPrice: String
    ): AllRecordResult?{
        // Everything below reads the settings once, so a change to CacheModel during the call is
        // not seen.
        val transactionSettings = CacheModel.paymentSettingsBean?.posTransactionFeeVO
        // actualTotal is the amount owed including the discount or fee. It matches card records,
        // whose cardPrice carries the fee.
        var actualTotal = BigDecimal(originPrice).subtract(BigDecimal(CommonUtil.checkNull(pointDeductPrice, "0")))
        val isOpf = (transactionSettings?.transactionFeeMode == 1)
        // remainT tracks the same balance without the discount or fee, to match cash records,
        // whose cashPrice excludes it.
        var remainT = actualTotal

        var remainDiscount = BigDecimal.ZERO
        var remainDiscountTax = BigDecimal.ZERO
        var remainDiscountGtip = BigDecimal.ZERO
        var totalCashDiscount = BigDecimal.ZERO
        var totalCashDiscountTax = BigDecimal.ZERO
        var totalCashDiscountGtip = BigDecimal.ZERO
        var totalPrice = BigDecimal.ZERO
        var totalPriceByFee = BigDecimal.ZERO
        val payMethodSet = mutableMapOf<Int,String>()

        if (isOpf) {
            // In mode 1, a fee list with no matching fee ends the calculation with null before any
            // record is touched.
            val opfServiceFee = getOpfServiceFee(serviceFeeListStr) ?: return null
            remainDiscount = BigDecimal(opfServiceFee.serviceFeePrice)
            remainDiscountTax = opfServiceFee.taxPrice
            remainDiscountGtip = opfServiceFee.opfTaxGtip
            // Example: origin 100, no points, fee 3.00, tax 0.24, gtip 0 gives remainT = 96.76.
            remainT -= (remainDiscount +remainDiscountTax + remainDiscountGtip)
        } else {
            remainDiscount = getDiscountByCashDiscountMode(subtotal)
            remainT -= (remainDiscount)
        }
        var isPaySuccess = false
        var isRefund = false
        // Each record except the last is taken as already settled. recordType is +1 for a payment
        // and -1 otherwise, so refunds add their amounts back to the running balances.
        list.forEachIndexed { index, orderPayRecordEntity ->
            val tip = BigDecimal(CommonUtil.checkNull(orderPayRecordEntity.tipPrice, "0"))
            val recordType:BigDecimal =if (orderPayRecordEntity.type == PaymentRecordTypeEnum.PAYMENT.type) BigDecimal(1) else BigDecimal(-1)
            val cashDiscount = BigDecimal(CommonUtil.checkNull(orderPayRecordEntity.cashDiscount, "0"))
            val cashDiscountTax = BigDecimal(CommonUtil.checkNull(orderPayRecordEntity.cashDiscountTax, "0"))
            val cashDiscountGtip = BigDecimal(CommonUtil.checkNull(orderPayRecordEntity.cashDiscountGtip, "0"))
            if (index < (list.size -1)) {
                val recordFee = (cashDiscount + cashDiscountTax + cashDiscountGtip)
                // A cash record lowers actualTotal by its cash plus the fee it carried, but lowers
                // remainT only by the cash. A card record is the reverse. Example (percent mode,
                // 3% of 100): a card record of 50.00 carrying 1.50 moves actualTotal from 100 to
                // 50 and remainT from 97 to 48.50. Either way the remaining discount drops by what
                // the record carried, here to 1.50.
                if (orderPayRecordEntity.payMethod==PayMethodEnum.CASH.type){
                    actualTotal -= recordType* (BigDecimal(orderPayRecordEntity.cashPrice) + recordFee)
                    remainT -= recordType * BigDecimal(orderPayRecordEntity.cashPrice)
                    remainDiscount -= recordType*(cashDiscount)
                    remainDiscountTax -= recordType*(cashDiscountTax)
                    remainDiscountGtip -= recordType*(cashDiscountGtip)
                }else{
                    actualTotal -= recordType * BigDecimal(orderPayRecordEntity.cardPrice)
                    remainT -= recordType * (BigDecimal(orderPayRecordEntity.cardPrice) - recordFee)
                    remainDiscount -= recordType * cashDiscount
                    remainDiscountTax -= recordType* cashDiscountTax
                    remainDiscountGtip -= recordType* cashDiscountGtip
                }
            }else{
                // This keeps the cash share below from dividing by zero. Any cash amount of 0.01
                // or more then clamps to 1, while a zero cash amount gets share 0.
                if (remainT.compareTo(BigDecimal.ZERO)==0 && actualTotal.compareTo(BigDecimal.ZERO)>0){
                    remainT = BigDecimal("0.01")
                }
                // The share of the last record is its amount over the matching balance, to 4
                // decimals. Cash is divided by remainT and card by actualTotal, and the share is
                // capped at 1. Example: cash 20.00 against remainT 48.50 gives 0.4124, so the
                // discount is 1.50 × 0.4124 = 0.6186.
                val payPercent = when (orderPayRecordEntity.payMethod) {
                    PayMethodEnum.CASH.type -> if (remainT.compareTo(BigDecimal.ZERO) > 0) MathUtils.divide(BigDecimal(orderPayRecordEntity.cashPrice), remainT, 4) else BigDecimal(1)//通过%计算优惠费相关
                    else -> if (actualTotal.compareTo(BigDecimal.ZERO) > 0) {
                        MathUtils.divide(BigDecimal(orderPayRecordEntity.cardPrice), actualTotal, 4)
                    } else {
                        BigDecimal(1)
                    }
                }.let {
                    if (it>BigDecimal(1)){
                        BigDecimal(1)
                    }else{
                        it
                    }
                }
                orderPayRecordEntity.run {
                    remainPercentage = payPercent.toString()
                }

                // A payment takes its share of each remaining amount. A refund is priced by
                // calRefundRecord, which also rewrites remainPercentage.
                if (orderPayRecordEntity.type == PaymentRecordTypeEnum.PAYMENT.type){
                    orderPayRecordEntity.cashDiscount = MathUtils.mul(payPercent, remainDiscount).toString()
                    orderPayRecordEntity.cashDiscountTax = MathUtils.mul(payPercent, remainDiscountTax).toString()
                    orderPayRecordEntity.cashDiscountGtip = MathUtils.mul(payPercent, remainDiscountGtip).toString()
                }else{
                    //退款计算
                    calRefundRecord(list)
                }

                // Only the last record decides this: it must be a payment whose share is exactly
                // 1. An empty list leaves it false.
                isPaySuccess=(orderPayRecordEntity.type == PaymentRecordTypeEnum.PAYMENT.type) && payPercent.compareTo(BigDecimal(1)) == 0

            }
            // Totals count only cash records and read the fields after any update above, so the
            // last record counts with its new values.
            if (orderPayRecordEntity.payMethod==PayMethodEnum.CASH.type){
                totalCashDiscount += recordType*(BigDecimal(orderPayRecordEntity.cashDiscount))
                totalCashDiscountTax += recordType*(BigDecimal(orderPayRecordEntity.cashDiscountTax))
                totalCashDiscountGtip += recordType*(BigDecimal(orderPayRecordEntity.cashDiscountGtip))
            }
            // Keyed by payMethod, so a repeated method keeps the latest title. The map's size
            // tells setResult whether a single method was used.
            payMethodSet[orderPayRecordEntity.payMethod] = orderPayRecordEntity.payMethodTitle
            if (orderPayRecordEntity.type == PaymentRecordTypeEnum.REFUND.type) isRefund = true
            // FREE records add their cardPrice to a separate total. All other records add
            // cashPrice plus tip, signed by recordType.
            if (orderPayRecordEntity.payMethod==PayMethodEnum.FREE.type){
                totalPriceByFee += recordType*(BigDecimal(orderPayRecordEntity.cardPrice))
            }else{
                totalPrice += recordType*(BigDecimal(orderPayRecordEntity.cashPrice) + tip)
            }
        }
        return setResult(payMethodSet, totalPrice, totalPriceByFee, isPaySuccess, isRefund, totalCashDiscount, totalCashDiscountTax, totalCashDiscountGtip)

    }

    /**
     * Expects the last record to be the refund. It finds the payment it refunds through
     * orderRecordId == originRecordId.
     */
    private fun calRefundRecord(list:List<OrderPayRecordEntity>){
        //与支付记录比对
        val currentRefundRecord = list.last()
        val refundOriginRecord = list.firstOrNull { it.orderRecordId == currentRefundRecord.originRecordId }
        var refundSumPayPrice = BigDecimal.ZERO//退款总金额
        var refundSumPayCashDiscount = BigDecimal.ZERO
        var refundSumPayCashDiscountTax = BigDecimal.ZERO
        var refundSumPayCashDiscountGtip = BigDecimal.ZERO
        // The sums cover every record pointing at the same original, including the current refund
        // with whatever discount it already holds.
        list.forEach {
            if (it.originRecordId == currentRefundRecord.originRecordId){
                refundSumPayPrice += if (it.payMethod == PayMethodEnum.CASH.type) BigDecimal(it.cashPrice) else BigDecimal(it.cardPrice)
                refundSumPayCashDiscount += BigDecimal(CommonUtil.checkNull(it.cashDiscount, "0"))
                refundSumPayCashDiscountTax += BigDecimal(CommonUtil.checkNull(it.cashDiscountTax, "0"))
                refundSumPayCashDiscountGtip += BigDecimal(CommonUtil.checkNull(it.cashDiscountGtip, "0"))
            }
        }
        val refundOriginRecordT = if (refundOriginRecord?.payMethod==PayMethodEnum.CASH.type) BigDecimal(refundOriginRecord.cashPrice) else BigDecimal(refundOriginRecord?.cardPrice)
        val currentT = if (currentRefundRecord.payMethod==PayMethodEnum.CASH.type) BigDecimal(currentRefundRecord.cashPrice) else BigDecimal(currentRefundRecord.cardPrice)
        val refundPercent = MathUtils.divide(currentT, refundOriginRecordT, 4)
        // The refund is partial while refunds so far total less than the original payment. In that
        // case the discount is the original's discount scaled by the refund's share. Example:
        // original card 50 with 1.50, refund 10, share 0.2, discount 0.30.
        if (refundOriginRecordT > refundSumPayPrice) {
            //部分退款
            currentRefundRecord.run {
                cashDiscount = MathUtils.mul(refundPercent, BigDecimal(refundOriginRecord?.cashDiscount)).toString()
                cashDiscountTax = MathUtils.mul(refundPercent, BigDecimal(refundOriginRecord?.cashDiscountTax)).toString()
                cashDiscountGtip = MathUtils.mul(refundPercent, BigDecimal(refundOriginRecord?.cashDiscountGtip)).toString()
                remainPercentage = refundPercent.toString()
            }
        }else{
            //全额退款
            currentRefundRecord.run {
                // A full refund takes whatever discount is left, so the parts add up to the
                // original. Example: 1.50 − (0.60 + 0) = 0.90 when an earlier refund took 0.60 and
                // the current record held 0.
                cashDiscount = (BigDecimal(refundOriginRecord?.cashDiscount) - refundSumPayCashDiscount).toString()
                cashDiscountTax = (BigDecimal(refundOriginRecord?.cashDiscountTax) - refundSumPayCashDiscountTax).toString()
                cashDiscountGtip = (BigDecimal(refundOriginRecord?.cashDiscountGtip) - refundSumPayCashDiscountGtip).toString()
                remainPercentage = refundPercent.toString()
            }
        }
    }

    /**
     * A single payment method is copied onto the result. payEnd always means fully paid and
     * completed; every other case leaves the order uncompleted. A positive total is a partial
     * refund if any refund exists, else partially paid. A total of zero or less is a full refund
     * unless the free total is positive.
     */
    fun setResult(
        payMethodSet:Map<Int,String>,
        total:BigDecimal,
        freeTotal:BigDecimal,
        payEnd: Boolean,
        hasRefundRecord:Boolean,
        totalCashDiscount: BigDecimal,
        totalCashDiscountTax: BigDecimal,
        totalCashDiscountGtip: BigDecimal
    ):AllRecordResult{
        return AllRecordResult().apply {
            actualAmount = total
            this.totalCashDiscount = totalCashDiscount
            this.totalCashDiscountTax = totalCashDiscountTax
            this.totalCashDiscountGtip = totalCashDiscountGtip
            if (payMethodSet.size ==1) {
                payMethodSet.entries.first().run {
                    payMethod = key.toShort()
                    payMethodTitle = value
                }
            }
            if (payEnd) {
                paymentStatus = OrderPaymentStatusEnum.FULL_PAID
                orderStatus = OrderStatusEnum.COMPLETED
            } else {
                if (total.compareTo(BigDecimal.ZERO) <= 0) {
                    if (freeTotal.compareTo(BigDecimal.ZERO) > 0){
                        paymentStatus = if (hasRefundRecord) OrderPaymentStatusEnum.PARTIAL_REFUND else OrderPaymentStatusEnum.PARTIAL_PAID
                        orderStatus = OrderStatusEnum.UNCOMPLETED
                    }else{
                        paymentStatus = OrderPaymentStatusEnum.FULL_REFUND
                        orderStatus = OrderStatusEnum.UNCOMPLETED
                    }
                } else {
                    if (hasRefundRecord) {
                        paymentStatus = OrderPaymentStatusEnum.PARTIAL_REFUND
                        orderStatus = OrderStatusEnum.UNCOMPLETED
                    } else {
                        paymentStatus = OrderPaymentStatusEnum.PARTIAL_PAID
                        orderStatus = OrderStatusEnum.UNCOMPLETED
                    }
                }
            }
        }
    }
}
