/*
 * Shows a category list as pages of a two-column grid, with previous and next buttons that appear
 * only when there is more than one page. bindData stores the full list, computes the page count
 * and calls pageTo(0). pageTo cuts out one page, sizes each row so the rows fill the RecyclerView
 * height, and hands the slice to the adapter. Two selection indexes must be kept in step:
 * selectedIndex counts across the whole list, while groupAdapter.selectedIndex counts within the
 * shown page. Clicks convert a page position to a list index before calling the listener, and
 * pageFocusSelected jumps to the page holding an index given from outside.
 */
package com.evrivex.order.product.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.clientlib.entity.CategoryEntity
import com.evrivex.order.R
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.utils.LanguageUtil
import com.evrivex.order.utils.ResourcesUtils
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.max
import kotlin.math.min

class GoodsCategoriesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
) : ConstraintLayout(context, attrs) {

    interface OnClickCategoryListener {
        fun onSelectCategory(index: Int, category: CategoryEntity)
    }

    companion object {
        /**
         * Items per page; convert also reads this value directly to find the last cell of a full
         * page.
         */
        val PAGE_SIZE = 20
        val COLUMN_COUNT = 2
        /**
         * The left and right gaps use the 1px dimension and the top gap uses the 2px dimension;
         * the bottom gap is 0, so only the top gap is taken off itemHeight.
         */
        val CELL_MARGIN =
            Rect(
                ResourcesUtils.getDimen(R.dimen.front_1px),
                ResourcesUtils.getDimen(R.dimen.front_2px),
                ResourcesUtils.getDimen(R.dimen.front_1px),
                0,
            )
    }

    /**
     * 分类列表
     */
    lateinit var rv_categories: RecyclerView

    /**
     * 页尾按钮
     */
    lateinit var ll_pager: LinearLayout

    /**
     * 上一页
     */
    lateinit var iv_prov: ImageView

    /**
     * 下一页
     */
    lateinit var iv_next: ImageView

    /**
     * 总页数
     */
    var pageCount: Int = 0
        /**
         * Equals size / pageSize rounded up, so 45 items give 3 pages and an empty list gives 0.
         */
        private set

    /**
     * 当前页码
     */
    var pageIndex: Int = -1
        /**
         * Stays -1 until the first pageTo, and pageFocusSelected does nothing while it is -1.
         */
        private set

    /**
     * 页面大小（固定）
     */
    var pageSize: Int = PAGE_SIZE
        private set

    /**
     * 该列表选中的位置，主要通过事件进行联动
     */
    var selectedIndex: Int = -1
        private set

    /**
     * 渲染列表适配器
     */
    var groupAdapter: GroupAdapter? = null
        private set

    /**
     * 项目高度
     */
    var itemHeight = 0
        /**
         * Set in pageTo from the current RecyclerView height and read by convert for every cell.
         */
        private set

    /**
     * 完整列表
     */
    var data: List<CategoryEntity>? = null
        private set

    /**
     * 分类选中事件
     */
    var onClickCategoryListener: OnClickCategoryListener? = null

    /**
     * initView must run first, because initData and initAction use the views it looks up.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_goods_categories, this)
        initView()
        initData()
        initAction()
    }

    fun initView() {
        rv_categories = findViewById(R.id.rv_categories)
        ll_pager = findViewById(R.id.ll_pager)
        iv_prov = findViewById(R.id.iv_prov)
        iv_next = findViewById(R.id.iv_next)
    }

    fun initData() {
        groupAdapter =
            GroupAdapter().apply {
                this.selectedIndex = -1
            }
        rv_categories.layoutManager =
            GridLayoutManager(
                context,
                COLUMN_COUNT,
                GridLayoutManager.VERTICAL,
                false,
            )
        rv_categories.adapter = groupAdapter
        // With no animator, notifyItemChanged redraws the highlight at once without a change
        // animation.
        rv_categories.itemAnimator = null

        rv_categories.addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                // A position where (p+1) % 2 == 0 is in the right column and gets a left gap; the
                // other positions get a right gap. Position 3 gives 4 % 2 == 0, so it is a
                // right-column cell. Every cell gets the top gap.
                override fun getItemOffsets(
                    outRect: Rect,
                    itemPosition: Int,
                    parent: RecyclerView,
                ) {
                    super.getItemOffsets(outRect, itemPosition, parent)
                    if ((itemPosition + 1) % COLUMN_COUNT == 0) {
                        outRect.left = CELL_MARGIN.left
                    } else {
                        outRect.right = CELL_MARGIN.right
                    }
                    outRect.top = CELL_MARGIN.top
                }
            },
        )
    }

    fun initAction() {
        // position counts within the page, so on page 1 the cell at position 3 maps to list index
        // 1 * 20 + 3 = 23.
        groupAdapter?.setOnItemClickListener { _, _, position ->
            val targetPosition = pageIndex * pageSize + position

            val curSelectedIndex = groupAdapter?.selectedIndex ?: -1
            // This passes unless data is an empty list; a null list passes here but is then
            // stopped by the size check below.
            if (data == null || data?.isEmpty() != true) {
                // Clicking the item that is already selected, or a position past the end of data,
                // changes nothing and fires no event.
                if (selectedIndex != targetPosition &&
                    data?.size ?: 0 > targetPosition
                ) {
                    selectedIndex = targetPosition
                    // Redraws the cell that was highlighted before. A selection on an earlier page
                    // gives a negative local index and is skipped.
                    if (curSelectedIndex >= 0 && curSelectedIndex < data?.size ?: 0) {
                        groupAdapter?.notifyItemChanged(curSelectedIndex)
                    }
                    groupAdapter?.selectedIndex = position
                    groupAdapter?.notifyItemChanged(position)
                    // The listener receives the index in the whole list, not the position within
                    // the page.
                    onClickCategoryListener?.apply {
                        data?.get(targetPosition)?.let {
                            onSelectCategory(targetPosition, it)
                        }
                    }
                }
            }
        }

        iv_prov.setOnClickListener {
            pageProv()
        }

        iv_next.setOnClickListener {
            pageNext()
        }
    }

    /**
     * 绑定数据[dataSource]
     * 并默认渲染第一页
     */
    fun bindData(dataSource: List<CategoryEntity>?) {
        // The first item is marked as selected, but the listener is not called.
        selectedIndex =
            if (dataSource == null ||
                dataSource.isEmpty()
            ) {
                -1
            } else {
                0
            }
        // Rounds up, so 45 items with a page size of 20 give 3 pages.
        pageCount =
            (dataSource?.size ?: 0).toBigDecimal().divide(
                pageSize.toBigDecimal(),
                0,
                RoundingMode.UP,
            ).toInt()
        // A null source is stored as an empty list, so later checks see it as empty.
        data =
            dataSource ?: listOf()
        pageTo(0)
    }

    /**
     * 聚焦并选中目标[index]
     * [reactiveEvent]为true时触发选中事件
     */
    fun pageFocusSelected(
        index: Int,
        reactiveEvent: Boolean = true,
    ) {
        // Choosing the index that is already selected returns before any paging or event. A
        // pageIndex below 0 means bindData has not run yet.
        if (selectedIndex == index) {
            return
        }
        if (pageIndex < 0) {
            return
        }
        selectedIndex = index
        // This is overwritten when pageToPosition changes the page. For index 25 seen from page 0,
        // this sets 25, and pageTo then sets 25 - 1 * 20 = 5.
        groupAdapter?.selectedIndex = index - pageIndex * pageSize
        pageToPosition(index)
        if (reactiveEvent) {
            onClickCategoryListener?.apply {
                // index must lie inside data, because data!![index] throws otherwise.
                onSelectCategory(index, data!![index])
            }
        }
    }

    /**
     * 下一页
     */
    fun pageNext() {
        // pageTo clamps the index, so paging past the last page or before the first page stays on
        // the end page.
        pageTo(pageIndex + 1)
    }

    /**
     * 上一页
     */
    fun pageProv() {
        pageTo(pageIndex - 1)
    }

    /**
     * 加载目标[index]页
     */
    fun pageTo(index: Int) {
        //更新当前页码
        pageIndex = max(min(index, pageCount - 1), 0)

        // pageIndex has been clamped into 0..pageCount-1, and with pageCount 0 that gives page 0.
        // An empty list only clears the adapter.
        if (data.isNullOrEmpty()) {
            groupAdapter?.setNewData(listOf())
        } else {
            // With 45 items, page 2 covers indexes 40 to 45, which is 5 items.
            val fromIndex = pageIndex * pageSize
            val toIndex = min(fromIndex + pageSize, data!!.size)
            val list: List<CategoryEntity> = data?.subList(fromIndex, toIndex) ?: listOf()

            // The row count is the page size divided by 2, rounded up, so 5 items need 3 rows.
            val rowCount =
                list.size.toBigDecimal().divide(
                    COLUMN_COUNT.toBigDecimal(),
                    0,
                    RoundingMode.UP,
                ).toInt()
            // The height is divided by the rows on this page, rounded down, minus the top and
            // bottom gaps: 1000 px over 10 rows gives 100 minus the top gap. A short last page
            // therefore gets taller cells. The height is read as laid out at the time of the call.
            itemHeight =
                if (rowCount > 0) {
                    rv_categories.height.toBigDecimal().divide(
                        rowCount.toBigDecimal(),
                        0,
                        RoundingMode.DOWN,
                    ).subtract(
                        (CELL_MARGIN.top + CELL_MARGIN.bottom).toBigDecimal(),
                    ).toInt()
                } else {
                    0
                }
            groupAdapter?.setNewData(list)
        }
        // The pager row is hidden when there are fewer than 2 pages.
        ll_pager.visibility = if (pageCount < 2) GONE else VISIBLE
        iv_prov.setBackgroundResource(R.drawable.bg_goods_group_cl)
        iv_next.setBackgroundResource(R.drawable.bg_goods_group_lc)
        // If the selection is on another page, this local index falls outside the page, so no cell
        // is drawn as active.
        groupAdapter?.selectedIndex = selectedIndex - pageIndex * pageSize
        groupAdapter?.notifyDataSetChanged()
    }

    /**
     * 页面渲染至目标[position]项所在的一页
     */
    fun pageToPosition(position: Int) {
        // Rounds down, so position 25 is on page 1. A page at or past pageCount is ignored.
        val pageIndex0 =
            position.toBigDecimal().divide(
                pageSize.toBigDecimal(),
                0,
                RoundingMode.DOWN,
            ).toInt()
        if (pageIndex0 < 0 || pageIndex0 >= pageCount) {
            return
        }
        pageTo(pageIndex0)
    }

    /**
     * 刷新
     */
    fun refresh() {
        // Reads the language flag again and rebinds every visible cell with it.
        groupAdapter?.isChines = LanguageUtil.getInstance().isChines()
        groupAdapter?.notifyDataSetChanged()
    }

    /**
     * 分类项目渲染适配器
     */
    inner class GroupAdapter :
        BaseQuickAdapter<CategoryEntity, BaseViewHolder>(
            R.layout.item_goods_category,
            arrayListOf(),
        ) {
        /**
         * A position within the current page, not an index into the whole list.
         */
        var selectedIndex: Int = -1
        /**
         * Captured when the adapter is created; only refresh updates it later.
         */
        var isChines: Boolean = LanguageUtil.getInstance().isChines()

        override fun convert(
            holder: BaseViewHolder,
            entity: CategoryEntity?,
        ) {
            // Read on every bind: mode 0 shows one name, mode 1 shows two lines, and any other
            // value leaves the text unchanged.
            val menuGroupLanguage = CacheModel.getMenuGroupLanguage()
            var params: ViewGroup.LayoutParams? = holder.itemView.layoutParams
            val position = holder.adapterPosition
            val active = selectedIndex == position
            // Odd positions are in the right column, which matches the item decoration.
            val isDevide2 = (position + 1) % 2 == 0
            // Marks the last cell on a full page (position 19) or the last cell of a shorter page.
            val isLast = position + 1 >= PAGE_SIZE || position + 1 >= itemCount
            val textPrimary: TextView =
                holder.getView(
                    R.id.tv_text_primary,
                )
            textPrimary.maxLines = 2
            val textSecondary: TextView = holder.getView(R.id.tv_text_secondary)
            textSecondary.visibility = GONE
            textSecondary.maxLines = 1
            // A recycled view already has params, so only its height is changed; the params are
            // assigned back at the end of convert.
            if (null == params) {
                params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, itemHeight)
            } else {
                params.height = itemHeight
            }
            // A lone last cell in the left column uses the plain background. With 5 items,
            // position 4 gives 5 % 2 != 0, so it takes this branch.
            if (isLast && !isDevide2) {
                holder.itemView.setBackgroundResource(
                    if (active) {
                        R.drawable.bg_goods_group_red
                    } else {
                        R.drawable.bg_goods_group
                    },
                )
            } else {
                if (isDevide2) {
                    //右侧列
                    holder.itemView.setBackgroundResource(
                        if (active) {
                            R.drawable.bg_goods_group_lc_red
                        } else {
                            R.drawable.bg_goods_group_lc
                        },
                    )
                } else {
                    //左侧列
                    holder.itemView.setBackgroundResource(
                        if (active) {
                            R.drawable.bg_goods_group_cl_red
                        } else {
                            R.drawable.bg_goods_group_cl
                        },
                    )
                }
            }
            when (menuGroupLanguage) {
                0 -> {
                    textPrimary.visibility = VISIBLE
                    textSecondary.visibility = GONE
                    // In Chinese, cnName is shown, with name as the fallback when cnName is blank.
                    if (isChines) {
                        textPrimary.text =
                            (if (entity?.cnName.isNullOrBlank()) entity?.name else entity?.cnName).orEmpty()
                    } else {
                        textPrimary.text = entity?.name.orEmpty()
                    }
                }

                // In Chinese, cnName is the first line and name the second; a blank cnName shows
                // only name.
                1 -> {
                    if (isChines) {
                        textPrimary.text = entity?.cnName.orEmpty()
                        textPrimary.visibility = VISIBLE
                        if (textPrimary.text.isNullOrBlank()) {
                            textPrimary.text = entity?.name.orEmpty()
                            textSecondary.visibility = GONE
                        } else {
                            textSecondary.visibility = VISIBLE
                            textSecondary.text = entity?.name.orEmpty()
                        }
                    } else {
                        // Otherwise name is the first line, and cnName is shown below it unless it
                        // is blank or the same text.
                        textPrimary.text = entity?.name.orEmpty()
                        textPrimary.visibility = VISIBLE
                        textSecondary.text =
                            entity?.cnName.orEmpty()
                        textSecondary.visibility =
                            if (textSecondary.text.isNullOrBlank() ||
                                textSecondary.text.contentEquals(textPrimary.text)
                            ) {
                                GONE
                            } else {
                                VISIBLE
                            }
                    }
                }

                else -> {
                }
            }
            // Assigning the params is what applies the new itemHeight to the cell.
            holder.itemView.layoutParams = params
        }

        /**
         * 当前项目列数
         */
        fun getColCount(): Int {
            return COLUMN_COUNT
        }

        /**
         * 当前项目行数
         */
        fun getRowCount(): Int {
            // Rounds up, so 5 items make 3 rows.
            return itemCount.toBigDecimal().divide(
                getColCount().toBigDecimal(),
                0,
                RoundingMode.UP,
            ).toInt()
        }
    }
}
