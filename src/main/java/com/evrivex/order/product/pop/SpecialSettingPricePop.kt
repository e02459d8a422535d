/*
 * A centered popup shows a price typed on its own keyboard view and reports the confirmed value
 * through priceCallBack. Each keyboard callback replaces the contents of result and redraws the
 * display through updateNum. The confirm button passes result through
 * PriceStringFormat.formatWithScale2, but only when result is non-empty, and then dismisses.
 * beforeShow resets the title and button text when a binding exists.
 */
package com.evrivex.order.product.pop

import android.content.Context
import android.graphics.Color
import com.evrivex.order.R
import com.evrivex.order.databinding.PopSpecialSetPriceBinding
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.common.utils.PriceStringFormat
import java.math.BigDecimal

class SpecialSettingPricePop (context: Context) :
    BaseCenterPopupView<PopSpecialSetPriceBinding>(context) {
    override fun getImplLayoutId() = R.layout.pop_special_set_price
    /**
     * Holds the whole keyboard string, which is replaced rather than appended to on each keyboard
     * callback.
     */
    val result = StringBuilder("")

    //输入完成回调
    var priceCallBack: ((value: String)->Unit)? = null

    override fun onCreate() {
        super.onCreate()
        // Shows the zero placeholder before any key is pressed.
        updateNum("")

        binding.specialSetPriceCloseDialog.setOnClickListener { dismiss() }
        //键盘回调数据
        binding.specialSetPriceKeyboardView.inputPriceCallBack = {
            result.clear()
            result.append(it)
            updateNum(result.toString())
        }
        //完成按钮
        binding.setPriceConfirmButton.setOnClickListener {
            // With no input, nothing is reported, yet confirm still closes the popup.
            if (result.isNotEmpty()) {
                priceCallBack?.invoke(PriceStringFormat.formatWithScale2(result.toString()))
            }
            dismiss()
        }
    }

    private fun updateNum(price: String) {
        // compareTo ignores scale, so "0.00" counts as zero here and shows the zero text in the
        // lighter color.
        if(price.isEmpty() || BigDecimal(price).compareTo(BigDecimal.ZERO) == 0) {
            binding.priceTextView.text = PriceStringFormat.formatWithScale2("0")
            binding.priceTextView.setTextColor(Color.parseColor("#B2BBDE"))
        }else{
            binding.priceTextView.text = PriceStringFormat.formatWithScale2(price)
            binding.priceTextView.setTextColor(Color.parseColor("#4A4A4A"))
        }
    }

    override fun beforeShow() {
        super.beforeShow()
        // Skips the text setup when the view is not yet bound.
        if (_binding == null) return

        binding.topTip.setText( R.string.special_set_price)
        binding.setPriceConfirmButton.setText(R.string.pay_confirm)

    }
}
