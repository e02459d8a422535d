/*
 * Lets the user delay sending one or more orders, either by a number of minutes picked from a grid
 * or by an exact time picked on a time picker. onCreate runs initData before initView, so the end
 * time is known before grid items are enabled and the picker is bounded. Picks land in
 * selectMinutes, sendTime and currentSetTime, and confirm() turns them into an absolute send
 * timestamp in epoch milliseconds. That timestamp goes to beforeConfirmListener when one is set;
 * otherwise updateTime writes it into every order, fires confirmListener and dismisses. Cancelling
 * sends 0, which clears the delay.
 */
package com.evrivex.order.table.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.evrivex.enginelib.util.DateUtil
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.databinding.PopOrderDelaySettingBinding
import com.evrivex.order.order.adapter.DelayTimeAdapter
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.table.bean.DelayTimeBean
import com.evrivex.order.thired.datepicker.time.ExactTimePicker
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.ui.view.recyclerview.GridSpaceItemDecoration
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeExtUtils
import com.evrivex.order.utils.TimeUtils
import com.evrivex.order.utils.ToastUtil
import java.util.Calendar

class OrderDelaySettingPop(
    context: Context, vararg order: OrderListBean
) : BaseCenterPopupView<PopOrderDelaySettingBinding>(context) {

    /**
     * The vararg array of orders; updateTime writes into every element, and a name is shown only
     * when exactly one order is passed.
     */
    val data = order

    /**
     * Position in this list is the grid position used by the click handler; the custom entry gets
     * its minutes from the keyboard instead of a fixed time.
     */
    private val delayMinuteList = listOf(
        DelayTimeBean(1),
        DelayTimeBean(2),
        DelayTimeBean(3),
        DelayTimeBean(5),
        DelayTimeBean(10),
        DelayTimeBean(15),
        DelayTimeBean(20),
        DelayTimeBean(isCustom = true)
    )
    /**
     * Stays 0 until a minute item is picked, which keeps confirm disabled in minute mode.
     */
    private var selectMinutes: Long = 0L
    private var isExactType: Boolean = false

    private var sendTime: Long = 0L
    private var endTimeMills: Long = 0L

    private var keyboard: DelayNumKeyboardPop? = null

    /**
     * Delay in minutes as text, copied into each order's delayTotalMinutes; empty until something
     * is picked.
     */
    private var currentSetTime = ""

    override fun getImplLayoutId() = R.layout.pop_order_delay_setting

    /** 延迟确认时的回调 */
    var beforeConfirmListener: ((Long) -> Unit)? = null

    /** 操作完成时的回调 */
    var confirmListener: ((Long) -> Unit)? = null

    override fun onCreate() {
        super.onCreate()
        initData()
        initView()
    }

    override fun beforeShow() {
        super.beforeShow()
        // beforeShow can run while the binding is still null, so the label setup is skipped then.
        if (_binding == null) return

        binding.topTip.setText(R.string.delay_title)
        binding.tvDelayTime.setText(R.string.delay_time)
        binding.tvExactTime.setText(R.string.exact_time)
        binding.tvCancel.setText(R.string.cancel_delay)
        binding.tvConfirm.setText(R.string.confirm)
    }

    private fun initView() {
        binding.tvOrderName.text = if (data.size == 1) data[0].name else ""
        // ----------- 延迟时间选择  ----------- //
        binding.rvMinutes.layoutManager = GridLayoutManager(context, 4)
        binding.rvMinutes.addItemDecoration(
            GridSpaceItemDecoration(
                ResourcesUtils.getDimen(R.dimen.front_12px), 4
            )
        )
        val adapter = DelayTimeAdapter()
        binding.rvMinutes.adapter = adapter
        adapter.setNewData(delayMinuteList)
        adapter.notifyDataSetChanged()
        // Only the clicked item stays selected; the custom item opens a number keyboard whose
        // result sets the minutes and confirms at once, with no second tap on confirm.
        adapter.setOnItemClickListener { _, _, position ->
            repeat(delayMinuteList.size) { index ->
                delayMinuteList[index].isSelected = index == position
            }
            adapter.notifyDataSetChanged()
            if (delayMinuteList[position].isCustom) {
                //自定义键盘
                XPopupExt.show(DelayNumKeyboardPop(context) {
                    setSelectMinutes(it)
                    confirm()
                }.also { keyboard = it })
            } else {
                setSelectMinutes(delayMinuteList[position].time)
            }
        }

        // Starts in minute mode, matching isExactType being false.
        binding.tvDelayTime.isSelected = true
        binding.tvDelayTime.setOnClickListener { toggleType(false) }
        binding.tvExactTime.setOnClickListener { toggleType(true) }
        binding.tvCancel.setOnClickListener {
            if (beforeConfirmListener != null) {
                beforeConfirmListener?.invoke(0)
            } else updateTime(0)
        }
        // Cancel is enabled only if at least one order already has a delay above 0.
        binding.tvCancel.isEnabled = data.any { it.orderGoodsBean.delaySendTime > 0L }
        binding.tvConfirm.setOnClickListener { confirm() }
        binding.ivClose.setOnClickListener { dismiss() }

        binding.picker.setOnTimeSelectedListener(object : ExactTimePicker.OnTimeSelectedListener {
            // Records the picked time both as sendTime and as a minute count from now, so either
            // value is ready for confirm.
            override fun onTimeSelected(timeMills: Long) {
                // 延迟自定义分钟
                currentSetTime = TimeUtils.diffCalculateMinutes(timeMills).toString()
                // 延迟定实时间
                sendTime = timeMills
                LogUtil.d(
                    "延迟时间 onTimeSelected ",
                    DateUtil.formatLongTimeWithSimpleDateFormat(sendTime, "yyyy-MM-dd HH:mm:ss")
                )
            }
        })
        // Bounds the picker from 5 minutes after now (300,000 ms) up to endTimeMills, which
        // initData has already set.
        binding.picker.maxTime = endTimeMills
        binding.picker.minTimeFromNow = 5 * 60 * 1000
    }

    override fun onDismiss() {
        keyboard?.dismiss()
        super.onDismiss()
    }

    private fun initData() {
        setEndTime()
        val currentTime = System.currentTimeMillis()
        for (index in delayMinuteList.indices) {
            // An item is enabled only if its delay still ends by endTimeMills; for 20 minutes that
            // is now + 1,200,000 ms <= endTimeMills.
            delayMinuteList[index].isEnable =
                delayMinuteList[index].time * 60 * 1000 + currentTime <= endTimeMills
        }
    }

    private fun setEndTime() {
        endTimeMills = TimeExtUtils.getLast30EndTimeMills()
    }

    internal fun confirm() {
        if (isExactType) {
            // The end time is computed again here, because time may have passed since the popup
            // opened.
            setEndTime()
            // 如果当前时间 大于输入时间 让他显示5分钟以后
            if (sendTime <= System.currentTimeMillis()) {
                // A picked time that is not in the future, including 0 when nothing was picked,
                // becomes now + 5 min 5 s; for example 12:00:00 becomes 12:05:05.
                sendTime = Calendar.getInstance().apply { add(Calendar.MINUTE, 5) ; add(Calendar.SECOND, 5) }.let { it.timeInMillis }
                currentSetTime = TimeUtils.diffCalculateMinutes(sendTime).toString()
            } else {
                // 输入时间不允许超过结束时间
                if (sendTime > endTimeMills) {
                    ToastUtil.showToast(R.string.delay_oversize)
                    return
                }
            }
        } else {
            // Minute mode adds 5 seconds on top of the delay; 10 minutes gives now + 600,000 +
            // 5,000 ms.
            sendTime = System.currentTimeMillis() + selectMinutes * 60 * 1000 + 5000
        }
        if (beforeConfirmListener != null) {
            beforeConfirmListener?.invoke(sendTime)
        } else {
            updateTime(sendTime)
        }
    }

    fun updateTime(time: Long) {
        data.forEach {
            it.orderGoodsBean.delaySendTime = time
            // A time of 0 clears the stored minutes as well.
            it.orderGoodsBean.delayTotalMinutes = if (time == 0L) "" else currentSetTime
        }
        if (time != 0L) LogUtil.d(
            "延迟时间",
            DateUtil.formatLongTimeWithSimpleDateFormat(time, "yyyy-MM-dd HH:mm:ss")
        )
        confirmListener?.invoke(time)
        dismiss()
    }


    /**
     * Used by both the grid and the keyboard, so both paths update the confirm button.
     */
    internal fun setSelectMinutes(minute: Long) {
        selectMinutes = minute
        currentSetTime = minute.toString()
        refreshButton()
    }

    private fun toggleType(isExact: Boolean) {
        isExactType = isExact
        binding.tvDelayTime.isSelected = !isExact
        binding.tvExactTime.isSelected = isExact
        binding.rvMinutes.visibility = if (isExact) View.GONE else View.VISIBLE
        binding.picker.visibility = if (isExact) View.VISIBLE else View.GONE
        refreshButton()
    }

    private fun refreshButton() {
        // Exact mode always enables confirm, because confirm() replaces a missing or past time
        // with one 5 minutes ahead.
        binding.tvConfirm.isEnabled = selectMinutes > 0L || isExactType
    }
}
