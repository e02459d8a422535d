/*
 * Shows top-menu categories in pages, with view type 0 for a category, 1 for a paging control and
 * 2 for a category placeholder. bindData stores the full list, and updatePage puts the current
 * page's slice into the adapter and refreshes it. prevPage, nextPage and focusSelected move
 * pageIndex, refresh the page and then call onPageChanged. The selection is kept on the entities'
 * isChecked flags and is also matched by categoryId. SettingManger settings read at construction
 * choose the category layout and the page size.
 */
package com.evrivex.order.table.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.enginelib.entity.TopMenuEntity
import com.evrivex.order.R
import com.evrivex.order.golobal.SettingManger

class ChangeMenuAdapter : BaseMultiItemQuickAdapter<ItemTopMenu, BaseViewHolder>(
    (listOf<ItemTopMenu>())) {

    //当前选中
    var selectedEntity: TopMenuEntity? = null
        set(value) {
            // The previous entity is unchecked before the new one is checked, so this setter
            // leaves at most one entity checked; assigning null only clears the old one.
            field?.isChecked = false
            field = value
            field?.isChecked = true
        }
    //页面展示的数据
    var items: List<ItemTopMenu>? = null
        private set
    //每一页展示的条数
    var pageItemCount: Int = 12
    //总页数
    var pageCount: Int = 1
    //当前页面下标
    var pageIndex: Int = 0
        /**
         * pageIndex changes only through bindData, focusSelected, prevPage and nextPage.
         */
        private set
    //营业中
    val colorSaletimeYes:Int by lazy { Color.parseColor("#8A7767") }
    //未营业中
    val colorSaletimeNot:Int by lazy { Color.parseColor("#FB5F58") }

    /**
     * 当页面展示发生变化时，此调用
     */
    var onPageChanged: (() -> Unit)? = null

    /**
     * 二维模式
     */
    val businessWithMenuPosition = SettingManger.getBusinessWithMenuPosition()

    /**
     * 二维模式下的行数
     */
    val businessWithMenuRow = SettingManger.getBusinessWithMenuRow()

    init {
        if (businessWithMenuPosition == 1) {
            // In position mode 1, one row gives 5 items per page and any other row setting gives
            // 10; other modes keep 12.
            pageItemCount = if (businessWithMenuRow == 1) 5 else 10
        }
        addItemType(
            0,
            if (businessWithMenuPosition == 1) R.layout.item_top_goods_menu else R.layout.item_menu_change
        )
        addItemType(1, R.layout.item_top_goods_menu_paging)
        // convert has no branch for type 2, so these rows show their layout unchanged.
        addItemType(2, R.layout.item_top_goods_category_holder)

    }

    /**
     * pageCount is read here but never recomputed. If pageIndex is past the last page it is
     * clamped, so 3 with pageCount 2 becomes 1, and onPageChanged fires after the refresh.
     */
    fun bindData(data: List<ItemTopMenu>) {
        this.items = data
        var pageChanged = false
        if (pageIndex > pageCount - 1) {
            pageIndex = pageCount - 1
            pageChanged = true
        }
        updatePage()
        if (pageChanged) {
            onPageChanged?.invoke()
        }
    }

    @JvmOverloads
    fun selectEntity(entity: TopMenuEntity? ,focus: Boolean = false) {
        selectedEntity = entity
        if (!focus) {
            notifyDataSetChanged()
            return
        }
        focusSelected()
    }

    fun focusSelected() {
        // 检测如果选中的页面与当前页面不一致这切换到此页面
        selectedEntity ?: return
        val pageIndex = pageOfSelected() ?: return
        if (this.pageIndex == pageIndex) return
        this.pageIndex = pageIndex
        updatePage()
        onPageChanged?.invoke()
    }

    fun prevPage() {
        pageIndex = (pageIndex - 1).coerceAtLeast(0)
        updatePage()
        onPageChanged?.invoke()
    }

    fun nextPage() {
        pageIndex = (pageIndex +1).coerceAtMost(pageCount -1)
        updatePage()
        onPageChanged?.invoke()
    }

    /**
     * The page is the index of the first item with the selected categoryId divided by
     * pageItemCount, so index 13 at 12 per page gives page 1. It is null when the list is null or
     * nothing matches.
     */
    private fun pageOfSelected(): Int? {
        val selectIndex = items?.indexOfFirst {
            it.entity?.categoryId == selectedEntity?.categoryId
        }
        if (selectIndex != null && selectIndex >= 0) {
            return selectIndex / pageItemCount
        }
        return null
    }

    private fun updatePage() {
        // Under two pages the whole list is shown. Otherwise the slice runs from
        // pageIndex×pageItemCount up to the next boundary, capped at the list size, so 30 items on
        // page 2 gives 24 to 30; an empty list sets null.
        if (pageCount < 2) {
            setNewData(items)
        } else {
            setNewData(
                items
                    ?.takeIf { it.isNotEmpty() }
                    ?.subList(
                        pageIndex * pageItemCount,
                        ((pageIndex +1) * pageItemCount).coerceAtMost(items?.size?: 0)
                    )
            )
        }
        notifyDataSetChanged()
    }


    override fun convert(holder: BaseViewHolder, item: ItemTopMenu) {
        when (item.viewType) {
            0 -> convertEntity(holder, item)
            1 -> convertPaging(holder, item)
        }
    }

    fun convertEntity(holder: BaseViewHolder, item: ItemTopMenu) {
        if (businessWithMenuPosition == 1) {
            convertTop(holder, item)
            return
        }
        val selected = item.entity?.isChecked == true
        holder.setVisible(R.id.iv_selected, selected)
            .setText(R.id.tv_menu_name, item.entity?.name)
            .setEnabled(R.id.tv_menu_name, selected)
    }

    fun convertPaging(holder: BaseViewHolder, item: ItemTopMenu) {
        // The prev and next taps are reported as child clicks to the adapter's item-child click
        // listener.
        holder.addOnClickListener(R.id.ivPrev, R.id.ivNext)
        holder.getView<View>(R.id.ivPrev).let {
            // The buttons are compared against pageCount and drop to half alpha on the first or
            // last page.
            it.isEnabled = item.page > 0
            it.alpha = if (it.isEnabled) 1f else 0.5f
        }
        holder.getView<View>(R.id.ivNext).let {
            it.isEnabled = item.page < pageCount -1
            it.alpha = if (it.isEnabled) 1f else 0.5f
        }
    }

    fun convertTop(helper: BaseViewHolder, item: ItemTopMenu) {
        // In top mode, selection is matched by categoryId rather than isChecked.
        helper.itemView.isSelected = item.entity?.categoryId == selectedEntity?.categoryId
        helper.setText(R.id.tv_menu_name, item.entity?.name)
        // Both alphas are reset because a recycled view may still hold 0.5 from an earlier bind.
        helper.setAlpha(R.id.tv_menu_time, 1f)
        helper.setAlpha(R.id.tv_menu_name, 1f)
        // 餐段信息显示
        val time = helper.getView<TextView>(R.id.tv_menu_time)
        // 分类时段逻辑：非全天时段的分类
        val isNotAllDay = item.entity != null && item.entity?.limitType != 1
        var showTime = false
        if (isNotAllDay) {
            // 限时餐段
            if (!item.saleStatus.isSale) {
                // 不在营业时间
                time.setText(R.string.not_at_sales_time)
                // The name and time are dimmed only when the item cannot be sold outside its
                // range.
                if (!item.saleStatus.isCanSaleWhenOutOfRange) {
                    // 无法在其他时间售卖
                    helper.setAlpha(R.id.tv_menu_name, 0.5f)
                    time.alpha = 0.5f
                }
                showTime = true
            } else if (item.saleStatus.rangeStartTime != item.saleStatus.rangeEndTime) {
                // 当前餐段可售卖,此时显示当前可售时段
                time.text = item.saleStatus.displayCurrentRange()
                showTime = true
            }

            time.setTextColor(
                if (item.saleStatus.isSale)
                    time.resources.getColor(R.color.color_ff9457)
                else colorSaletimeNot
            )
        }

        // showTime is passed as the visible flag, so the time view is gone when it is false.
        helper.setGone(R.id.tv_menu_time, showTime)
        val nameText = helper.getView<TextView>(R.id.tv_menu_name)
        // The name may wrap to two lines only when there is no time line below it.
        nameText.maxLines = if (!showTime) 2 else 1

    }

}
