/*
 * Shows a centered popup warning about the remaining time to order food. update stores the time
 * info and rewrites the heading. setupViews applies the stored value once the views exist, so
 * remain can be set before showing and updated later. The confirm button is debounced through
 * AntiShake.
 */
package com.evrivex.order.ui.dialog

import android.content.Context
import com.evrivex.order.R
import com.evrivex.order.bean.ext.ExtMerchantAyceConfig
import com.evrivex.order.databinding.PopOrderFoodTimeWarnBinding
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.utils.oneclick.AntiShake

class PopOrderFoodTimeWarn(context: Context) :
    BaseCenterPopupView<PopOrderFoodTimeWarnBinding>(context) {

    var onConfirm: (() -> Unit)? = null
    var remain: ExtMerchantAyceConfig.TimeRemainInfo? = null
    override fun getImplLayoutId(): Int = R.layout.pop_order_food_time_warn

    override fun setupViews() {
        binding.confirmButton.setOnClickListener {
            if (AntiShake.check("confirm_button")) return@setOnClickListener
            // When onConfirm is set, the popup stays open and closing is left to the callback.
            if (onConfirm == null) {
                dismiss()
            } else {
                onConfirm?.invoke()
            }
        }
        update(remain)
    }

    fun update(remain: ExtMerchantAyceConfig.TimeRemainInfo?) {
        this.remain = remain
        if (remain == null) {
            return
        }
        // _binding is accessed with a safe call, so an update before the views exist only stores
        // the value.
        _binding?.tvContentHead?.text = resources.getString(
            R.string.head_ayce_order_food_time_remained,
            remain.txtRemain + " " +
                resources.getString(
                    if (remain.showRemain < 2L) {
                        R.string.unit_time_minute
                    } else {
                        R.string.unit_time_minutes
                    }
                )
        )
    }
}
