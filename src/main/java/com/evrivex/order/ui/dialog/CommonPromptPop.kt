/*
 * Shows a centered prompt with an optional title, an optional description and two buttons. Each
 * button reports its choice through backListener as an integer code, 0 for cancel and 1 for
 * confirm, and then dismisses the popup.
 */
package com.evrivex.order.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.evrivex.order.R
import com.evrivex.order.databinding.PopPromptCommonBinding
import com.evrivex.order.ui.pop.BaseCenterPopupView

class CommonPromptPop(
    context: Context,
    val title: String? = "",
    val content: String? = "",
    private val backListener: ((Int) -> Unit)? = null
) : BaseCenterPopupView<PopPromptCommonBinding>(context) {


    override fun getImplLayoutId(): Int {
        return R.layout.pop_prompt_common
    }

    override fun onCreate() {
        super.onCreate()
        // A null or empty title or content hides its view entirely. The text is still set, with
        // null turned into an empty string.
        binding.tvTitle.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
        binding.tvDesc.visibility = if (TextUtils.isEmpty(content)) View.GONE else View.VISIBLE
        binding.tvTitle.text = title ?: ""
        binding.tvDesc.text = content ?: ""

        binding.btnCancel.setOnClickListener {
            backListener?.invoke(0)
            dismiss()
        }
        binding.btnConfirm.setOnClickListener {
            backListener?.invoke(1)
            dismiss()
        }
    }

}
