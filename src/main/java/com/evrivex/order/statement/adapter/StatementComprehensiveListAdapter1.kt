/*
 * Binds StatementComprehensiveListModel rows to item_statement_comprehensive_list1, choosing text
 * and colors from showNominal and the sign of amount. Every path through convert sets both the
 * text and the color of name_text_view and amount_text_view, so a recycled row never keeps the
 * previous item's styling.
 */
package com.evrivex.order.statement.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.statement.mvp.StatementComprehensiveListModel
import com.evrivex.common.utils.PriceStringFormat
import java.math.BigDecimal

class StatementComprehensiveListAdapter1 :
    BaseQuickAdapter<StatementComprehensiveListModel, BaseViewHolder>(R.layout.item_statement_comprehensive_list1) {

    override fun convert(helper: BaseViewHolder, item: StatementComprehensiveListModel?) {

        if (item == null) {
            return
        }

        helper
            .setText(R.id.name_text_view, item.name)

        // When showNominal is false the name turns orange and the amount's sign decides its style:
        // amount "12.5" is above zero and shows as the formatted value with a leading "-" in
        // orange, while "0" or "-3" shows unchanged in gray.
        if (!item.showNominal) {
            helper.setTextColor(R.id.name_text_view, Color.parseColor("#FF7446"))
            // BigDecimal parses the string, so an amount that isn't a plain number throws
            // NumberFormatException here.
            if (BigDecimal(CommonUtil.checkNull(item.amount, "0")).compareTo(BigDecimal.ZERO) > 0) {
                helper.setText(
                    R.id.amount_text_view,
                    "-${PriceStringFormat.formatWithScale2(CommonUtil.checkNull(item.amount, "0"))}"
                )
                helper.setTextColor(R.id.amount_text_view, Color.parseColor("#FF7446"))
            } else {
                helper.setText(
                    R.id.amount_text_view,
                    PriceStringFormat.formatWithScale2(CommonUtil.checkNull(item.amount, "0"))
                )
                helper.setTextColor(R.id.amount_text_view, Color.parseColor("#4A4A4A"))
            }
        } else {
            helper.setText(
                R.id.amount_text_view,
                PriceStringFormat.formatWithScale2(CommonUtil.checkNull(item.amount, "0"))
            )
            helper.setTextColor(R.id.name_text_view, Color.parseColor("#4A4A4A"))
            helper.setTextColor(R.id.amount_text_view, Color.parseColor("#4A4A4A"))
        }
    }

}
