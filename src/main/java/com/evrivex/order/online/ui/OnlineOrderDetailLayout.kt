/*
 * Shows one online order's detail in a fixed-width side panel, switching between loading, content
 * and error states as the shared order model publishes data or errors. Observers set up in init
 * push detail and cancel data into the inner OrderDetailLayout, which rebuilds the action buttons
 * each time. At most four actions are shown directly, and any others go behind a "more" button
 * that opens a reused options popup. A countdown started on attach refreshes the buttons and the
 * popup's SMS label on each tick, and detaching stops it and dismisses the popup. actionList and
 * morePop are shared state between the inner layout, the countdown callbacks and the popup.
 */
package com.evrivex.order.online.ui

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.evrivex.order.R
import com.evrivex.order.common.ext.setSize
import com.evrivex.order.common.ui.widget.VUIState
import com.evrivex.order.common.ui.widget.VgLoadingEmpty
import com.evrivex.order.common.ui.widget.WidgetSimpleErrorView
import com.evrivex.order.databinding.LayoutOrderDetailBinding
import com.evrivex.order.manager.CountDownPresent
import com.evrivex.order.mvp.presenter.SMSPresenter
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.bean.OrderCancelDetailVO
import com.evrivex.order.online.control.model.OnlineDetailModel
import com.evrivex.order.online.ui.common.OrderActionHolder
import com.evrivex.order.online.ui.common.OrderActionsCreator
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.ui.pop.OptionsPopX
import com.evrivex.order.utils.LogUtils
import com.evrivex.order.utils.ResourcesUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition

/**
 * Acts as its own countdown callback, so onTick and onFinish below drive the button refreshes.
 */
class OnlineOrderDetailLayout(private val orderId: String,  context: Context) : VgLoadingEmpty(context, null),
    CountDownPresent.CountDownCallback {


    private val contentView by lazy {
        OrderDetailLayout(context)
    }

    private val errorView by lazy {
        WidgetSimpleErrorView(context)
    }
    /**
     * The model is looked up per orderId, so every view created for the same order reads the same
     * detail, cancel and error streams.
     */
    private val orderModel = OnlineDetailModel.getSingleton(this.orderId, true)
    protected val smsPresent by lazy { SMSPresenter() }
    protected val countDownPresent by lazy { CountDownPresent(false) }

    /**
     * Holds the latest list built by setOrderActionsButton; updateMorePop reads it to find the
     * current SMS action label.
     */
    private var actionList: List<OrderActionHolder>? = null

    private var detailInfo: OnlineOrderDetail? = null

    init {
        // Width is fixed to a dimension resource, and height follows the parent.
        this.setSize(ResourcesUtils.getDimen(R.dimen.front_680px), ViewGroup.LayoutParams.MATCH_PARENT)
        // Consume clicks so they don't reach the views underneath
        setOnClickListener {  }
        setBackgroundColor(Color.parseColor("#FBF7EF"))
        setContentView(this.contentView)
        setEmptyView(this.errorView)
        setLoadingView(R.layout.layout_loading_list)
        // Null detail values are ignored, so a null emission leaves the previous content in place
        // rather than clearing it.
        orderModel.detailData.observe(this) {
            it?.let {
                updateUIState(VUIState.CONTENT)
                detailInfo = it
                contentView.setOrderInfo(it)
                Log.e("订单转换: ", "${it.isPos} || ")
            }
        }
        orderModel.cancelDetailData.observe(this) {
            it?.let {
                contentView.setCancelInfo(it)
            }
        }
        // Any reported error swaps to the empty state and shows the generic load_error text.
        orderModel.observerError(this) {
            updateUIState(VUIState.EMPTY)
            errorView.setErrorMessage(context.getString(R.string.load_error))
        }
    }

    private fun initCountDown() {
        countDownPresent.setCountDownCallback(this)
        // The countdown resumes only when SMSPresenter reports remaining time for this order;
        // otherwise it is cancelled so no stale ticks arrive.
        if (SMSPresenter.getInitCountdown(orderModel.orderId) > 0) {
            countDownPresent.startTime = SMSPresenter.getInitCountdown(orderModel.orderId)
            countDownPresent.start()
        } else {
            countDownPresent.cancel()
        }
    }

    /**
     * Reads the model's current value, so nothing happens until the first detail has arrived.
     */
    private fun updateActionButtons() {
        val detail = orderModel.detailData.value
        detail?.let {
            contentView.setOrderActionsButton(it)
        }
    }

    private fun updateMorePop() {
        // The label is updated only while the popup is attached and visible; a hidden popup gets
        // fresh labels from showMoreContextMenu on its next show.
        if (morePop?.parent != null && morePop?.isShow == true) {
            // If the current actions have no SMS entry, the method returns before touching the
            // popup.
            val smsAction = actionList?.find { it.key == "action_pick_sms" } ?: return
            val smsOption = morePop?.options?.find { it.value == "action_pick_sms" }
            smsOption?.let {
                // Falls back to the string resource when text is empty, which matches how
                // showMoreContextMenu builds labels.
                it.label =
                    if (smsAction.text.isNullOrEmpty()) ResourcesUtils.getString(smsAction.textRes)
                    else smsAction.text
            }
            // Without refresh, the changed label would not be redrawn in the open popup.
            morePop?.refresh()
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        updateActionButtons()
        updateMorePop()
    }

    /**
     * Cancels first, then does one last refresh so the buttons leave their countdown state.
     */
    override fun onFinish() {
        countDownPresent.cancel()
        updateActionButtons()
        updateMorePop()
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initCountDown()

    }

    override fun onDetachedFromWindow() {
        // The countdown is stopped before detaching so ticks don't rebuild views that are off
        // screen.
        countDownPresent.cancel()
        morePop?.dismiss()
        super.onDetachedFromWindow()
    }

    inner class OrderDetailLayout(context: Context) : FrameLayout(context, null) {

        private val binding: LayoutOrderDetailBinding =
            LayoutOrderDetailBinding.inflate(LayoutInflater.from(context), this, true)

        fun setOrderInfo(detailBean : OnlineOrderDetail) {
            binding.layoutDetail.updateOrderInfo(detailBean)
            setOrderActionsButton(detailBean)
        }

        fun setCancelInfo(cancelBean: OrderCancelDetailVO?) {
            cancelBean?:return
            binding.layoutDetail.setCancelInfo(cancelBean)
        }

        fun setOrderActionsButton(detailBean : OnlineOrderDetail) {
            // A new OrderActionsCreator is built on every call, so actionList is fully replaced
            // rather than merged.
            actionList = OrderActionsCreator(
                context = context,
                orderModel = orderModel,
                payStatus = detailBean.payStatus,
                orderStatus = detailBean.orderStatus,
                isOutOrder = detailBean.isOuterData,
                isSupportRefund = detailBean.isSupportRefund(),
                isDelivery = detailBean.isDelivery,
                extInfo = orderModel.posOrderBean?.extInfo,
                countDownPresent = countDownPresent,
                smsPresent = smsPresent
            ).actionHolders

            // Example: 6 actions give the first 4 plus a more button holding actions 5 and 6, for
            // 5 buttons. With 3 actions, all 3 are shown and there is no more button.
            actionList?.let { list ->
                val actions = ArrayList<OrderActionHolder>()
                actions.addAll(list.take(Math.min(4, list.size)))
                if (list.size > 4) {
                    val more = getMoreButton(list.subList(4, list.size))
                    actions.add(more)
                }
                binding.layoutAction.initOrderActionButton(actions)
            }
        }
    }

    /**
     * The overflow list is captured when the button is built, so the menu shows the actions from
     * that rebuild.
     */
    protected fun getMoreButton(moreActions: List<OrderActionHolder>): OrderActionHolder {
        val width = resources.getDimensionPixelSize(R.dimen.front_80px)
        return OrderActionHolder(
            key = "action_more",
            textRes = R.string.more_text,
            text = "···",
            width = width,
            action = {
                showMoreContextMenu(it, moreActions)
            }
        )
    }

    private var morePop: OptionsPopX<OptionsPopX.Option>? = null
    private fun showMoreContextMenu(anchor: View, moreActions: List<OrderActionHolder>) {
        LogUtils.log("oo", "showMoreContextMenu")
        // The popup is created once and reused; later shows only replace its listener and options.
        if (morePop == null) {
            morePop = OptionsPopX(context, ResourcesUtils.getDimen(R.dimen.front_400px))
            morePop?.checkedEffect = false
        }
        // Rebound on every show so a click runs the currently listed action
        morePop?.setOnItemListener { position, label ->
            moreActions[position].action.invoke(anchor)
        }
        // Each option's value is the action key, which lets updateMorePop locate the SMS entry.
        morePop?.options =
            moreActions.map {
                OptionsPopX.Option(
                    if (it.text.isNullOrEmpty()) ResourcesUtils.getString(it.textRes) else it.text,
                    it.key
                )
            }
        // The popup opens above the anchor with no animation, and it stays open on outside
        // touches. It is not destroyed on dismiss, so the same instance can be shown again.
        XPopupExt.showWith(anchor,
            morePop as BasePopupView,
            PopupPosition.Top,
            false
        ) {
                it.dismissOnTouchOutside(false)
                it.isViewMode(true)
                it.isDestroyOnDismiss(false)
                it.animationDuration(0)
            }
    }
}
