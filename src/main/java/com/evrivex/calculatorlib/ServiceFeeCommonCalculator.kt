/*
 * Adds configured service fees to an order result. calculate walks each fee setting, and
 * checkNeedServiceFee filters it by order type, channel, amount and diner count. calServiceFeeItem
 * prices each fee and adds it to result.price, and calServiceFeeTax folds any tax on the fee into
 * result.goodsTaxs. After the loop, updateTaxDigit rounds every tax line to two decimals and
 * rebuilds result.taxPrice and result.price from them. The flag hasSubOpfTax is shared by these
 * steps so the order's cashDiscountTax is deducted only once per calculate call, which is why
 * calculate resets it first.
 */
package com.evrivex.calculatorlib

import com.evrivex.calculatorlib.bean.CalcGoodsTax
import com.evrivex.calculatorlib.bean.CalcOrderInput
import com.evrivex.calculatorlib.bean.CalcOrderResult
import com.evrivex.calculatorlib.bean.CalcPaymentSettings
import com.evrivex.calculatorlib.bean.CalcPaymentTaxVO
import com.evrivex.calculatorlib.bean.CalcPosTransactionFeeVO
import com.evrivex.calculatorlib.bean.CalcServiceFeeItem
import com.evrivex.calculatorlib.bean.CalcServiceFeeSettingsVO
import com.evrivex.common.model.enums.MathRoundOffType
import com.evrivex.common.utils.MathUtils
import com.evrivex.common.utils.StringUtils

import java.math.BigDecimal

import kotlin.jvm.JvmStatic

/**
 *    ServiceFeeCommonCalculator 服务费计算器
 */
object ServiceFeeCommonCalculator {
    /**
     * Set once the cash discount tax has been subtracted from a service-fee tax; it lives on the
     * singleton object, so its value carries between calls until calculate resets it.
     */
    private var hasSubOpfTax = false
    @JvmStatic
    fun calculate(params: CalcOrderInput, result: CalcOrderResult, paymentSetting: CalcPaymentSettings) {
        // Reset before any fee is taxed, otherwise a previous order's run would suppress this
        // order's cash discount tax deduction.
        hasSubOpfTax = false
        val serviceFeeList: MutableList<CalcServiceFeeItem> = ArrayList()
        if (paymentSetting.serviceFeeSettingList != null) {
            if (paymentSetting.serviceFeeSettingList != null) {
                for (setting in paymentSetting.serviceFeeSettingList.orEmpty()) {
                    //是否满足条件
                    val needService =
                        checkNeedServiceFee(params, result, setting.orderType, setting.orderChannel, setting.minAmount, setting.minCustomersNum)
                    if (needService) {
                        //已经包含的赋值
                        val existItem = params.serviceFeeList?.firstOrNull { it.serviceFeeId == setting.id }
                        val calcServiceFeeItem = existItem ?: CalcServiceFeeItem()
                        val feeType: Int? = if (existItem != null) existItem.feeType else setting.feeType
                        val calculationRule: Int? = setting.calculationRule
                        val feeRatio: Int? = if (existItem != null) existItem.feeRatio else setting.feeRatio
                        val feeAmount: Int? = if (existItem != null) existItem.feeAmount else setting.feeAmount
                        val isTax: Int? = setting.isTax
                        val taxIds = setting.taxIds
                        val settingId: Long? = setting.id
                        val waiverTxs = paymentSetting.posTransaction?.waiveServiceChargeId
                        // Marks the fee named by the POS transaction settings as waived; this only
                        // changes how the item's own taxPrice is filled in calServiceFeeItem.
                        val isWaiver = settingId == waiverTxs
                        this.calServiceFeeItem(
                            setting,
                            paymentSetting,
                            calcServiceFeeItem,
                            params,
                            result,
                            feeType,
                            calculationRule,
                            feeRatio,
                            feeAmount,
                            isTax,
                            taxIds,
                            isWaiver
                        )
                        serviceFeeList.add(calcServiceFeeItem)
                    }
                }
            }
            //金额精度计算
            this.updateTaxDigit(result, paymentSetting)
        }
        // Always assigned, so the result gets an empty list when no setting applies; tax rounding
        // only runs when the setting list is non-null.
        result.serviceFeeList = serviceFeeList
    }

    /**
     * 计算服务费
     */
    private fun calServiceFeeItem(
        setting: CalcServiceFeeSettingsVO,
        paymentSetting: CalcPaymentSettings,
        calcServiceFeeItem: CalcServiceFeeItem,
        params: CalcOrderInput,
        result: CalcOrderResult,
        feeType: Int?,
        calculationRule: Int?,
        feeRatio: Int?,
        feeAmount: Int?,
        isTax: Int?,
        taxIds: List<String>?,
        isWaiver: Boolean
    ) {
        var finalFeeMount = BigDecimal.ZERO
        var amount: BigDecimal?
        if (feeType != null && feeType == 1) {
            // Percentage fee (feeType 1): the base is the order total, and with calculationRule 2
            // it is reduced by discount plus coupon, never below zero.
            var finalFeeBase = BigDecimal(StringUtils.checkNull(result.totalPrice, "0"))
            if (calculationRule != null && calculationRule == 2) {
                val discountPrice = BigDecimal(
                    StringUtils.checkNull(
                        BigDecimal(StringUtils.checkNull(params.discountPrice, "0")).add(
                            BigDecimal(StringUtils.checkNull(params.couponDeductPrice, "0"))
                        ).toString(), "0"
                    )
                )
                if (discountPrice.compareTo(finalFeeBase) >= 0) {
                    //折扣的钱比大，说明用户全部是占便宜的就直接舍去服务费了
                    finalFeeBase = BigDecimal.ZERO
                } else {
                    finalFeeBase = finalFeeBase.subtract(discountPrice)
                }
            }
            // feeRatio is scaled so that 100000 means 100 percent, then floored to cents, e.g.
            // base 37.99 with feeRatio 1250 gives 47487.5 / 100000 = 0.474875, stored as 0.47.
            amount = finalFeeBase.multiply(BigDecimal(feeRatio ?: 0))
            amount = MathUtils.divide(amount, BigDecimal("100000"), 2, MathRoundOffType.MATH_TYPE_FLOOR)
        } else {
            // Any other fee type is a fixed amount in cents, e.g. 250 becomes 2.5; a null
            // feeAmount leaves amount null.
            amount = feeAmount?.let { cent2Dollar(it) }
        }
        if (isTax != null && isTax == 1) {
            // For a waived fee under transactionFeeMode 1, the item records its tax from a dry run
            // that changes no order totals and skips the cash discount deduction; the next call
            // then adds the same tax to the order's tax lines.
            if (isWaiver && paymentSetting.posTransaction?.transactionFeeMode == 1) {
                calcServiceFeeItem.taxPrice = calServiceFeeTax(paymentSetting.tax, taxIds, amount!!, params, result, false)
            }
            calServiceFeeTax(paymentSetting.tax, taxIds, amount!!, params, result, true)
        }
        // An empty name marks a freshly created item, so its identity fields are copied from the
        // setting; reused items keep theirs.
        if (calcServiceFeeItem.serviceFeeName.isNullOrEmpty()) {
            calcServiceFeeItem.serviceFeeName = setting.serviceFeeName
            calcServiceFeeItem.feeRatio = setting.feeRatio
            calcServiceFeeItem.feeType = setting.feeType
            calcServiceFeeItem.serviceFeeId = setting.id
            calcServiceFeeItem.feeAmount = setting.feeAmount
        }
        calcServiceFeeItem.isTax = isTax
        calcServiceFeeItem.serviceFeePrice = amount.toString()+""
        // The fee is added to the running price before tax rounding; updateTaxDigit later rebuilds
        // price from this value.
        result.price = BigDecimal(result.price).add(amount).toString()
    }

    /**
     * 服务费相关计算  返回计算来税费
     */
    private fun calServiceFeeTax(
        taxSetting: CalcPaymentTaxVO?,
        serviceFeeTaxIds: List<String>?,
        total: BigDecimal,
        params: CalcOrderInput,
        result: CalcOrderResult,
        calculate: Boolean,
    ): BigDecimal {
        var all = BigDecimal.ZERO
        // Only the first group in taxListMap's values is consulted, and within it only taxes whose
        // id, as text, appears in the fee's taxIds.
        val groups = taxSetting?.taxListMap?.values?.firstOrNull()
        // Works on a copy of the order's tax lines; the copy replaces result.goodsTaxs only when
        // calculate is true, so a dry run leaves the result's list unchanged.
        val goodsTaxsList = result.goodsTaxs?.toMutableList()
        if (groups?.isNullOrEmpty() != true) {
            groups?.forEach { tax ->
                if (!serviceFeeTaxIds.isNullOrEmpty() && serviceFeeTaxIds.contains(tax.taxId.toString())) {
                    //计算当前税值
                    val itemTax = goodsTaxsList?.find { item ->
                        item.taxId == tax.taxId
                    }
                    if (itemTax != null) {
                        // Tax is the fee total times the rate getRealTax gives for the order type,
                        // kept at four decimals, e.g. 5.00 at 0.0825 gives 0.4125.
                        var taxPrice = (total.multiply(tax.getRealTax(params.type))).setScale(4, taxSetting?.taxRoundingMode)
                        // The cash discount tax is subtracted from the first tax computed in a
                        // real run and never again within the same calculate call.
                        if (!this.hasSubOpfTax && calculate) {
                            //说明还没计算一次税了，没必要重复减，减去一次即可
                            taxPrice = taxPrice.subtract(StringUtils.checkNull(params.cashDiscountTax, "0").toBigDecimal())
                            this.hasSubOpfTax = true
                        }
                        //订单原有的税
                        if (calculate) {
                            // An existing line for this tax accumulates the fee's tax on top of
                            // its current amount.
                            itemTax.taxPrice = taxPrice.add(itemTax.taxPrice.toBigDecimal()).toString()
                        }
                        all = all.add(taxPrice)
                    } else {
                        var taxPrice = (total.multiply(tax.getRealTax(params.type))).setScale(4, taxSetting?.taxRoundingMode)
                        if (!this.hasSubOpfTax && calculate) {
                            taxPrice = taxPrice.subtract(StringUtils.checkNull(params.cashDiscountTax, "0").toBigDecimal())
                            this.hasSubOpfTax = true
                        }
                        //订单没有这个税
                        if (calculate) {
                            // A tax missing from the order is written with the fee's tax and
                            // appended as a new line; this sets taxPrice on the settings object
                            // itself.
                            tax.taxPrice = taxPrice.toString()
                        }
                        goodsTaxsList?.add(tax)
                        all = all.add(taxPrice)
                    }

                }
            }
        }
        if (calculate) {
            result.goodsTaxs = goodsTaxsList
        }
        // Returns the sum over all matched taxes, after any cash discount deduction, rounded to
        // two decimals, e.g. 0.4125 becomes 0.41 under half-up.
        return all.setScale(2, taxSetting?.taxRoundingMode)
    }

    /**
     * Returns true only when the order's dingStyle is in the setting's order types, its channel is
     * in the channel list, the amount check does not reject it and the diner count check passes; a
     * null or empty type or channel list rejects the fee.
     */
    private fun checkNeedServiceFee(
        params: CalcOrderInput,
        result: CalcOrderResult,
        orderTypeList: List<String>?,
        orderChannelList: List<String>?,
        minAmount: Int?,
        minCustomersNum: Int?
    ): Boolean {
        if (orderTypeList.isNullOrEmpty() || !orderTypeList.contains(params.dingStyle)) {
            return false
        }
        if (orderChannelList.isNullOrEmpty() || !orderChannelList.contains(params.getOrderChannel().toString())) {
            return false
        }
        // Uses the result's total for unsplit orders (splitType 0) and the main order subtotal
        // otherwise.
        val tempAmount = BigDecimal(StringUtils.checkNull(if (params.splitType == 0) result.totalPrice else params.mainOrderSubTotal, "0"));
        // minAmount is in cents. With minAmount 3000, an order of 25.00 passes on, while 40.00 or
        // any amount at or below zero makes the method return false; a null or non-positive
        // minAmount never rejects.
        val tempAmountEnough = if ( minAmount == null || minAmount <= 0 ) {
            false
        } else {
            (tempAmount.compareTo(BigDecimal.ZERO)<= 0 || tempAmount.compareTo(BigDecimal(minAmount).divide(BigDecimal(100)))>= 0)
        }
        // 金额满足-订单金额
        if (tempAmountEnough){
            return false
        }
        //支持订单金额、用餐人数（堂食时）
        val tableAmountEnough = minCustomersNum == null || minCustomersNum <= 0 || !params.isDineIn || params.customerNumber >= minCustomersNum
        if (!tableAmountEnough){
            return false
        }
        return true
    }

    private fun updateTaxDigit(result: CalcOrderResult, paymentSetting: CalcPaymentSettings) {
        val goodsTaxs = result.goodsTaxs
        var taxTotal = BigDecimal("0")
        if (goodsTaxs != null) {
            for (bean in goodsTaxs) {
                val tax = BigDecimal(bean.taxPrice)
                    .setScale(2, paymentSetting.tax?.taxRoundingMode )
                bean.taxPrice = tax.toString()
                taxTotal = taxTotal.add(tax)
            }
        }
        // Subtracting the previous taxPrice first leaves the pre-tax price, so the service-fee
        // taxes now in goodsTaxs enter the price exactly once.
        val price = BigDecimal(StringUtils.checkNull(result.price, "0")).subtract(BigDecimal(result.taxPrice))
        result.goodsTaxs =goodsTaxs
        result.taxPrice = taxTotal.setScale(2, paymentSetting.tax?.taxRoundingMode).toString()
        result.price =
            price.add(taxTotal).setScale(2, paymentSetting.tax?.taxRoundingMode).toString()
    }

    /**
     * 分转元
     */
    private fun cent2Dollar(cents: Int): BigDecimal {
        // Division by 100 always terminates, so no scale or rounding mode is needed.
        return BigDecimal(cents).divide(BigDecimal(100))
    }
}
