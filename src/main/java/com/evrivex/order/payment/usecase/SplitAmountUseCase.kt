/*
 * Builds the choices for splitting an order's remaining balance into 1 to 20 equal parts,
 * remembers the option picked, and after each payment works out which part is current and what it
 * still owes. getSplitAmountModelList produces the options. selectSplitAndUpdateRemain stores the
 * chosen one in splitAmountModel and writes index 1 and the count into the PaymentRemainResponse.
 * updateSplitIndexByRemain then reads that stored model and returns early unless it is set and
 * splitCount is above 1. When isopf is set, card amounts come from the separate remaining card
 * amount; otherwise they are derived from the cash amount with cardFee.
 */
package com.evrivex.order.payment.usecase

import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.calculator.bean.ServiceFeeItem
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.payment.cal.PaymentCalculator
import com.evrivex.order.payment.cal.PaymentRemainResponse
import com.evrivex.order.payment.model.SingleSplitAmount
import com.evrivex.order.payment.model.SplitAmountModel
import java.math.BigDecimal

/**
 * @desc 分单 useCase
 */
class SplitAmountUseCase {

    /**
     * The option chosen in selectSplitAndUpdateRemain; it stays null until then and is shared by
     * isSplitting and updateSplitIndexByRemain.
     */
    var splitAmountModel: SplitAmountModel? = null

    /**
     * 是否正在分单
     */
    fun isSplitting(): Boolean {
        // A stored one-part option counts as not splitting.
        return splitAmountModel != null
                && splitAmountModel!!.splitAmountList.size > 1
    }

    /** 获得分单信息 */
    fun getSplitAmountModelList(
        remain: PaymentRemainResponse, cardFee: String,
        isopf: Boolean, opf: ServiceFeeItem?
    ): List<SplitAmountModel> {
        val splitAmountModelList = mutableListOf<SplitAmountModel>()
        // Options are built for 1..splitAmount parts. A balance from 0.01 up to, but not
        // including, 0.20 caps the count so no part drops below 0.01; for example, 0.07 gives 7
        // options. Any other balance keeps 20.
        var splitAmount = 20
        if (BigDecimal(remain.remainingAmount) < BigDecimal("0.20") && BigDecimal(
                remain.remainingAmount
            ) >= BigDecimal("0.01")
        ) {
            // 当总金额小于$0.2时，考虑最小切割粒度为$0.01，按$0.01进行等分
            splitAmount = MathUtils.div(BigDecimal(remain.remainingAmount), BigDecimal("0.01")).toInt()
        }
        // index is the number of parts in this option, so the first option is the unsplit one-part
        // case.
        for (index in 1..splitAmount) {
            val splitAmountModel = SplitAmountModel()
            val splitAveragePrice =
                MathUtils.div(BigDecimal(remain.remainingAmount), BigDecimal(index)).toString()
            val splitCardPrice: String
            // Under opf the card share is divided from its own remaining card total rather than
            // derived from the cash share with cardFee.
            if (isopf) { // opf 情况下
                splitCardPrice =
                    MathUtils.div(BigDecimal(remain.remainingCardAmount), BigDecimal(index)).toString()
            } else {
                splitCardPrice = PaymentCalculator.calCardPriceFromCash(
                    splitAveragePrice,
                    cardFee
                )
            }
            splitAmountModel.averageCashPrice = splitAveragePrice
            splitAmountModel.averageCardPrice = splitCardPrice
            var totalCashPrice = BigDecimal(0)
            var totalCardPrice = BigDecimal(0)
            // Every part but the last takes the average, and the running totals let the last part
            // absorb the rounding difference, so the parts always add up to the remaining amounts.
            // For example, 10.00 over 3 with an average of 3.33 gives 3.33, 3.33 and 3.34.
            for (i in 0 until index) {
                val isLast = i == index - 1
                var averCashPrice = splitAveragePrice
                var cardPrice = splitCardPrice
                if (isLast) { // 如果是最后一单，取剩余金额
                    averCashPrice = BigDecimal(remain.remainingAmount).subtract(totalCashPrice).toString()
                    cardPrice =
                        BigDecimal(remain.remainingCardAmount).subtract(totalCardPrice)
                            .toString()
                }
                val singleSplitAmount = SingleSplitAmount()
                singleSplitAmount.cashPrice = averCashPrice
                singleSplitAmount.cardPrice = cardPrice
                totalCashPrice = totalCashPrice.add(BigDecimal(averCashPrice))
                totalCardPrice = totalCardPrice.add(BigDecimal(cardPrice))
                splitAmountModel.splitAmountList.add(singleSplitAmount)
            }
            splitAmountModelList.add(splitAmountModel)
        }
        val isSplit = isSplitting() // 获取当前订单是否支付中分单
        // The one-part option is enabled only while a multi-part split is already stored, and this
        // reads the selection stored before the current call.
        splitAmountModelList.first().isEnable = isSplit
        return splitAmountModelList
    }

    /**
     * 选中分单
     */
    fun selectSplitAndUpdateRemain(
        amountData: PaymentRemainResponse, splitAmountModelList: List<SplitAmountModel>,
        position: Int, cardFee: String,
        isopf: Boolean
    ) {
        // position indexes the list returned by getSplitAmountModelList, so position 0 means one
        // part.
        val splitAmountModel = splitAmountModelList[position]
        this.splitAmountModel = splitAmountModel
        // splitIndex is 1-based, and choosing a split always restarts at the first part, whose
        // cash price becomes the amount now due.
        amountData.splitIndex = 1
        amountData.splitCount = splitAmountModel.splitAmountList.size
        amountData.splitRemainingAmount = splitAmountModel.splitAmountList.first().cashPrice
        if (isopf) {
            amountData.splitRemainingCardAmount =
                splitAmountModel.splitAmountList.first().cardPrice
        } else {
            // Outside opf the card amount is recomputed from the first part's cash price and
            // cardFee instead of taking the stored card price.
            amountData.splitRemainingCardAmount =
                PaymentCalculator.calCardPriceFromCash(
                    amountData.splitRemainingAmount,
                    cardFee
                )
        }
    }

    /**
     * 支付完成后，更新当前分单剩余应付金额
     */
    fun updateSplitIndexByRemain(
        amountData: PaymentRemainResponse, cardFee: String, isopf: Boolean,
        orderBean: OrderBean
    ) {
        // The local copy lets the null check smart-cast the mutable field.
        val splitAmountModel = splitAmountModel
        if (amountData.splitCount <= 1 || splitAmountModel == null) {
            return
        }
        // 更新 index
        var payableAmount = BigDecimal(amountData.remainingAmount)
        var payableCardAmount = BigDecimal(amountData.remainingCardAmount)
        val splitAmountList = splitAmountModel.splitAmountList
        if (isopf) { // 处理partial 的opf付款
            // Under opf the current part counts as finished when the last payment record matches,
            // as an exact string, what that part still owed, in cash or card terms according to
            // the record's method. The index then advances but never past splitCount. This needs
            // at least one payment record.
            val lastPaymentRecordEntity = orderBean.paymentRecordList.last()
            val isConsecutivePayment = if (lastPaymentRecordEntity.payMethod == PayMethodEnum.CASH.type) {
                lastPaymentRecordEntity.cashPrice == amountData.splitRemainingAmount
            } else {
                lastPaymentRecordEntity.cardPrice == amountData.splitRemainingCardAmount
            }
            if (isConsecutivePayment && amountData.splitIndex < amountData.splitCount) {
                amountData.splitIndex += 1
            }
        }
        // Walking backwards, payableAmount becomes the remaining balance minus this part and all
        // later ones, so adding this part back gives what it still owes once the later parts are
        // kept whole.
        for (index in splitAmountList.indices.reversed()) {
            // 倒序数组，从最后一单开始遍历扣减
            payableAmount = payableAmount.subtract(BigDecimal(splitAmountList[index].cashPrice))
            payableCardAmount =
                payableCardAmount.subtract(BigDecimal(splitAmountList[index].cardPrice))
            if (isopf) {
                // 定位到当前分单，将剩余金额并入当前单
                if (amountData.splitIndex == index + 1) {
                    val tempSplitAmount = BigDecimal(splitAmountList[index].cashPrice)
                    amountData.splitRemainingAmount = tempSplitAmount.add(payableAmount).toString()
                    val tempCardSplitAmount = BigDecimal(splitAmountList[index].cardPrice)
                    amountData.splitRemainingCardAmount =
                        tempCardSplitAmount.add(payableCardAmount).toString()
                    return
                }
            } else {
                // 如果某一单后的剩余金额不超过0.01，则将此单作为当前单
                if (payableAmount <= BigDecimal(0.01)) {
                    amountData.splitIndex = index + 1
                    val tempSplitAmount = BigDecimal(splitAmountList[index].cashPrice)
                    amountData.splitRemainingAmount = tempSplitAmount.add(payableAmount).toString()
                    amountData.splitRemainingCardAmount =
                        PaymentCalculator.calCardPriceFromCash(
                            amountData.splitRemainingAmount,
                            cardFee
                        )
                    return
                }
            }
        }
    }
}
