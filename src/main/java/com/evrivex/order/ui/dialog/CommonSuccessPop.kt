/*
 * Shows a centered success message with two buttons whose labels and click actions both come from
 * the caller.
 */
package com.evrivex.order.ui.dialog

import android.content.Context

import com.evrivex.order.R
import com.evrivex.order.databinding.DialogCommonSuccessBinding
import com.evrivex.order.ui.pop.BaseCenterPopupView

class CommonSuccessPop(
    context: Context,
    val content: String,
    val leftBtnText: String,
    val rightBtnText: String,
    var leftBtnCallBack: (() -> Unit)? = null,
    var rightBtnCallBack: (() -> Unit)? = null
) : BaseCenterPopupView<DialogCommonSuccessBinding>(context) {


    override fun setupViews() {
        super.setupViews()

        binding.tvTitle.text = content
        binding.btnConfirm.text = rightBtnText
        // Neither button dismisses the popup. The callbacks are read at click time, so values
        // assigned after construction take effect, and a null callback makes the click do nothing.
        binding.btnConfirm.setOnClickListener {
            rightBtnCallBack?.invoke()
        }

        binding.btnPrint.text = leftBtnText
        binding.btnPrint.setOnClickListener {
            leftBtnCallBack?.invoke()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_common_success
    }
}
