/*
 * Shows modifier attribute categories as pages of selectable cells, each with a name, a limit
 * text, a count badge and an activated state for categories without a match. bindData keeps the
 * full list and counts the pages, updatePage hands the current page's slice to the base adapter
 * and redraws, and prevPage, nextPage and focusSelected move pageIndex and report (pageCount,
 * pageIndex) through onPageChanged. selectedEntity, compared by tagId, both marks the selected
 * cell and chooses the page that focusSelected shows.
 */
package com.evrivex.order.order.adapter

import android.annotation.SuppressLint
import android.view.View
import com.evrivex.clientlib.entity.TagEntity
import com.evrivex.order.common.ui.adapter.BaseBindingAdapter
import com.evrivex.order.databinding.ItemModifierAttrCategoryBinding
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.order.viewmodel.ProductAttrCategoryModel
import com.evrivex.order.order.viewmodel.ProductAttrModel
import com.evrivex.order.utils.LanguageUtil
import kotlin.math.ceil

class ModifierAttrCategoryAdapter() :
    BaseBindingAdapter<ProductAttrCategoryModel, ItemModifierAttrCategoryBinding>() {
    /**
     * This is read once at construction, and refresh reads it again so that a language switch
     * shows on the next bind.
     */
    var isChines = LanguageUtil.getInstance().isChines
    var items: List<ProductAttrCategoryModel> = listOf()
        private set
    var enterInitNumber = 0

    var numberCallBack: ((ProductAttrCategoryModel) -> Int)? = null

    var selectedEntity: TagEntity? = null
    private var pageIndex = 0
    var pageItemCount = 6
    var pageCount = 1
    /**
     * Setting a listener calls it at once with the current page count and index, so it starts in
     * step without waiting for a page change.
     */
    var onPageChanged: ((Int, Int) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(pageCount, pageIndex)
        }

    var categoryHasMatchCallBack: ((ProductAttrModel) -> Boolean)? = null

    fun refresh() {
        isChines = LanguageUtil.getInstance().isChines
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun bindData(data: List<ProductAttrCategoryModel>?) {
        this.items = data ?: listOf()
        // One page holds all items when they fit in pageItemCount; otherwise each page holds one
        // fewer. With 6 per page, 6 items give 1 page, and 14 items give ceil(14 / 5) = 3 pages.
        pageCount =
            if (items.size <= pageItemCount) 1 else ceil((items.size.toFloat() / (pageItemCount - 1))).toInt()
        // A shorter list can drop the current page, so the index is pulled back to the last one.
        if (pageIndex > pageCount - 1) {
            pageIndex = pageCount - 1
        }
        updatePage()
        onPageChanged?.invoke(pageCount, pageIndex)
    }

    fun selectEntity(entity: TagEntity?, focus: Boolean = false) {
        selectedEntity = entity
        if (!focus) {
            notifyDataSetChanged()
        } else {
            focusSelected()
            notifyDataSetChanged()
        }
    }

    fun focusSelected() {
        selectedEntity ?: return
        val page = pageOfSelected() ?: return
        // The page only changes, and the listener only fires, when the entity lies on another
        // page.
        if (pageIndex != page) {
            pageIndex = page
            updatePage()
            onPageChanged?.invoke(pageCount, pageIndex)
        }
    }

    fun prevPage() {
        pageIndex = (pageIndex - 1).coerceAtLeast(0)
        updatePage()
        onPageChanged?.invoke(pageCount, pageIndex)
    }

    fun nextPage() {
        pageIndex = (pageIndex + 1).coerceAtMost(pageCount - 1)
        updatePage()
        onPageChanged?.invoke(pageCount, pageIndex)
    }

    private fun pageOfSelected(): Int? {
        var index = items.indexOfFirst { it.tagEntity?.tagId == selectedEntity?.tagId }
        if (index >= 0) {
            if (pageCount < 2) {
                index = 0
            } else {
                // Matches by tagId over the full list, then uses updatePage's page size: at 6 per
                // page, item 7 is on page 7 / 5 = 1.
                index /= (pageItemCount - 1)
            }
            return index
        }
        return null
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updatePage() {
        updateData(
            if (pageCount < 2) {
                items
            } else {
                // Page n starts at n times (pageItemCount - 1), with its end clamped to the list
                // size: 14 items at 6 per page give page 2 as subList(10, 14).
                items.subList(
                    (pageItemCount - 1) * pageIndex,
                    ((pageIndex + 1) * (pageItemCount - 1)).coerceAtMost(items.size)
                )
            }
        )
        notifyDataSetChanged()
    }

    override fun bindItemView(
        binding: ItemModifierAttrCategoryBinding,
        item: ProductAttrCategoryModel,
        position: Int
    ) {
        binding.root.isSelected = selectedEntity?.tagId == item?.tagEntity?.tagId
        // Language setting 1 shows both names: the current language's name on top and the other
        // below, or one name on two lines when the Chinese name is blank.
        if (CacheModel.getMenuGroupLanguage() == 1) {
            binding.tvCategoryName.visibility = View.VISIBLE
            if (isChines) {
                binding.tvCategoryName.text = item.categoryChineseName.trim()
                if (binding.tvCategoryName.text.isEmpty()) {
                    binding.tvCategoryName.text = item.categoryEnglishName.trim()
                    binding.tvCategoryName2.visibility = View.GONE
                    binding.tvCategoryName.maxLines = 2
                } else {
                    binding.tvCategoryName2.text = item.categoryEnglishName.trim()
                    binding.tvCategoryName2.visibility = View.VISIBLE
                    binding.tvCategoryName.maxLines = 1
                    binding.tvCategoryName2.maxLines = 2
                }
            } else {
                binding.tvCategoryName.text = item.categoryEnglishName.trim()
                binding.tvCategoryName2.text = item.categoryChineseName.trim()
                binding.tvCategoryName.maxLines = 2
                if (binding.tvCategoryName2.text.isEmpty()) {
                    binding.tvCategoryName2.visibility = View.GONE
                } else {
                    binding.tvCategoryName2.visibility = View.VISIBLE
                    binding.tvCategoryName2.maxLines = 1
                }
            }
        } else {
            // Any other setting shows a single name; in Chinese, the English name stands in for a
            // blank Chinese one.
            binding.tvCategoryName.visibility = View.VISIBLE
            binding.tvCategoryName2.visibility = View.GONE
            binding.tvCategoryName.maxLines = 2
            binding.tvCategoryName.text = if (isChines) {
                item.categoryChineseName.trim().ifEmpty {
                    item.categoryEnglishName.trim()
                }
            } else {
                item.categoryEnglishName.trim()
            }
        }
        // isActivated marks a category with no match; the callback, when set, replaces the order
        // presenter's own check.
        if (item.tagEntity != null && categoryHasMatchCallBack != null) {
            binding.root.isActivated =
                !categoryHasMatchCallBack!!.invoke(ProductAttrModel()
                    .apply { tagEntity = item.tagEntity })
        } else if (item.tagEntity != null) {
            OrderPresenterImpl.getInstance().orderSelectProductSkuManger
                .checkAttrTag(item.tagEntity!!) { _, hasMatch ->
                    binding.root.isActivated = !hasMatch
                }
        } else {
            binding.root.isActivated = false
        }

        binding.tvLimit.text = item.displayTagLimit(binding.root.context)
        // numberCallBack, when set, overrides the item's own number; a zero count hides the badge.
        val number = numberCallBack?.invoke(item) ?: item.number
        if (number == 0) {
            binding.tvNumber.visibility = View.GONE
        } else {
            binding.tvNumber.visibility = View.VISIBLE
            binding.tvNumber.text = number.toString()
        }
    }
}
