/*
 * Shows a limit warning message in scrollable text. Confirm only closes the popup. Continue is
 * debounced and, when onContinue is set, first asks for a PIN grant of AycePosOrderApproval. Only
 * after the grant does the popup close and run onContinue.
 */
package com.evrivex.order.ui.dialog

import android.content.Context
import android.text.method.ScrollingMovementMethod
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.databinding.PopSendOrderLimitWarnBinding
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.utils.oneclick.AntiShake

class PopSendOrderLimitWarn(context: Context, val message: String) :
    BaseCenterPopupView<PopSendOrderLimitWarnBinding>(context) {

    var onContinue: (() -> Unit)? = null
    override fun getImplLayoutId(): Int = R.layout.pop_send_order_limit_warn

    override fun setupViews() {
        binding.confirmButton.setOnClickListener {
            dismiss()
        }
        binding.btnContinue.setOnClickListener {
            // This uses the same AntiShake key string as the confirm button in
            // PopOrderFoodTimeWarn.
            if (AntiShake.check("confirm_button")) return@setOnClickListener
            if (onContinue == null) {
                dismiss()
            } else {
                //Pin授权
                GrantDialog.Builder(context, *arrayOf(UserPermissionEnum.AycePosOrderApproval))
                    .show {
                        // The dismiss and onContinue happen only inside the grant callback, so a
                        // grant that never completes leaves the popup open.
                        dismiss()
                        onContinue?.invoke()
                    }
            }
        }
        // Without a movement method, a message longer than the view could not be scrolled.
        binding.tvContent.movementMethod = ScrollingMovementMethod()
        binding.tvContent.text = message
    }
}
