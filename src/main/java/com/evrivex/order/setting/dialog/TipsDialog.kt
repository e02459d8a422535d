/*
 * Confirmation dialog showing a message with close, cancel and confirm buttons, each of which
 * dismisses it; cancel and confirm then notify cancelClickListener or sureClickListener.
 */
package com.evrivex.order.setting.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evrivex.order.R
import com.evrivex.order.base.NormalDialogFragment
import com.evrivex.order.databinding.DialogTipsViewBinding

class TipsDialog : NormalDialogFragment() {

    /**
     * Assigned in initBinding; reading it before then throws.
     */
    private lateinit var _binding: DialogTipsViewBinding

    /**
     * Read once in onViewCreated, so setTipsContent must be called before the view is created to
     * take effect.
     */
    private var tipsContent = ""

    var cancelClickListener: (() -> Unit)? = null

    var sureClickListener: OnSureClickListener? = null

    fun setTipsContent(tipsContent: String) {
        this.tipsContent = tipsContent
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_tips_view
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = DialogTipsViewBinding.inflate(inflater, container, false)
        return _binding.root;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideNavigationBar()

        _binding.apply {

            tvTipsContent.text = tipsContent
            // 关闭弹窗
            close.setOnClickListener {
                dismiss()
            }
            // 取消
            btnCancel.setOnClickListener {
                dismiss()
                cancelClickListener?.invoke()
            }
            // 确认
            btnConfirm.setOnClickListener {
                // In both buttons the dialog is dismissed before the callback runs.
                dismiss()
                sureClickListener?.onSureCLick()
            }
        }

    }

    interface OnSureClickListener{
        fun onSureCLick()
    }
}
