/*
 * Shows a message-only confirm dialog that is fixed in width but grows with its content. The title
 * is an empty string and the header row is hidden. The message is given an explicit pixel text
 * size, and confirming runs the callback and then dismisses.
 */
package com.evrivex.order.online.ui.dialog

import android.content.Context
import android.util.Size
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.evrivex.order.R
import com.evrivex.order.common.ext.getDimen

/**
 * 无标题提示弹窗
 */
class DialogPromptNoTitle(context: Context, private val text: String,
                         private val onConfirm: () -> Unit) : com.evrivex.order.common.ui.dialog.BaseConfirmDialog<com.evrivex.order.databinding.DialogSimpleTextBinding>(context) {

    override fun getSize(): Size {
        val width = context.getDimen(R.dimen.front_530px)
        // WRAP_CONTENT lets the height follow the message length, unlike the fixed height used by
        // DialogPrompt.
        return Size(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun isHideCancelButton(): Boolean {
        return false
    }

    override fun getTitle(): String {
       return ""
    }

    override fun onViewCreate(contentView: View) {
        contentBinding.apply {
            tvPromptText.text = text
            // getDimensionPixelSize already resolves the sp dimension to whole pixels, so
            // COMPLEX_UNIT_PX applies it without scaling a second time.
            tvPromptText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.front_20sp).toFloat())
        }
        rootBinding.apply {
            // GONE removes the header row from layout entirely, so no blank strip remains for the
            // empty title.
            flHeader.visibility = View.GONE
            btnConfirm.setOnClickListener {
                onConfirm()
                dismiss()
            }
        }
    }
}
