/*
 * Binds StatementComprehensiveListModel rows to item_statement_comprehensive_list2, showing the
 * name next to sales, refund and amount columns.
 */
package com.evrivex.order.statement.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.utils.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.statement.mvp.StatementComprehensiveListModel
import com.evrivex.common.utils.PriceStringFormat

class StatementComprehensiveListAdapter2 :
        BaseQuickAdapter<StatementComprehensiveListModel, BaseViewHolder>(R.layout.item_statement_comprehensive_list2) {

    override fun convert(helper: BaseViewHolder, item: StatementComprehensiveListModel?) {

        if (item == null) {
            return
        }

        // Each money field goes through CommonUtil.checkNull before
        // PriceStringFormat.formatWithScale2, and the three figures are shown as received, with no
        // arithmetic between sales, refund and amount here.
        helper
                .setText(R.id.name_text_view, item.name)
                .setText(R.id.statement_sales_text_view,PriceStringFormat.formatWithScale2(CommonUtil.checkNull(item.saleAmount)))
                .setText(R.id.statement_refund_amount_text_view,PriceStringFormat.formatWithScale2(CommonUtil.checkNull(item.refundAmount)))
                .setText(R.id.amount_text_view, PriceStringFormat.formatWithScale2(CommonUtil.checkNull(item.amount)))
    }

}
