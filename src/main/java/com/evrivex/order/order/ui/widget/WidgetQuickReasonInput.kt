/*
 * Shows a wrapping list of quick reason chips and reports the one that is tapped. Items flow left
 * to right in wrapping rows through a FlexboxLayoutManager, and a decoration adds bottom spacing
 * to every row except the last. initData hands the same list to the adapter and keeps it for click
 * lookups. A tap marks that item selected, refreshes its row and passes its name to the listener,
 * which must be set before the first tap.
 */
package com.evrivex.order.order.ui.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.databinding.WidgetQuickReasonInputBinding
import com.evrivex.order.order.adapter.QuickReasonAdapter
import com.evrivex.order.order.viewmodel.QuickReasonItemModel
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager

class WidgetQuickReasonInput @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet? = null
): LinearLayoutCompat(context, attributeSet), View.OnClickListener {

    /**
     * attachToParent is true, so the inflated views become direct children of this layout.
     */
    private val binding = WidgetQuickReasonInputBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Must be set through setReasonSelectedListener before any item is tapped.
     */
    private lateinit var listener: OnReasonSelectedListener
    /**
     * Same list instance given to the adapter, so click positions index into it directly.
     */
    private var dataList:List<QuickReasonItemModel> = listOf()
    private val quickReasonAdapter = QuickReasonAdapter()


    init {
        initView()
        initClick()
    }

    private fun initClick() {
        quickReasonAdapter.setOnItemClickListener { parent, view, position ->
            // 未设置监听时在修改选中状态前抛出
            listener
            // Only the tapped item is set selected; items selected earlier keep their flag here.
            dataList[position].selected = true
            quickReasonAdapter.notifyItemChanged(position)
            listener.onReasonSelected(dataList[position].name)
        }
    }

    private fun initView() {
        binding.recyclerView.apply {
            val flexLayoutManager = FlexboxLayoutManager(context)
            flexLayoutManager.flexDirection = FlexDirection.ROW
            flexLayoutManager.flexWrap = FlexWrap.WRAP
            flexLayoutManager.alignItems = AlignItems.FLEX_START
            layoutManager = flexLayoutManager

            //添加item之间间隔
            val space = context.resources.getDimensionPixelSize(R.dimen.front_20px)
            // The bottom gap between rows equals the front_20px dimension.
            addItemDecoration(FlexboxMarginDecoration(space, space))

            adapter = quickReasonAdapter
        }
    }

    /**
     * Replaces the data; later clicks resolve their positions against this list.
     */
    fun initData(reasons: List<QuickReasonItemModel>) {
        dataList = reasons
        quickReasonAdapter.setNewData(reasons)
    }

    override fun onClick(v: View?) {
    }

    fun setReasonSelectedListener(listener: OnReasonSelectedListener) {
        this.listener = listener
    }

    interface OnReasonSelectedListener {
        fun onReasonSelected(selectedText: Int)
    }

    /** 给RecyclerView 的 item添加底部外边距的装饰器，最后一行不添加*/
    inner class FlexboxMarginDecoration(private val horizontalSpacing: Int, private val verticalSpacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // Offsets are left untouched when the layout manager is not a FlexboxLayoutManager.
            val lm = parent.layoutManager as? FlexboxLayoutManager
            lm?: return

            // RecyclerView.NO_POSITION, reported for a view that has no adapter position.
            if (position==-1) {
                return
            }

            // 非最后一行添加底部间距，最后一行不添加
            if (!isLastLine(position, lm)) {
                outRect.bottom = verticalSpacing
            } else {
                outRect.bottom = 0
            }
        }

        // 判断当前item是否是最后一行
        private fun isLastLine(position: Int, lm: FlexboxLayoutManager): Boolean {
            // Items from itemCount minus the last line's size onward belong to the last line, e.g.
            // 7 items with 3 on the last line gives positions 4 to 6. With no flex lines yet the
            // size is 0, so every item gets the bottom gap.
            val itemCount = lm.itemCount
            val flexLines = lm.flexLines
            val lastFlexLine =flexLines.lastOrNull()
            val lastFlexLineSize = lastFlexLine?.itemCount ?: 0
            return position >= itemCount - lastFlexLineSize
        }
    }
}
