/*
 * Shows a confirm dialog with a caller-supplied title and message at a fixed size; the base dialog
 * reads getSize, getTitle and isHideCancelButton to lay itself out, then onViewCreate fills in the
 * message and wires confirm.
 */
package com.evrivex.order.online.ui.dialog

import android.content.Context
import android.util.Size
import android.view.View
import com.evrivex.order.R
import com.evrivex.order.common.ext.getDimen
import com.evrivex.order.common.ui.dialog.BaseConfirmDialog
import com.evrivex.order.databinding.DialogSimpleTextBinding

/**
 * 提示弹窗
 */
class DialogPrompt(context: Context,
                   private val title: String, private val text: String,
                   private val onConfirm: () -> Unit) : BaseConfirmDialog<DialogSimpleTextBinding>(context) {

    override fun getSize(): Size {
        val width = context.getDimen(R.dimen.front_530px)
        val height = context.getDimen(R.dimen.front_350px)
        return Size(width, height)
    }

    override fun getTitle(): String = title

    /**
     * Returning false keeps the cancel button shown next to confirm.
     */
    override fun isHideCancelButton(): Boolean = false

    override fun onViewCreate(contentView: View) {
        contentBinding.tvPromptText.text = text
        // The callback runs before dismiss, so it executes while the dialog is still showing.
        rootBinding.btnConfirm.setOnClickListener {
            onConfirm()
            dismiss()
        }
    }

}
