/*
 * Shows a popup menu of quick actions for one online order, built from OrderActionsCreator plus a
 * fixed order detail entry. While the popup exists, it observes the order's shared
 * OnlineDetailModel forever. A detail update or a countdown tick rebuilds every button. Clicking a
 * button logs the click, runs the button's action and closes the popup. dismiss stops the
 * countdown and removes both observers, so any code that closes the popup must go through dismiss.
 */
package com.evrivex.order.online.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Observer
import com.evrivex.clientlib.util.GsonUtil
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.evrivex.order.R
import com.evrivex.order.common.ext.getDimen
import com.evrivex.order.common.ext.loadView
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.databinding.LayoutOrderMoreActionBinding
import com.evrivex.order.manager.CountDownPresent
import com.evrivex.order.mvp.presenter.SMSPresenter
import com.evrivex.order.online.bean.OnlineOrderBean
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.control.model.OnlineDetailModel
import com.evrivex.order.online.ui.common.OrderActionHolder
import com.evrivex.order.online.ui.common.OrderActionsCreator
import com.evrivex.order.ui.view.setThrottleClickListener
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import kotlin.math.max
import kotlin.math.min

class OrderActionPop constructor(
    private val context: Context,
    private val orderBean: OnlineOrderBean,
    private val fromTable : Boolean = false) :
    PopupWindow(context), CountDownPresent.CountDownCallback {

    companion object {
        private const val TAG = "OrderActionPop"
    }

    /**
     * Only when this is non-null do touches outside the popup call it and close the popup.
     */
    var cancelCallback: (() -> Unit)? = null

    private val binding = LayoutOrderMoreActionBinding.inflate(LayoutInflater.from(context))
    /**
     * The model is fetched per orderId, so other screens showing the same order may share it. That
     * is why the observers must be removed on dismiss.
     */
    private val orderModel: OnlineDetailModel = OnlineDetailModel.getSingleton(orderBean.orderId, true)

    private val errorObserver = Observer<Throwable> {
        ToastUtil.showToast(R.string.get_oo_order_detail_error)
    }

    private val detailObserver = Observer<OnlineOrderDetail> {
        updateDetailActions()
    }

    protected val smsPresent by lazy { SMSPresenter() }

    protected val countDownPresent by lazy { CountDownPresent(false) }

    /**
     * initCountDown runs before the first build, so the actions receive a countDownPresent that
     * already has its callback set and may already be running. The observers are registered last;
     * LiveData delivers any current detail value at once, which triggers one more rebuild.
     */
    init {
        LocalLog.d(TAG, ": init ${hashCode()}  or orderModel=${orderModel.hashCode()}")
        this.setBackgroundDrawable(null)
        this.width = context.getDimen(R.dimen.front_143px)
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        contentView = binding.root
        this.isOutsideTouchable = true

        initCountDown()
        initView()
        orderModel.errorState.observeForever(errorObserver)
        orderModel.detailData.observeForever(detailObserver)

        setTouchInterceptor(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // With no cancelCallback, the method returns false and leaves outside touches to
                // the default PopupWindow handling.
                if (event?.action == MotionEvent.ACTION_OUTSIDE && cancelCallback != null) {
                    // 触摸弹窗外部时回调取消并关闭
                    cancelCallback?.invoke()
                    dismiss()
                    return true
                }
                return false // 让系统处理其他的触摸事件
            }
        })

    }

    private fun initCountDown() {
        countDownPresent.setCountDownCallback(this)
        // The countdown is restored only if SMSPresenter still holds a positive remaining time for
        // this order. Otherwise no countdown starts, and onTick and onFinish are never called.
        if (SMSPresenter.getInitCountdown(orderBean.orderId) > 0) {
            countDownPresent.setStartTime(SMSPresenter.getInitCountdown(orderBean.orderId))
            countDownPresent.start()
        }
    }

    /**
     * The superclass runs first, then the countdown is cancelled so onTick stops rebuilding a
     * closed popup, then the observers are removed.
     */
    override fun dismiss() {
        super.dismiss()
        countDownPresent.cancel()
        orderModel.errorState.removeObserver(errorObserver)
        orderModel.detailData.removeObserver(detailObserver)
    }


    private fun initView() {
        updateDetailActions()
    }

    private fun updateDetailActions() {
        updateActions {
            it.addAll(
                OrderActionsCreator(
                    context,
                    orderModel,
                    orderBean.payStatus,
                    orderBean.orderStatus,
                    orderBean.isOuterData(),
                    orderBean.isSupportRefund(),
                    orderBean.isDelivery(),
                    orderModel.posOrderBean?.extInfo,
                    fromTable,
                    countDownPresent,
                    smsPresent,
                    orderBean,
                ).actionHolders
            )
            // The detail entry always comes after the created actions, even when
            // OrderActionsCreator returns none.
            it.add(getDetailOrderButton())
        }
    }

    /**
     * Puts the popup's top-left corner 4 px right of the anchor and level with its top. For
     * example, an anchor at x=100 with width 50 places the popup at x=154.
     */
    fun showAnchorRight(anchor: View) {
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)

        val fixOffSet = 4

        showAtLocation(
            anchor, // 锚点View
            Gravity.TOP or Gravity.START, // 对齐方式
            location[0] + anchor.width + fixOffSet, // X轴偏移量
            location[1] // Y轴偏移量
        )
    }

    private fun uploadClickLog(textRes: Int){
        val extends: MutableMap<String, Any> = mutableMapOf()
        extends["sceneInfo"] = "首页OO单快捷操作"
        // The logged action name comes from textRes, even when the button shows holder.text
        // instead.
        extends["action"] = ResourcesUtils.getString(textRes, true)
        extends["orderId"] = orderModel.orderId
        LogReport.i(
            LogModuleEnum.ORDER.descriptionZh,
            LogModuleEnum.ORDER.descriptionEn,
            GsonUtil.jsonToString(extends),
            LogModuleEnum.ORDER
        )
    }

    /**
     * Each call empties the container and inflates a fresh TextView per holder. Because of this,
     * repeated calls from ticks do not stack duplicate buttons.
     */
    private fun updateActions(block: (MutableList<OrderActionHolder>) -> Unit) {
        val holders = ArrayList<OrderActionHolder>()
        block.invoke(holders)
        binding.llContainer.also {
          it.removeAllViews()
          holders.forEach { holder ->
              val view = it.loadView(R.layout.widget_order_pop_action) as TextView
              // A non-null holder.text takes priority over textRes for the label.
              holder.text?.let { t ->
                  view.text = t
              } ?: view.setText(holder.textRes)
              // Clicks are throttled by a 2000 ms window. The popup is dismissed after the action
              // returns.
              view.setThrottleClickListener(2000L) {
                  uploadClickLog(holder.textRes)
                  holder.action(it)
                  dismiss()
              }
               it.addView(view)
          }
          // The arrow's top margin is half the content height, clamped between the front_33px and
          // front_58px dimensions. Before the first layout, the height is 0, so the lower bound
          // applies.
          it.invalidate()

          (binding.ivArrow.layoutParams as MarginLayoutParams).let { param ->
              param.topMargin = min(
                  max(contentView.height /2 ,context.resources.getDimension(R.dimen.front_33px).toInt()),
                  context.resources.getDimension(R.dimen.front_58px).toInt()
              )
          }
        }
    }

    private fun getDetailOrderButton(): OrderActionHolder {
        return OrderActionHolder(textRes = R.string.order_detail_short) {
            // The detail dialog gets the same shared orderModel as this popup.
            DialogOnlineOrderDetail(context, orderModel).show()
            dismiss()
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        updateDetailActions()
    }

    /**
     * When the countdown finishes, it is cancelled and the actions are rebuilt once more, so
     * buttons that depend on the countdown can show their final state.
     */
    override fun onFinish() {
        countDownPresent.cancel()
        updateDetailActions()
    }

}
