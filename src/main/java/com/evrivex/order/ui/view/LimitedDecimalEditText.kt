/*
 * An AppCompatEditText that accepts only digits and one dot, with at most 2 decimal places and a
 * value no greater than maxAllowedValue. A single InputFilter builds the text an edit would
 * produce and rejects the edit by returning "".
 */
package com.evrivex.order.ui.view

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import java.math.BigDecimal

class LimitedDecimalEditText : AppCompatEditText {
    private val MAX_DECIMAL = 2
    private var maxAllowedValue = BigDecimal("9999999.99")

    constructor(context: Context) : super(context) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize()
    }

    private fun initialize() {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        keyListener = DigitsKeyListener.getInstance("0123456789.")
        filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            var str = ""
            try {
                // This is the text the edit would produce: dest with the range dstart..dend
                // replaced by source.
                str = dest.toString().substring(0, dstart) + source + dest.toString().substring(dend)
            } catch (e: Exception) {
            }

            // 如果用户输入的是 ".", 自动转换为 "0."
            if (str == "."&&dstart==0) {
                return@InputFilter "0."
            }

            // 如果用户输入的是 "00"，它应该被变为 "0"
            if (str == "00") {
                // Rejecting the keystroke leaves the existing "0" unchanged.
                return@InputFilter ""
            }

            // 限制小数位数
            if (str.contains(".")) {
                val decimalIndex = str.indexOf(".")
                val decimalPlaces = str.length - decimalIndex - 1
                if (decimalPlaces > MAX_DECIMAL) {
                    // For example, with "12.34" typed, adding "5" gives "12.345": the dot is at
                    // index 2 and 6-2-1=3 places, so the edit is rejected.
                    return@InputFilter ""
                }
            }
            val value = str.toBigDecimalOrNull()
            if (value == null || value > maxAllowedValue) {
                // A deletion has an empty source, so returning "" still lets it through, even when
                // it empties the field.
                return@InputFilter ""
            }
            null

        })
    }

    fun setMaxAllowedValue(maxValue: BigDecimal?) {
        if (maxValue == null) {
            return
        }
        this.maxAllowedValue = maxValue
    }
}
