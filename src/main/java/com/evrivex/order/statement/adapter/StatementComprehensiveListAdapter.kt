/*
 * Shows a list of StatementComprehensiveListModel rows: for each position BaseQuickAdapter calls
 * convert, which writes the item's name and number as they are, and the amount after
 * CommonUtil.checkNull and PriceStringFormat.formatWithScale2.
 */
package com.evrivex.order.statement.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.utils.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.statement.mvp.StatementComprehensiveListModel
import com.evrivex.common.utils.PriceStringFormat

class StatementComprehensiveListAdapter :
    BaseQuickAdapter<StatementComprehensiveListModel, BaseViewHolder>(R.layout.item_statement_comprehensive_list) {

    override fun convert(helper: BaseViewHolder, item: StatementComprehensiveListModel?) {

        // A null item is skipped, so the row keeps whatever text it last showed.
        if (item == null) {
            return
        }

        helper
            .setText(R.id.name_text_view, item.name)
            .setText(R.id.number_text_view, item.number)
            .setText(R.id.amount_text_view, PriceStringFormat.formatWithScale2(CommonUtil.checkNull(item.amount)))
    }

}
