/*
 * Reformats an EditText as the user types so its digits read as an amount with two implied decimal
 * places, capped at eight digits in all. Each change hides the error view, strips non-digits and
 * rewrites the field with the result, putting the cursor at the end. current keeps the last
 * accepted text, which is restored when input goes past the cap.
 */
package com.evrivex.order.setting.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

internal class DecimalInputTextWatcher(
    private val editText: EditText,
    private val tvError: TextView
) : TextWatcher {
    private var current = ""
    private val maxTotalDigits = 8  // 总位数
    private val decimalDigits = 2   // 小数位
    private val integerDigits = maxTotalDigits - decimalDigits  // 整数位=6
    private var isFormatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (tvError.visibility == View.VISIBLE) {
            tvError.visibility = View.GONE
        }
        // Detach while rewriting the text to avoid re-entering this callback
        editText.removeTextChangedListener(this)

        try {
            val inputString = s?.toString() ?: ""
            val formatted = formatText(inputString)

            // Writing only when the text differs avoids needless rewrites and cursor jumps.
            if (formatted != s.toString()) {
                editText.setText(formatted)
                editText.setSelection(formatted.length)
            }
        } finally {
            editText.addTextChangedListener(this)
        }
    }

    private fun formatText(input: String): String {
        // Returning early keeps text that is already formatted unchanged.
        if (input == current) return current

        // 清除所有非数字字符
        val cleanString = input.replace("[^0-9]".toRegex(), "")
        // Too many digits rejects the keystroke by restoring the previous accepted text.
        if (cleanString.length > maxTotalDigits) {
            return current
        }

        // 空值处理
        if (cleanString.isEmpty()) {
            current = ""
            return ""
        }

        // Digits shift in from the right: "5" gives 0.05, "123" gives 1.23.
        val formatted = when {
            // 总位数不超过小数位
            cleanString.length <= decimalDigits -> {
                "0." + cleanString.padStart(decimalDigits, '0')
            }
            // 正常输入处理（无论是否包含小数点）
            else -> {
                // At most six digits, so toInt fits; it also drops leading zeros, so "00123" gives
                // 1.23.
                val integerPart = cleanString.substring(0, cleanString.length - decimalDigits).toInt()
                val fractionPart = cleanString.substring(cleanString.length - decimalDigits)
                "$integerPart.$fractionPart"
            }
        }

        current = formatted
        return formatted
    }
}
