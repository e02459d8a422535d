/*
 * Binds each TaxTypeBean to an item_info_tax_pay row showing the formatted tax name, the tax
 * amount with a "$" prefix and the rate as a percentage.
 */
package com.evrivex.order.payment.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.common.utils.MathUtils
import com.evrivex.order.R
import com.evrivex.order.bean.TaxTypeBean
import com.evrivex.common.utils.PriceStringFormat

import java.math.BigDecimal

class PayTaxInfoAdapter() : BaseQuickAdapter<TaxTypeBean, BaseViewHolder>(R.layout.item_info_tax_pay){
    override fun convert(helper: BaseViewHolder, item: TaxTypeBean?) {
        if (item == null) {
            return
        }
        helper.setText(R.id.tv_tax_name, item.getFormattedTaxName())
            .setText(R.id.tv_tax_price, getTaxPriceStr(item))
            .setText(R.id.tv_tax_percentage, getTaxPercentageStr(item))
    }

    private fun getTaxPriceStr(item: TaxTypeBean): String {
        return "$" + PriceStringFormat.formatWithScale2(item.taxPrice)
    }

    /**
     * Scales the rate by 100 before formatWithPrice, e.g. a taxRate of 0.0825 gives 8.25, and the
     * row reads that value followed by "%".
     */
    private fun getTaxPercentageStr(item: TaxTypeBean): String {
        val assTaxAmount = PriceStringFormat.formatWithScale2(item.assTaxAmount.toString())
        val taxRate = PriceStringFormat.formatWithPrice(MathUtils.mul(item.taxRate, BigDecimal("100")).toString())
        var percentageStr = "$$assTaxAmount × $taxRate%"
        if (!item.surCharge.isNullOrEmpty()) {
            percentageStr += " + $${item.surCharge} × $taxRate%"
        }
        return "$taxRate%"
    }
}
