/*
 * Shows product categories as one page of a multi-type list. bindData keeps the full list, and
 * updatePage hands either all of it or the slice for pageIndex to setNewData. prevPage, nextPage
 * and focusSelected move pageIndex within 0..pageCount-1 and then call updatePage. convert binds
 * each row by its viewType. Entity rows read the menu language from CacheModel and the isChines
 * flag, which refresh() reloads.
 */
package com.evrivex.order.product.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.clientlib.entity.CategoryEntity
import com.evrivex.order.R
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.utils.LanguageUtil

class GoodsCategoryAdapter :
    BaseMultiItemQuickAdapter<ItemGoodsCategory, BaseViewHolder>(emptyList()) {
    /**
     * The full list. The adapter's own data is only the current page's slice of it.
     */
    private var items: List<ItemGoodsCategory>? = null
    private var pageIndex: Int = 0

    var pageItemCount: Int = 12
    /**
     * Callers set this. It is not worked out from the size of items, so it must agree with
     * pageItemCount and the list.
     */
    var pageCount: Int = 1
    /**
     * Read once here. Later language changes show only after refresh().
     */
    var isChines: Boolean = LanguageUtil.getInstance().isChines

    init {
        // These numbers must match ItemGoodsCategory.viewType. Type 2 has a layout, but convert
        // binds nothing for it.
        addItemType(0, R.layout.item_top_goods_category)
        addItemType(1, R.layout.item_top_goods_category_paging)
        addItemType(2, R.layout.item_top_goods_category_holder)
    }

    fun refresh() {
        isChines = LanguageUtil.getInstance().isChines

        notifyDataSetChanged()
    }

    fun bindData(data: List<ItemGoodsCategory>?) {
        items = data
        // Pulls the page back in range when a smaller pageCount was set. For example, pageIndex 3
        // with pageCount 2 becomes 1.
        if(pageIndex > pageCount - 1) pageIndex = pageCount - 1
        updatePage()
    }

    var selectedEntity:CategoryEntity? = null

    /**
     * Without focus, the current page is only redrawn. With focus, the list redraws only if the
     * selection lies on another page.
     */
    fun selectEntity(entity: CategoryEntity?, focus: Boolean = false) {
        selectedEntity = entity
        if(!focus) {
            notifyDataSetChanged()
            return
        }
        focusSelected()
    }

    fun focusSelected() {
        if(selectedEntity == null) return

        val selectedPage = pageOfSelected()
        if(selectedPage != null && pageIndex != selectedPage) {
            pageIndex = selectedPage
            updatePage()
        }
    }

    fun prevPage() {
        pageIndex--
        if(pageIndex < 0)pageIndex = 0
        updatePage()
    }

    fun nextPage() {
        pageIndex++
        if(pageIndex > pageCount - 1) pageIndex = pageCount - 1
        updatePage()
    }

    // Page that holds the selected category, or null if it is not in the list
    private fun pageOfSelected(): Int? {
        // Matches by categoryId. A result of -1 (not found) becomes null so that no page is
        // returned. For example, index 25 with pageItemCount 12 gives page 2.
        val selectedIndex = items
            ?.indexOfFirst { it.entity?.categoryId == selectedEntity?.categoryId }
            .let {
                var index = it
                if(index != null && index < 0) index = null
                index
            }
            ?: return null
        return selectedIndex / pageItemCount
    }

    private fun updatePage() {
        // With fewer than two pages, the whole list is shown unsliced.
        if(pageCount < 2) {
            setNewData(items)
        } else {
            // For example, pageIndex 1, pageItemCount 12 and 20 items give indices 12 until 20. An
            // empty or null list gives null data.
            setNewData(
                items
                    ?.takeIf { it.isNotEmpty() }
                    ?.subList(
                        fromIndex = pageIndex * pageItemCount,
                        toIndex = ((pageIndex + 1) * pageItemCount).coerceAtMost(items?.size ?: 0)
                    )
            )
        }
        notifyDataSetChanged()
    }

    /**
     * Type 2 rows, and any other type, are left as laid out.
     */
    override fun convert(holder: BaseViewHolder, item: ItemGoodsCategory) {
        when (item.viewType) {
            0 -> convertEntity(holder, item)
            1 -> convertPaging(holder, item)
        }
    }

    fun convertPaging(holder: BaseViewHolder, item: ItemGoodsCategory) {
        // Clicks go to the adapter's child-click listener, which must page the list itself.
        holder.addOnClickListener(R.id.ivPrev, R.id.ivNext)

        holder.getView<View>(R.id.ivPrev).apply {
            // Uses the page stored in the item, not pageIndex. The item's page must be kept
            // current for the arrows to be right.
            isEnabled = item.page > 0
            alpha = if (isEnabled) 1f else 0.5f
        }

        holder.getView<View>(R.id.ivNext).apply {
            isEnabled = item.page < pageCount - 1
            alpha = if (isEnabled) 1f else 0.5f
        }
    }

    fun convertEntity(holder: BaseViewHolder, item: ItemGoodsCategory) {
        val entity = item.entity

        holder.itemView.run {
            // Compared by categoryId, so a different instance of the same category still shows as
            // selected.
            isSelected = entity?.categoryId == selectedEntity?.categoryId
        }

        val language = CacheModel.getMenuGroupLanguage()
        val primary = holder.getView<TextView>(R.id.tv_text_primary)
        val secondary = holder.getView<TextView>(R.id.tv_text_secondary)
        // Mode 0 shows one name on up to two lines. Mode 1 can show both names. Other values leave
        // the recycled views as they were.
        when (language) {
            0 -> {
                primary.visibility = View.VISIBLE
                secondary.visibility = View.GONE
                primary.maxLines = 2
                primary.text =
                    if (isChines)
                        // A blank cnName falls back to name.
                        entity?.cnName?.takeIf { it.isNotBlank() } ?: entity?.name ?: ""
                    else
                        entity?.name
                            ?: ""
            }

            1 -> {
                if (isChines) {
                    primary.text = entity?.cnName ?: ""
                    primary.visibility = View.VISIBLE
                    // With no Chinese name, name fills both lines. Otherwise, Chinese goes on top
                    // and name goes below.
                    if (primary.text.isNullOrBlank()) {
                        primary.text = entity?.name ?: ""
                        primary.maxLines = 2
                        secondary.visibility = View.GONE
                    } else {
                        primary.maxLines = 1
                        secondary.visibility = View.VISIBLE
                        secondary.text = entity?.name ?: ""
                        secondary.maxLines = 1
                    }
                } else {
                    primary.text = entity?.name ?: ""
                    primary.visibility = View.VISIBLE
                    secondary.text = entity?.cnName ?: ""
                    // The second line is hidden when cnName is blank or repeats name.
                    if (secondary.text.isNullOrBlank() ||
                        secondary.text.contentEquals(primary.text)
                    ) {
                        primary.maxLines = 2
                        secondary.visibility = View.GONE
                    } else {
                        primary.maxLines = 1
                        secondary.visibility = View.VISIBLE
                        secondary.maxLines = 1
                    }
                }
            }
        }
    }
}
