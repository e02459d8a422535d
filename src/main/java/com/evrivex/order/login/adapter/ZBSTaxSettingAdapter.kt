/*
 * Binds each PaymentTaxBean to a row with its name and three rates for dine-in, pickup and
 * delivery. Each rate is multiplied by 100, formatted with PriceStringFormat and followed by "%",
 * so a rate of 0.08 shows as 8 percent.
 */
package com.evrivex.order.login.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.bean.pay.PaymentTaxBean
import com.evrivex.common.utils.PriceStringFormat

class ZBSTaxSettingAdapter: BaseQuickAdapter<PaymentTaxBean, BaseViewHolder>(R.layout.item_tax_setting) {

    override fun convert(helper: BaseViewHolder, item: PaymentTaxBean?) {
        helper.setText(R.id.tax_name, item?.getFormattedTaxName())
            .setText(R.id.tangshi_text_view, getTangshiTaxRate(item))
            .setText(R.id.ziti_text_view, getZitiTaxRate(item))
            .setText(R.id.waimai_text_view, getWaimaiTaxRate(item))

        // Visibility is set in both branches because a recycled row may still carry the state from
        // its previous item.
        if (item?.isTaxFree() == true) {    //免税的用户 不支持编辑
            helper.setVisible(R.id.edit_text_view, false)
        } else {
            helper.setVisible(R.id.edit_text_view, true)
        }
    }


    /**
     * A null item shows "-". A non-null item needs dineInRate set, because !! throws when it is
     * null.
     */
    private fun getTangshiTaxRate(item: PaymentTaxBean?): String {
        return if (item != null) {
            PriceStringFormat.formatWithPrice((item.dineInRate!! * 100).toString()) + "%"
        } else {
            "-"
        }
    }

    /**
     * This follows the same rule with pickupRate.
     */
    private fun getZitiTaxRate(item: PaymentTaxBean?): String {
        return if (item != null) {
            PriceStringFormat.formatWithPrice((item.pickupRate!! * 100).toString()) + "%"
        } else {
            "-"
        }
    }

    /**
     * This follows the same rule with deliveryRate.
     */
    private fun getWaimaiTaxRate(item: PaymentTaxBean?): String {
        return if (item != null) {
            PriceStringFormat.formatWithPrice((item.deliveryRate!! * 100).toString()) + "%"
        } else {
            "-"
        }
    }

}
