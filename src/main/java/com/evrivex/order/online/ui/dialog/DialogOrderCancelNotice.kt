/*
 * Shows a fixed-size popup summarizing one online order: a channel logo, the sort number, order
 * and pay status, creation time, and a dish list with its total quantity. The init block runs its
 * three steps in a set order. View setup inflates the layout and assigns every lateinit view
 * field, data binding fills those fields from the order, and action wiring hooks up the buttons.
 * Swapping the order would touch uninitialized fields. The close and acknowledge buttons only
 * dismiss the window, while review opens a detail dialog for the same order first.
 */
package com.evrivex.order.online.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.common.ext.addVerticalDivider
import com.evrivex.order.common.ui.adapter.DividerVertical
import com.evrivex.order.common.util.DimensionTools
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.state.OnlineChannel
import com.evrivex.order.online.state.OnlineDictionary
import com.evrivex.order.online.ui.adapter.OrderDishAdapter
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeUtils

/**
 * 订单取消通知窗口
 */
class DialogOrderCancelNotice(
    val context: Context,
    val order: OnlineOrderDetail
) : PopupWindow(context) {
    private lateinit var iv_close: ImageView

    private lateinit var iv_logo: ImageView
    private lateinit var tv_order_no: TextView
    private lateinit var tv_order_status: TextView
    private lateinit var tv_order_time: TextView

    private lateinit var tv_order_dish: TextView
    private lateinit var rv_dishes: RecyclerView

    private lateinit var bt_know: Button
    private lateinit var bt_review: Button


    init {
        initView()
        initData()
        initAction()
    }

    private fun initView() {

        val layoutInflater = LayoutInflater.from(context)
        val view: View = layoutInflater.inflate(R.layout.dialog_online_order_cancel_notice, null)
        // Asks the system to hide the navigation bar and lay the content out as though it were
        // hidden while this view is on screen.
        view.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

        // The transparent background leaves the window frame invisible, so only the inflated
        // layout is drawn.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A non-focusable popup takes no key input, so key events stay with the window behind it.
        isFocusable = false
        isTouchable = true
        isOutsideTouchable = true
        // Returning true for ACTION_OUTSIDE consumes taps outside the popup before the default
        // handling can dismiss it. The window therefore stays open until a button closes it, and
        // all other events return false and are handled normally.
        setTouchInterceptor { _, event ->
            event.action == MotionEvent.ACTION_OUTSIDE
        }
        // The size comes from dimension resources rather than from wrapping the content, so the
        // layout has to fit this box.
        width = context.resources.getDimensionPixelSize(R.dimen.front_620px)
        height = context.resources.getDimensionPixelSize(R.dimen.front_590px)

        contentView = view
        isOutsideTouchable = true

        iv_close = view.findViewById(R.id.iv_close)

        iv_logo = view.findViewById(R.id.iv_logo)
        tv_order_no = view.findViewById(R.id.tv_order_no)
        tv_order_status = view.findViewById(R.id.tv_order_status)
        tv_order_time = view.findViewById(R.id.tv_order_time)

        tv_order_dish = view.findViewById(R.id.tv_order_dish)
        rv_dishes = view.findViewById(R.id.rv_dishes)


        bt_know = view.findViewById(R.id.bt_know)
        bt_review = view.findViewById(R.id.bt_review)

    }


    private fun initData() {
        // Any channel other than the four listed falls through to the generic logo.
        val channel = OnlineDictionary.getOrderChannel(order.orderChannel)
        val drawableId = when (channel) {
            OnlineChannel.Online -> R.drawable.v_ic_mobile
            OnlineChannel.UberEats -> R.drawable.table_fast_ubereats_rect
            OnlineChannel.Doordash -> R.drawable.table_fast_doordash_rect
            OnlineChannel.Grubhub -> R.drawable.table_fast_grubhub_rect
            else -> R.drawable.table_fast_other_rect
        }
        iv_logo.setImageResource(drawableId)
        // The sort number is shown with a hash prefix, so an orderSort of 12 displays as "#12".
        tv_order_no.text = "#${order.orderSort}"

        // This builds a line of the form "label: order status / pay status" from the dictionary
        // lookups.
        val orderStatus = "${ResourcesUtils.getString(R.string.order_status)}: ${
            OnlineDictionary.getOrderStatus(order.orderStatus)
        } / ${OnlineDictionary.getPayStatus(order.payStatus)}"
        tv_order_status.text = orderStatus
        tv_order_time.text =
            "${ResourcesUtils.getString(R.string.order_time)}: ${TimeUtils.getUSTime(order.createTime)}"

        tv_order_dish.text = ResourcesUtils.getString(R.string.dish_info)
        // The total is appended only when dishes exist. For example, quantities 2 and 3 give
        // "label (5)", while an empty list leaves just the label.
        if (order.orderMealInfoVOList.isNotEmpty()) {
            tv_order_dish.text =
                "${tv_order_dish.text} (${order.orderMealInfoVOList?.sumOf { it.quantity } ?: 0})"
        }

        rv_dishes.adapter = OrderDishAdapter(order)
        // Ten dp is converted to pixels to set the vertical gap between dish rows.
        val spaceVertical = DimensionTools.dp2px(10F)

        rv_dishes.addVerticalDivider(DividerVertical(spaceVertical))
        rv_dishes.layoutManager = LinearLayoutManager(rv_dishes.context)
    }

    private fun initAction() {
        iv_close.setOnClickListener { dismiss() }
        bt_know.setOnClickListener { dismiss() }
        bt_review.setOnClickListener { review() }

    }

    /**
     * The detail dialog gets the same context and order and is shown before this popup is
     * dismissed.
     */
    private fun review() {
        DialogOnlineOrderDetail(context,order).show()
        dismiss()
    }

}
