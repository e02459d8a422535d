/*
 * Shows one online order's detail, cancel information and action buttons in a dialog fed by a
 * shared per-order model. When attached, it observes the model's detail, cancel-detail and error
 * LiveData without a lifecycle owner and starts an SMS countdown if time remains for this order.
 * Every countdown tick or finish rebuilds the action buttons from the model's current detail.
 * Detaching removes the observers, dismissing cancels the countdown and undoes the event-bus
 * registration, and either a model error or a screensaver event closes the dialog.
 */
package com.evrivex.order.online.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import com.evrivex.clientlib.util.GsonUtil
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.evrivex.order.R
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.common.ui.widget.VUIState
import com.evrivex.order.common.ui.widget.VgLoadingEmpty
import com.evrivex.order.common.ui.widget.WidgetSimpleErrorView
import com.evrivex.order.databinding.DialogOnlineOrderCancelDetailBinding
import com.evrivex.order.event.ScreensaverEvent
import com.evrivex.order.manager.CountDownPresent
import com.evrivex.order.mvp.presenter.SMSPresenter
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.bean.OrderCancelDetailVO
import com.evrivex.order.online.control.model.OnlineDetailModel
import com.evrivex.order.online.ui.common.OrderActionsCreator
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DialogOnlineOrderDetail(
    context: Context,
    private val orderModel: OnlineDetailModel
) : BaseDialog<DialogOnlineOrderCancelDetailBinding>(context, R.style.common_dialog), CountDownPresent.CountDownCallback {

    private var orderDetail: OnlineOrderDetail? = null
    /**
     * Lazy because the inner layout needs a live outer instance; it is first created when onCreate
     * sets it as content.
     */
    private val contentView: OrderDetailLayout by lazy { OrderDetailLayout(context) }
    protected val smsPresent: SMSPresenter by lazy { SMSPresenter() }
    /**
     * The same instance is handed to OrderActionsCreator, so the buttons and this dialog share one
     * countdown.
     */
    protected val countDownPresent: CountDownPresent by lazy { CountDownPresent(false) }

    /**
     * Uses the singleton model for the order's id, so dialogs opened for the same order read the
     * same data.
     */
    constructor(context: Context, onlineOrderDetail: OnlineOrderDetail)
            : this(context, OnlineDetailModel.getSingleton(onlineOrderDetail.orderId))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentView)
        setCanceledOnTouchOutside(false)
        setHideNavigationBar()
        // Registration is what lets onEvent receive screensaver events; the dismiss listener below
        // undoes it.
        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).register(this)
        setOnDismissListener {
            EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current())
                .unregister(this)
        }
    }

    override fun dismiss() {
        // Cancelled before closing so no onTick redraws buttons of a dismissed dialog.
        countDownPresent.cancel()
        super.dismiss()
    }

    private fun initCountDown() {
        countDownPresent.setCountDownCallback(this)
        // The countdown starts only when a positive remaining time is stored for this order; for 0
        // it stays idle and buttons come from the detail alone.
        if (SMSPresenter.getInitCountdown(orderModel.orderId) > 0) {
            countDownPresent.setStartTime(SMSPresenter.getInitCountdown(orderModel.orderId))
            countDownPresent.start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Observers are attached before the countdown starts; observeForever delivers any value
        // the LiveData already holds right away, so stored content appears on attach.
        initData()
        initCountDown()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The shared model must not keep a closed dialog; initData observes again on the next attach.
        orderModel.detailData.removeObserver(detailObserver)
        orderModel.cancelDetailData.removeObserver(cancelDetailObserver)
        orderModel.errorState.removeObserver(errorObserver)
    }

    private val detailObserver = Observer<OnlineOrderDetail?> {
        if (it != null) {
            orderDetail = it
            contentView.setOrderInfo(it)
        }
    }
    private val cancelDetailObserver = Observer<OrderCancelDetailVO?> {
        if (it != null) {
            contentView.setCancelInfo(orderCancelDetailVO = it)
        }
    }
    /**
     * Any emission, including null, shows the toast and closes the dialog; an error already stored
     * when observing starts is delivered at once.
     */
    private val errorObserver = Observer<Throwable?> { ToastUtil.showToast(R.string.get_oo_order_detail_error); dismiss() }

    private fun initData() {
        orderModel.detailData.observeForever(detailObserver)
        orderModel.cancelDetailData.observeForever(cancelDetailObserver)
        orderModel.errorState.observeForever(errorObserver)
    }

    /**
     * Runs on the main thread because it dismisses the dialog; it acts only when event.isActivity
     * is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ScreensaverEvent) {
        if (event.isActivity) {
            dismiss()
        }
    }

    /**
     * Reports a button press with a fixed scene label, the button's resolved text and the order
     * id, serialized to JSON.
     */
    fun uploadClickLog(@StringRes resId: Int) {
        val paramsMap = mapOf(
            "sceneInfo" to "首页OO单详情弹出框操作",
            "action" to ResourcesUtils.getString(resId, true),
            "orderId" to orderModel.orderId
        )
        LogReport.i(
            LogModuleEnum.ORDER.descriptionZh,
            LogModuleEnum.ORDER.descriptionEn,
            GsonUtil.jsonToString(paramsMap),
            LogModuleEnum.ORDER
        )
    }

    private fun updateActionButtons() {
        // Reads the model's current value; with no detail loaded yet, nothing is redrawn.
        val value = orderModel.detailData.value
        value?.apply {
            contentView.setOrderActionsButton(this)
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        // Each tick rebuilds the buttons so they follow the shared countdown's state.
        updateActionButtons()
    }

    override fun onFinish() {
        // Cancelled explicitly on finish before the buttons are rebuilt a last time.
        countDownPresent.cancel()
        updateActionButtons()
    }

    /**
     * Switches between a loading view, the inflated detail content and an error view used as the
     * empty state.
     */
    inner class OrderDetailLayout(context: Context) : VgLoadingEmpty(context, null) {
        private val binding =
            DialogOnlineOrderCancelDetailBinding.inflate(LayoutInflater.from(context), this, false)
        private val errorView: WidgetSimpleErrorView by lazy { WidgetSimpleErrorView(context) }

        init {
            setLoadingView(R.layout.layout_loading_list)
            setContentView(binding.root)
            setEmptyView(errorView)
            // The close icon goes through the dialog's dismiss, so the countdown is cancelled as
            // well.
            binding.ivClose.setOnClickListener { dismiss() }
        }

        fun onError() {
            // Shows the error view as the empty state with a generic load-error message.
            this@DialogOnlineOrderDetail.contentView.updateUIState(VUIState.EMPTY)
            errorView.setErrorMessage(context.getString(R.string.load_error))
        }

        fun setOrderInfo(detailBean: OnlineOrderDetail) {
            // Leaves the loading state before filling in details, then rebuilds the buttons for
            // this detail.
            updateUIState(VUIState.CONTENT)
            binding.layoutDetail.updateOrderInfo(detailBean)
            setOrderActionsButton(detailBean)
        }

        fun setCancelInfo(orderCancelDetailVO: OrderCancelDetailVO?) {
            // A null cancel detail leaves the current cancel section unchanged.
            if (orderCancelDetailVO == null) return
            binding.layoutDetail.setCancelInfo(orderCancelDetailVO)
        }

        fun setOrderActionsButton(detailBean: OnlineOrderDetail) {
            // Builds button holders from the order's pay, status, refund and delivery flags plus
            // the shared countdown and SMS presenters.
            val actionHolders = OrderActionsCreator(
                context,
                orderModel,
                detailBean.payStatus,
                detailBean.orderStatus,
                detailBean.isOuterData,
                detailBean.isSupportRefund(),
                detailBean.isDelivery,
                orderModel.posOrderBean?.extInfo,
                true,
                countDownPresent,
                smsPresent
            ).actionHolders
            val layoutAction = binding.layoutAction
            // The listener is replaced on each rebuild, so only one handler is active; every press
            // is logged first.
            layoutAction.setOnButtonClickListener { text, resId ->
                uploadClickLog(resId)
                // Paying or replacing moves on to another screen, so the detail dialog closes
                if (text == "action_pay" || text == "action_replace") {
                    dismiss()
                }
            }
            layoutAction.initOrderActionButton(actionHolders)
        }
    }
}
