/*
 * Dropdown popup that shows OptionEntity choices in a bordered, rounded RecyclerView backed by a
 * SpinnerAdapter. A tap on a row passes the option to the constructor's listener and dismisses the
 * popup. setData and setSelection let callers fill the list and pick an option without a tap.
 */
package com.evrivex.order.common.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.common.ext.setPadding
import com.evrivex.order.common.ui.adapter.DividerVertical
import com.evrivex.order.common.util.DimensionTools

class SpinnerPop(
        context: Context, popWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT,
        private var minWidth: Int = 0,
        private val listener: (OptionEntity, Int) -> Unit = { _, _ -> }
) : PopupWindow(context) {
    // 用于 RecyclerView 的边框设置
    private val mBorder = 1
    // 默认背景为白色
    private val mPopBackgroundColor = Color.WHITE
    private val mTextSize = context.resources.getDimension(R.dimen.front_20sp)
    private val mCornerRadius = 20f

    // Built when rvDataV assigns it as the adapter during construction, so mTextSize,
    // mCornerRadius and minWidth must be initialised before rvDataV is declared.
    private val mAdapter: SpinnerAdapter by lazy {
        SpinnerAdapter(
                textColor = Color.parseColor("#4A4A4A"),
                textSize = mTextSize,
                selectTextColor = ContextCompat.getColor(context, R.color.blue_language),
                textPadding = 15,
                cornerRadius = mCornerRadius,
                minWidth = minWidth
        ).apply {
            setOnSelectChangeListener { data: OptionEntity, position: Int ->
                listener.invoke(data, position)
                dismiss()
            }
        }
    }

    private val rvDataV = RecyclerView(context).apply {
        // Padding equal to the stroke width keeps rows inside the 1-pixel border.
        setPadding(mBorder)
        background = GradientDrawable().apply {
            setColor(mPopBackgroundColor)
            cornerRadius = mCornerRadius
            setStroke(mBorder, Color.LTGRAY)
        }
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutManager = LinearLayoutManager(context)
        addItemDecoration(
                DividerVertical(1, color = Color.LTGRAY).apply {
                    val offset = DimensionTools.dp2px(5f)
                    padding(offset, offset)
                }
        )
        adapter = mAdapter
    }

    init {
        // The rounded background is drawn by rvDataV, not by the window.
        setBackgroundDrawable(null)
        isOutsideTouchable = true
        // The default MATCH_PARENT is -1, so it falls through to WRAP_CONTENT; only a positive
        // pixel width is used as given.
        if (popWidth > 0) {
            width = popWidth
        } else {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        contentView = rvDataV
    }

    fun getMHeight(): Int {
        // Measuring with no size limits returns the full height the rows ask for, not capped to
        // any screen or anchor.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        return contentView.measuredHeight
    }
    /**
     * 提供外部调用设置数据的方法
     *
     * @param data List<OptionEntity>
     */
    fun setData(data: List<OptionEntity>, index: Int = 0, callListener: Boolean = false) {
        mAdapter.update(data)
        // The selection is set without the adapter's listener, so filling in data never dismisses
        // the popup. callListener instead calls the outer listener directly, and only when index
        // is within data.
        mAdapter.setSelectIndex(index, false)
        if (callListener && index in data.indices) {
            listener.invoke(data[index], index)
        }
    }

    fun getSelection(): OptionEntity {
        return mAdapter.getSelectItem()
    }

    fun setSelection(index: Int, callListener: Boolean) {
        mAdapter.setSelectIndex(index, callListener)
    }

}
