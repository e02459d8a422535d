/*
 * Confirmation dialog fragment showing one message with cancel and confirm buttons. setContent
 * must be called before the view is created, because the text is copied only in onViewCreated.
 * Each button dismisses and then calls clickBlock with 0 for cancel or 1 for confirm.
 */
package com.evrivex.order.setting.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evrivex.order.R
import com.evrivex.order.base.NormalDialogFragment
import com.evrivex.order.databinding.DialogPromptBinding

class PromptDialog : NormalDialogFragment() {

    private var _binding: DialogPromptBinding? = null
    private val binding get() = _binding!!
    var clickBlock: ((position: Int) -> Unit)? = null

    /**
     * Empty unless setContent is called. A null argument is also stored as empty.
     */
    private var content = ""

    override fun getLayoutId(): Int {
        return R.layout.dialog_prompt
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = DialogPromptBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initClick()
    }

    private fun initView() {
        binding.tvDesc.text = content
    }

    /**
     * Returns this so it can be chained after construction. For example, setContent(null) shows an
     * empty message.
     */
    fun setContent(content: String? = ""): PromptDialog {
        this.content = content ?: ""
        return this
    }

    private fun initClick() {
        binding.btnCancel.setOnClickListener {
            dismiss()
            clickBlock?.invoke(0)
        }

        binding.btnConfirm.setOnClickListener {
            dismiss()
            clickBlock?.invoke(1)
        }
    }

}
