/*
 * Builds a row or column of MaterialButtons from a list of OrderActionHolder entries. Each call to
 * initOrderActionButton replaces the earlier buttons. For each holder, getButton inflates a
 * button, sizes it by the layout's orientation and the holder's width, sets its label and wires a
 * click. A click runs the holder's own action first, then the listener given to
 * setOnButtonClickListener, which receives the holder's key and text resource. Orientation must be
 * set before initOrderActionButton, because layout params are fixed when each button is built.
 */
package com.evrivex.order.online.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.evrivex.order.R
import com.evrivex.order.common.util.DimensionTools
import com.evrivex.order.common.ext.getDimen
import com.evrivex.order.common.ext.loadView
import com.evrivex.order.online.ui.common.OrderActionHolder
import com.evrivex.order.ui.view.setThrottleClickListener
import com.google.android.material.button.MaterialButton

/**
 * 订单 action 按钮
 */
class OnlineOrderActionLayout constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet) {

    companion object {
        private const val TAG = "OnlineOrderActionLayout"
    }

    /**
     * Stays null until setOnButtonClickListener is called and is read on every click, so it may be
     * set before or after the buttons are built.
     */
    private var onButtonClickListener: ((String, Int) -> Unit)? = null

    /**
     * Each horizontal button takes half of this as its left margin and half as its right, so if it
     * resolves to 10 px, neighbouring buttons sit 5 + 5 = 10 px apart.
     */
    private val itemMargin: Int = context.resources.getDimensionPixelSize(R.dimen.front_10px)

    /**
     * 设置 button
     */
    fun initOrderActionButton(actions: List<OrderActionHolder>) {
        // A lone button gets a fixed width instead of being stretched across the row.
        val singleAction = actions.size == 1
        // Clearing first makes repeated calls replace the buttons rather than append to them; an
        // empty list leaves the layout empty.
        removeAllViews()
        actions.forEach { action ->
            val button = getButton(action.textRes, action.text, singleAction, action)
            addView(button)
        }
    }


    /**
     * display a button
     *
     * @param txtId  text resource id, used when text is null
     * @param text text to show
     * @param fixWidth use a fixed width (single button)
     * @param holder action holder
     * @return button
     */
    private fun getButton(
        txtId: Int,
        text: String?,
        fixWidth: Boolean,
        holder: OrderActionHolder,
    ): MaterialButton {
        val button = loadView(
            R.layout.widget_order_action
        ) as MaterialButton
        val layoutParams = button.layoutParams as LinearLayout.LayoutParams
        if (orientation == VERTICAL) {  //纵向排列时 占满全部宽度
            layoutParams.width = LayoutParams.MATCH_PARENT
            layoutParams.height = LayoutParams.WRAP_CONTENT
            layoutParams.leftMargin = 0
            layoutParams.rightMargin = 0

        } else {
            layoutParams.leftMargin = itemMargin / 2
            layoutParams.rightMargin = itemMargin / 2
            // Width priority is: a single button's fixed width, then a nonzero holder.width, then
            // equal weight.
            if (fixWidth) { //single button

                layoutParams.width = context.getDimen(R.dimen.front_300px)
            } else {
                if (holder.width != 0) {
                    layoutParams.width = holder.width
                } else {
                    if (orientation == HORIZONTAL) {  //横向排列时 均分宽度
                        // A width of 0 with weight 1 splits the free space evenly, so three
                        // buttons each get a third.
                        layoutParams.width = 0
                        layoutParams.weight = 1f
                    }
                }
            }
        }
        button.layoutParams = layoutParams

        if (orientation == VERTICAL) {
            val px_18 = context.getDimen(R.dimen.front_18px)
            val px_23 = context.getDimen(R.dimen.front_23px)
            button.setPadding(px_18, px_23, px_18, px_23)
        }

        // A non-null text takes precedence, so txtId is used only when text is null.
        if (text != null) {
            button.text = text
        } else {
            button.setText(txtId)
        }
        // Long labels wrap to two lines, and any overflow ends in an ellipsis.
        button.maxLines = 2
        button.ellipsize = TextUtils.TruncateAt.END

        // Throttled holders get a 2000 ms window and the rest get 0.
        button.setThrottleClickListener(if (holder.throttle) 2000L else 0L) {
            holder.action.invoke(it)
            onButtonClickListener?.invoke(holder.key, holder.textRes)
        }
        return button
    }

    private fun getMoreButton(): OrderActionHolder {
        return OrderActionHolder(
            key = "action_more",
            textRes = R.string.more_text,
            action = { view: View ->
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                val height = DimensionTools.getScreenHeight()
                val topLocation = location[1]
                val viewHeight = view.height
            }
        )
    }

    /**
     * Replaces any earlier listener, and buttons that already exist use the new one.
     */
    fun setOnButtonClickListener(listener: (String, Int) -> Unit) {
        onButtonClickListener = listener
    }

}
