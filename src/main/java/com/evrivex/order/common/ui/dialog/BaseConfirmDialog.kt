/*
 * Builds a confirmation dialog with a fixed frame of close button, title and cancel button, plus a
 * content area that the subclass fills with its own binding. The frame is created when BaseFDialog
 * asks for its root binding during onCreate. Because of that, getTitle, isHideCancelButton and
 * contentBinding are read or assigned only at that point.
 */
package com.evrivex.order.common.ui.dialog

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.evrivex.order.common.ext.loadViewBinding
import com.evrivex.order.common.ext.setVisible
import com.evrivex.order.databinding.DialogBaseConfirmBinding

abstract class BaseConfirmDialog<CVB:ViewBinding> (
    context: Context
) : BaseFDialog<DialogBaseConfirmBinding>(context) {

    /**
     * Assigned only inside createRootBinding, so accessing it before onCreate throws.
     */
    lateinit var contentBinding: CVB
        protected set

    override fun createRootBinding(): DialogBaseConfirmBinding =
        DialogBaseConfirmBinding.inflate(layoutInflater).also {
            it.btnClose.setOnClickListener {
                dismiss()
            }
            // The title is read once, at inflation; later changes to what getTitle returns are not
            // shown.
            it.tvTitle.text = getTitle()
            it.btnCancel.setOnClickListener {
                dismiss()
            }
            if (isHideCancelButton()) {
                it.btnCancel.setVisible(false)
            }
            // 按第 0 个泛型参数（CVB）填充内容区域
            contentBinding = loadViewBinding(0, layoutInflater, it.flContainer, true)
        }
    open fun getTitle(): String = ""

    open fun isHideCancelButton() = false

}
