/*
 * An on-screen numeric keypad that builds a decimal amount string from key taps or forwarded
 * hardware input, caps it at a maximum and reports each change. Every edit goes through
 * dealInputNum, which works on a scratch copy, checks or clamps it against valueMax, normalizes it
 * with dealDot, and only then commits it to result and fires inputCallBack. In plain mode the user
 * types the dot and decimals are limited to precision. In quick-zero mode the dot is implied,
 * digits shift in from the right, and the dot key appends precision zeros. Changing precision,
 * maxValue or the mode recomputes valueMax and the key layout, and may reformat and re-report
 * result.
 */
package com.evrivex.order.payment.ui.paymethod

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.evrivex.order.databinding.NumberPadDecimalBinding
import java.math.BigDecimal
import kotlin.math.pow

/**
 * 数字键盘
 */
class NumberPadDecimal @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val _binding: NumberPadDecimalBinding
    /**
     * 10^precision at scale precision, e.g. 100.00 for precision 2; used to scale the maximum in
     * quick-zero mode.
     */
    private var valueScale: BigDecimal = BigDecimal.ONE
    /**
     * Text of the dot key in quick-zero mode and what it appends: precision zeros, e.g. "00" for
     * precision 2.
     */
    private var dotWithQuickZero = "0"
    private val regDot = "\\.".toRegex()
    /**
     * Scratch copy that dealInputNum edits before deciding whether to commit it to result.
     */
    private var tmpResult: String = ""

    /**
     * 获取精度
     * @return Int
     */
    var precision = 0
        set(value) {
            if (field == value) return
            field = value
            // valueScale must be updated before setValueMax below, which reads it.
            valueScale = BigDecimal(10.0.pow(value).toString()).setScale(value)
            dotWithQuickZero = "0".repeat(value)
            setValueMax(maxValue.toBigDecimalOrNull() ?: BigDecimal.ZERO)
            updateDotShow()
        }
    var result: String = ""
        private set

    var isHideClearOr0Weight: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            updateDotShow()
        }

    /**
     * 获取输入结果回调
     * @return Function2<String, BigDecimal, Unit>?
     */
    var inputCallBack: ((String, BigDecimal) -> Unit)? = null

    var maxValue: String = "99999999"
        set(value) {
            if (field == value) return
            field = value
            setValueMax(value.toBigDecimalOrNull() ?: BigDecimal.ZERO)
        }
    /**
     * In quick-zero mode this holds maxValue times valueScale, because the compared string has its
     * dot removed, e.g. 99999999 with precision 2 gives 9999999900.
     */
    private var valueMax: BigDecimal = BigDecimal(maxValue)

    var showDotWithQuickZero = false
        set(value) {
            if (field == value) return
            field = value
            setValueMax(maxValue.toBigDecimalOrNull() ?: BigDecimal.ZERO)
            updateDotShow()
        }

    private fun setValueMax(value: BigDecimal) {
        var valueScale = value
        if (showDotWithQuickZero) {
            valueScale = valueScale.multiply(this.valueScale)
        }
        valueMax = valueScale
    }

    /**
     * The binding is created here, after the field initializers above; regPrefixZero is
     * initialized only after this block. dealDot reaches it only in quick-zero mode, which is off
     * during construction.
     */
    init {
        _binding = NumberPadDecimalBinding.inflate(LayoutInflater.from(context), this, true)
        initView()
    }

    fun initView() {
        _binding.apply {
            btnCpnp0.setOnClickListener { dealInputNum("0") }
            btnCpnp1.setOnClickListener { dealInputNum("1") }
            btnCpnp2.setOnClickListener { dealInputNum("2") }
            btnCpnp3.setOnClickListener { dealInputNum("3") }
            btnCpnp4.setOnClickListener { dealInputNum("4") }
            btnCpnp5.setOnClickListener { dealInputNum("5") }
            btnCpnp6.setOnClickListener { dealInputNum("6") }
            btnCpnp7.setOnClickListener { dealInputNum("7") }
            btnCpnp8.setOnClickListener { dealInputNum("8") }
            btnCpnp9.setOnClickListener { dealInputNum("9") }
            // The dot key sends "."; dealInputNum turns it into dotWithQuickZero in quick-zero
            // mode.
            btnCpnp00.setOnClickListener { dealInputNum(".") }
            btnCpnpC.setOnClickListener { clearInputData() }
            // "-1" is the internal backspace code.
            btnCpnpBack.setOnClickListener { dealInputNum("-1") }
            updateDotShow()
        }
    }

    /**
     * Each key is disabled separately, because disabling this layout does not stop its children's
     * clicks. The hardware-input entry points check isEnabled themselves.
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
        _binding.btnCpnpBack.isEnabled = enabled
        _binding.btnCpnpC.isEnabled = enabled
    }

    /**
     * With precision 0 the dot key is hidden and the clear key shown; otherwise the reverse. It
     * then reformats result for the current mode and notifies only if the text changed.
     */
    private fun updateDotShow() {
        if (precision == 0) {
            _binding.btnCpnpC.visibility = VISIBLE
            _binding.btnCpnp00.visibility = GONE

            // The clear key is hidden and the zero key takes its space through weight 2.
            if (isHideClearOr0Weight) {
                _binding.btnCpnpC.visibility = GONE
                _binding.btnCpnp0.setHorizontalWeight(2f)
            }
        } else {
            _binding.btnCpnpC.visibility = GONE
            _binding.btnCpnp00.visibility = VISIBLE
        }
        if (showDotWithQuickZero) {
            _binding.btnCpnp00.text = dotWithQuickZero
        } else {
            _binding.btnCpnp00.text = "."
        }

        val newResult: String = dealDot(result)
        if (result != newResult) {
            result = newResult
            notifyNumChanged()
        }
    }

    /**
     * Does nothing unless the view sits in a ConstraintLayout; reassigning layoutParams requests a
     * relayout.
     */
    private fun View.setHorizontalWeight(weight: Float) {
        val params = layoutParams as? ConstraintLayout.LayoutParams ?: return
        params.horizontalWeight = weight
        layoutParams = params
    }

    /**
     * 更新键盘的数字，不触发回调
     *
     * @param number String
     */
    fun updateNumber(number: String) {
        // Sets result without calling back. In quick-zero mode the digits are re-split so the last
        // precision digits become decimals.
        result = dealDot(if (showDotWithQuickZero) number.replace(".", "") else number)
    }

    /**
     * 处理键盘事件
     * @param keyCode Int?
     */
    fun dealKeyboardAction(keyCode: Int?) {
        if (!isEnabled) return
        // Only delete is handled; other key codes are ignored.
        if (keyCode == KeyEvent.KEYCODE_DEL) dealInputNum("-1")
    }

    /**
     * 处理键盘事件
     * @param input String
     */
    fun dealKeyboardInput(input: String) {
        if (!isEnabled) return
        // Accepts a digit string, possibly several digits, or a single "."; anything else,
        // including empty input, is dropped.
        if (TextUtils.isEmpty(input) || (!TextUtils.isDigitsOnly(input)) && input != ".") return
        dealInputNum(input)
    }

    private fun notifyNumChanged() {
        inputCallBack?.let {
            // Unparsable text, such as an empty result, is reported as zero.
            it(result, result.toBigDecimalOrNull() ?: BigDecimal.ZERO)
        }
    }

    /**
     * 处理输入数字逻辑
     * @param input String
     */
    private fun dealInputNum(input: String) {
        tmpResult = result
        if (showDotWithQuickZero) {
            // Quick-zero mode edits the bare digit string, e.g. "1.23" becomes "123".
            tmpResult = tmpResult.replace(regDot, "")
        }
        if (input == "-1") {
            // Backspace in quick-zero mode shifts right: "123" becomes "12", and dealDot formats
            // it as "0.12".
            tmpResult = removeLastCharacter(tmpResult)
            tmpResult = dealDot(tmpResult)
            if (tmpResult != result) {
                result = tmpResult
                notifyNumChanged()
            }
            return
        }
        if (!showDotWithQuickZero) {
            // Plain mode rejects a dot when decimals are not allowed or a dot is already present,
            // and rejects further digits once precision decimals exist.
            if (input == "." && (precision < 1 || tmpResult.contains("."))) return
            if (precision > 0) {
                val currentInt = tmpResult.split(regDot)
                if ((currentInt.getOrNull(1)?.length ?: 0) >= precision) return
            }
            // A leading dot becomes "0.".
            if (input == "." && tmpResult.isEmpty()) tmpResult += "0"
        }

        tmpResult += if (showDotWithQuickZero && input == ".") dotWithQuickZero else input
        // Cuts any decimals beyond precision.
        if (!showDotWithQuickZero && precision > 0 && tmpResult.contains(".")) tmpResult = tmpResult.substring(0, minOf(tmpResult.length, tmpResult.indexOf('.') + precision + 1))

        val valueInput: BigDecimal = tmpResult.toBigDecimalOrNull() ?: return
        // Input at or above the maximum is replaced by the maximum, not rejected.
        if (valueInput >= valueMax) {
            tmpResult = if (showDotWithQuickZero) {
                // In quick-zero mode the maximum is rebuilt as bare digits with precision
                // decimals, e.g. "12.5" at precision 2 gives "1250" and "99" gives "9900".
                val tmp = maxValue.split(regDot, 2)
                if (tmp.size < 2) {
                    "$maxValue${dotWithQuickZero}"
                } else {
                    "${tmp[0]}${tmp[1]}${"0".repeat(precision - tmp[1].length)}"
                }
            } else {
                maxValue
            }
        }
        tmpResult = dealDot(tmpResult)
        if (tmpResult != result) {
            result = tmpResult
            notifyNumChanged()
        }
    }

    private val regPrefixZero = "^0+".toRegex()
    private fun dealDot(input: String): String {
        if (!showDotWithQuickZero) return input

        // Strips the dot and leading zeros, then left-pads to at least precision+1 digits, e.g.
        // "5" at precision 2 becomes "005".
        var newInput = input.replace(regDot, "").replace(regPrefixZero, "")
        if (newInput.length < precision + 1) {
            newInput = "0".repeat(precision + 1 - newInput.length) + newInput
        }

        // Puts the dot before the last precision digits: "005" becomes "0.05", and "" becomes
        // "0.00".
        return newInput.substring(
            0,
            newInput.length - precision
        ) + "." + newInput.substring(newInput.length - precision)
    }

    private fun removeLastCharacter(str: String): String {
        return if (str.isNotEmpty()) str.dropLast(1) else str
    }

    /**
     * 清空输入的字符串
     */
    fun clearInputData() {
        // In quick-zero mode this leaves "0.00"-style text, otherwise empty. The callback fires
        // even if nothing changed.
        updateNumber("")
        notifyNumChanged()
    }

}
