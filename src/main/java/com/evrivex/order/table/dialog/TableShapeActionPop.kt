/*
 * Shows a small popup of action buttons beside an anchor view. Each ButtonHolder becomes one
 * inflated text row, and tapping a row runs its action and then closes the popup. The popup is
 * fixed in width and wraps its height, and touches outside it are passed to the popup.
 */
package com.evrivex.order.table.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.evrivex.order.R
import com.evrivex.order.common.ext.getDimen
import com.evrivex.order.common.ext.loadView
import com.evrivex.order.databinding.PopTableShapeActionViewBinding

class TableShapeActionPop constructor(
    private val context: Context,
    private val actions: List<ButtonHolder>,
) : PopupWindow(context) {

    private val binding: PopTableShapeActionViewBinding =
        PopTableShapeActionViewBinding.inflate(LayoutInflater.from(context))

    override fun dismiss() {
        super.dismiss()
    }

    init {
        this.setBackgroundDrawable(null)
        // Width is fixed, so long action labels must fit this width.
        width = context.getDimen(R.dimen.front_143px)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        contentView = binding.root
        isOutsideTouchable = true
        initView()
    }

    private fun initView() {
        updateActions {
            addAll(actions)
        }

    }

    /**
     * Puts the popup's top-left corner 4 pixels to the right of the anchor's right edge, level
     * with its top, so an anchor at x=100 with width 50 gives x=154.
     */
    fun showAnchorRight(anchor:View){
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        showAtLocation(
            anchor, Gravity.START or Gravity.TOP, location[0] + anchor.width + 4, location[1]
        )
    }

    /**
     * The block fills a fresh list, and the container is cleared first, so each call replaces the
     * rows instead of adding to them.
     */
    private fun updateActions(block: MutableList<ButtonHolder>.() -> Unit) {
        val arrays = mutableListOf<ButtonHolder>()
        block(arrays)
        val list = arrays
        val llContainer = binding.llContainer
        llContainer.removeAllViews()
        list.forEachIndexed { index, buttonHolder ->
            val view = llContainer.loadView(R.layout.widget_order_pop_action) as TextView
            view.setText(buttonHolder.text)
            view.setOnClickListener {
                // The action runs before dismiss, and a holder with no action still closes the
                // popup.
                buttonHolder.action?.invoke(it)
                dismiss()
            }
            llContainer.addView(view)
        }
        llContainer.invalidate()
    }


    companion object {
        private const val TAG = "OrderActionPop"
    }


}
