/*
 * Works out service fees for an order and adds them, with their taxes, to the payment response
 * held in ServiceFeeParams. calculate walks the cached service fee settings and lets
 * checkNeedServiceFee filter them. For each setting that applies, calServiceFeeItem works out the
 * fee, adds it to the response price and, through calServiceFeeTax, folds its tax into the
 * goodsTaxs JSON. updateTaxDigit then rounds the tax lines and rebuilds the tax total and the
 * price from them. The singleton flag hasSubOpfTax is shared by these steps within one calculate
 * run.
 */
package com.evrivex.enginelib.calculator

import android.text.TextUtils
import com.evrivex.common.model.enums.MathRoundOffType
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.PaymentTaxVO
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.getDingStyleByOrderType
import com.evrivex.enginelib.calculator.bean.ServiceFeeItem
import com.evrivex.enginelib.calculator.bean.ServiceFeeSettingsVO
import com.evrivex.enginelib.entity.OrderGoodsTaxEntity
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.enginelib.util.CommonUtil
import java.math.BigDecimal

/**
 * 服务费计算
 *
 */
object ServiceFeeCalculator {


    /**
     * Set once cashDiscountTax has been taken off a tax amount, so that one calculate run
     * subtracts it at most once. It is state on the singleton, and calculate resets it at the
     * start of each run.
     */
    private var hasSubOpfTax = false

    @JvmStatic
    fun calculate(params: ServiceFeeParams) {
        // Reset before any fee is worked out, otherwise a flag left set by the previous order
        // would skip this order's cashDiscountTax subtraction.
        hasSubOpfTax = false
        val paymentSettingsBean = CacheModel.paymentSettingsBean
        val serviceFeeList = arrayListOf<ServiceFeeItem>()
        // Fee items passed in by the caller, as a JSON list. A setting that matches one of them
        // reuses that item and its own feeType, feeRatio and feeAmount instead of the setting's
        // values.
        val inServiceFeeList =
            if (params.serviceFeeList.isNullOrEmpty()) null
            else GsonUtil.fromJsonList(params.serviceFeeList, ServiceFeeItem::class.java)

        // With no settings or no setting list, nothing is added and the response ends up with an
        // empty fee list. updateTaxDigit is also skipped in that case.
        paymentSettingsBean?.takeIf { it.serviceFeeSettingList != null }?.let { paymentSettingsBean ->
            paymentSettingsBean.serviceFeeSettingList?.forEach { setting ->
                if (checkNeedServiceFee(
                        params,
                        setting.orderType,
                        setting.orderChannel,
                        setting.minAmount,
                        setting.minCustomersNum
                    )
                ) {
                    // New item: the setting is passed in, so calServiceFeeItem copies its name, id
                    // and fee values onto the item.
                    val item = if (inServiceFeeList?.firstOrNull { it.serviceFeeId == setting.id } == null) {
                        ServiceFeeItem()
                            .also {
                                calServiceFeeItem(
                                    setting,
                                    paymentSettingsBean.taxVO,
                                    it,
                                    params,
                                    feeType = setting.feeType,
                                    calculationRule = setting.calculationRule,
                                    feeRatio = setting.feeRatio,
                                    feeAmount = setting.feeAmount,
                                    isTax = setting.isTax,
                                    taxIds = setting.taxIds,
                                    isOpf = setting.id == paymentSettingsBean.posTransactionFeeVO?.waiveServiceChargeId
                                )
                            }
                    } else {
                        // Repeats the lookup from the condition above, so the item is known to
                        // exist here.
                        inServiceFeeList.firstOrNull { it.serviceFeeId == setting.id }!!
                            .also {
                                calServiceFeeItem(
                                    null,
                                    paymentSettingsBean.taxVO,
                                    it,
                                    params,
                                    feeType = it.feeType,
                                    calculationRule = setting.calculationRule,
                                    feeRatio = it.feeRatio,
                                    feeAmount = it.feeAmount,
                                    isTax = setting.isTax,
                                    taxIds = setting.taxIds,
                                    isOpf = setting.id == paymentSettingsBean.posTransactionFeeVO?.waiveServiceChargeId
                                )
                            }
                    }
                    serviceFeeList.add(item)
                }
            }
            updateTaxDigit(params)
        }

        // The list is replaced even when it is empty.
        params.paymentResponse.serviceFeeList = serviceFeeList
    }

    private fun calServiceFeeItem(
        setting: ServiceFeeSettingsVO?,
        taxSetting: PaymentTaxVO?,
        serviceFeeItem: ServiceFeeItem,
        params: ServiceFeeParams,
        feeType: Int?,
        calculationRule: Int?,
        feeRatio: Int?,
        feeAmount: Int?,
        isTax: Int?,
        taxIds: List<String>?,
        isOpf: Boolean
    ) {
        var serviceFeeAmount = BigDecimal.ZERO
        // feeType 1 is a ratio of the subtotal; any other value is a fixed amount in cents.
        if (feeType == 1) {
            var price = BigDecimal(CommonUtil.checkNull(params.subtotal, "0"))
            //根据计算规则是否计算折扣前后价格
            if (calculationRule == 2) {
                var discount = BigDecimal(CommonUtil.checkNull(params.discountPrice, "0"))
                    .add(BigDecimal(CommonUtil.checkNull(params.couponDeductPrice, "0")))
                    .toString()
                    .run { BigDecimal(checkNull(this, "0")) }

                price = if (discount >= price) {
                    BigDecimal.ZERO
                } else price.subtract(discount)

            }
            // The ratio is scaled by 100000, floored to two decimals: subtotal 33.33 with ratio
            // 10000 gives 3.333, floored to 3.33.
            serviceFeeAmount = MathUtils.divide(
                price.multiply(BigDecimal(feeRatio ?: 0)),
                BigDecimal("100000"), 2, MathRoundOffType.MATH_TYPE_FLOOR
            )
        } else {
            // Cents to dollars: 250 becomes 2.5.
            serviceFeeAmount = feeAmount?.let { cent2Dollar(it) }
        }
        if (isTax == 1) {
            // Only in this case does the item carry its own tax. The calculate=false call leaves
            // goodsTaxs unchanged and never subtracts cashDiscountTax.
            if (isOpf && CacheModel.paymentSettingsBean?.posTransactionFeeVO?.transactionFeeMode == 1) {
                serviceFeeItem.taxPrice = calServiceFeeTax(taxSetting, taxIds, serviceFeeAmount, params, false)
            }
            // The return value is dropped; this call matters for the tax lines it writes back into
            // goodsTaxs.
            calServiceFeeTax(taxSetting, taxIds, serviceFeeAmount, params, true)
        }
        // Only new items have a setting here; reused items keep the values they arrived with.
        setting?.apply {
            serviceFeeItem.serviceFeeName = serviceFeeName
            serviceFeeItem.feeRatio = this.feeRatio
            serviceFeeItem.feeType = this.feeType
            serviceFeeItem.serviceFeeId = id
            serviceFeeItem.feeAmount = this.feeAmount
        }
        serviceFeeItem.isTax = isTax
        serviceFeeItem.serviceFeePrice = serviceFeeAmount.toString()
        // Only the fee goes into price here. Its tax reaches price later, in updateTaxDigit.
        params.paymentResponse.price = BigDecimal(params.paymentResponse.price).add(serviceFeeAmount).toString()
    }

    private fun calServiceFeeTax(
        taxSetting: PaymentTaxVO?,
        taxIds: List<String>?,
        serviceFeeAmount: BigDecimal,
        params: ServiceFeeParams,
        calculate: Boolean,
    ): BigDecimal {
        val paymentSettingsBean = CacheModel.paymentSettingsBean
        var tax = BigDecimal.ZERO
        // Only the first entry of taxListMap is used.
        val taxInfoList = taxSetting?.taxListMap?.values?.firstOrNull()
        val goodsTaxs = params.paymentResponse


        // A fresh copy of the order's tax lines on each call. A parse failure gives null: new
        // lines are then not added, and with calculate set, goodsTaxs is written from null.
        var orderTaxInfoList =
            try {
                GsonUtil.fromJsonList(goodsTaxs.goodsTaxs, OrderGoodsTaxEntity::class.java)
            } catch (e: Exception) {
                null
            }


        if (!taxInfoList.isNullOrEmpty()) {
            taxInfoList.forEach {

                // Only taxes listed in the setting's taxIds apply to the fee.
                if (!taxIds.isNullOrEmpty() && taxIds.contains(it.taxId.toString())) {

                    val currentTaxInfo: OrderGoodsTaxEntity? =
                        orderTaxInfoList?.firstOrNull { orderTaxInfo -> orderTaxInfo.taxId == it.taxId }

                    if (currentTaxInfo != null) {
                        // Kept at four decimals so updateTaxDigit can round the line total once. A
                        // fee of 3.33 at a rate of 0.0725 gives 0.241425, which is 0.2414 under
                        // half-up rounding.
                        var current_tax = serviceFeeAmount.multiply(it.getRealTax(params.orderType))
                            .setScale(4, taxSetting?.getTaxRoundingMode())
                        if (!hasSubOpfTax && calculate) {
                            current_tax =
                                current_tax.subtract(BigDecimal(CommonUtil.checkNull(params.cashDiscountTax, "0")))
                            hasSubOpfTax = true
                        }
                        // An existing line for this tax accumulates the fee's tax on top of its
                        // current taxPrice.
                        currentTaxInfo.taxPrice = current_tax.add(BigDecimal(currentTaxInfo.taxPrice)).toString()

                        tax = tax.add(current_tax)
                    } else {

                        // No line for this tax yet, so a new one is built from the tax setting and
                        // appended.
                        val currentTaxInfo = TaxConvertUtils.taxSetting2TaxInfo(it)
                        var current_tax = serviceFeeAmount.multiply(it.getRealTax(params.orderType))
                            .setScale(4, taxSetting?.getTaxRoundingMode())
                        if (!hasSubOpfTax && calculate) {
                            current_tax =
                                current_tax.subtract(BigDecimal(CommonUtil.checkNull(params.cashDiscountTax, "0")))
                            hasSubOpfTax = true
                        }
                        currentTaxInfo.taxPrice = current_tax.toString()
                        orderTaxInfoList?.add(currentTaxInfo)
                        tax = tax.add(current_tax)
                    }
                }
            }
        }


        //计算是最后才更改
        if (calculate) goodsTaxs.goodsTaxs = GsonUtil.jsonToString(orderTaxInfoList)

        // The result goes onto the fee item as its own tax, rounded to cents with the cached tax
        // rounding mode.
        return tax.setScale(2, paymentSettingsBean?.taxVO?.getTaxRoundingMode())

    }


    /**
     *  检测是否需要服务费
     */
    private fun checkNeedServiceFee(
        params: ServiceFeeParams,
        orderType: List<String>?,
        orderChannel: List<String>?,
        minAmount: Int?,
        minCustomersNum: Int?,
    ): Boolean {
        if (orderType.isNullOrEmpty()) {
            return false
        }
        // The order type is mapped to its dine style, and that value must appear in the setting's
        // list as a string.
        if (!orderType.contains(getDingStyleByOrderType(params.orderType ?: 0).value.toString())) {
            return false
        }

        if (orderChannel.isNullOrEmpty() || !orderChannel.contains(params.orderChannel.toString())) {
            return false
        }

        // minAmount is in cents. With minAmount 3000, a main order subtotal of 25 is charged,
        // while 30 or 0 is not.
        val sum = BigDecimal(CommonUtil.checkNull(params.mainOrderSubTotal, "0"))

        /*
         小于起点金额收费 0 < 主单小计 < 起点金额 才收取服务费
         minAmount 必须大于0才按起点金额判断
         */
        if (minAmount != null && minAmount > 0) {
            if (sum <= BigDecimal.ZERO || sum >= BigDecimal(minAmount).divide(BigDecimal(100))) {
                return false
            }
        }

        /*
         就餐人数起点收费,当前人数 >= 收费起点人数 才收取服务费
         minCustomersNum 必须大于0才是有效的收费起点人数,仅堂食生效
         */
        if (minCustomersNum != null && minCustomersNum > 0
            && params.orderType == OrderTypeEnum.DINE_IN.type
        ) {
            // A missing customer count counts as 0, so it fails any positive minimum.
            if ((params.customersNum ?: 0) < minCustomersNum) return false
        }

        return true
    }

    private fun cent2Dollar(value: Int): BigDecimal {
        // Dividing by 100 always terminates, so no scale or rounding mode is needed.
        return BigDecimal(value).divide(BigDecimal(100))
    }

    /**
     * 将各税额、总税额及总价按税设置的舍入方式保留两位小数
     */
    private fun updateTaxDigit(params: ServiceFeeParams) {
        val paymentSettingsBean = CacheModel.paymentSettingsBean
        // A parse failure leaves taxList null: the total tax then becomes 0 and goodsTaxs is
        // written from null.
        val taxList = try {
            GsonUtil.fromJsonList(params.paymentResponse.goodsTaxs, OrderGoodsTaxEntity::class.java)
        } catch (e: Exception) {
            null
        }
        var totalTax = BigDecimal("0")
        taxList?.forEach {
            val taxPrice = BigDecimal(it.taxPrice).setScale(2, paymentSettingsBean?.taxVO?.getTaxRoundingMode())
            it.taxPrice = taxPrice.toString()
            totalTax = totalTax.add(taxPrice)
        }
        // Removes the previous tax total, so price is rebuilt from the rounded lines. With price
        // 105.4125, taxPrice 5.4125 and one line of 5.4125, the line becomes 5.41 and price
        // becomes 100 + 5.41 = 105.41.
        val total =
            BigDecimal(params.paymentResponse.price).subtract(BigDecimal(params.paymentResponse.taxPrice))
        params.paymentResponse.goodsTaxs = GsonUtil.jsonToString(taxList)
        params.paymentResponse.taxPrice = totalTax.setScale(2, paymentSettingsBean?.taxVO?.getTaxRoundingMode()).toString()
        params.paymentResponse.price = total.add(totalTax).setScale(2, paymentSettingsBean?.taxVO?.getTaxRoundingMode()).toString()
    }

    /**
     * content 为空白时返回 defStr,否则返回去除首尾空白后的 content
     */
    fun checkNull(content: String?, defStr: String): String {
        // Null gives the trimmed default, while a blank content gives the default as passed,
        // untrimmed. Characters at or below a space count as whitespace.
        if (content == null) {
            return defStr.trim { it <= ' ' }
        }
        return if (!TextUtils.isEmpty(content.trim { it <= ' ' })) {
            content.trim { it <= ' ' }
        } else defStr
    }


}
