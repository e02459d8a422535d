/*
 * Binds StatementComprehensiveListModel rows to item_statement_comprehensive_list4 with the same
 * bindings as StatementComprehensiveListAdapter2, so this layout must define name, sales, refund
 * and amount text views with those IDs.
 */
package com.evrivex.order.statement.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.utils.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.statement.mvp.StatementComprehensiveListModel
import com.evrivex.common.utils.PriceStringFormat

class StatementComprehensiveListAdapter4 :
    BaseQuickAdapter<StatementComprehensiveListModel, BaseViewHolder>(R.layout.item_statement_comprehensive_list4) {

    override fun convert(helper: BaseViewHolder, item: StatementComprehensiveListModel?) {

        if (item == null) {
            return
        }

        // Only the name is copied from the model as it is, and the three money fields are each
        // formatted by PriceStringFormat.formatWithScale2 after CommonUtil.checkNull.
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
                R.id.amount_text_view,
                PriceStringFormat.formatWithScale2(CommonUtil.checkNull(item.amount))
            )

    }

}
