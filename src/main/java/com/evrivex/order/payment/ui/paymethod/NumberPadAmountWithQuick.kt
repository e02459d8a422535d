/*
 * A number pad that builds a price as a string of cents from digit, double-zero, backspace, clear
 * and quick-add buttons, and from hardware key input. After each change the cents are divided by
 * 100, formatted to two decimals by PriceStringFormat and passed to inputBlock. Clearing, or
 * deleting the last digit, passes an empty string instead. Any entry that would push the amount
 * above 99999999 cents is dropped without a callback. updateNumber lets a caller seed the cents
 * string from a formatted price.
 */
package com.evrivex.order.payment.ui.paymethod

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.databinding.NumberPadAmountWithQuickBinding
import com.evrivex.common.utils.PriceStringFormat
import java.math.BigDecimal

class NumberPadAmountWithQuick @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var willInputBlock: ((action: String, result: String) -> Boolean)? = null
    /**
     * Receives the formatted two-decimal price after each accepted change, or an empty string when
     * the input is cleared.
     */
    var inputBlock: ((result: String) -> Unit)? = null

    // Entered amount in cents, without a decimal point
    private var result: String = ""

    private var _binding: NumberPadAmountWithQuickBinding

    init {
        // The binding attaches the layout to this view and has to exist before initView registers
        // the button listeners.
        _binding = NumberPadAmountWithQuickBinding.inflate(LayoutInflater.from(context), this, true)
        initView()
    }

    fun initView() {
        _binding.btnCpnp7.setOnClickListener { dealInputNum("7") }
        _binding.btnCpnp8.setOnClickListener { dealInputNum("8") }
        _binding.btnCpnp9.setOnClickListener { dealInputNum("9") }
        _binding.btnCpnpBack.setOnClickListener { dealInputNum("-1") }
        _binding.btnCpnp4.setOnClickListener { dealInputNum("4") }
        _binding.btnCpnp5.setOnClickListener { dealInputNum("5") }
        _binding.btnCpnp6.setOnClickListener { dealInputNum("6") }
        // The quick-price keys add whole units to the current amount instead of appending digits.
        _binding.btnCpnp10Price.setOnClickListener { addNum(10) }
        _binding.btnCpnp1.setOnClickListener { dealInputNum("1") }
        _binding.btnCpnp2.setOnClickListener { dealInputNum("2") }
        _binding.btnCpnp3.setOnClickListener { dealInputNum("3") }
        _binding.btnCpnp20Price.setOnClickListener { addNum(20) }
        _binding.btnCpnpC.setOnClickListener { cleanInput() }
        _binding.btnCpnp0.setOnClickListener { dealInputNum("0") }
        _binding.btnCpnp00.setOnClickListener { dealInputNum("00") }
        _binding.btnCpnp100Price.setOnClickListener { addNum(100) }
    }

    /**
     * Every button's enabled state is set alongside the parent's own.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        _binding.btnCpnp0.isEnabled = enabled
        _binding.btnCpnp1.isEnabled = enabled
        _binding.btnCpnp2.isEnabled = enabled
        _binding.btnCpnp3.isEnabled = enabled
        _binding.btnCpnp4.isEnabled = enabled
        _binding.btnCpnp5.isEnabled = enabled
        _binding.btnCpnp6.isEnabled = enabled
        _binding.btnCpnp7.isEnabled = enabled
        _binding.btnCpnp8.isEnabled = enabled
        _binding.btnCpnp9.isEnabled = enabled
        _binding.btnCpnp00.isEnabled = enabled
        _binding.btnCpnp10Price.isEnabled = enabled
        _binding.btnCpnp20Price.isEnabled = enabled
        _binding.btnCpnp100Price.isEnabled = enabled
        _binding.btnCpnpBack.isEnabled = enabled
        _binding.btnCpnpC.isEnabled = enabled
    }

    fun updateNumber(number: String){
        // Stripping the dot turns a two-decimal price into cents, e.g. "12.50" becomes "1250". It
        // sends no callback.
        result = number.replace(".", "")
    }

    fun dealKeyboardAction(keyCode: Int?) {
        when (keyCode) {
            // Only the delete key is handled, as a backspace; other key codes are ignored.
            KeyEvent.KEYCODE_DEL -> dealInputNum("-1")
        }
    }

    fun dealKeyboardInput(input: String) {
        if (TextUtils.isEmpty(input)) {
            return
        }
        // Only all-digit strings get through, and dealInputNum appends the whole string at once.
        if (!TextUtils.isDigitsOnly(input)) {
            return
        }
        dealInputNum(input)
    }

    private fun cleanInput() {
        clearInputData()
    }

    private fun addNum(num: Int) {
        // Example: result "250" and addNum(10) give 10 × 100 + 250 = 1250 cents, which is shown as
        // 12.50.
        val current = if (TextUtils.isEmpty(result)) "0" else result
        val tempResult = BigDecimal(num).multiply(BigDecimal("100")).add(
            BigDecimal(current)
        )
        if (tempResult.compareTo(BigDecimal("99999999")) > 0) {
            return
        }
        result = tempResult.toString()
        callBackPrice()
    }

    private fun callBackPrice() {
        // Dividing by 100 is always exact, so BigDecimal.divide cannot throw here.
        val price = BigDecimal(CommonUtil.checkNull(result, "0")).divide(BigDecimal("100"))
        inputBlock?.invoke(PriceStringFormat.formatWithScale2(price.toString()))
    }

    // "-1" removes the last digit
    private fun dealInputNum(num: String) {
        if (num == "-1") {
            if (result.isNotEmpty()) {
                // Backspace drops one cent digit, e.g. "1250" becomes "125", which is 1.25.
                val sub = removeLastCharacter(result)
                result = sub
                // When the last digit is removed, the input is cleared, so the listener gets an
                // empty string rather than a zero price.
                if (result.isEmpty()) {
                    clearInputData()
                } else {
                    callBackPrice()
                }
            } else {
                clearInputData()
            }
        } else {
            // The check uses the value after appending. From "999999", "00" gives 99999900 and is
            // accepted. From "9999999", "00" exceeds the cap and is ignored.
            val checkMax = BigDecimal(CommonUtil.checkNull(result, "0") + num)
            if (checkMax.compareTo(BigDecimal("99999999")) > 0) {
                return
            }
            result += num
            callBackPrice()
        }
    }

    private fun removeLastCharacter(str: String): String {
        var resultStr = str
        if (str.isNotEmpty()) {
            resultStr = str.substring(0, str.length - 1)
        }
        return resultStr
    }

    /**
     * Public, so callers can reset the pad. It also notifies inputBlock with an empty string.
     */
    fun clearInputData() {
        result = ""
        inputBlock?.invoke("")
    }

}
