/*
 * Does the money arithmetic for order payments in BigDecimal on decimal strings. It splits a
 * refund into card and tip parts, works out what is still owed in cash and by card, converts
 * between cash and card amounts at a card-fee rate, groups tax totals by tax id, and shares a GTIP
 * across online payments in whole-number units. updateRemainingAmount picks one of two
 * remaining-amount routines, depending on whether cash discount is enabled, and both fill the same
 * PaymentRemainResponse, so callers read its fields after the call. The non-discount routine nets
 * payments against refunds per original record, then totals them through getPaidCash.
 * calCardPriceFromCash and calCardPrice run in opposite directions. The object keeps no state; the
 * shop fee rate and the tax mode are read from global managers at call time.
 */
package com.evrivex.order.payment.cal

import android.text.TextUtils

import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.enginelib.calculator.CashDiscountCalculator
import com.evrivex.enginelib.calculator.PaymentCalResponse
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.bean.TaxTypeBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.SettleManger
import com.evrivex.order.online.bean.OrderPaymentRecord
import com.evrivex.order.online.bean.OrderRefundVO
import com.evrivex.order.online.state.TaxLabel
import com.evrivex.order.utils.GoodsTaxUtils
import com.evrivex.common.utils.PriceStringFormat

import java.math.BigDecimal

object PaymentCalculator {
    /**
     * Splits a refund amount into a card part and a tip part: the card part is capped at
     * canRefundPrice minus tipPrice, and anything above that cap goes to tip. Example:
     * canRefundPrice 10, tipPrice 2 and inputPrice 9 give a cap of 8, so cardPrice 8.00 and
     * tipPrice 1.00; inputPrice 5 gives cardPrice 5 and tipPrice 0. All three strings must parse
     * as BigDecimal.
     */
    fun getRefundPrice(inputPrice: String, params: PaymentCalParams): PaymentCalResponse {
        val response = PaymentCalResponse()
        val canRefundOriginPrice = BigDecimal(params.canRefundPrice)
            .compareTo(BigDecimal(params.tipPrice)) < 0
        // When the refundable total is below the tip, the whole input is booked as tip and nothing
        // as card.
        if (canRefundOriginPrice) {
            response.cardPrice = "0"
            response.tipPrice = inputPrice
        } else {
            val subtract =
                BigDecimal(params.canRefundPrice).subtract(BigDecimal(params.tipPrice))
            val exceedsCardAmount = BigDecimal(inputPrice).compareTo(subtract) > 0
            // Only this branch formats to two decimals; the other branches pass inputPrice through
            // unchanged.
            if (exceedsCardAmount) {
                val cardPriceStr = PriceStringFormat.formatWithScale2(subtract.toString())
                response.cardPrice = cardPriceStr
                val bigDecimal = BigDecimal(inputPrice).subtract(subtract)
                val tipPriceStr = PriceStringFormat.formatWithScale2(bigDecimal.toString())
                response.tipPrice = tipPriceStr
            } else {
                response.cardPrice = inputPrice
                response.tipPrice = "0"
            }
        }
        return response
    }
    /**
     * 分离：更新剩余应付金额
     */
    fun updateRemainingAmount(amountData: PaymentRemainResponse, orderBean: OrderBean) {
        // Cash-discount orders keep a separate cash total, so they need their own routine; other
        // orders use the card-fee routine.
        if (CashDiscountCalculator.isCashDiscountEnable(
                orderBean.cashDiscountType,
                orderBean.serviceFeeList
            )
        ) {
            updateCashDiscountRemainingAmount(amountData, orderBean)
        } else {
            updateCommonRemainingAmount(amountData, orderBean)
        }
    }

    /**
     * 更新折现开启的剩余应付金额
     */
    fun updateCashDiscountRemainingAmount(
        amountData: PaymentRemainResponse,
        orderBean: OrderBean
    ) {
        // subtotal tracks what is left to pay by card, starting from the origin price, while
        // docCashPrice tracks what is left to pay in cash, starting from the cash-discounted
        // total.
        var subtotal = BigDecimal(orderBean.originPriceStr)
        var docCashPrice = BigDecimal(orderBean.cashDicountOrderTotal)
        if (!orderBean.paymentRecordList.isNullOrEmpty()) {
            for (orderRecord in orderBean.paymentRecordList) {
                // Payments reduce the remaining amounts and any other record type adds them back,
                // by multiplying by 1 or -1.
                val multiple =
                    if (orderRecord.type == PaymentRecordTypeEnum.PAYMENT.type) BigDecimal(1) else BigDecimal(
                        -1
                    )
                // Sum of the record's cash discount, its tax and its GTIP part, each read through
                // CommonUtil.checkNull with "0" as the fallback argument.
                val cashDiscount = BigDecimal(
                    CommonUtil.checkNull(
                        orderRecord.cashDiscount,
                        "0"
                    )
                ).add(
                    BigDecimal(
                        CommonUtil.checkNull(
                            orderRecord.cashDiscountTax,
                            "0"
                        )
                    )
                )
                    .add(
                        BigDecimal(
                            CommonUtil.checkNull(
                                orderRecord.cashDiscountGtip,
                                "0"
                            )
                        )
                    )
                // A cash payment takes cashPrice off the cash total but cashPrice plus the
                // discount off the card-side total. Example: card total 104, cash total 100 and a
                // cash payment of 50 with discount 2 leave 52 and 50.
                if (orderRecord.payMethod == PayMethodEnum.CASH.type) {
                    subtotal = subtotal.subtract(
                        multiple.multiply(
                            BigDecimal(
                                orderRecord.cashPrice
                            ).add(cashDiscount)
                        )
                    )
                    docCashPrice = docCashPrice
                        .subtract(
                            multiple.multiply(BigDecimal(orderRecord.cashPrice))
                        )
                } else {
                    // A card payment takes cardPrice off the card-side total and cardPrice minus
                    // the discount off the cash total.
                    subtotal = subtotal.subtract(multiple.multiply(BigDecimal(orderRecord.cardPrice)))
                    docCashPrice = docCashPrice
                        .subtract(
                            multiple.multiply(
                                BigDecimal(orderRecord.cardPrice)
                                    .subtract(cashDiscount)
                            )
                        )
                }
            }
        }
        // If the cash side reaches zero while a card amount is still owed, 0.01 is kept as the
        // cash remainder, so the cash remainder stays non-zero whenever the card remainder is
        // positive.
        if (docCashPrice.compareTo(BigDecimal.ZERO) == 0
            && subtotal
                .compareTo(BigDecimal.ZERO) > 0
        ) {
            docCashPrice = BigDecimal("0.01")
        }
        // Both remainders are clamped at zero, so amounts settled beyond the total are reported as
        // nothing owed.
        if (docCashPrice.compareTo(BigDecimal.ZERO) < 0) {
            docCashPrice = BigDecimal.ZERO
        }
        if (subtotal.compareTo(BigDecimal.ZERO) < 0) {
            subtotal = BigDecimal.ZERO
        }
        // remainingAmount carries the cash remainder and remainingCardAmount the card remainder;
        // cardPrice is fixed at "0" in this mode, while the non-discount routine writes the
        // computed card fee.
        amountData.remainingAmount = docCashPrice.toString()
        amountData.remainingCardAmount = subtotal.toString()
        amountData.subtotal = orderBean.totalPriceStr

        amountData.cashDiscount = orderBean.cashDiscount
        amountData.cashDiscountType = orderBean.cashDiscountType
        amountData.realCardAmount = orderBean.priceStr
        amountData.realCashAmount = orderBean.cashDicountOrderTotal

        amountData.cardPrice = "0"
        amountData.serviceFeeList = orderBean.serviceFeeList
    }

    /**
     * 更新折现关闭的剩余应付金额
     */
    fun updateCommonRemainingAmount(
        amountData: PaymentRemainResponse,
        orderBean: OrderBean
    ) {
        // Card fee rate as a decimal string; it is "0" when there are no shop settings or no fee,
        // which makes the card amounts equal the cash amounts.
        var posTransactionFeeData = "0"
        val shopSettingEntity = GlobalDataManger.shopInfoManger.shopSettingEntity
        if (shopSettingEntity != null) {
            posTransactionFeeData = shopSettingEntity.posTransactionFee ?: "0"
        }

        // priceStr is the order's cash price and the base for every amount below.
        val priceStr = if (orderBean.priceStr != null) {
            orderBean.priceStr
        } else {
            "0"
        }
        val remainingPrice: String
        val cardPriceStr: String
        val cardFee: BigDecimal
        // With no payment records the full price is owed. Example: price 100 and rate 0.03 give
        // cardFee 3 and a card amount of 103.
        if (orderBean.paymentRecordList == null || orderBean.paymentRecordList.isEmpty()) {
            remainingPrice = priceStr
            cardFee = MathUtils.mul(BigDecimal(priceStr), BigDecimal(posTransactionFeeData))
            cardPriceStr = MathUtils.add(BigDecimal(priceStr), cardFee)
                .toString()
        } else {
            // Both maps are keyed by the id of the original payment record: refundInfo nets every
            // payment method, refundCashInfo only methods other than card.
            val refundInfo: MutableMap<String, BigDecimal> = LinkedHashMap()
            val refundCashInfo: MutableMap<String, BigDecimal> = LinkedHashMap()
            for (entity in orderBean.paymentRecordList) {
                // Records without their own id are skipped, as are refunds that cannot be tied to
                // an original payment through originRecordId.
                if (TextUtils.isEmpty(entity.orderRecordId)) {
                    continue
                }
                val flag = entity.type == PaymentRecordTypeEnum.PAYMENT.type
                if (!flag && TextUtils.isEmpty(entity.originRecordId)) {
                    continue
                }
                val id = if (flag) entity.orderRecordId else entity.originRecordId
                var refundPrice = refundInfo[id]
                if (refundPrice == null) {
                    refundPrice = BigDecimal.ZERO
                }
                // A payment adds cashPrice plus cashDiscount under its own id; a refund subtracts
                // the same sum under the original payment's id, so a fully refunded payment nets
                // to zero.
                val addPrice =
                    BigDecimal(entity.cashPrice).add(BigDecimal(CommonUtil.checkNull(entity.cashDiscount, "0")))
                refundPrice = if (flag) {
                    refundPrice!!.add(addPrice)
                } else {
                    refundPrice!!.subtract(addPrice)
                }
                refundInfo[id] = refundPrice
                if (entity.payMethod != PayMethodEnum.CARD.type) {
                    var cashPrice = refundCashInfo[id]
                    if (cashPrice == null) {
                        cashPrice = BigDecimal.ZERO
                    }
                    cashPrice = if (flag) {
                        cashPrice!!.add(addPrice)
                    } else {
                        cashPrice!!.subtract(addPrice)
                    }
                    refundCashInfo[id] = cashPrice
                }
            }
            // getPaidCash adds only positive nets, so a record refunded beyond its payment does
            // not lower the paid total.
            val paidCashPrice = getPaidCash(refundInfo)
            val cashPrice = getPaidCash(refundCashInfo)
            // Example: price 100, rate 0.03 and one cash payment of 40 give remaining 60, cardFee
            // (100 - 40) * 0.03 = 1.8 and a card remainder of 60 * 1.03 = 61.8.
            remainingPrice = MathUtils.sub(BigDecimal(priceStr), paidCashPrice)
                .toString()
            cardFee = MathUtils.mul(
                BigDecimal(priceStr).subtract(cashPrice),
                BigDecimal(posTransactionFeeData)
            )
            cardPriceStr = MathUtils.mul(
                BigDecimal(remainingPrice),
                BigDecimal("1").add(BigDecimal(posTransactionFeeData))
            ).toString()
        }
        amountData.remainingAmount = remainingPrice
        amountData.remainingCardAmount = cardPriceStr
        amountData.cardPrice = cardFee.toString()
        // realCardAmount is the full price plus the fee on the part not paid by non-card methods,
        // 101.8 in the example above.
        amountData.realCardAmount =
            MathUtils.add(BigDecimal(priceStr), cardFee)
                .toString()
        amountData.realCashAmount = priceStr
        amountData.subtotal = orderBean.totalPriceStr
        amountData.cashDiscount = orderBean.cashDiscount
        amountData.cashDiscountType = orderBean.cashDiscountType
        amountData.serviceFeeList = orderBean.serviceFeeList
    }

    /**
     * 由现金金额计算刷卡金额
     */
    fun calCardPriceFromCash(cash: String, cardFee: String): String {
        // Adds the card fee to a cash amount: cash 50 at rate 0.03 becomes 50 * 1.03 = 51.5.
        return MathUtils.mul(
            BigDecimal(cash),
            BigDecimal("1").add(BigDecimal(cardFee))
        ).toString()
    }

    /**
     * 计算已付金额
     */
    fun getPaidCash(map: Map<String, BigDecimal>): BigDecimal {
        // Values that are zero or negative are skipped, because compareTo below 1 means less than
        // or equal to zero. Example: values 40, -10 and 0 give 40.
        if (map.isEmpty()) {
            return BigDecimal.ZERO
        }
        var cash = BigDecimal.ZERO
        for ((_, value) in map) {
            if (value.compareTo(BigDecimal.ZERO) < 1) {
                continue
            }
            cash = cash.add(value)
        }
        return cash
    }

    /**
     * 计算卡支付费用
     * @param amount 支付金额
     * @param cardRates 刷卡费率
     * @param record 实体
     */
    fun calCardPrice(amount: String?, cardRates: String?, record: PaymentRecordEntity) {
        // An empty or zero rate means no fee, so cash and card prices both equal amount, which is
        // copied as given, even if null.
        if (TextUtils.isEmpty(cardRates) || BigDecimal(cardRates!!).compareTo(BigDecimal.ZERO) == 0) {
            record.cardFee = "0.00"
            record.cashPrice = amount
            record.cardPrice = amount
        } else {
            // The fee is the share of amount that a (1 + rate) mark-up added, to 2 places: amount
            // 103 at rate 0.03 gives 103 * 0.03 / 1.03 = 3.00 and a cashPrice of 100. Here amount
            // must be a numeric string.
            val cardPrice = MathUtils.divide(
                BigDecimal(amount!!).multiply(BigDecimal(cardRates)),
                BigDecimal("1").add(BigDecimal(cardRates)),
                2,
                null
            )
            val cashPrice = MathUtils.sub(BigDecimal(amount), cardPrice)
            //支付金额是原价 刷卡费用是计算出来的金额
            record.cardFee = cardPrice.toString()
            record.cashPrice = cashPrice.toString()
            record.cardPrice = amount
        }
    }


    /**
     * 转换成税种金额的映射
     * @param orderBean 订单
     */
    fun getTaxTypeMap(orderBean: OrderBean): HashMap<Long, TaxTypeBean> {
        // Builds one TaxTypeBean per tax id in goodsTaxList, holding its real rate for the order
        // type, its display name and its taxPrice. A tax-free order adds nothing, which leaves the
        // map empty for the later loops as well.
        val taxMap = HashMap<Long, TaxTypeBean>()
        for (tax in orderBean.goodsTaxList) {
            if (!orderBean.freeTaxFlag) {
                val taxPrice = BigDecimal.ZERO
                val orderType = orderBean.type.type
                val taxRate = tax.getRealTax(orderType)
                val taxName = GoodsTaxUtils.getTaxShowName(tax)
                val typeBean =
                    TaxTypeBean(
                        taxPrice,
                        taxRate,
                        taxName,
                        tax.nameKey
                    )
                typeBean.taxPrice = tax.taxPrice
                taxMap[tax.taxId] = typeBean
            }
        }
        if (!orderBean.goodsList.isNullOrEmpty()) {
            for (orderGoodsEntity in orderBean.goodsList) {
                // Goods with dishType 1 are left out of the taxable-amount totals.
                if (orderGoodsEntity.dishType != 1) {
                    // The base is price when the order has a customer entity, and sumPrice
                    // otherwise.
                    var originPrice = BigDecimal(if (orderBean.getCustomerEntity() != null) orderGoodsEntity.price else orderGoodsEntity.sumPrice)
                    val discountPrice = BigDecimal(orderGoodsEntity.discountPrice)

                    if (orderGoodsEntity.changeTaxVOS != null) {
                        for (goodsTaxEntity in orderGoodsEntity.changeTaxVOS) {
                            // Tax calculate type 1 taxes the base before discount; any other type
                            // taxes the base minus discountPrice. Example: base 20 with discount 5
                            // gives 20 or 15.
                            val taxAmount =
                                if (SettleManger.getTaxCalculateType() == 1) originPrice else originPrice.subtract(
                                    discountPrice
                                )
                            val taxRate = goodsTaxEntity.getRealTax(orderBean.type.type)
                            if (!orderBean.freeTaxFlag)
                                // Only taxes already in the map collect an amount; a goods tax
                                // whose id is missing from goodsTaxList is dropped.
                                if (taxMap.containsKey(goodsTaxEntity.taxId)) {
                                    val tempBean = taxMap[goodsTaxEntity.taxId]
                                    tempBean?.let { it.assTaxAmount = it.assTaxAmount.add(taxAmount) }
                                }
                        }
                    }
                }
            }
        }
        // When OrderCalculator.isAddSurchargeTax allows it, the order's GTIP becomes the surcharge
        // of the first bean whose nameKey matches the consumption label, ignoring case. If several
        // match, HashMap iteration order decides which one.
        if (OrderCalculator.isAddSurchargeTax(orderBean.isFreeTax, orderBean.gTipPrice) && !taxMap.values.isNullOrEmpty()) {
            var consumptionTax: TaxTypeBean? = null
            for (bean in taxMap.values) {
                if (bean.nameKey.lowercase() == TaxLabel.CONSUMPTION.id.lowercase()) {
                    consumptionTax = bean
                    break
                }
            }
            if (consumptionTax != null)
                consumptionTax.surCharge = orderBean.gTipPrice
        }
        return taxMap
    }

    /**
     * 计算线上支付剩余的 GTIP
     */
    fun calRemainOnlinePayRecordGtip(
        paymentRecordList: List<OrderPaymentRecord>?,
        refundList: List<OrderRefundVO>?,
        orderGtip: Int
    ): Int {
        // Net GTIP already taken online: payment records add their payGtip, refunds subtract
        // theirs, and null or empty lists count as zero. Example: order GTIP 300, payments 200 and
        // refunds 50 leave 300 - 150 = 150.
        var paidTip = 0
        if (!refundList.isNullOrEmpty()) {
            for (refundVO in refundList) {
                paidTip -= refundVO.payGtip
            }
        }
        if (!paymentRecordList.isNullOrEmpty()) {
            for (originRecord in paymentRecordList) {
                paidTip += originRecord.payGtip
            }
        }
        return orderGtip - paidTip
    }

    /**
     * 按支付金额占订单金额的比例计算线上支付的 GTIP
     * @return GTIP
     */
    fun calOnlinePayRecordGtip(payCash: Int, orderGtip: Int, orderPrice: Int): Int {
        // Integer arithmetic: the product is formed first and the division truncates, so payCash
        // 333, orderGtip 30 and orderPrice 1000 give 9990 / 1000 = 9. orderPrice must be non-zero,
        // and payCash * orderGtip must fit in an Int.
        return payCash * orderGtip / orderPrice
    }
}
