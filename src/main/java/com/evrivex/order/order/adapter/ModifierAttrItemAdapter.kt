/*
 * Shows the modifier attributes of the selected category as a grid of title rows (type 0) and
 * attribute rows (type 1), with optional paging. `bindData` stores every category's list keyed by
 * tag id. `selectCategory`, `enablePaging` and `disablePaging` then go through
 * `updateCurrentItems`, which picks the active list, recomputes the page count and clamps the page
 * index. `updatePage` then pushes the current slice into the adapter. The host supplies counts and
 * match state through callbacks and receives plus/minus taps through `subOrAddListener`.
 * `pageIndex`, `pageCount` and `selectIndex` are shared state changed by those calls and by
 * `prevPage`/`nextPage`.
 */
package com.evrivex.order.order.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.clientlib.entity.TagEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.viewmodel.ProductAttrModel
import com.evrivex.order.utils.LanguageUtil
import com.evrivex.common.utils.PriceStringFormat
import kotlin.math.ceil

class ModifierAttrItemAdapter : BaseMultiItemQuickAdapter<ProductAttrModel, BaseViewHolder>(null) {

    /**
     * Returns how many of this attribute are already chosen; a positive value shows the count
     * badge and marks the cell selected.
     */
    var attrNumberCallBack: ((ProductAttrModel) -> Int)? = null
    /**
     * Returns a count compared against `maxTagNumber`; the plus/minus panel only appears while
     * this count is below that maximum.
     */
    var numberCallBack: ((ProductAttrModel) -> Int)? = null

    /**
     * False turns a title red and, combined with `highlightUnmatch`, activates the unmatched
     * highlight on attribute cells.
     */
    var tagHasMatchedBlock: ((ProductAttrModel) -> Boolean)? = null
    var subOrAddListener: ((Boolean, ProductAttrModel) -> Unit)? = null
    /**
     * Paging starts only above this many items, but each page then holds one fewer: with 12, pages
     * carry 11 items.
     */
    var pageItemCount: Int = 12
    var isChines: Boolean = LanguageUtil.getInstance().isChines
    /**
     * Assigning a listener immediately reports the current page count and index, so the host needs
     * no separate initial query.
     */
    var onPageChanged: ((Int, Int) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(pageCount, pageIndex)
        }

    var selectedCategory: TagEntity? = null
    var highlightUnmatch: TagEntity? = null
    /**
     * Attribute lists keyed by category tag id; `selectedCategory.tagId` picks which one is shown.
     */
    private var items: Map<String, List<ProductAttrModel>> = emptyMap()
    private var currentItems: List<ProductAttrModel> = emptyList()
    private var enablePaging: Boolean = false
    private var pageIndex: Int = 0
    var pageCount: Int = 1


    init {
        // item type 1: attribute, item type 0: title
        addItemType(1, R.layout.item_modifier_attr_item)
        addItemType(0, R.layout.item_order_food_attr_select_title)
    }

    fun refresh() {
        isChines = LanguageUtil.getInstance().isChines
        notifyDataSetChanged()
    }

    /**
     * Null is treated as no data, so the grid empties rather than keeping stale rows.
     */
    fun bindData(data: Map<String, List<ProductAttrModel>>?) {
        items = data ?: emptyMap()
        updateCurrentItems()
    }

    fun selectCategory(entity: TagEntity?) {
        var prevTag:TagEntity? = selectedCategory
        // The selection is cleared only when the tag id actually changes; reselecting the same
        // category, or null after null, keeps it.
        if (prevTag?.tagId != entity?.tagId) {
            selectIndex = -1
        }
        selectedCategory = entity
        updateCurrentItems()
    }

    fun enablePaging(){
        enablePaging = true
        updateCurrentItems()
    }

    fun disablePaging(){
        enablePaging = false
        updateCurrentItems()
    }

    /**
     * A null category or an id missing from the map yields an empty list, a single page and no
     * rows.
     */
    private fun updateCurrentItems() {
        var categoryId: String? = this.selectedCategory?.tagId
        currentItems = categoryId?.let { items[it] }?: emptyList()
        // With 25 items and paging on: 25 > 12, so ceil(25 / 11) = 3 pages. With exactly 12 items
        // it stays one page.
        pageCount = if (enablePaging &&  currentItems.size > pageItemCount) {
           ceil(currentItems.size.toFloat() / (pageItemCount -1)).toInt()
        } else {
            1
        }
        // Keeps the index valid after the list shrinks: page 2 of 3 becomes page 0 when the new
        // list needs only one page.
        if (pageIndex > pageCount - 1) {
            pageIndex = pageCount - 1
        }
        updatePage()
        onPageChanged?.invoke(pageCount, pageIndex)
    }

    private fun updatePage(){
        val subList = if (pageCount < 2) {
            currentItems
        } else {
            // Slices 11 items per page. For 25 items, page 2 is [22, min(33, 25)) = [22, 25), so
            // the last page can be shorter.
            currentItems.subList((pageItemCount -1) * pageIndex, ((pageIndex + 1) * (pageItemCount -1)).coerceAtMost(currentItems.size))
        }
        this.setNewData(subList)
        notifyDataSetChanged()
    }

    fun prevPage() {
        // The selection is cleared only when the page really changes, since positions then refer
        // to different items.
        if (pageIndex > 0) selectIndex = -1
        pageIndex = (pageIndex - 1).coerceAtLeast(0)
        updatePage()
        onPageChanged?.invoke(pageCount, pageIndex)
    }
    fun nextPage(){
        if (pageIndex < pageCount - 1) selectIndex = -1
        pageIndex = (pageIndex + 1).coerceAtMost(pageCount - 1)
        updatePage()
        onPageChanged?.invoke(pageCount, pageIndex)
    }

    /**
     * Both the old and the new position are refreshed so that only one cell shows the action
     * panel; out-of-range values such as -1 skip the notify.
     */
    var selectIndex:Int = -1
        set(value) {
            val oldIndex = field
            val size = itemCount
            if (oldIndex in 0 until size) {
                notifyItemChanged(oldIndex)
            }
            field = value
            val newSize = itemCount
            if (value in 0 until newSize) {
                notifyItemChanged(value)
            }
        }

    /**
     * Binds a row. Title rows get the required mark, a match color and the localized tag title.
     * Attribute rows get name, price, status, count badge, view states and button listeners.
     */
    override fun convert(helper: BaseViewHolder, item: ProductAttrModel?) {
        if (item == null) return
        if (item.itemType == 0) {
            // title
            helper.setGone(R.id.attr_left_mark_text_view, item.isMustSelect)
            // Gray when the tag's selection rule is met, red otherwise; with no callback set the
            // title is always red.
            if (this.tagHasMatchedBlock?.invoke(item) == true) {
                helper.setTextColor(R.id.attr_title_text_view, Color.parseColor("#4A4A4A"))
            } else {
                helper.setTextColor(R.id.attr_title_text_view, Color.parseColor("#FF635D"))
            }
            helper.setText(R.id.attr_title_text_view, item.getTagTitle(isChines))
        } else {
            // attribute; status 3 means sold out
            val isClose = item.attrStatus == 3

            val contentView = helper.getView<View>(R.id.clContent)
            contentView.isEnabled = !isClose
            val currentLanguage = CacheModel.getMenuLanguage()
            val tvName = helper.getView<TextView>(R.id.tag_attr_name_text_view)
            val tvSubName = helper.getView<TextView>(R.id.tag_attr_name_text_view2)
            // Menu language 0 shows one name line. Language 1 shows both names, putting the
            // secondary one on a sub line only when both are non-empty.
            when (currentLanguage) {
                0 -> {
                    tvName.maxLines=2
                    tvSubName.visibility=View.GONE
                    if (isChines){
                        var chName=item.attrChineseName
                        // Falls back to the default name when the Chinese name is empty.
                        tvName.text = chName.ifEmpty { item.attrName }
                    }else{
                        tvName.text=item.attrName
                    }
                }
                1 -> {
                    if (isChines){
                        tvName.text=item.attrChineseName
                        if (tvName.text.isEmpty()){
                            tvName.text=item.attrName
                            tvName.maxLines = 2
                            tvSubName.visibility = View.GONE
                        }else{
                            tvSubName.text=item.attrName
                            tvSubName.maxLines=2
                            tvSubName.visibility=View.VISIBLE
                            tvName.maxLines=1
                        }
                    }else{
                        tvName.text=item.attrName
                        if (tvName.text.isEmpty()){
                            tvName.text = item.attrChineseName
                            tvName.maxLines = 2
                            tvSubName.visibility = View.GONE
                        }else{
                            if (item.attrChineseName.isNotEmpty()){
                                tvSubName.text=item.attrChineseName
                                tvSubName.maxLines=1
                                tvSubName.visibility=View.VISIBLE
                                tvName.maxLines=2
                            }else{
                                tvSubName.visibility=View.GONE
                                tvName.maxLines=2
                            }
                        }
                    }
                }
            }

            // An empty price shows nothing. Otherwise the money unit is prefixed to a two-decimal
            // value, with "0" substituted through `checkNull`.
            helper.setText(
                R.id.tag_attr_price_text_view,
                if (item.attrPrice.isEmpty()) "" else helper.itemView.context.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(CommonUtil.checkNull(item.attrPrice, "0"))
            )
            if (item.attrStatus == 3) {
                helper.setText(R.id.tvStatus, "(" + helper.itemView.context.getString(R.string.sellout_ed) + ")")
                helper.setGone(R.id.tvStatus, true)
            } else {
                helper.setGone(R.id.tvStatus, false)
            }

            val multipleAdd = item.canMultipleAdd()
            val selectCount = attrNumberCallBack?.invoke(item)
            val labelItemCount = numberCallBack?.invoke(item)?:0
            // The plus button needs both multi-add support and a count under the tag's maximum.
            val showPlusBtn = multipleAdd && labelItemCount < item.maxTagNumber
            if (!multipleAdd) {
                helper.setGone(R.id.attr_number_text_view, false)
            }else{
                if ((selectCount?:0) > 0){
                    helper.setText(R.id.attr_number_text_view, "$selectCount")
                    helper.setGone(R.id.attr_number_text_view, true)
                }else{
                    helper.setGone(R.id.attr_number_text_view, false)
                }
            }

            contentView.tag = item.attrId
            // The selected, hovered and activated view states carry selection, error flash and
            // unmatched highlight respectively.
            contentView.isSelected = !isClose && (selectCount?:0) > 0
            contentView.isHovered = item.showError

            var  highlight =  false
            tagHasMatchedBlock?.apply {
                // The highlight applies only to items that fail the match, and only while the
                // category being viewed is the one flagged in `highlightUnmatch`.
                highlight  =   !invoke(item) && highlightUnmatch!=null
                        &&(selectedCategory?.tagId == highlightUnmatch?.tagId)
            }
            contentView.isActivated = highlight

            // The action panel shows on at most one cell, the one at `selectIndex`, and only when
            // it has a positive count and room to add more.
            helper.setVisible(
                R.id.cl_action_container,
                !isClose && (selectCount?:0) > 0 && showPlusBtn && selectIndex == helper.adapterPosition
            )
            // 显示异常
            if (item.showError) {
                // Clears the error after one second. The model flag is also reset, so a later
                // rebind does not flash the error again.
                contentView.postDelayed(
                    {
                        try {
                            item.showError = false
                            contentView.isHovered = false
                        } catch (e: Exception){

                        }
                    }, 1000L)
            }

            // 减
            val subCount = helper.getView<View>(R.id.btn_sub)
            // The item rides on the view tag so that one shared listener instance serves every
            // row.
            subCount.tag = item
            subCount.setOnClickListener(onSubListener)

            // 加
            val addCount = helper.getView<View>(R.id.btn_add)
            addCount.tag = item
            addCount.setOnClickListener(onAddListener)
        }
    }

    /**
     * Both listeners read the bound item back from the tag and report false for subtract and true
     * for add.
     */
    private val onSubListener = View.OnClickListener { v ->
        val item = v.tag as ProductAttrModel
        subOrAddListener?.invoke(false, item)
    }

    private val onAddListener = View.OnClickListener { v ->
        val item = v.tag as ProductAttrModel
        subOrAddListener?.invoke(true, item)
    }
}
