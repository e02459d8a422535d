/*
 * Tracks a single-choice selection as one row position, where -1 means nothing is selected. A
 * click on a new row moves the selection and rebinds the rows between the old and new positions. A
 * click on the selected row clears the selection only when isOptional is true. Replacing the data
 * resets the selection before the base adapter takes the new list.
 */
package com.evrivex.order.common.ui.adapter

import androidx.viewbinding.ViewBinding
import kotlin.math.max
import kotlin.math.min

/**
 * 单选框适配器
 */
abstract class SingleSelectableAdapter<T, VB : ViewBinding>(
    data: List<T> = emptyList(),
) : BaseBindingAdapter<T, VB>(data) {
    /**
     * -1 means no selection, and getSelection maps it to null.
     */
    private var selectIndex = -1
    private fun notifyRange(position1: Int, position2: Int) {

        if (position1 == position2) {
            notifyItemChanged(position1, Unit)
        } else {
            // With no prior selection (old = -1), the start clamps to 0; for example, moving from
            // -1 to 3 rebinds rows 0 through 3.
            val start = 0.coerceAtLeast(min(position1, position2))
            val end = itemCount - 1
            notifyItemRangeChanged(start, end.coerceAtMost(max(position1, position2)) - start + 1, Unit)
        }
    }

    private var mOnCheckChangeListener: ((Int, T?) -> Unit)? = null

    override fun onItemClick(position: Int, itemData: T) {
        val old = selectIndex

        // A click on the selected row does nothing unless deselection is allowed.
        if (old == position) {
            if (isOptional) {
                selectIndex = -1
                notifyItemChanged(position, Unit)
                // On deselection the listener receives -1 and a null item.
                mOnCheckChangeListener?.invoke(selectIndex, null)
            }
        } else {
            selectIndex = position
            // The range covers both the previously selected row and the newly selected one, so
            // both get rebound.
            notifyRange(old, position)
            mOnCheckChangeListener?.invoke(selectIndex, getItem(selectIndex))
        }
    }

    /**
     * 当前索引是否被选中
     */
    fun isSelect(position: Int): Boolean {
        return selectIndex == position
    }

    /**
     * 设置选中项
     * @param notify 是否启动选中事件
     */
    fun setSelection(
        position: Int,
        notify: Boolean = true,
    ) {
        // A valid position refreshes the affected rows. The notify flag only controls the listener, and an
        // out-of-range position leaves the selection unchanged.
        if (position == selectIndex) return

        if (position in 0 until this.itemCount) {
            val old = selectIndex
            selectIndex = position
            notifyRange(old, position)
            if (notify) {
                mOnCheckChangeListener?.invoke(position, getItem(selectIndex))
            }
        }
    }

    override fun updateData(data: List<T>) {
        // The selection is cleared before the new data arrives, so an old index can never point
        // into the new list.
        selectIndex = -1
        super.updateData(data)
    }

    /**
     * 获取选中项
     */
    fun getSelection(): T? {
        // getItem is only reached for a non-negative index.
        return if (selectIndex < 0) null else getItem(selectIndex)
    }


    /**
     * 设置单选框监听
     *
     * @param listener 回调选中项序号与功能数据
     */
    fun setOnCheckChangeListener(listener: (Int, T?) -> Unit) {
        mOnCheckChangeListener = listener
    }

    /**
     * 是否支持反选，即选中功能时再次触发回调
     */
    open val isOptional = false
}
