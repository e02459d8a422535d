/*
 * Binds rows of the batch delay-setting popup, each showing a quantity, "name(spec)", optional
 * extra info, the chosen delay and a live remaining time. startCountdown launches a loop on the
 * given lifecycle scope that redraws all rows once a second so the remaining time ticks;
 * stopCountdown cancels it. Only one loop runs at a time because each start cancels the previous
 * job, and the lifecycle scope cancels it when that lifecycle ends. Two companion helpers turn
 * seconds and minute strings into clock-style text.
 */
package com.evrivex.order.table.adapter

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.evrivex.order.common.ui.adapter.BaseBindingAdapter
import com.evrivex.order.databinding.ItemEditFoodDelayBinding
import com.evrivex.order.payment.adapter.getDisplayExtInfo
import com.evrivex.order.payment.adapter.getDisplayName
import com.evrivex.order.payment.adapter.getSpecDisplayName
import com.evrivex.order.table.dialog.OrderBatchDelaySettingPop
import com.evrivex.order.utils.TimeUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class EditFoodDelayAdapter :
    BaseBindingAdapter<OrderBatchDelaySettingPop.EditFoodDelay, ItemEditFoodDelayBinding>() {

    /**
     * Holds the running refresh loop; null when stopped.
     */
    private var countdownJob: Job? = null

    fun startCountdown(lifecycleScope: LifecycleCoroutineScope) {
        // Cancelling first keeps repeated calls from stacking loops that would redraw several
        // times per second.
        countdownJob?.cancel()
        countdownJob = lifecycleScope.launch {
            // The loop ends once the job or its scope is cancelled; delay also throws on
            // cancellation.
            while (isActive) {
                delay(1000)
                notifyDataSetChanged()
            }
        }
    }

    fun stopCountdown() {
        countdownJob?.cancel()
        countdownJob = null
    }

    override fun bindItemView(
        binding: ItemEditFoodDelayBinding,
        item: OrderBatchDelaySettingPop.EditFoodDelay,
        position: Int
    ) {
        binding.root.isSelected = item.isSelected

        val orderGoods = item.orderListBean.orderGoodsBean

        // 数量
        if (orderGoods.fractionNum != null) {
            // A fractional quantity, when present, takes precedence over the whole-number
            // quantity.
            binding.tvCount.text = orderGoods.fractionNum.toString()
        } else {
            binding.tvCount.text = orderGoods.quantity.toString()
        }

        // 商品名称
        binding.tvFoodName.text =
            "${item.goods.getDisplayName()}${item.goods.getSpecDisplayName().takeIf { it.isNotEmpty() }?.let { "($it)" } ?: ""}"

        // 商品扩展数据
        val extInfo = item.goods.getDisplayExtInfo(false)
        if (extInfo.isBlank()) {
            binding.tvFoodExtInfo.visibility = View.GONE
        } else {
            binding.tvFoodExtInfo.visibility = View.VISIBLE
            binding.tvFoodExtInfo.text = extInfo
        }

        // 延时时间 如果是0，就不显示
        val time = minutesToTimeFormat(item.textDelayTime.takeIf { it != "0" })
        binding.tvDelayTime.text = time ?: ""

        // 剩余时间，已修改或已应用延时时不显示
        if (item.goods.delaySendTime != 0L) {
            // Once the user has edited a delay, or one has been applied, the countdown text is
            // blanked instead of computed.
            if (item.editDelayTime.isNotEmpty() || item.appliedDelayTime.isNotEmpty()) {
                binding.tvRemainingTime.text = ""
            } else {
                // 5000 is subtracted from delaySendTime before TimeUtils.diffCalculateSeconds
                // turns it into remaining seconds. The result changes between the one-second
                // redraws.
                val remainingTime = TimeUtils.diffCalculateSeconds(item.goods.delaySendTime - 5000)
                binding.tvRemainingTime.text = secondsToTimeFormat(remainingTime)
            }
        } else {
            binding.tvRemainingTime.text = ""
        }
    }

    companion object {
        /**
         * 秒数转换为可读的时间格式
         * @param totalSeconds 剩余秒数
         * @return 格式化后的时间字符串
         */
        private fun secondsToTimeFormat(totalSeconds: Int): String {
            // Example: 3725 gives 1 hour, 2 minutes and 5 seconds, formatted "1:02:05"; 125 has no
            // hours and gives "02:05".
            val hours = totalSeconds / 3600
            val minutes = (totalSeconds % 3600) / 60
            val seconds = totalSeconds % 60

            return if (hours > 0) {
                String.format("%d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format("%02d:%02d", minutes, seconds)
            }
        }

        /**
         * 将分钟数转换为可读的时间格式
         *
         * @param minutesStr 分钟数的字符串表示，为null时返回null，不是数字时原样返回
         * @return 格式化后的时间字符串，格式为"H:mm:00"或"mm:00"
         */
        private fun minutesToTimeFormat(minutesStr: String?): String? {
            // A null input stays null, and when toIntOrNull fails the elvis returns the original
            // string.
            return minutesStr?.toIntOrNull()?.let { minutes ->
                val hours = minutes / 60
                val remainingMinutes = minutes % 60

                if (hours > 0) {
                    String.format("%d:%02d:00", hours, remainingMinutes)
                } else {
                    String.format("%02d:00", remainingMinutes)
                }
            } ?: minutesStr
        }
    }
}
