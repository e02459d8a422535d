/*
 * Builds a message dialog from public properties that the caller sets before show. onCreate reads
 * them once, so later changes don't reach the views. Confirm runs its callback and then dismisses.
 * Cancel dismisses first and then runs its callback. Every dismiss, including those from the
 * buttons, calls dismissCallback after the base dismiss.
 */
package com.evrivex.order.ui.dialog

import android.content.Context
import android.os.Bundle
import androidx.core.view.isVisible
import com.evrivex.order.R
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.databinding.DialogMessageConfirmBinding

/**
 * 基本消息确认框类, 可以鞥布局自定义
 * 例如：
 *   MessageConfirmDialog(context).apply {
 *            titleText = "消息框"
 *            iconResId = R.drawable.xxx
 *            messageText = "哈哈哈哈哈哈"
 *            confirmText = "确定"
 *            cancelText = "取消"
 *            confirmCallback = {}
 *            cancelCallback = {}
 *            dismissCallback = {}
 *        }.show()
 */
class MessageConfirmDialog(context: Context) :
    BaseDialog<DialogMessageConfirmBinding>(context, R.style.common_dialog) {

    var titleText: String? = null
    var iconResId: Int? = null
    var messageText: CharSequence? = null
    var confirmText: String? = null
    var confirmHide: Boolean = false
    var confirmCallback: (() -> Unit)? = null
    var cancelCallback: (() -> Unit)? = null
    var cancelText: String? = null
    var cancelHide: Boolean = false
    var dismissCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideNavigationBar()
        // Button labels that are left null fall back to the localized confirm and cancel strings.
        confirmText = confirmText ?: context.getString(R.string.confirm)
        cancelText = cancelText ?: context.getString(R.string.cancel)

        // The header row is hidden when the title is null or empty.
        binding.llHeader.isVisible = !titleText.isNullOrEmpty()
        binding.tvTitle.text = titleText ?: ""

        // The icon view is only changed when a resource is set. Otherwise it keeps its layout
        // visibility.
        if (iconResId != null) {
            binding.ivIcon.isVisible = true
            binding.ivIcon.setBackgroundResource(iconResId!!)
        }
        binding.tvMessage.text = messageText ?: ""
        // The footer is hidden only when both buttons are hidden.
        binding.llFooter.isVisible = !(cancelHide && confirmHide)

        binding.btCancel.text = cancelText ?: ""
        binding.btCancel.isVisible = !cancelHide
        binding.btCancel.setOnClickListener {
            // Because dismiss comes first, dismissCallback fires before cancelCallback.
            dismiss()
            cancelCallback?.invoke()
        }

        binding.btConfirm.isSelected = true
        binding.btConfirm.text = confirmText ?: ""
        binding.btConfirm.isVisible = !confirmHide
        binding.btConfirm.setOnClickListener {
            // confirmCallback runs before dismiss, so it precedes dismissCallback.
            confirmCallback?.invoke()
            dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
        dismissCallback?.invoke()
    }
}
