/*
 * Shows a centered prompt with a title, a description, two labelled buttons and a close icon.
 * Button presses dismiss the popup first and then run the caller-set cancelBack or callBack, while
 * the close icon only dismisses.
 */
package com.evrivex.order.ui.dialog

import android.content.Context
import android.view.View

import com.evrivex.order.R
import com.evrivex.order.databinding.CommonPromptPop2Binding
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.utils.oneclick.AntiShake

class CommonPromptPop2(
    context: Context,
    private val title: String,  //标题
    private val desContent: String,  //描述内容
    private val leftBtnContent: String,  //左按钮内容
    private val rightBtnContent: String,  //右按钮内容
    private val hideRightClose:Boolean=false
) : BaseCenterPopupView<CommonPromptPop2Binding>(context) {

    /**
     * Runs after dismiss when the right (confirm) button is pressed, and cancelBack does the same
     * for the left button. Both may stay null.
     */
    var callBack: (() -> Unit)? = null
    var cancelBack: (() -> Unit)? = null

    override fun setupViews() {
        binding.topTip.text = title
        binding.topTip.visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
        binding.descontentTextView.text = desContent
        binding.cancelBtn.text = leftBtnContent
        binding.confirmButton.text = rightBtnContent

        if(hideRightClose){
            binding.closeDialog.visibility = View.GONE
        }else{
            binding.closeDialog.visibility = View.VISIBLE
        }


        // Closing by the icon calls neither callback.
        binding.closeDialog.setOnClickListener {
            this.dismiss()
        }

        binding.cancelBtn.setOnClickListener {
            // When AntiShake.check reports true for this key, the click is dropped. Each button
            // uses its own key, so the two are checked apart.
            if (AntiShake.check("cancel_btn")) {
                return@setOnClickListener
            }
            this.dismiss()
            cancelBack?.invoke()
        }

        binding.confirmButton.setOnClickListener {
            if (AntiShake.check("confirm_button")) {
                return@setOnClickListener
            }
            this.dismiss()
            callBack?.invoke()
        }

    }

    override fun onCreate() {
        super.onCreate()

    }

    override fun getImplLayoutId(): Int {
        return R.layout.common_prompt_pop2
    }


}
