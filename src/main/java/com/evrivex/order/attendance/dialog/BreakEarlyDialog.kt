/*
 * Shows how long a break lasts and how many minutes remain to wait, and reports the user's choice
 * through callback. The confirm button and close icon both mark the dialog as cancelled, so the
 * overridden dismiss reports (false, true). The approval text reports (true, false) itself before
 * dismissing.
 */
package com.evrivex.order.attendance.dialog

import android.content.Context
import android.os.Bundle
import com.evrivex.order.R
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.databinding.DialogBreakEarlyBinding
import com.evrivex.order.utils.ResourcesUtils

class BreakEarlyDialog(
    context: Context,
    val breakLongMinutes: Long,
    val breakWaitMinutes: Long,
) : BaseDialog<DialogBreakEarlyBinding>(context, R.style.common_dialog){

    /**
     * Receives (true, false) from the approval tap, or (false, true) from dismiss when isCancel is
     * set.
     */
    var callback: ((success: Boolean, cancel: Boolean) -> Unit)? = null

    /**
     * Set by the first tap so that repeated taps before dismiss finishes are ignored; dismiss
     * clears it again.
     */
    private var logicLock = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideNavigationBar()
        binding.apply {
            tvContent.text = ResourcesUtils.getString(
                R.string.clock_break_wait_minutes,
                breakLongMinutes,
                breakWaitMinutes,
            )
            btConfirm.setOnClickListener {
                if (!logicLock) {
                    logicLock = true
                    isCancel = true
                    dismiss()
                }
            }
            tvApproval.setOnClickListener {
                if (!logicLock) {
                    logicLock = true
                    callback?.invoke(true, false)
                    dismiss()
                }
            }
            ivClose.setOnClickListener {
                if (!logicLock) {
                    logicLock = true
                    isCancel = true
                    dismiss()
                }
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        if (isCancel) {
            callback?.invoke(false, true)
        }
        logicLock = false
    }




}
