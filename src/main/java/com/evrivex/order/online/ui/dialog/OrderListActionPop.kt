/*
 * Shows an order's action buttons in a popup placed just below an anchor view, and rebuilds them
 * on every tick and at the finish of the order's SMS countdown. Setup runs lazily:
 * showAnchorBottom calls init, which runs once to register this popup as the countdown callback,
 * start the countdown if one is pending, and then let doInit configure the window and build the
 * buttons. Subclasses add their own buttons through createDetailActions, and the order-detail
 * button always comes last. Tapping any button runs its action and then dismisses the popup, and
 * dismissing also cancels the countdown.
 */
package com.evrivex.order.online.ui.dialog

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.lifecycle.Observer

import com.evrivex.order.R
import com.evrivex.order.common.ext.getDimen
import com.evrivex.order.common.ext.loadView
import com.evrivex.order.databinding.LayoutOrderListMoreActionBinding
import com.evrivex.order.manager.CountDownPresent
import com.evrivex.order.mvp.presenter.SMSPresenter
import com.evrivex.order.online.ui.common.OrderActionHolder
import com.evrivex.order.ui.view.setThrottleClickListener
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil

open class OrderListActionPop(
    protected val activity: Activity,
    protected val orderId: String,
) : PopupWindow(activity), CountDownPresent.CountDownCallback {

    open protected val TAG = "OrderListActionPop"
    protected val binding =
        LayoutOrderListMoreActionBinding.inflate(LayoutInflater.from(activity))
    var showDetailCallback: (() -> Unit)? = null
    /**
     * Keeps window setup and countdown wiring to a single run, even when showAnchorBottom is
     * called many times.
     */
    private var isInited = false
    var cancelCallback: (() -> Unit)? = null
    protected val errorObserver =
        Observer<Throwable> { ToastUtil.showToast(R.string.get_oo_order_detail_error) }

    val smsPresent: SMSPresenter by lazy {
        SMSPresenter()
    }

    val countDownPresent: CountDownPresent by lazy {
        CountDownPresent(false)
    }

    private fun init() {
        if (isInited) return
        initCountDown()
        doInit()
        isInited = true
    }

    private fun initCountDown() {
        countDownPresent.setCountDownCallback(this)
        // The countdown starts only when a positive value is stored for this order. Otherwise the
        // callback is registered but the countdown is never started here.
        if (SMSPresenter.getInitCountdown(orderId) > 0) {
            countDownPresent.setStartTime(SMSPresenter.getInitCountdown(orderId))
            countDownPresent.start()
        }
    }

    protected open fun doInit() {
        setBackgroundDrawable(null)
        width = activity.getDimen(R.dimen.front_144px)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        contentView = binding.root
        isOutsideTouchable = true
        initView()
        afterInitView()

        // Outside touches only dismiss the pop when a cancel callback is set
        setTouchInterceptor(View.OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_OUTSIDE && cancelCallback != null) {
                cancelCallback?.invoke()
                dismiss()
                return@OnTouchListener true
            }
            false
        })
    }

    override fun dismiss() {
        // Cancelling first stops later ticks from rebuilding buttons for a popup that is no longer
        // shown.
        countDownPresent.cancel()
        super.dismiss()
    }

    protected fun initView() {
        updateDetailActions()
    }

    protected open fun afterInitView() {

    }

    open fun showAnchorBottom(anchor: View) {
        init()
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)

        showAtLocation(
            anchor,
            Gravity.TOP or Gravity.START,
            location[0] + (anchor.width - width) / 2,
            location[1] + anchor.height - activity.getDimen(R.dimen.front_20px)
        )
    }

    open fun updateDetailActions() {
        // Every call discards and recreates all the buttons, so subclass actions can reflect the
        // current state on each countdown tick.
        updateActions {
            it.addAll(createDetailActions())
            it.add(getDetailOrderButton())
        }
    }

    protected open fun createDetailActions(): List<OrderActionHolder> {
        return emptyList()
    }

    private fun updateActions(block: (MutableList<OrderActionHolder>) -> Unit) {
        val actions = mutableListOf<OrderActionHolder>()
        block(actions)
        val container = binding.llContainer
        // Clearing first keeps repeated rebuilds from stacking duplicate buttons.
        container.removeAllViews()
        for (action in actions) {
            val btn = container.loadView(R.layout.widget_order_list_item_pop_action) as TextView
            // Explicit text takes priority, and textRes is used only when text is null.
            btn.text = action.text ?: ResourcesUtils.getString(action.textRes)
            btn.setThrottleClickListener(2000L) {
                action.action(it)
                dismiss()
            }
            container.addView(btn)
        }
        container.invalidate()
    }

    protected fun getDetailOrderButton(): OrderActionHolder {
        return OrderActionHolder(
            textRes = R.string.order_detail_short
        ) {
            showDetailCallback?.invoke()
            dismiss()
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        updateDetailActions()
    }

    override fun onFinish() {
        // Cancels the countdown before the final rebuild.
        countDownPresent.cancel()
        updateDetailActions()
    }
}
