/*
 * Asks the user to confirm unbinding a gift card and has no input of its own. Confirm calls
 * onConfirm and then dismisses, while the close icon and the cancel button both call onCancel and
 * then dismiss. Taps outside the dialog do not close it, and both callbacks are nulled on detach.
 */
package com.evrivex.order.member.dialog

import android.content.Context
import android.os.Bundle
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.databinding.DialogMemberUnbindGiftCardBinding
import com.evrivex.order.utils.oneclick.AntiShake

/**
 * 解绑会员礼品卡确认弹窗。
 */
class MemberUnbindGiftCardDialog(
    context: Context,
) : BaseDialog<DialogMemberUnbindGiftCardBinding>(context) {

    var onConfirm: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideNavigationBar()
        setCanceledOnTouchOutside(false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Scales the 680×380 design size into the dialog window when it attaches.
        applyDialogWindowLayoutFrom1920Design(
            defaultWidthDesignPx = DIALOG_WIDTH_PX,
            defaultHeightDesignPx = DIALOG_HEIGHT_PX,
        )
        LogUtils.d(TAG, "MemberUnbindGiftCardDialog attached")
        initAction()
    }

    override fun onDetachedFromWindow() {
        LogUtils.d(TAG, "MemberUnbindGiftCardDialog detached")
        onConfirm = null
        onCancel = null
        super.onDetachedFromWindow()
    }

    private fun initAction() {
        binding.ivClose.setOnClickListener { handleCancel() }
        binding.btnCancel.setOnClickListener { handleCancel() }
        binding.btnConfirm.setOnClickListener {
            // A confirm click is ignored when AntiShake.check returns true for this key, so
            // onConfirm is skipped as well.
            if (AntiShake.check("member_unbind_gift_card_confirm")) return@setOnClickListener
            LogUtils.d(TAG, "MemberUnbindGiftCardDialog confirm")
            onConfirm?.invoke()
            dismiss()
        }
    }

    private fun handleCancel() {
        LogUtils.d(TAG, "MemberUnbindGiftCardDialog handleCancel")
        onCancel?.invoke()
        dismiss()
    }

    companion object {
        private const val TAG = "MemberBindGiftCard"

        /** 确认弹窗设计稿尺寸：680×380px。 */
        private const val DIALOG_WIDTH_PX = 680

        private const val DIALOG_HEIGHT_PX = 380
    }
}
