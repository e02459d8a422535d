/*
 * Tracks a multi-choice selection as a list of row positions, kept in the order they were added. A
 * row click toggles that row's position in the list, rebinds only that row and passes the list to
 * the registered listener. setSelection replaces the list in one step and can refresh every row.
 * The read methods first drop positions outside the current itemCount and then map the rest to
 * items.
 */
package com.evrivex.order.common.ui.adapter

import androidx.viewbinding.ViewBinding
import kotlin.math.max
import kotlin.math.min

/**
 * 多选框适配器
 */
abstract class MultiSelectableAdapter<T, VB : ViewBinding>(
    data: List<T> = emptyList(),
) : BaseBindingAdapter<T, VB>(data) {

    /**
     * Holds positions rather than items, so a position stays selected even if the data at that
     * position changes.
     */
    private val selectIndexList = arrayListOf<Int>()
    private fun notifyRange(position1: Int, position2: Int) {

        if (position1 == position2) {
            notifyItemChanged(position1)
        } else {
            // Clamps the range to the list bounds; for example, positions 5 and 2 with itemCount 4
            // give start 2 and a count of min(3, 5) - 2 + 1 = 2.
            val start = 0.coerceAtLeast(min(position1, position2))
            val end = itemCount - 1
            notifyItemRangeChanged(start, end.coerceAtMost(max(position1, position2)) - start + 1)
        }
    }

    private var mOnCheckChangeListener: ((List<Int>) -> Unit)? = null

    override fun onItemClick(position: Int, itemData: T) {
        val selectIndex = selectIndexList
        // A click on a selected row deselects it, and a click on any other row selects it.
        if (selectIndex.contains(position)) {
            selectIndex.remove(position)
            notifyItemChanged(position, Unit)
            // The listener gets the adapter's own backing list, so it sees later changes too.
            mOnCheckChangeListener?.invoke(selectIndex)
        } else {
            selectIndex.add(position)
            notifyItemChanged(position, Unit)
            mOnCheckChangeListener?.invoke(selectIndex)
        }
    }

    /**
     * 当前索引是否被选中
     */
    fun isSelect(position: Int): Boolean {
        return selectIndexList.contains(position)
    }

    /**
     * 设置选中项
     * @param notify 是否刷新列表
     */
    fun setSelection(
        selectList: List<Int> = emptyList(),
        notify: Boolean = true,
    ) {
        selectIndexList.clear()
        // Indices outside 0 until itemCount are dropped silently, so the count should be set
        // before this is called.
        selectList.forEach { index ->
            if (index in 0 until itemCount) {
                selectIndexList.add(index)
            }
        }
        if (notify) {
            notifyAllChanged()
        }
    }

    /**
     * 获取选中项数据
     */
    fun getSelection(): List<T> {
        // The filter skips positions left behind after the data shrank, so getItem is never called
        // out of range.
        return selectIndexList.filter { it in 0 until itemCount }.map {
            getItem(it)
        }
    }

    /**
     * 获取选中项字符串列表，以指定分隔符分隔
     */
    fun getSelectionString(separator: String): String {
        val items = getSelection()
        // An empty selection gives an empty string rather than a joined list.
        return if (items.isEmpty()) ""
        else items.joinToString(separator) {
            it.toString()
        }
    }

    /**
     * 获取第一个选项
     */
    fun getFirstSelection(): T? {
        // Returns the earliest-added valid position, which is not necessarily the lowest index.
        val first = selectIndexList.firstOrNull { it in 0 until itemCount }
        return if (first == null) null
        else getItem(first)
    }


    /**
     * 设置多选框监听
     *
     * @param listener 回调所有选中项索引集合
     */
    fun setOnCheckChangeListener(listener: (List<Int>) -> Unit) {
        mOnCheckChangeListener = listener
    }
}
