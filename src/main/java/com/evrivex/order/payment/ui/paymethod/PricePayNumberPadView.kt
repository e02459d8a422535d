/*
 * A numeric keypad that builds a price as a string of cents in result and reports it to inputBlock
 * as a two-decimal amount. Digit and "00" keys, backspace, clear and quick-add buttons all go
 * through dealInputNum, addNum or cleanInput. Each of those first offers the candidate raw string
 * to willInputBlock and stops if it answers false, then updates result and reports it. Raw values
 * above 99999999 cents are rejected, and an empty entry is reported as "" rather than a formatted
 * zero.
 */
package com.evrivex.order.payment.ui.paymethod

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.common.utils.PriceStringFormat
import java.math.BigDecimal

class PricePayNumberPadView(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {


    /**
     * Raw digits in cents with no decimal point, so "1234" is shown as 12.34; empty means nothing
     * has been entered.
     */
    var result: String = ""

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.price_pay_method_pay_number_pad_view,
            this,
            true
        )
        initView()
    }

    /**
     * Receives the display string: the formatted amount, or "" after a clear.
     */
    var inputBlock: ((String) -> Unit)? = null
    /**
     * Veto hook: gets the prospective raw string ("" for clear) and must return true for the
     * change to apply; when null, every change is allowed.
     */
    var willInputBlock: ((String) -> Boolean)? = null

    fun initView() {


        findViewById<Button>(R.id.btn_cpnp_7).setOnClickListener { dealInputNum("7") }
        findViewById<Button>(R.id.btn_cpnp_8).setOnClickListener {
            dealInputNum("8")
        }
        findViewById<Button>(R.id.btn_cpnp_9).setOnClickListener {
            dealInputNum("9")
        }
        // "-1" is the value dealInputNum treats as backspace.
        findViewById<FrameLayout>(R.id.btn_cpnp_back).setOnClickListener {
            dealInputNum("-1")
        }

        findViewById<Button>(R.id.btn_cpnp_4).setOnClickListener { dealInputNum("4") }
        findViewById<Button>(R.id.btn_cpnp_5).setOnClickListener {
            dealInputNum("5")
        }
        findViewById<Button>(R.id.btn_cpnp_6).setOnClickListener {
            dealInputNum("6")
        }

        // Quick-add buttons add whole units to the amount instead of appending digits.
        findViewById<Button>(R.id.btn_cpnp_10_price).setOnClickListener {
            addNum(10)
        }

        findViewById<Button>(R.id.btn_cpnp_1).setOnClickListener { dealInputNum("1") }
        findViewById<Button>(R.id.btn_cpnp_2).setOnClickListener {
            dealInputNum("2")
        }
        findViewById<Button>(R.id.btn_cpnp_3).setOnClickListener {
            dealInputNum("3")
        }
        findViewById<Button>(R.id.btn_cpnp_20_price).setOnClickListener {
            addNum(20)
        }

        findViewById<Button>(R.id.btn_cpnp_c).setOnClickListener {
            cleanInput()
        }
        findViewById<Button>(R.id.btn_cpnp_0).setOnClickListener { dealInputNum("0") }
        findViewById<Button>(R.id.btn_cpnp_00).setOnClickListener {
            dealInputNum("00")
        }

        findViewById<Button>(R.id.btn_cpnp_100_price).setOnClickListener {
            addNum(100)
        }

    }

    /**清空输入框
     *
     */
    private fun cleanInput() {
        // A vetoed clear leaves result untouched.
        val pass = willInputBlock?.invoke("") ?: true
        if (!pass) {
            return
        }
        clearInputData()
    }

    //设置加号点击后输入框显示的数据
    private fun addNum(num: Int) {
        // Converts units to cents before adding: with result "250" (2.50) and num 10, 10*100+250 =
        // 1250, reported as 12.50.
        val num2 = if (TextUtils.isEmpty(result)) "0" else result

        //加号逻辑要考虑最大值
        val newValue = BigDecimal(num).multiply(BigDecimal("100"))
        val resultOut = newValue.add(BigDecimal(num2))
        // An over-limit sum is dropped without any callback.
        if (resultOut.compareTo(BigDecimal("99999999")) > 0)
            return

        val pass = willInputBlock?.invoke(resultOut.toString()) ?: true
        if (!pass) {
            return
        }
        result = resultOut.toString()

        callBackPrice()
    }

    private fun callBackPrice() {
        val input2 = CommonUtil.checkNull(result, "0")
        //加上小数点显示
        val resultPrice = BigDecimal(input2).divide(BigDecimal("100"))
        inputBlock?.invoke(PriceStringFormat.formatWithScale2(resultPrice.toString()))
    }

    //设置数字点击后输入框显示的数据
    private fun dealInputNum(num: String) {

        if (num == "-1") { //点击回退键
            if (result.isNotEmpty()) {//输入框不为空
                val leftString = removeLastCharacter(result)

                val pass = willInputBlock?.invoke(leftString) ?: true
                if (!pass) {
                    return
                }
                result = leftString
                // When the last digit is removed, "" is sent instead of "0.00".
                if (leftString.isEmpty())
                    clearInputData()
                else
                    callBackPrice()

            } else {//输入框为空
                // Backspace on an empty entry re-sends "" without consulting willInputBlock.
                clearInputData()
            }

        } else {
            //--------本次点击 且 数据合法后 输入框输入的数据
            val newValue = BigDecimal(CommonUtil.checkNull(result, "0") + num)

            // The limit is checked on the numeric value, so leading zeros pass: "00" on an empty
            // entry is kept and shows 0.00. With result "9999999", a "9" gives 99999999 and is
            // accepted, but any further digit is rejected.
            if (newValue.compareTo(BigDecimal("99999999")) > 0)
                return

            // The veto sees the raw concatenation, which may carry leading zeros.
            val pass = willInputBlock?.invoke(result + num) ?: true
            if (!pass) {
                return
            }

            result = result + num

            //----- 回调
            callBackPrice()
        }


    }

    //去掉最后一个字符
    private fun removeLastCharacter(str: String): String {
        return if (str.isNotEmpty()) {
            str.substring(0, str.length - 1)
        } else {
            str
        }
    }

    /**
     * Resets and reports "" directly, bypassing willInputBlock.
     */
    fun clearInputData() {
        result = ""
        inputBlock?.invoke(result)
    }

}
