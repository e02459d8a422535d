/*
 * Backs a list of checkable filter options, either single-choice or multi-choice, whose selection
 * is kept as a list of row positions. setData drops empty entries and picks which selection to
 * show. On a call where nothing is captured and nothing is chosen, it also keeps a copy as the
 * initial selection. Taps in onItemClick edit the live selection and report it. clearSelection and
 * resetLastVersion fall back on the initial copy.
 */
package com.evrivex.order.online.ui.adapter

import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.common.ui.adapter.BaseBindingAdapter
import com.evrivex.order.common.ui.widget.OptionEntity
import com.evrivex.order.databinding.ItemFilterOptionBinding
import com.evrivex.order.utils.deepCopy

/**
 * 筛选项的item列表
 * @param isSingle 是否为单选
 */
class FilterOptionAdapter(private val isSingle: Boolean = false) :
    BaseBindingAdapter<OptionEntity, ItemFilterOptionBinding>() {

    /**
     * Receives the adapter's own selection list rather than a copy, so a kept reference sees later
     * taps.
     */
    private var mOnCheckChangeListener: ((List<Int>) -> Unit)? = null
    private var mSelectIndexList: MutableList<Int> = ArrayList()
    /**
     * Selection captured on the first setData. Empty means nothing was captured yet, so a first
     * empty selection is computed again on the next setData, unless the user has chosen since.
     */
    private var originSelectIndexList: MutableList<Int> = ArrayList()

    override fun bindItemView(
        binding: ItemFilterOptionBinding,
        item: OptionEntity,
        position: Int
    ) {
        binding.root.text = item.text
        binding.root.tag = position
        LogUtil.d("XXXX", "bind: ${mSelectIndexList.size}")
        // The checked state comes only from the selection list, so a row redraws only after a
        // notify.
        binding.root.isChecked = mSelectIndexList.contains(position)
    }

    override fun onItemClick(position: Int, itemData: OptionEntity) {
        if (mSelectIndexList.contains(position)) {
            mSelectIndexList.remove(position)
            notifyItemChanged(position)
        } else {
            // In single mode, tapping an unchecked row replaces the selection and redraws every
            // row so the old one unchecks. Tapping the checked row takes the branch above and
            // leaves nothing selected.
            if (isSingle) {
                mSelectIndexList.clear()
                mSelectIndexList.add(position)
                notifyItemRangeChanged(0, itemCount)
            } else {
                mSelectIndexList.add(position)
                notifyItemChanged(position)
            }
        }
        mOnCheckChangeListener?.invoke(mSelectIndexList)
    }

    /**
     * 设置列表数据
     * @param initSelectList 首次初始化选中项，为空则多选时全选，单选时不选
     */
    fun setData(
        data: List<OptionEntity>,
        initSelectList: List<Int> = arrayListOf()
    ) {
        // Empty options are dropped first, so every stored position indexes this filtered list.
        val list = data.filter { !it.isEmpty() }
        //如果还没有设置过默认选中项
        val newSelectList = if (originSelectIndexList.isEmpty() && mSelectIndexList.isEmpty()) {
            //进行全选或不选
            if (initSelectList.isEmpty()) {
                // Example: with three non-empty options and no initSelectList, multi mode gives
                // [0, 1, 2].
                if (isSingle) {
                    arrayListOf()
                } else {
                    (list.indices).toMutableList()
                }
            } else {
                initSelectList
            }
        } else {
            //如果还没有设置过操作状态
            if (mSelectIndexList.isEmpty()) {
                //显示第一次设置列表（系统默认值）时的选中项
                originSelectIndexList
            } else {
                //否则显示用户操作选择的项
                mSelectIndexList
            }
        }
        // toMutableList yields a fresh list, so the saved origin and the live selection do not
        // share an instance.
        val deepCopyList = deepCopy(newSelectList).toIntArray().toMutableList()
        //保存第一次设置列表时候的选项
        if (originSelectIndexList.isEmpty() && mSelectIndexList.isEmpty()) {
            originSelectIndexList = deepCopyList
        }
        // Notifying is skipped because updateData with the new list follows.
        setSelection(deepCopyList, false)
        updateData(list)
    }

    /**
     * 多选则全选，单选则恢复为初始选中项
     */
    fun clearSelection() {
        if (isSingle) {
            setSelection(originSelectIndexList)
        } else {
            // Example: with 4 rows, multi mode selects [0, 1, 2, 3].
            setSelection((0 until itemCount).toList())
        }
    }

    /**
     * 重置为初始选中项
     */
    fun resetLastVersion() {
        mSelectIndexList = deepCopy(originSelectIndexList).toIntArray().toMutableList()
    }

    /**
     * 设置选中项
     */
    fun setSelection(selectList: List<Int> = arrayListOf(), notify: Boolean = true) {
        mSelectIndexList = deepCopy(selectList).toIntArray().toMutableList()
        if (notify)
            notifyAllChanged()
    }

    /**
     * 获取选中项列表
     */
    fun getSelection(): List<OptionEntity?> {
        return mSelectIndexList.map {
            getItem(it)
        }
    }

    /**
     * 获取选中项连接的字符串
     * @param separator 连接字符
     */
    fun getSelectionString(separator: String): String {
        // Example: keys A and B with "," give "A,B". An empty selection returns "" because takeIf
        // skips reduce, which throws on an empty list.
        return getSelection().takeIf { it.isNotEmpty() }?.map { it?.key }?.reduce { acc, str ->
            acc + separator + str
        } ?: ""
    }

    /**
     * 获取第一个选中项
     */
    fun getFirstSelection(): OptionEntity? {
        // Returns the earliest-added position, which is the only one in single mode.
        return if (mSelectIndexList.isEmpty()) null else getItem(mSelectIndexList[0])
    }

    fun setOnCheckChangeListener(listener: (List<Int>) -> Unit) {
        mOnCheckChangeListener = listener
    }
}
