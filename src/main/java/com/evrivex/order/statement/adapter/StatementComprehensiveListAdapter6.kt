/*
 * Binds StatementComprehensiveListModel rows to item_statement_comprehensive_list6, with the name,
 * sales, refund and amount columns used by StatementComprehensiveListAdapter4 and 5 plus an extra
 * cash tip column read from cashTipAmount.
 */
package com.evrivex.order.statement.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.utils.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.statement.mvp.StatementComprehensiveListModel
import com.evrivex.common.utils.PriceStringFormat

class StatementComprehensiveListAdapter6 :
    BaseQuickAdapter<StatementComprehensiveListModel, BaseViewHolder>(R.layout.item_statement_comprehensive_list6) {

    override fun convert(helper: BaseViewHolder, item: StatementComprehensiveListModel?) {

        if (item == null) {
            return
        }

        // cashTipAmount is the only field here whose checkNull call passes "0" as a second
        // argument, while saleAmount, refundAmount and amount use the single-argument form, and
        // every value still goes through formatWithScale2.
        helper
            .setText(R.id.name_text_view, item.name)
            .setText(
                R.id.statement_sales_text_view,
                PriceStringFormat.formatWithScale2(CommonUtil.checkNull(item.saleAmount))
            )
            .setText(
                R.id.statement_refund_amount_text_view,
                PriceStringFormat.formatWithScale2(CommonUtil.checkNull(item.refundAmount))
            )
            .setText(
                R.id.tip_pay_amount_text_view,
                PriceStringFormat.formatWithScale2(CommonUtil.checkNull(item.cashTipAmount, "0"))
            )
            .setText(
                R.id.amount_text_view,
                PriceStringFormat.formatWithScale2(CommonUtil.checkNull(item.amount))
            )

    }

}
