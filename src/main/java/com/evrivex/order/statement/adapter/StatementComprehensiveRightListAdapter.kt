/*
 * Fills the right-hand list rows from StatementComprehensiveListModel, writing only name and
 * number as plain text, with no amount formatting.
 */
package com.evrivex.order.statement.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.statement.mvp.StatementComprehensiveListModel

class StatementComprehensiveRightListAdapter :
    BaseQuickAdapter<StatementComprehensiveListModel, BaseViewHolder>(R.layout.item_statement_comprehensive_right_list) {

    override fun convert(helper: BaseViewHolder, item: StatementComprehensiveListModel?) {

        if (item == null) {
            return
        }

        // number goes to right_order_number_text_view, an ID that differs from the
        // number_text_view used by StatementComprehensiveListAdapter.
        helper
            .setText(R.id.name_text_view, item.name)
            .setText(R.id.right_order_number_text_view, item.number)
    }

}
