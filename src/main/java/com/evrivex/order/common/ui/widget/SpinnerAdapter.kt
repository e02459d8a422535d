/*
 * Single-choice list adapter that draws each option as a CheckedTextView; the checked state drives
 * both text colour and background. The selection lives in mSelectIndex. A tap on a row or a call
 * to setSelectIndex moves it, rebinds rows so isChecked follows it, and may invoke the change
 * listener. Each position is its own view type, which lets getItemView round the top corners of
 * the first row and the bottom corners of the last.
 */
package com.evrivex.order.common.ui.widget

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView

class SpinnerAdapter(
    private var textColor: Int = Color.BLACK,
    private val textSize: Float = 20f,
    private val selectTextColor: Int = textColor,
    private val textPadding: Int = 10,
    private var normalColor: Int = Color.TRANSPARENT,
    private var selectColor: Int = Color.TRANSPARENT,
    private val cornerRadius: Float = 10f,
    private var minWidth: Int = 0
) : RecyclerView.Adapter<SpinnerAdapter.SpinnerHolder>() {

    class SpinnerHolder(view: View) : RecyclerView.ViewHolder(view)

    private val mData = ArrayList<OptionEntity>()

    /**
     * -1 means nothing is selected. update keeps the old value, so callers set the selection again
     * after replacing data, as SpinnerPop.setData does.
     */
    private var mSelectIndex = -1

    private var mOnSelectChangeListener: ((OptionEntity, Int) -> Unit)? = null

    private fun updateUI() {
        notifyItemRangeChanged(0, mData.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpinnerHolder {
        return SpinnerHolder(getItemView(parent, viewType).apply {
            setOnClickListener {
                // The position comes from the tag written in onBindViewHolder, so this listener,
                // set once at creation, reports the row the view currently shows. Tapping the
                // already selected row does nothing.
                val position = it.tag as Int
                if (position == mSelectIndex) return@setOnClickListener
                mSelectIndex = position
                // Rebinds every row, because the click handler does not keep the previous index.
                updateUI()
                mOnSelectChangeListener?.invoke(mData[mSelectIndex], mSelectIndex)
            }
        })
    }

    override fun onBindViewHolder(holder: SpinnerHolder, position: Int) {
        val data = mData[position]
        (holder.itemView as CheckedTextView).apply {
            tag = position
            text = data.text
            isChecked = mSelectIndex == position
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun getItemViewType(position: Int): Int {
        // With one view type per position, a view is only reused at its own position, so the
        // corner shape picked from viewType stays correct; 10 options give 10 types.
        return position
    }

    private fun getItemView(parent: ViewGroup, viewType: Int): CheckedTextView {
        return CheckedTextView(parent.context).apply {
            setCheckMarkDrawable(null)
            isChecked = false
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            layoutParams = RecyclerView.LayoutParams(-1, -2)
            if (this@SpinnerAdapter.minWidth > 0) {
                this.minWidth = this@SpinnerAdapter.minWidth
            }
            isAllCaps = false
            gravity = Gravity.CENTER
            // The first state matches unchecked views and the second matches checked ones, so the
            // selected row uses selectTextColor.
            setTextColor(
                    ColorStateList(
                            arrayOf(
                                    intArrayOf(-android.R.attr.state_checked),
                                    intArrayOf(android.R.attr.state_checked)
                            ),
                            intArrayOf(textColor, selectTextColor)
                    )
            )
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@SpinnerAdapter.textSize)
            // 设置各状态的背景颜色
            val drawable = StateListDrawable()
            val drawableNormal = GradientDrawable()
            drawableNormal.setColor(normalColor)
            val drawableChecked = GradientDrawable()
            drawableChecked.setColor(selectColor)
            // Radii run in pairs from top-left clockwise, so the first four values round the top
            // of row 0 and the last four round the bottom of the last row. Middle rows stay
            // square, and a single-item list takes the first branch.
            if (viewType == 0) {
                drawableNormal.cornerRadii = floatArrayOf(
                        cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                        0f, 0f, 0f, 0f
                )
                drawableChecked.cornerRadii = floatArrayOf(
                        cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                        0f, 0f, 0f, 0f
                )
            } else if (viewType == itemCount - 1) {
                drawableNormal.cornerRadii = floatArrayOf(
                        0f, 0f, 0f, 0f,
                        cornerRadius, cornerRadius, cornerRadius, cornerRadius
                )
                drawableChecked.cornerRadii = floatArrayOf(
                        0f, 0f, 0f, 0f,
                        cornerRadius, cornerRadius, cornerRadius, cornerRadius
                )
            }
            // The checked entry is added before the empty catch-all because StateListDrawable uses
            // the first entry that matches.
            drawable.addState(intArrayOf(android.R.attr.state_checked), drawableChecked)
            drawable.addState(intArrayOf(), drawableNormal)
            background = drawable
            setPadding(textPadding, textPadding, textPadding, textPadding)
        }
    }

    fun setSelectIndex(index: Int, callListener: Boolean = false) {
        // Out-of-range or unchanged indexes are ignored, so -1 cannot clear the selection. Only
        // the old and new rows are rebound; moving from 2 to 5 notifies rows 2 and 5.
        if (index in 0 until itemCount && index != mSelectIndex) {
            val oldIndex = mSelectIndex
            mSelectIndex = index
            if (oldIndex >= 0) {
                notifyItemChanged(oldIndex)
            }
            notifyItemChanged(mSelectIndex)
            if (callListener) {
                mOnSelectChangeListener?.also {
                    it.invoke(mData[mSelectIndex], mSelectIndex)
                }
            }
        }
    }

    fun update(data: List<OptionEntity>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Needs a current selection; with mSelectIndex at -1 the list lookup throws
     * IndexOutOfBoundsException.
     */
    fun getSelectItem(): OptionEntity {
        return mData[mSelectIndex]
    }

    fun setOnSelectChangeListener(listener: (OptionEntity, Int) -> Unit) {
        mOnSelectChangeListener = listener
    }
}
