/*
 * Shows one tax per row with its dine-in, pickup and delivery rates as percentages, hiding the
 * divider under the last row.
 */
package com.evrivex.order.setting.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.bean.pay.PaymentTaxBean
import com.evrivex.common.utils.PriceStringFormat

class TaxSettingItemAdapter : BaseQuickAdapter<PaymentTaxBean, BaseViewHolder>(R.layout.item_tax_setting_page) {
    override fun convert(helper: BaseViewHolder, item: PaymentTaxBean?) {
        // Matched by equality, so an earlier item equal to the last one also loses its divider.
        if (data.last() == item) {
           helper.setVisible(R.id.bottom_line, false)
        } else {
            helper.setVisible(R.id.bottom_line, true)
        }

        helper.setText(R.id.tax_name, item?.getFormattedTaxName())
            .setText(R.id.tangshi_text_view, getTangshiTaxRate(item))
            .setText(R.id.ziti_text_view, getZitiTaxRate(item))
            .setText(R.id.waimai_text_view, getWaimaiTaxRate(item))

    }
    /**
     * The stored rate is a fraction multiplied by 100, e.g. 0.5 becomes 50.0 before formatting and
     * gaining a percent sign; a null rate throws, and a null item gives a dash.
     */
    private fun getTangshiTaxRate(item: PaymentTaxBean?): String {
        return item?. run {
            "${PriceStringFormat.formatWithPrice3((this.dineInRate!! * 100).toString())}%"
        } ?: "-"
    }

    private fun getZitiTaxRate(item: PaymentTaxBean?): String {
        return item?. run {
            "${PriceStringFormat.formatWithPrice3((this.pickupRate!! * 100).toString())}%"
        } ?: "-"
    }

    private fun getWaimaiTaxRate(item: PaymentTaxBean?): String {
        return item?. run {
            "${PriceStringFormat.formatWithPrice3((this.deliveryRate!! * 100).toString())}%"
        } ?: "-"
    }
}
