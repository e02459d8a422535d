/*
 * Popup with a numeric keypad for entering up to three digits. onCreateContentView inflates the
 * binding, and init wires the keypad keys to the text field. Each time the popup is dismissed, the
 * current text is passed to the completion listener.
 */
package com.evrivex.order.order.pop

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.evrivex.order.R
import com.evrivex.order.databinding.WidgetInputPlateNumberBinding
import com.evrivex.order.ui.view.OutlineProviderHelper
import com.evrivex.order.ui.view.PayCardNumView
import razerdp.basepopup.BasePopupWindow

/**
 * The width comes from a dimension resource, and -2 is wrap-content height.
 */
class PopInputPlateNumber(context: Context) : BasePopupWindow(context, context.resources.getDimensionPixelSize(R.dimen.front_400px), -2) {

    companion object{
        private const val maxLength = 3
    }

    private var onCompleteListener: ((String)-> Unit) ?= null

    private lateinit var binding: WidgetInputPlateNumberBinding

    init {
        binding.tvNumber.setHint(R.string.pay_num_card_tips)
        binding.tvNumber.clipToOutline = true
        binding.tvNumber.outlineProvider = OutlineProviderHelper.getOutlineProvider(10f)

        binding.payCardNumView.setOnKeyClickListener(object : PayCardNumView.OnKeyClickListener{
            override fun onClear() {
                binding.tvNumber.setText("")
            }

            // The dot key is ignored, so only whole numbers can be entered.
            override fun onDot() {
            }

            override fun onNumber(num: String) {
                val oldStr = binding.tvNumber.text.toString()
                // Digits past the limit are dropped, e.g. "123" plus "4" stays "123".
                if (oldStr.length < maxLength){
                    if (TextUtils.isEmpty(oldStr)){
                        binding.tvNumber.setText(num)
                    }else{
                        binding.tvNumber.setText(oldStr + num)
                    }
                }
            }

        })

        // Runs on every dismiss, so an empty field reports "".
        this.onDismissListener = object : OnDismissListener() {
            override fun onDismiss() {
                val num = binding.tvNumber.text.toString()
                onCompleteListener?.let {
                    it.invoke(num)
                }
            }
        }
    }

    override fun onCreateContentView(): View {
        // The guard keeps the binding from being inflated again if this is called more than once.
        if (!this::binding.isInitialized) {
            binding  = WidgetInputPlateNumberBinding.inflate(LayoutInflater.from(context))
        }
        return  binding.root
    }

    /**
     * Only one listener is held, and a later call replaces it.
     */
    fun setOnCompleteListener( listener :(String)-> Unit){
        onCompleteListener = listener
    }
}
