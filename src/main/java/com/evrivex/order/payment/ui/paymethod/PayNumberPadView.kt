/*
 * A numeric keypad view that builds an amount string from key presses and reports each accepted
 * change to its owner. Digit, "00", decimal-point and back keys go through dealInputNum, which
 * appends or deletes single characters. The preset-amount keys go through addNum, which adds the
 * number to the current value and reformats the sum. Before an append or an addition is stored,
 * willInputBlock may veto it by returning false. After result changes, inputBlock receives the new
 * string.
 */
package com.evrivex.order.payment.ui.paymethod

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import com.evrivex.order.R
import com.evrivex.common.utils.PriceStringFormat
import java.math.BigDecimal

class PayNumberPadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {


    init {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.pay_method_pay_number_pad_view, this, true)
        initView()
    }

    /**
     * Raw entered text, so it may be empty or start with "."; it is replaced wholesale by addNum
     * and edited one key at a time by dealInputNum.
     */
    var result: String = ""

    var inputBlock: ((String) -> Unit)? = null

    /**
     * Receives the pressed key or added amount plus the candidate string; returning false drops
     * the change, while deletions never pass through it.
     */
    var willInputBlock: ((String, String) -> Boolean)? = null

    fun initView() {
        findViewById<Button>(R.id.btn_cpnp_7).setOnClickListener {
            dealInputNum("7")
        }
        findViewById<Button>(R.id.btn_cpnp_8).setOnClickListener {
            dealInputNum("8")
        }
        findViewById<Button>(R.id.btn_cpnp_9).setOnClickListener {
            dealInputNum("9")
        }
        findViewById<FrameLayout>(R.id.btn_cpnp_back).setOnClickListener {
            // The back key sends the "-1" marker, which dealInputNum treats as delete instead of
            // appending it.
            dealInputNum("-1")
        }
        findViewById<Button>(R.id.btn_cpnp_4).setOnClickListener {
            dealInputNum("4")
        }
        findViewById<Button>(R.id.btn_cpnp_5).setOnClickListener {
            dealInputNum("5")
        }
        findViewById<Button>(R.id.btn_cpnp_6).setOnClickListener {
            dealInputNum("6")
        }
        findViewById<Button>(R.id.btn_cpnp_10_price).setOnClickListener {
            addNum(10)
        }
        findViewById<Button>(R.id.btn_cpnp_1).setOnClickListener {
            dealInputNum("1")
        }
        findViewById<Button>(R.id.btn_cpnp_2).setOnClickListener {
            dealInputNum("2")
        }
        findViewById<Button>(R.id.btn_cpnp_3).setOnClickListener {
            dealInputNum("3")
        }
        findViewById<Button>(R.id.btn_cpnp_20_price).setOnClickListener {
            addNum(20)
        }
        findViewById<Button>(R.id.btn_cpnp_dian).setOnClickListener {
            dealInputNum(".")
        }
        findViewById<Button>(R.id.btn_cpnp_0).setOnClickListener {
            dealInputNum("0")
        }
        findViewById<Button>(R.id.btn_cpnp_00).setOnClickListener {
            dealInputNum("00")
        }
        findViewById<Button>(R.id.btn_cpnp_100_price).setOnClickListener {
            addNum(100)
        }
    }

    private fun addNum(num: Int) {
        // An empty or lone "." result counts as zero so the BigDecimal parse has digits, e.g.
        // result "12.5" with the 20 key gives sum "32.5" before formatting.
        val str = if (TextUtils.isEmpty(result) || result == ".") "0" else result
        val value1 = BigDecimal(str)
        val value2 = BigDecimal(num)
        val sum = value1.add(value2).toString()
        val withPriceNum = PriceStringFormat.formatWithPrice(sum)
        // The veto sees the preset amount as text, e.g. "20", and the formatted sum, not the old
        // result.
        if (willInputBlock?.invoke(num.toString(), withPriceNum) == false) {
            return
        }
        result = withPriceNum
        inputBlock?.invoke(withPriceNum)
    }

    private fun dealInputNum(num: String) {
        // 如果输入的是.号且已经有了.号
        if (result.contains(".") && num == ".") {
            return
        }
        if (num == "-1") {
            // 删除最后一个字符
            val s = removeLastCharacter(result)
            result = s
            inputBlock?.invoke(s)
            return
        }
        // Candidates with more than two digits after the point are dropped whole, e.g. "3.4" plus
        // "00" gives "3.400", so neither zero is kept.
        val s = result + num
        // 不是删除 字符 且拼接后超过最大小数位数，则不拼接
        if (countDecimalPlaces(s) > 2) {
            return
        }
        if (willInputBlock?.invoke(num, s) == false) {
            return
        }
        result = s
        inputBlock?.invoke(s)
    }

    private fun countDecimalPlaces(str: String): Int {
        // Counts characters after the first point: "12." gives 0 and "12.34" gives 2.
        val i = str.indexOf(".")
        if (i == -1) {
            return 0
        }
        return str.length - i - 1
    }

    private fun removeLastCharacter(str: String): String {
        // Deleting from empty input keeps it empty, and dealInputNum still reports "" to
        // inputBlock.
        if (str.isEmpty()) {
            return str
        }
        return str.substring(0, str.length - 1)
    }

    /**
     * Resets the text without calling inputBlock, so listeners keep the old value until the next
     * key press.
     */
    fun clearInputData() {
        result = ""
    }
}
