/*
 * Shows a centered popup where the user types a decimal number on an on-screen keypad, limited by
 * the maximum and the decimal places in DotNumPopConfigure. Each key press rebuilds the text shown
 * in tvNumInput and passes it to updateNum. For type 1 (weighing), updateNum also multiplies the
 * number by the unit price to keep total and the right-hand label in step. Confirm passes the
 * type, the typed value and the latest total to backListener, then dismisses the popup.
 */
package com.evrivex.order.product.pop

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.evrivex.order.R
import com.evrivex.order.ui.view.NumberKeyboardView
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.common.utils.StringUtils
import com.lxj.xpopup.core.CenterPopupView
import java.math.BigDecimal
import java.math.RoundingMode

/***
 * @Description: 可输入小数的pop
 */
class DotNumberInputPop(
    context: Context,
    private val configure: DotNumPopConfigure,
    var backListener: ((type: Int,input: BigDecimal, total: BigDecimal) -> Unit)?
) : CenterPopupView(context) {

    /**
     * Only updateNum recomputes this, and only for type 1; for any other type it stays zero and
     * goes to the listener as zero.
     */
    private var total: BigDecimal = BigDecimal.ZERO
    private var tvNumInput: TextView? = null
    private var tvDescRight:TextView? = null

    /**获取秤的单位*/
    private fun getWeightUnit():String {
        return StringUtils.getWeightUnit(configure.weightEntity?.unit ?: "")
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_input_number_dot
    }

    override fun onCreate() {
        super.onCreate()
        tvNumInput = rootView.findViewById(R.id.tv_num_input)
        val tvDescLeft = rootView.findViewById<TextView>(R.id.tv_desc_left)
        tvDescRight = rootView.findViewById<TextView>(R.id.tv_desc_right)
        val subTitle = rootView.findViewById<Group>(R.id.group_sub_title)
        val tvSubTitle = rootView.findViewById<TextView>(R.id.tv_sub_title)
        val tvWeight = rootView.findViewById<TextView>(R.id.tv_weight)
        rootView.findViewById<TextView>(R.id.tv_title).setText(configure.title)
        rootView.findViewById<ImageView>(R.id.close_dialog).setOnClickListener {
            dismiss()
        }
        // The initial value goes through updateNum, so for type 1 the total and price label are
        // filled before any key is pressed.
        if (configure.initialValue.isNotEmpty()) {
            updateNum(configure.initialValue)
        }
        rootView.findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            val num = tvNumInput?.text?.toString()
            if (num.isNullOrEmpty()) {
                return@setOnClickListener
            }
            val input = num.toBigDecimalOrNull() ?: BigDecimal.ZERO
            // Unparseable text counts as zero, so input such as "0", "0." or "0.00" never reaches
            // the listener.
            if (input <= BigDecimal.ZERO) {//如果为零 不做反馈
                return@setOnClickListener
            }
            backListener?.invoke(configure.type,input, total)
            dismiss()
        }
        if (configure.type == 1){
            subTitle.visibility = View.VISIBLE
            tvSubTitle.text = ResourcesUtils.getString(R.string.weight_1)
            if (getWeightUnit().isNotEmpty()){
                tvWeight.visibility = View.VISIBLE
                tvWeight.text = getWeightUnit()
                // The unit-price label is set only when the scale has a unit and a unit price is
                // present.
                if (!configure.unitPrice.isNullOrEmpty()){
                    tvDescLeft.text = "$" + PriceStringFormat.formatWithScale2(configure.unitPrice) + "/" + getWeightUnit()
                }
            }
        }
        val keyboardView =  rootView.findViewById<NumberKeyboardView>(R.id.keyboard_view)
        // With dotNum 0 the dot key is hidden, so only whole numbers can be typed.
        keyboardView.showDot(configure.dotNum > 0)
        keyboardView.backListener = setBackListener@{ item ->
            val inputNum = tvNumInput?.text?:""
            val input = StringBuilder(inputNum)
            // "-1" is the dot key. On empty input it writes "0.", so the text still starts with a
            // digit.
            if (item == "-1"){//点击了小数点。重复点击不处理。
                if (input.contains(".")){//已经输入了小数点。
                    return@setBackListener
                }
                if (input.isEmpty()){
                    input.append("0.").apply {
                        updateNum(this.toString())
                    }
                }else{
                    input.append(".").apply {
                        updateNum(this.toString())
                    }
                }
                return@setBackListener
            }
            // "-2" is the delete key. Deleting can leave a trailing dot such as "3.", which
            // updateNum reads as 3.
            if (item == "-2"){//点击了删除。
                if (input.isEmpty()){
                    return@setBackListener
                }
                input.deleteAt(input.length-1)
                updateNum(input.toString())
                return@setBackListener
            }
            val index = input.indexOf(".")
            if (index > -1) {
                // With dotNum 2 and text "1.25", the length is 4 and the dot is at index 1, and 3
                // > 2 rejects a further digit. With "1.2", 2 is not above 2, so a digit may be
                // added to make "1.25".
                if (input.length - index > configure.dotNum) {//已经超过小数位数
                    return@setBackListener
                }
            }
            input.append(item)
            // A digit that would push the value above maxNum is dropped, and the display keeps its
            // previous text.
            val value = BigDecimal(input.toString())
            if (value <= configure.maxNum){
                updateNum(input.toString())
            }
        }
    }

    /**更新数量*/
    private fun updateNum(num:String){
        tvNumInput?.text = num
        if (configure.type == 1){
            if (num.isEmpty()){
                tvDescRight?.text = ""
                total = BigDecimal.ZERO
                return
            }
            // A missing or unparseable unit price counts as zero, so the total shows $0.00.
            val price = if (configure.unitPrice.isNullOrEmpty()) BigDecimal.ZERO else configure.unitPrice.toBigDecimalOrNull() ?: BigDecimal.ZERO
            val weight = num.toBigDecimalOrNull() ?: BigDecimal.ZERO
            // For example, price 3.50 times weight 1.25 gives 4.375, which rounds half-up to 4.38.
            val t = price.multiply(weight).setScale(2, RoundingMode.HALF_UP)
            total = t
            tvDescRight?.text = "$$total"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
