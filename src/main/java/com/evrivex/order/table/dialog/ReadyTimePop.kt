/*
 * Shows a centered time picker for an order's ready time and reports the chosen moment through
 * callbackListener. onCreate first sets the two-year upper bound, then wires the picker so each
 * selection updates sendTime, then attaches the buttons. Both action buttons run checkTime and
 * then pass sendTime, with action 0 for the clear button and 1 for confirm.
 */
package com.evrivex.order.table.dialog

import android.content.Context
import com.evrivex.order.R
import com.evrivex.order.databinding.PopViewReadyTimeBinding
import com.evrivex.order.thired.datepicker.time.ReadyTimePicker
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.ui.view.setThrottleClickListener
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeExtUtils
import com.evrivex.order.utils.ToastUtil
import java.util.Calendar

class ReadyTimePop(context: Context) : BaseCenterPopupView<PopViewReadyTimeBinding>(context) {

    /**
     * Latest allowed time, read once in initData before initViews hands it to the picker as
     * maxTime.
     */
    private var endTimeMills: Long = 0L

    /**
     * Last time reported by the picker; it stays 0 until a selection arrives.
     */
    private var sendTime: Long = 0L

    var callbackListener: ((action: Int, value: Long) -> Unit)? = null

    override fun onCreate() {
        super.onCreate()
        initData()
        initViews()
        initClick()
    }

    override fun beforeShow() {
        super.beforeShow()
        if (_binding == null) return
        binding.topTip.setText(R.string.order_ready_time)
        binding.tvCancel.setText(R.string.clear2)
        binding.tvConfirm.setText(R.string.confirm)
    }

    private fun initData() {
        endTimeMills = TimeExtUtils.getTwoYearsLaterEndTimeMills()
    }

    private fun initViews() {
        binding.picker.setOnTimeSelectedListener(object : ReadyTimePicker.OnTimeSelectedListener {
            override fun onTimeSelected(time: Long) {
                sendTime = time
            }
        })
        binding.picker.maxTime = endTimeMills
        binding.picker.minTimeFromNow = 5 * 60 * 1000 /*5分钟*/
    }

    private fun initClick() {
        binding.ivClose.setThrottleClickListener { dismiss() }

        binding.tvCancel.setThrottleClickListener {
            checkTime()
            callbackListener?.invoke(0, sendTime)
        }

        binding.tvConfirm.setThrottleClickListener {
            checkTime()
            callbackListener?.invoke(1, sendTime)
        }

    }


    /**
     * A time not in the future, including the untouched 0, becomes now plus 5 min 5 s, so 10:00:00
     * turns into 10:05:05. A time past endTimeMills only shows a toast, and sendTime is left as
     * is.
     */
    private fun checkTime() {
        if (sendTime <= System.currentTimeMillis()) {
            //如果选择过去时间，延迟5分钟
            sendTime = Calendar.getInstance().apply {
                add(Calendar.MINUTE, 5)
                add(Calendar.SECOND, 5)
            }.timeInMillis
        } else {
            if (sendTime > endTimeMills) {
                ToastUtil.showToast(ResourcesUtils.getString(R.string.delay_oversize));
            }
        }
    }

    override fun getImplLayoutId() = R.layout.pop_view_ready_time

}
