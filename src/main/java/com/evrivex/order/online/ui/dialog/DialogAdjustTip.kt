/*
 * Shows a popup for setting the tip on a card payment. The left container selects tip entry and
 * the right selects total entry. Each keyboard update replaces the active buffer and recomputes
 * the other one from cardPrice with BigDecimal. Submit passes only the tip string to callBack, and
 * every other way of closing the popup dismisses it without a callback. Both text views are
 * redrawn from the two buffers after every change.
 */
package com.evrivex.order.online.ui.dialog

import android.content.Context
import android.text.TextUtils
import com.evrivex.order.R
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.databinding.PopCardSettingTipBinding
import com.evrivex.order.online.bean.OrderPaymentRecord
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.common.utils.PriceStringFormat
import java.math.BigDecimal

/**
 * tipInput holds the tip and totalInput the total. The one being typed sets the other from cardPrice.
 */
class DialogAdjustTip(context: Context, private val paymentRecord: OrderPaymentRecord) :
    BaseCenterPopupView<PopCardSettingTipBinding>(context) {

    /**
     * Computed once at construction, so later changes to paymentRecord.cardPrice don't reach the
     * dialog.
     */
    private val cardPrice = cents2dollar(paymentRecord.cardPrice)
    /**
     * These are vars because the calculation methods replace the derived buffer with a new
     * StringBuilder instead of editing it in place.
     */
    private var tipInput: StringBuilder = StringBuilder("")
    private var totalInput: StringBuilder = StringBuilder("")
    /**
     * Receives the tip, not the total, even when the user typed a total.
     */
    var callBack: ((cost: String) -> Unit)? = null

    override fun getImplLayoutId() = R.layout.pop_card_setting_tip

    override fun onCreate() {
        super.onCreate()
        binding.priceTipTextView.text =  resources.getString(R.string.order_card_pay) + ":" +resources.getString(R.string.money_unit) + "$cardPrice"
        binding.closeDialog.setOnClickListener {
            dismiss()
        }
        // The tip side starts selected, so the first keyboard input goes into tipInput.
        binding.leftContainer.isSelected = true
        binding.rightContainer.isSelected = false
        binding.leftContainer.setOnClickListener {
            binding.leftContainer.isSelected = true
            binding.rightContainer.isSelected = false
            // Switching sides clears the keyboard's cache and both buffers, so no value from the
            // other side carries over.
            binding.keyboardView.clearInputCache()
            clearInput()
        }
        binding.rightContainer.setOnClickListener {
            binding.rightContainer.isSelected = true
            binding.leftContainer.isSelected = false
            binding.keyboardView.clearInputCache()
            clearInput()
        }
        // The keyboard's value replaces the whole active buffer. Which side is selected then
        // decides the direction of the calculation.
        binding.keyboardView.inputPriceCallBack = {
            val builder = if (binding.leftContainer.isSelected) tipInput else totalInput
            updateInputText2(builder, it)
            if (binding.leftContainer.isSelected) { //计算总价
                calPriceFromTip()
            } else {
                calTipFromPrice()
            }
        }
        binding.submitBt.setOnClickListener {
            // An empty tip closes the popup without calling back. A tip derived from a typed total
            // is already filled in, so it does submit.
            if (TextUtils.isEmpty(tipInput.toString())) {
                dismiss()
                return@setOnClickListener
            }
            callBack?.invoke(tipInput.toString())
            dismiss()
        }
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
    }

    private fun clearInput() {
        tipInput.clear()
        totalInput.clear()
        updateNum("")
    }

    /**
     * The buffer is overwritten, not appended to: a buffer holding "1" with key "12" becomes "12".
     */
    private fun updateInputText2(result: StringBuilder, key: String) {

        result.clear()
        result.append(key)
        updateNum(result.toString())
    }

    private fun updateInputText(result: StringBuilder, key: String) {
        when (key) {
            "-1" -> {
                if (result.contains(".")) {
                    return
                }
                if (result.isEmpty()) {
                    result.append("0.")
                    updateNum(result.toString())
                } else {
                    result.append(".")
                    updateNum(result.toString())
                }
            }
            "-2" -> { //删除
                if (result.isEmpty()) {
                    updateNum(result.toString())
                } else {
                    result.deleteCharAt(result.length - 1)
                    updateNum(result.toString())
                }
            }
            else -> { //数字
                if (result.length == 1 && result[0] == '0') {
                    if (key == "0") {
                        return
                    }
                    result.deleteCharAt(0)
                    result.append(key)
                    updateNum(result.toString())
                } else {
                    val indexOf = result.indexOf(".")
                    if (indexOf > -1 && result.length - 1 - indexOf > 1) {

                    } else {
                        result.append(key)
                        updateNum(result.toString())
                    }
                }
            }
        }
    }

    /**
     * The num argument is ignored. Both views are always redrawn from the buffers, so callers pass
     * "" just to refresh.
     */
    private fun updateNum(num: String) {
        binding.tipInputTextView.text = tipInput.toString()
        binding.totalTipInputTextView.text = totalInput.toString()
    }

    /**
     * 计算价格
     */
    private fun calPriceFromTip() {
        // The total is cardPrice plus the tip, for example 10 + 2.5 gives 12.5 before
        // formatWithScale2. Tip text that BigDecimal can't parse, such as ".", throws
        // NumberFormatException.
        totalInput =   if (TextUtils.isEmpty(tipInput.toString())) {
            StringBuilder("")
        } else {
            val cardAmount = BigDecimal(this.cardPrice)
            val tip = BigDecimal(tipInput.toString())
            StringBuilder(PriceStringFormat.formatWithScale2(cardAmount.add(tip).toString()))

        }
        updateNum("")
    }

    /**
     * 计算小费
     */
    private fun calTipFromPrice() {
        // An empty total clears the tip. Otherwise the tip is the total minus cardPrice.
        tipInput = if (TextUtils.isEmpty(totalInput.toString())) {
            StringBuilder("")
        } else {
            val cardAmount = BigDecimal(this.cardPrice)
            val total = BigDecimal(totalInput.toString())
            // A total below the card amount clamps the tip to zero: with card 10 and total 8 the
            // tip becomes formatted "0" rather than -2. An equal total also gives 0, through the
            // subtraction.
            if (cardAmount > total) StringBuilder(PriceStringFormat.formatWithScale2("0"))
            else  StringBuilder(PriceStringFormat.formatWithScale2(total.subtract(cardAmount).toString()))
        }
        updateNum("")
    }
}
