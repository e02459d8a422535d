/*
 * Binds one card-company row of the credit card summary report: the name is shown as given, while
 * the count and the amount each show the no-data placeholder in place of a zero value.
 * BaseQuickAdapter calls convert for each row with the item at that position.
 */
package com.evrivex.order.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.order.viewmodel.CreditCardSummaryReportCardCompanyBean
import com.evrivex.order.utils.ResourcesUtils
import java.math.BigDecimal

/**
 * 信用卡汇总报告品牌适配器
 */
class CreditCardSummaryReportCardCompanyAdapter :
    BaseQuickAdapter<CreditCardSummaryReportCardCompanyBean?, BaseViewHolder>(R.layout.item_credit_card_summary_report_card_company) {
    override fun convert(
        helper: BaseViewHolder,
        item: CreditCardSummaryReportCardCompanyBean?
    ) {
        // A null row returns before any view is set.
        item?:return
        helper.setText(R.id.company_name_text_view,item.name)
        // The number must parse as a decimal, or BigDecimal throws NumberFormatException. signum
        // ignores scale, so both "0" and "0.00" get the placeholder.
        if (BigDecimal(CommonUtil.checkNull(item.number,"0")).signum() == 0){
            helper.setText(R.id.number_text_view,ResourcesUtils.getString(R.string.no_data_placeholder))
        }else{
            helper.setText(R.id.number_text_view,item.number)
        }
        // The amount goes through the same zero test as the count.
        if (BigDecimal(CommonUtil.checkNull(item.amount,"0")).signum() == 0){
            helper.setText(R.id.amount_text_view,ResourcesUtils.getString(R.string.no_data_placeholder))
        }else{
            helper.setText(R.id.amount_text_view,item.amount)
        }
    }
}
