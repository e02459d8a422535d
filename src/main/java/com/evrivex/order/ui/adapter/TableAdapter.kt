/*
 * Wraps a TableLayout with header rows on top and data rows below, addresses data rows by index
 * and turns cell clicks into callbacks. headerCount is the offset between a data-row index and a
 * layout child index, so every lookup adds it. Each cell gets this object as its click listener.
 */
package com.evrivex.order.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.core.view.children

class TableAdapter(val context: Context, val tableLayout: TableLayout, val isGridLine: Boolean = false):
    View.OnClickListener {
    private var headerCount = 0
    public var onCellClick: ((Int, Int) -> Unit)? = null
    public var onColumnClick: ((Int) -> Unit)? = null
    public var onRowClick: ((Int) -> Unit)? = null

    /** 被选中的行 */
    var selectRowIndex = -1
        private set

    fun addHeader(rowResId: Int){
        val inflater = LayoutInflater.from(context)
        (inflater.inflate(rowResId, null) as? TableRow)?.let { addHeader(it) }
    }

    fun addHeader(row: TableRow) {

        // The first header is appended, so it lands at the top only if no row is in the table yet;
        // later headers go in at index headerCount, right after the earlier ones.
        if (headerCount > 0) {
            tableLayout.addView(row, headerCount)
        } else {
            tableLayout.addView(row)
        }

        headerCount++

        row.children.forEach {
            it.setOnClickListener(this::onClick)
        }
    }


    fun addRow(rowResId: Int, vararg initials: String){
        val inflater = LayoutInflater.from(context)
        val row =(inflater.inflate(rowResId, null) as? TableRow)?:return
        // 判断长度
        var index = 0
        // index advances for every value, so value i always goes to column i even when that child
        // is not a TextView; values past the last column are dropped.
        initials.forEach {
            if(index < row.childCount){
                (row.getChildAt(index) as? TextView)?.text = it
            }
            index++
        }
        addRow(row)
    }

    fun addRow(row: TableRow) {

        row.children.forEach {
            it.setOnClickListener(this::onClick)
        }
        tableLayout.addView(row)

    }

    fun getRowCount() = tableLayout.childCount - headerCount

    fun getCellValue(row: Int, col: Int) : String{
        if(row >= 0 && row < getRowCount() && col >= 0)
            (tableLayout.getChildAt(row + headerCount) as? TableRow)?.let {
                 return (it.getChildAt(col) as? TextView)?.text.toString()
             }
        return ""
    }

    fun setCellValue(text:String,row: Int, col: Int){
        if(row >= 0 && row < getRowCount() && col >= 0)
            (tableLayout.getChildAt(row + headerCount) as? TableRow)?.let {
                (it.getChildAt(col) as? TextView)?.text = text
            }
    }

    /**
     * 设置选中行
     */
    fun setRowSelected(row: Int) {
        // selectRowIndex holds a layout child index, so with two headers data row 0 becomes 2;
        // this is why hasRowSelected compares it against headerCount.
        selectRowIndex = row + headerCount
        tableLayout.children.forEachIndexed { index, view ->
            view.isSelected = index == selectRowIndex
        }
    }

    /**
     * 是否有行被选中
     */
    fun hasRowSelected() :Boolean = selectRowIndex >= headerCount && selectRowIndex < tableLayout.childCount

    fun clear(){
        tableLayout.removeAllViews()
        headerCount = 0
    }


    override fun onClick(cell: View?) {
        (cell?.parent as? TableRow)?.let { row ->
            (row.parent as? TableLayout)?.let { table ->
                val rowIndex = table.indexOfChild(row)
                val columnIndex = row.indexOfChild(cell)

                // A click in a header reports only the column. With one header, a click on child 3
                // of table child 4 calls onCellClick(3, 3) and then onRowClick(3).
                if (rowIndex < headerCount) {
                    onColumnClick?.invoke(columnIndex)
                } else {
                    onCellClick?.invoke(rowIndex - headerCount, columnIndex)
                    onRowClick?.invoke(rowIndex - headerCount)
                }
            }
        }
    }
}
