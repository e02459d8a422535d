/*
 * Binds one card-device row of the credit card summary report: the device name is shown as given,
 * and the count and amount show the no-data placeholder in place of a zero value. Each number is
 * parsed as a BigDecimal only for the test, and the original string is what gets shown.
 */
package com.evrivex.order.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.order.viewmodel.CreditCardSummaryReportCardDeviceBean
import com.evrivex.order.utils.ResourcesUtils
import java.math.BigDecimal

/**
 * 信用卡报表刷卡设备适配器
 */
class CreditCardSummaryReportCardDeviceAdapter :
    BaseQuickAdapter<CreditCardSummaryReportCardDeviceBean?, BaseViewHolder>(R.layout.item_credit_card_summary_report_card_device) {
    override fun convert(
        helper: BaseViewHolder,
        item: CreditCardSummaryReportCardDeviceBean?
    ) {
        // A null row returns before any view is set.
        item?:return
        helper.setText(R.id.device_name_text_view,item.name)
        // The number must parse as a decimal, or BigDecimal throws NumberFormatException. equals
        // compareTo ignores scale, so any zero such as "0.00" gets the placeholder.
        if (BigDecimal(CommonUtil.checkNull(item.number,"0")).compareTo(BigDecimal.ZERO) == 0){
            helper.setText(R.id.number_text_view,ResourcesUtils.getString(R.string.no_data_placeholder))
        }else{
            helper.setText(R.id.number_text_view,item.number)
        }
        // The amount follows the count's rule, so "0.00" shows the placeholder and "12.50" is
        // shown unchanged.
        if (BigDecimal(CommonUtil.checkNull(item.amount,"0")).compareTo(BigDecimal.ZERO) == 0){
            helper.setText(R.id.amount_text_view,ResourcesUtils.getString(R.string.no_data_placeholder))
        }else{
            helper.setText(R.id.amount_text_view,item.amount)
        }
    }
}
