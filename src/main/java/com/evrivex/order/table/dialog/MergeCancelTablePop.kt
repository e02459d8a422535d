/*
 * Shows a confirmation dialog for cancelling a merge. Its tip text is set before display. It has a
 * cancel button and a confirm button, and each one first closes the dialog and then calls its own
 * optional callback.
 */
package com.evrivex.order.table.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evrivex.order.R
import com.evrivex.order.base.NormalDialogFragment
import com.evrivex.order.databinding.DialogMergeCancelViewBinding

/**
 * 合单-取消弹窗
 */
class MergeCancelTablePop : NormalDialogFragment(){

    /**
     * Assigned in initBinding and read in onViewCreated; as a lateinit it must not be read before
     * the view is inflated.
     */
    private lateinit var _binding: DialogMergeCancelViewBinding

    private var tipsContent = ""

    /**
     * The value is read only once, in onViewCreated, so call this before the dialog is shown;
     * calling it later does not change the visible text.
     */
    fun setTipsContent(tipsContent: String){
        this.tipsContent = tipsContent
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_merge_cancel_view
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = DialogMergeCancelViewBinding.inflate(inflater, container, false)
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
        // Dismissal runs before the callback, so the callback fires while the dialog is already
        // closing; with a null listener the tap only closes the dialog.
        _binding.btnCancel.setOnClickListener {
            dismiss()
            cancelClickListener?.invoke()
        }
        _binding.btnConfirm.setOnClickListener {
            dismiss()
            sureClickListener?.onSureCLick()
        }
    }

}
