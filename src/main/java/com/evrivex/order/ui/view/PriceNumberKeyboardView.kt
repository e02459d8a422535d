/*
 * Turns taps on a twelve-key price pad into a cents-style amount: each digit or "00" is appended
 * to a digit string in `content`, and that string is read as hundredths and reported as a
 * two-decimal price. Every key press first tells `backListener` which key was hit, then
 * `dealInput` updates `content` and `callBackPrice` reports the new amount. When `isClear` is set,
 * the "00" key becomes a clear key. `setKeyBoardInput` and `clearInputCache` reset the digit
 * string without firing any callback.
 */
package com.evrivex.order.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.databinding.PriceKeyboardNumInputBinding
import com.evrivex.common.utils.PriceStringFormat
import java.math.BigDecimal

class PriceNumberKeyboardView : FrameLayout {

    /**
     * Raw digit string read as hundredths; it starts as "0" so the first digit lands after a
     * leading zero, e.g. pressing 1 then 2 gives "012", reported as 0.12.
     */
    private val content = StringBuilder("0")

    /**
     * Read twice: at attach time to relabel the "00" key, and at every click of that key to pick
     * clear over "00". Setting it after attach changes the behaviour but not the label.
     */
    var isClear = false

    private lateinit var _binding: PriceKeyboardNumInputBinding

    var inputPriceCallBack: ((String) -> Unit)? = null

    var backListener: ((String) -> Unit)? = null

    /**
     * Also passes the state to each of the twelve keys, so a disabled pad ignores taps on every
     * key.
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
        _binding.btnCpnpDel.isEnabled = enabled
    }

    constructor(context: Context) : super(context) {
        // The binding is inflated before `init` because `init` wires listeners onto its buttons.
        _binding = PriceKeyboardNumInputBinding.inflate(LayoutInflater.from(context), this, true)
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        _binding = PriceKeyboardNumInputBinding.inflate(LayoutInflater.from(context), this, true)
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        _binding = PriceKeyboardNumInputBinding.inflate(LayoutInflater.from(context), this, true)
        init(context)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isClear) {
            _binding.btnCpnp00.text = "C"
        }
    }

    private fun init(context: Context) {
        _binding.apply {
            btnCpnp7.setOnClickListener { onClick(it) }
            btnCpnp8.setOnClickListener { onClick(it) }
            btnCpnp9.setOnClickListener { onClick(it) }
            btnCpnp4.setOnClickListener { onClick(it) }
            btnCpnp5.setOnClickListener { onClick(it) }
            btnCpnp6.setOnClickListener { onClick(it) }
            btnCpnp1.setOnClickListener { onClick(it) }
            btnCpnp2.setOnClickListener { onClick(it) }
            btnCpnp3.setOnClickListener { onClick(it) }
            btnCpnp00.setOnClickListener { onClick(it) }
            btnCpnp0.setOnClickListener { onClick(it) }
            btnCpnpDel.setOnClickListener { onClick(it) }
        }
    }

    // Codes sent to backListener: "-1" for the "00" key, "-2" for delete, "-3" for clear
    fun onClick(view: View) {
        when(view.id) {
            R.id.btn_cpnp_0,
            R.id.btn_cpnp_1,
            R.id.btn_cpnp_2,
            R.id.btn_cpnp_3,
            R.id.btn_cpnp_4,
            R.id.btn_cpnp_5,
            R.id.btn_cpnp_6,
            R.id.btn_cpnp_7,
            R.id.btn_cpnp_8,
            R.id.btn_cpnp_9 -> {
                // Digit keys send their view tag, so each digit button's tag must hold its digit
                // string; that string is both reported and appended.
                backListener?.invoke(view.tag.toString())
                dealInput(view.tag.toString())
            }
            R.id.btn_cpnp_00 -> {
                if (isClear) {
                    backListener?.invoke("-3")
                    dealInput("-3")
                } else {
                    backListener?.invoke("-1")
                    dealInput("00")
                }
            }
            R.id.btn_cpnp_del -> {
                backListener?.invoke("-2")
                dealInput("-2")
            }
        }
    }

    fun clearInputCache() {
        content.clear()
        content.append("0")
    }

    private fun dealInput(str: String) {
        when (str) {
            "-3" -> {
                clearInputCache()
                callBackPrice()
            }
            "-2" -> {
                // Deleting from "0" leaves an empty string, which `callBackPrice` passes to
                // `CommonUtil.checkNull` with a fallback of "0" before parsing.
                if (content.isNotEmpty()) {
                    content.deleteCharAt(content.lastIndex)
                } else
                    clearInputCache()
                callBackPrice()
            }
            else -> {
                // Caps the digit string at 99999999, i.e. 999999.99. With "99999999" stored,
                // pressing 0 would make 999999990, so the key is ignored and no price callback
                // fires, although `backListener` has already been told.
                if (BigDecimal(CommonUtil.checkNull(content.toString(), "0") + str) > BigDecimal("99999999"))
                    return
                content.append(str)
                callBackPrice()
            }
        }
    }

    private fun callBackPrice() {
        if (inputPriceCallBack == null)
            return
        // Divides by 100 to turn the digit string into the amount, e.g. "1234" becomes 12.34
        // before two-decimal formatting.
        val value = BigDecimal(CommonUtil.checkNull(content.toString(), "0")).divide(BigDecimal("100"))
        inputPriceCallBack?.invoke(PriceStringFormat.formatWithScale2(value.toString()))
    }

    /**
     * Stores the text as is, so it must be a plain digit string in the same hundredths form; no
     * price callback is fired.
     */
    fun setKeyBoardInput(text: String?) {
        content.clear()
        if (TextUtils.isEmpty(text))
            content.append("0")
        else
            content.append(text)
    }

    fun getContent(): String {
        return content.toString()
    }
}
