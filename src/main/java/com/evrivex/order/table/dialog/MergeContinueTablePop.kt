/*
 * Shows a dialog that asks whether to continue merging. It has a tip text, a cancel button and a
 * continue button, and each button closes the dialog and then calls its own optional callback. The
 * button labels are set in code after the view is created.
 */
package com.evrivex.order.table.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evrivex.order.R
import com.evrivex.order.base.NormalDialogFragment
import com.evrivex.order.databinding.DialogMergeContinueViewBinding
import com.evrivex.order.utils.ResourcesUtils

/**
 * 合单-继续合单弹窗
 */
class MergeContinueTablePop : NormalDialogFragment(){

    /**
     * Assigned in initBinding; reading it before the view is inflated fails because it is
     * lateinit.
     */
    private lateinit var _binding: DialogMergeContinueViewBinding

    private var tipsContent = ""

    /**
     * Read only in onViewCreated, so it must be set before the dialog is shown to take effect.
     */
    fun setTipsContent(tipsContent: String){
        this.tipsContent = tipsContent
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_merge_continue_view
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = DialogMergeContinueViewBinding.inflate(inflater, container, false)
        return _binding.root
    }

    var cancelClickListener:(()->Unit)? = null

    interface OnSureClickListener{
        fun onSureCLick()
    }

    var sureClickListener: OnSureClickListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideNavigationBar()
        _binding.tvTipsContent.text = tipsContent
        // Each handler dismisses first and then calls its listener, and a null listener means the
        // tap only closes the dialog.
        _binding.btnCancel.setOnClickListener {
            dismiss()
            cancelClickListener?.invoke()
        }
        _binding.btnConfirm.setOnClickListener {
            dismiss()
            sureClickListener?.onSureCLick()
        }
        // These labels are applied after the layout is inflated, so they replace whatever text the
        // layout gives the two buttons.
        _binding.btnCancel.setText(ResourcesUtils.getString(R.string.cancel))
        _binding.btnConfirm.setText(ResourcesUtils.getString(R.string._continue))
    }

}
