package com.evrivex.order.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.evrivex.enginelib.util.LogUtil

class EditTextMaxLengthTextWatcher(
    editText: EditText,
    maxLengthChar: Int,
    maxLengthChinese: Int
) : TextWatcher {

    companion object {
        /**
         * Example: "ab" plus one in-range character gives 1 + 1 + 2 = 4.
         */
        fun calculateLength(text: String): Int {
            var length = 0
            for (char in text) {
                length += if (char in '\u4e00'..'\u9fff') 2 else 1
            }
            return length
        }
    }

    private var editText: EditText? = null

    private var maxLengthChar = 30
    private var maxLengthChinese = 15
    init {
        this.editText = editText
        this.maxLengthChar = maxLengthChar
        this.maxLengthChinese = maxLengthChinese
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        s ?: return
        val length = calculateLength(s.toString())
        LogUtil.d("TTTTT","afterTextChanged: $length; $maxLengthChar")
        LogUtil.d("QROrderToPosOrder","e: ${hashCode()}  |  ${editText?.hashCode() ?: 0}  ${editText?.text};$s")

        if (length > maxLengthChar) {
            // 截断文本到允许的最大长度
            val truncatedText = truncateText(s.toString())
            LogUtil.d("TTTTT","truncatedText: $truncatedText")
            editText?.setText(truncatedText)
            editText?.setSelection(truncatedText.length)
        }
    }

    private fun truncateText(text: String): String {
        val result = StringBuilder()
        var length = 0
        var chineseCount = 0
        for (char in text) {
            // The first pass stops at maxLengthChar other characters or maxLengthChinese in-range
            // ones; the loop below then drops trailing characters until the weight fits.
            if (length >= maxLengthChar || chineseCount >= maxLengthChinese) break
            result.append(char)
            if (char in '\u4e00'..'\u9fff') {
                chineseCount++
            } else {
                length++
            }
        }
        // Example with limits 30 and 15: 10 letters plus 20 in-range characters keeps 10 + 15
        // (weight 40), and this loop removes 5 to reach 30.
        while (calculateLength(result.toString()) > maxLengthChar) {
            result.deleteCharAt(result.length-1)
        }
        return result.toString()
    }

}
