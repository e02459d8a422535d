/*
 * Renders one row per cash count record: the record's time, employee and total, plus a two-row
 * table with one column per bill denomination. convert fills the text views, then rebuilds the
 * table through a fresh TableAdapter bound to the row's TableLayout. rendererTable adds one header
 * cell and one count cell per denomination, so the two rows always have the same number of
 * columns. The two cell factories differ only in height, background, text colour and text size.
 */
package com.evrivex.order.setting.adapter

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.setting.bean.CashCountBean
import com.evrivex.order.setting.bean.CashCountBeanWrapper
import com.evrivex.order.ui.adapter.TableAdapter
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeUtils

import java.util.Date
import java.util.Locale

class CashCountRecordAdapter(val context: Context)
    : BaseQuickAdapter<CashCountBeanWrapper, BaseViewHolder>(R.layout.item_cash_count_record) {

    /**
     * Replaced on every convert, and rendererTable uses whatever it holds, so it must be assigned
     * before rendererTable is called.
     */
    private var tableAdapter: TableAdapter? = null

    override fun convert(holder: BaseViewHolder, data: CashCountBeanWrapper) {
        val table: TableLayout = holder.getView(R.id.tl_table)
        // A wrapper without a cash bean falls back to an empty CashCountBean, so the total and the
        // table still render instead of failing.
        val cash = data.getCashBean() ?: CashCountBean()
        // A missing creation time becomes 0 and is formatted as the epoch rather than left blank.
        val timeLong = data.createTime ?: 0L

        // The pattern uses a 12-hour clock with an AM/PM marker, and Locale.ENGLISH keeps that
        // marker in English on any device locale.
        holder.setText(R.id.tv_datetime, TimeUtils.formatDate(Date(timeLong), "MM/dd yyyy hh:mm a", Locale.ENGLISH))
                .setText(R.id.tv_server, "${ResourcesUtils.getString(R.string.employee)}:${data.operatorUsername}")
                .setText(R.id.tv_total, "${ResourcesUtils.getString(R.string.total)}: $${PriceStringFormat.formatWithScale2(cash.totalAmount)}")
        tableAdapter = TableAdapter(context, table, false)
        rendererTable(cash)
    }

    private fun rendererTable(cash: CashCountBean) {

        val headerRow = TableRow(context).apply {
            layoutParams = TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, ResourcesUtils.getDimen(R.dimen.front_48px))
            visibility = View.VISIBLE
        }
        val pricesRow = TableRow(context).apply {
            layoutParams = TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, ResourcesUtils.getDimen(R.dimen.front_54px))
            visibility = View.VISIBLE
        }

        // A null cashMap adds no cells, but both rows are still added below as empty rows.
        cash.cashMap?.forEach {
            headerRow.addView(createCellHead("$${it.cashFace}"))
            // A count of zero or less shows "-" instead of a number, so an unused denomination
            // stands out.
            pricesRow.addView(createCell(if (it.cashCount > 0) "${it.cashCount}" else "-"))
        }

        // The same TableLayout is reused when the holder is recycled, so clear runs before the new
        // header and row are added.
        tableAdapter?.clear()

        tableAdapter?.addHeader(headerRow)
        tableAdapter?.addRow(pricesRow)
    }

    private fun createCellHead(value: String): TextView {
        return TextView(context).apply {
            // Width 0 with weight 1.0 splits the row width equally, so each header lines up with
            // the count cell beneath it.
            layoutParams = TableRow.LayoutParams(0, ResourcesUtils.getDimen(R.dimen.front_48px), 1.0f)
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.selector_table_cell_gray_bg)
            visibility = View.VISIBLE
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            setTextColor(Color.parseColor("#666666"))
            textSize = ResourcesUtils.getDimenSp(R.dimen.front_20sp)
            text = value
        }
    }

    /**
     * Same as createCellHead but taller (54px against 48px), with black text at 24sp on a
     * different cell background.
     */
    private fun createCell(value: String): TextView {
        return TextView(context).apply {
            layoutParams = TableRow.LayoutParams(0, ResourcesUtils.getDimen(R.dimen.front_54px), 1.0f)
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.selector_table_cell_bg)
            visibility = View.VISIBLE
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            setTextColor(Color.BLACK)
            textSize = ResourcesUtils.getDimenSp(R.dimen.front_24sp)
            text = value
        }
    }
}
