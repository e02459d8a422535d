/*
 * Adapter for a list of dishes. It tracks which dishes are selected by itemId and keeps a map from
 * itemId to row position. Lists come in through submitList, which refreshes every row, or
 * submitListWithDiff, which sends per-position notifications. Selection changes call
 * notifyItemChanged with a Boolean payload, and the payload bind turns that into a background
 * change only. idToPositionMap is rebuilt whenever dishes changes, since selection updates find
 * rows through it. Dishes with a null itemId stay in the list but cannot be selected or found by
 * id.
 */
package com.evrivex.order.payment.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.R
import com.evrivex.order.databinding.ItemSplitOrderListDishListBinding

class ZBSSplitOrderListItemDishListAdapter(
    val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<ZBSSplitOrderByFoodPageDishViewHolder>() {

    private val dishes = mutableListOf<OrderInfoBean.OrderGoodsBean>()
    /**
     * Selected itemIds. On each submit it is cut down to ids still in the list, and
     * setSelectedItems replaces its contents.
     */
    private val selectedIds = mutableSetOf<String>()
    /**
     * itemId to index. With duplicate itemIds, toMap keeps the last index.
     */
    private var idToPositionMap: Map<String, Int> = emptyMap()

    /**
     * Row ids come from getItemId, which hashes itemId.
     */
    init {
        // 启用稳定ID，提升性能
        setHasStableIds(true)
    }

    /**
     * 提交新菜品列表，只保留仍存在于新列表中的选中项
     */
    fun submitList(newList: List<OrderInfoBean.OrderGoodsBean>) {
        // ✅ 取交集 - 只保留新列表中存在的项
        selectedIds.retainAll(newList.mapNotNull { it.itemId }.toSet())
        // 2. 更新数据
        dishes.clear()
        dishes.addAll(newList)
        // ✅ 重建ID到位置的映射
        idToPositionMap = dishes.mapIndexedNotNull { index, dish ->
            dish.itemId?.let { it to index }
        }.toMap()
        // Every row rebinds, which also repaints selection from selectedIds.
        notifyDataSetChanged()
    }

    /**
     * 提交新菜品列表，并更新选中状态
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitListWithDiff(newList: List<OrderInfoBean.OrderGoodsBean>) {
        // 1. 保存旧数据用于比较
        val oldDishes = dishes.toList()
        // 2. 更新数据
        dishes.clear()
        // oldDishes was copied above, before clearing, so the loop below can compare old and new
        // items by position.
        dishes.addAll(newList)
        // 3. 重建ID到位置的映射
        idToPositionMap = dishes.mapIndexedNotNull { index, dish ->
            dish.itemId?.let { it to index }
        }.toMap()

        // 4. 执行diff更新
        val minSize = minOf(oldDishes.size, newList.size)

        // 更新修改的项
        for (i in 0 until minSize) {
            // The shared prefix is compared index by index. A row is marked changed if its itemId
            // differs, or if the itemId matches but the beans are not equal.
            val oldDish = oldDishes[i]
            val newDish = newList[i]
            if (oldDish.itemId == newDish.itemId && oldDish != newDish) {
                // 数据有变化但位置相同，通知更新
                notifyItemChanged(i)
            } else if (oldDish.itemId != newDish.itemId) {
                // ID不同说明顺序变化，使用changed更保守
                notifyItemChanged(i)
            }
        }

        // 处理新增项
        if (newList.size > oldDishes.size) {
            // Old size 3 and new size 5 inserts 2 rows at 3. Old 5 and new 3 removes 2 rows from
            // 3.
            notifyItemRangeInserted(oldDishes.size, newList.size - oldDishes.size)
        } else if (newList.size < oldDishes.size) {
            // 处理删除项
            notifyItemRangeRemoved(newList.size, oldDishes.size - newList.size)
        }
        // 1. 保存旧的选中状态
        val oldSelectedSet = selectedIds.toSet()
        // ✅ 取交集 - 只保留新列表中存在的项
        // 这样会移除那些不在新列表中的选中ID
        selectedIds.retainAll(newList.mapNotNull { it.itemId }.toSet())

        // 2. 创建新的选中状态集合
        val newSelectedSet = selectedIds.toSet()
        // Diffs the selection from before and after pruning. Pruned ids are no longer in
        // idToPositionMap, so they are skipped there.
        setSelectedItems(oldSelectedSet, newSelectedSet)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedItems(ids: Set<String>) {
        // The old set is copied before clearing, because the diff needs both the old and new
        // states.
        val oldSelectedSet = selectedIds.toSet()
        selectedIds.clear()
        // Ids not in the current list are stored but produce no notification until a matching dish
        // appears.
        selectedIds.addAll(ids)
        setSelectedItems(oldSelectedSet, ids)
    }

    /**
     * 对比新旧选中集合，只刷新选中状态发生变化的项
     * @param oldSelectedSet 旧的选中ID集合
     * @param newSelectedSet 新的选中ID集合
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setSelectedItems(oldSelectedSet: Set<String>, newSelectedSet: Set<String>) {
        // 3. 计算差异并映射到位置
        val itemsToUpdate = mutableMapOf<String, Boolean>() // id -> isNowSelected

        // 找出需要取消选中的项
        (oldSelectedSet - newSelectedSet).forEach { id ->
            if (idToPositionMap.containsKey(id)) {
                // Only ids with a known position are queued. For old {a,b} and new {b,c}, a
                // becomes false, c becomes true, and b is left alone.
                itemsToUpdate[id] = false // 需要取消选中
            }
        }

        // 找出需要选中的项
        (newSelectedSet - oldSelectedSet).forEach { id ->
            if (idToPositionMap.containsKey(id)) {
                itemsToUpdate[id] = true // 需要选中
            }
        }
        // 4. 分别处理选中和取消选中的项
        itemsToUpdate.forEach { (id, isSelected) ->
            idToPositionMap[id]?.let { position ->
                notifyItemChanged(position, isSelected)
            }
        }
    }

    /**
     * 添加单项
     */
    // ✅ 添加单项
    fun addItem(newDish: OrderInfoBean.OrderGoodsBean) {
        dishes.add(newDish)
        // The new index is size − 1 after adding. For example, a list of 4 puts the new dish at
        // index 4.
        newDish.itemId?.let { idToPositionMap = idToPositionMap + (it to dishes.size - 1) }
        notifyItemInserted(dishes.size - 1)
    }

    // ✅ 删除单项（ID 不变，位置变化）
    fun removeItem(id: String) {
        // Looked up by a linear scan of dishes, not through idToPositionMap.
        val position = findPositionById(id)
        if (position != null) {
            dishes.removeAt(position)
            // Every later index shifts down by one, so the whole map is rebuilt.
            idToPositionMap = dishes.mapIndexedNotNull { index, dish ->
                dish.itemId?.let { it to index }
            }.toMap()
            notifyItemRemoved(position)
        }
    }

    // ✅ 根据 ID 查找位置
    private fun findPositionById(id: String?): Int? {
        // Returns null for a null id or an id not in the list.
        if (id == null) return null
        return dishes.indexOfFirst { it.itemId == id }.takeIf { it != -1 }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZBSSplitOrderByFoodPageDishViewHolder {
        val binding = ItemSplitOrderListDishListBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ZBSSplitOrderByFoodPageDishViewHolder(binding)
    }

    // 提供稳定ID，提升性能
    override fun getItemId(position: Int): Long {
        // The id is itemId's hash, and a null itemId gives 0.
        return dishes[position].itemId.hashCode().toLong()
    }

    override fun getItemCount(): Int = dishes.size

    override fun onBindViewHolder(holder: ZBSSplitOrderByFoodPageDishViewHolder, position: Int) {
       // Selection is read from selectedIds on every full bind.
       holder.bind(dishes[position], selectedIds.contains(dishes[position].itemId),
           onItemClickListener)
    }

    override fun onBindViewHolder(
        holder: ZBSSplitOrderByFoodPageDishViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // With no payload, the base class falls back to the two-argument bind, which redraws the
        // whole row.
        if (payloads.isEmpty()) {
            // 如果没有 payload，执行完整绑定
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // 如果有 payload，只更新选中样式
            payloads.forEach { payload ->
                if (payload is Boolean) {
                    // Boolean payloads from setSelectedItems only swap the background, using the
                    // same resources as bind. Other payload types are ignored, and if several are
                    // queued the last one applied wins.
                    if (payload) {
                        // 设置选中样式
                        holder.itemView.setBackgroundResource(R.drawable.shape_bg_fdf7e5_border_ff9b45_radius_10)
                    } else {
                        // 清除选中样式
                        holder.itemView.setBackgroundColor(Color.TRANSPARENT)
                    }
                }
            }
        }
    }

    /**
     * 点击监听接口
     */
    interface OnItemClickListener {
        /**
         * Receives the bound dish after a throttled tap on its row.
         */
        fun onItemClicked(dish: OrderInfoBean.OrderGoodsBean)
    }
}
