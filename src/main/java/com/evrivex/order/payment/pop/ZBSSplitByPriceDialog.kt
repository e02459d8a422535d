/*
 * Shows a centered popup where one share of a split bill is fixed either as a whole percentage of
 * the total or as an amount of money. The caller sets the public totals, share count and callbacks
 * before the popup opens. onCreate then works out the remaining allowance and the percent cap,
 * wires both keypads and the mode toggle, and fills the view. Each key press edits the shared
 * contentNumber string and redraws the input. On submit the input is checked against the cap, then
 * either passed to callBack as a new share or written into modifyFixPriceModel and announced
 * through modifyCallBack.
 */
package com.evrivex.order.payment.pop

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.evrivex.common.utils.MathUtils
import com.evrivex.order.R
import com.evrivex.order.payment.ui.ZBSAddNewOrderKeyboardView
import com.evrivex.order.payment.ui.ZBSKeyboardHasDecimalPointView
import com.evrivex.order.payment.viewmodel.ZBSSplitFixPriceModel
import com.evrivex.order.utils.ToastUtil
import com.lxj.xpopup.core.CenterPopupView
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * The public totals and shareEquallyCount are read once in onCreate to compute the limits, so they
 * must be assigned before the popup is shown.
 */
class ZBSSplitByPriceDialog(context: Context) : CenterPopupView(context) {
    //总消费金额
    var totalPrice: BigDecimal = BigDecimal.ZERO

    //已支付的金额
    var hasPayPrice: BigDecimal = BigDecimal.ZERO

    //有多少份已支付的均分金额
    var hasPayedShareEquallyPrice: BigDecimal = BigDecimal.ZERO

    /**
     * Called only for a new share, with the amount as a two-decimal string, the percentage as a
     * whole number, and 0 for percent mode or 1 for amount mode.
     */
    var callBack: ((value: String, selectCount: Int, type: Int) -> Unit)? = null
    /**
     * Called with no arguments after modifyFixPriceModel has been changed in place, so the caller
     * reads the new price and fixType from that model.
     */
    var modifyCallBack: (() -> Unit)? = null


    //共多少份均分,需要预算的金额
    private var shareEquallyNeedPrice: BigDecimal = BigDecimal.ZERO

    //允许购买的上限
    private var allowPayPrice: BigDecimal = BigDecimal.ZERO

    private var allowPayPriceExceptShareEquallyNeedPrice: BigDecimal = BigDecimal.ZERO

    //允许分配的百分比上限
    private var allowAllocPercent: BigDecimal = BigDecimal.ZERO


    //有多少份均分付款
    var shareEquallyCount = 0
    /**
     * Starts in percent mode; initModifyModelData replaces it with the model's fixType before the
     * fields are set up.
     */
    private var currentType = 0 //0是按百分比 1是按金额

    /**
     * The digit-only pad is used in percent mode, and hasPointKeyboardView, the pad with a decimal
     * point, in amount mode.
     */
    private lateinit var keyboardView: ZBSAddNewOrderKeyboardView
    private lateinit var hasPointKeyboardView: ZBSKeyboardHasDecimalPointView

    private lateinit var inputTextView: AppCompatTextView
    private lateinit var priceMoneyUnit: AppCompatTextView
    private lateinit var priceTipTextView: AppCompatTextView
    private lateinit var percentMark: AppCompatTextView
    private lateinit var currentAllocationTypeTextView: AppCompatTextView
    private lateinit var submitButton: Button
    /**
     * Raw typed text that submit parses; empty means nothing typed. The percent pad keeps it to
     * one or two digits with no leading zero, and the amount pad to at most two decimals below
     * 100000.
     */
    private var contentNumber = ""

    /**
     * When set before the popup opens, the dialog edits this existing share instead of creating a
     * new one.
     */
    var modifyFixPriceModel: ZBSSplitFixPriceModel? = null

    override fun onCreate() {
        super.onCreate()
        // One cent per equal share, truncated to two decimals: with 3 shares this is 0.03, and it
        // is held back from the allowance below.
        shareEquallyNeedPrice =
            BigDecimal(0.01).multiply(shareEquallyCount.toBigDecimal()).setScale(2, RoundingMode.DOWN)
        //总共还可以分配的金额
        allowPayPriceExceptShareEquallyNeedPrice =
            totalPrice.subtract(hasPayPrice).subtract(hasPayedShareEquallyPrice)
        // Example: total 200, paid 50, 3 equal shares, none of them paid: 200 - 50 - 0.03 - 0 =
        // 149.97.
        allowPayPrice = totalPrice.subtract(hasPayPrice).subtract(shareEquallyNeedPrice).subtract(hasPayedShareEquallyPrice)
        // The cap is floored, so 149.97 of 200 gives a ratio of 0.74985, which is cut to 0.74, and
        // the cap is 74.
        allowAllocPercent = calculatePercentage(allowPayPrice, totalPrice)

        // 关闭按钮
        rootView.findViewById<ImageView>(R.id.close_dialog).setOnClickListener {
            dismiss()
        }

        submitButton = rootView.findViewById<Button>(R.id.submit_bt)
        // A failed check shows a toast and returns before dismiss, so the popup stays open for
        // another try.
        submitButton.setOnClickListener {
            if (contentNumber.isEmpty()) {
                ToastUtil.showToast(R.string.order_split_price_fix_price_empty_input)
                return@setOnClickListener
            }
            if (modifyFixPriceModel != null) {
                //修改数据
                submitModifyData()
                return@setOnClickListener
            }
            if (currentType == 0) {
                //百分比
                //先校验
                val inputPercent = contentNumber.toInt()
                // The typed percent is compared with the floored cap as an integer; with a cap of
                // 74, typing 75 is refused.
                if (inputPercent > allowAllocPercent.toInt()) {
                    ToastUtil.showToast(R.string.order_split_price_fix_price_over_max_percent)
                    return@setOnClickListener
                }

                val newPrice = BigDecimal.ZERO
                // The money value of the percent, for example total 250 at 30 percent gives 7500 /
                // 100 = 75, which is sent as 75.00.
                val priceBigDecimal = MathUtils.div(totalPrice.multiply(inputPercent.toBigDecimal()), BigDecimal("100")).toString()
                callBack?.invoke(formatWithPrice(priceBigDecimal), inputPercent, 0)
            } else {
                //金额
                //校验
                val inputPrice = BigDecimal(contentNumber)
                // allowPayPrice already holds back one cent per equal share, so the full remaining
                // balance is refused.
                if (inputPrice > allowPayPrice) {
                    ToastUtil.showToast(R.string.order_split_price_fix_price_over_max_price)
                    return@setOnClickListener
                }
                callBack?.invoke(
                    formatWithPrice(contentNumber),
                    inputPrice.divide(totalPrice, 2, RoundingMode.DOWN).multiply(100.toBigDecimal()).toInt(),
                    1
                )
            }

            // Reached only after a valid submit for a new share; the modify path dismisses inside
            // submitModifyData.
            dismiss()
        }

        keyboardView = rootView.findViewById<ZBSAddNewOrderKeyboardView>(R.id.keyboard_view)
        hasPointKeyboardView = rootView.findViewById<ZBSKeyboardHasDecimalPointView>(R.id.has_point_keyboard_view)
        keyboardView.setListener { text, isDel ->
            if (isDel) {
                if (contentNumber.isNotEmpty()) {
                    contentNumber = contentNumber.substring(0, contentNumber.length - 1)
                    inputTextView.text = contentNumber
                    if (contentNumber.isEmpty()) {
                        inputTextView.setText(R.string.order_split_price_fix_price_allocation_type_percentage_input_hit)
                    }
                } else {
                    inputTextView.setText(R.string.order_split_price_fix_price_allocation_type_percentage_input_hit)
                }
            } else {
                // A leading zero is dropped, so the first digit must be 1 to 9.
                if (contentNumber == "" && text == "0") {
                    return@setListener
                }
                // With two digits at most, a percentage runs from 1 to 99.
                if (contentNumber.length >= 2) {
                    return@setListener
                }

                contentNumber = contentNumber + text
                inputTextView.text = contentNumber
            }
            // Gray marks the placeholder and black a typed value; this step runs after every key
            // on this pad.
            if (contentNumber.isEmpty()) {
                inputTextView.setTextColor(Color.parseColor("#B2BBDE"))
            } else {
                inputTextView.setTextColor(Color.parseColor("#000000"))
            }
        }

        // Amount pad: contentNumber keeps the plain typed text, while the view shows a grouped
        // two-decimal form.
        hasPointKeyboardView.setListener { text, isDel ->
            if (isDel) {
                if (contentNumber.isNotEmpty()) {
                    contentNumber = contentNumber.substring(0, contentNumber.length - 1)

                    // After a delete, a dangling point is removed, and then a trailing .0: 12.05
                    // becomes 12.0 and then 12, and 0.5 becomes 0. and then 0.
                    if (contentNumber.endsWith(".")) {
                        contentNumber = contentNumber.substring(0, contentNumber.length - 1)
                    }

                    if (contentNumber.endsWith(".0")) {
                        contentNumber = contentNumber.substring(0, contentNumber.length - 2)
                    }

                    // When nothing is left, the gray 0.00 placeholder is shown and the method
                    // returns early, which skips the color step at the end.
                    if (contentNumber.isEmpty()) {
                        inputTextView.setTextColor(Color.parseColor("#B2BBDE"))
                        inputTextView.text = "0.00"
                        return@setListener
                    }
                    inputTextView.text = generalPriceText(contentNumber)
                } else {
                    inputTextView.text = "0.00"
                }
            } else {

                if (contentNumber.contains(".") && text == ".") {
                    return@setListener
                }
                // A point typed first is stored after a 0, so the text is never a bare point,
                // which BigDecimal cannot parse.
                if (contentNumber.isEmpty() && text == ".") {
                    contentNumber = "0"
                }
                // The value is checked as it would be after the key.
                val totalToCheck = contentNumber + text
                // With 99999 typed, one more digit makes 999999 and is dropped, so 99999.99 is the
                // largest value that can be entered.
                if (BigDecimal(totalToCheck) >= BigDecimal("100000")) {
                    return@setListener
                }
                // A lone 0 is replaced by the next nonzero digit, so 0 then 5 gives 5 rather than
                // 05, while 0 then a point keeps the zero.
                if (contentNumber == "0") {
                    if (text == "0") {
                        return@setListener
                    }
                    if (text != "0" && text != ".") {
                        contentNumber = ""
                    }
                }

                // The scale of the value counts the digits after the point: 1.23 followed by 4 has
                // scale 3 and is refused.
                val cunt = countDecimalPlaces(contentNumber + text)
                if (cunt > 2) {
                    return@setListener
                }
                contentNumber = contentNumber + text
                // Typing 1234.5 shows 1,234.50 while contentNumber stays 1234.5.
                inputTextView.text = generalPriceText(contentNumber)
            }
            if (contentNumber.isEmpty()) {
                inputTextView.setTextColor(Color.parseColor("#B2BBDE"))
            } else {

                inputTextView.setTextColor(Color.parseColor("#000000"))
            }
        }

        // setupUI below uses these views, so this lookup must come before it. The keypad listeners
        // above run only on later key presses.
        inputTextView = rootView.findViewById<AppCompatTextView>(R.id.input_text_view)
        priceMoneyUnit = rootView.findViewById<AppCompatTextView>(R.id.price_money_unit)
        priceTipTextView = rootView.findViewById<AppCompatTextView>(R.id.price_tip_text_view)
        percentMark = rootView.findViewById<AppCompatTextView>(R.id.percent_mark)
        currentAllocationTypeTextView = rootView.findViewById<AppCompatTextView>(R.id.current_allocation_type_text_view)
        // Switching mode throws away what was typed, because the same string is read as a percent
        // or as money depending on currentType.
        currentAllocationTypeTextView.setOnClickListener {
            //类型切换
            contentNumber = ""
            currentType = if (currentType == 0) 1 else 0
            setupUI()
        }
        // In modify mode the limits computed above are recomputed with the edited share added
        // back, and the fields are prefilled from the model.
        if (modifyFixPriceModel == null) {
            setupUI()
        } else {
            initModifyModelData()
            setupModifyUI()
        }

        priceMoneyUnit.setVisibility(if (currentType == 1) View.VISIBLE else View.GONE)

    }

    /**
     * Runs the same checks as a new share. The result goes into modifyFixPriceModel and only
     * modifyCallBack fires. If a check fails, it returns without dismissing.
     */
    private fun submitModifyData() {
        if (currentType == 0) {
            //百分比
            //先校验
            val inputPercent = contentNumber.toInt()
            if (inputPercent > allowAllocPercent.toInt()) {
                ToastUtil.showToast(R.string.order_split_price_fix_price_over_max_percent)
                return
            }

            val newPrice = BigDecimal.ZERO
            val priceBigDecimal = MathUtils.div(totalPrice.multiply(inputPercent.toBigDecimal()), BigDecimal("100")).toString()
            // The model is changed in place, so the caller sees the new price and mode only
            // through the object it supplied.
            modifyFixPriceModel!!.price = formatWithPrice(priceBigDecimal)
            modifyFixPriceModel!!.fixType = 0
            modifyCallBack?.invoke()
        } else {
            //金额
            //校验
            val inputPrice = BigDecimal(contentNumber)
            if (inputPrice > allowPayPrice) {
                ToastUtil.showToast(R.string.order_split_price_fix_price_over_max_price)
                return
            }
            modifyFixPriceModel!!.price = formatWithPrice(contentNumber)
            modifyFixPriceModel!!.fixType = 1
            modifyCallBack?.invoke()
        }

        dismiss()
    }

    private fun setupModifyUI() {
        if (currentType == 0) {
            //按百分比
            val currentFixModelPrice = BigDecimal(modifyFixPriceModel!!.price)
            // Rounded to the nearest whole percent. With total 200 and price 50: 5000 / 200 = 25.
            // With total 300 and price 99: 9900 / 300 = 33.
            val showPercent = currentFixModelPrice
                .multiply(BigDecimal(100)).divide(totalPrice, 0, RoundingMode.HALF_UP)
                .toString()
            inputTextView.text = formatWithPercent(showPercent)
            // contentNumber is copied from the shown text, so a submit without typing reuses the
            // prefilled value.
            contentNumber = inputTextView.text.toString()
            currentAllocationTypeTextView.setText(R.string.order_split_price_fix_price_allocation_type_percentage_mark)
            priceMoneyUnit.setVisibility(View.GONE)
            percentMark.setVisibility(View.VISIBLE)
            keyboardView.setVisibility(View.VISIBLE)
            hasPointKeyboardView.setVisibility(View.GONE)


            val tip = String.format(
                context.getString(R.string.order_split_price_fix_price_allocation_type_percentage_input_percent_tip),
                formatWithPercent(allowAllocPercent.toString())
            )
            priceTipTextView.text = tip

        } else {
            // The stored price is shown as it is, not through the grouped formatter that the
            // amount pad uses.
            inputTextView.text = modifyFixPriceModel!!.price
            contentNumber = inputTextView.text.toString()
            currentAllocationTypeTextView.setText(R.string.order_split_price_fix_price_allocation_type_price_mark)
            priceMoneyUnit.setVisibility(View.VISIBLE)
            percentMark.setVisibility(View.GONE)
            keyboardView.setVisibility(View.GONE)
            hasPointKeyboardView.setVisibility(View.VISIBLE)


            val tip = String.format(
                context.getString(R.string.order_split_price_fix_price_allocation_type_price_input_price_tip),
                allowPayPrice.toString()
            )
            priceTipTextView.text = tip
        }
    }

    /**
     * Must run before setupModifyUI, which reads currentType and the caps set here.
     */
    private fun initModifyModelData() {
        modifyFixPriceModel?.apply {
            currentType = this.fixType
        }
        shareEquallyNeedPrice =
            BigDecimal(0.01).multiply(shareEquallyCount.toBigDecimal()).setScale(2, RoundingMode.DOWN)
        //总共还可以分配的金额
        allowPayPriceExceptShareEquallyNeedPrice =
            totalPrice.subtract(hasPayPrice).add(BigDecimal(modifyFixPriceModel!!.price)).subtract(hasPayedShareEquallyPrice)
        // Example: total 100, hasPayPrice 40, this share 20, 2 equal shares, none paid: 100 - 40 +
        // 20 - 0.02 - 0 = 79.98, which gives a cap of 79 percent.
        allowPayPrice = totalPrice.subtract(hasPayPrice).add(BigDecimal(modifyFixPriceModel!!.price)).subtract(shareEquallyNeedPrice).subtract(hasPayedShareEquallyPrice)
        allowAllocPercent = calculatePercentage(allowPayPrice, totalPrice)
    }

    /**
     * Resets the input to the placeholder for the current mode, a hint for percent or 0.00 for
     * money, and switches the keypad, unit mark and tip to match.
     */
    private fun setupUI() {
        if (currentType == 0) {
            inputTextView.setText(R.string.order_split_price_fix_price_allocation_type_percentage_input_hit)
            currentAllocationTypeTextView.setText(R.string.order_split_price_fix_price_allocation_type_percentage_mark)
            priceMoneyUnit.setVisibility(View.GONE)
            percentMark.setVisibility(View.VISIBLE)
            keyboardView.setVisibility(View.VISIBLE)
            hasPointKeyboardView.setVisibility(View.GONE)


            val tip = String.format(
                context.getString(R.string.order_split_price_fix_price_allocation_type_percentage_input_percent_tip),
                formatWithPercent(allowAllocPercent.toString())
            )
            priceTipTextView.text = tip

        } else {
            inputTextView.text = "0.00"
            currentAllocationTypeTextView.setText(R.string.order_split_price_fix_price_allocation_type_price_mark)
            priceMoneyUnit.setVisibility(View.VISIBLE)
            percentMark.setVisibility(View.GONE)
            keyboardView.setVisibility(View.GONE)
            hasPointKeyboardView.setVisibility(View.VISIBLE)


            val tip = String.format(context.getString(R.string.order_split_price_fix_price_allocation_type_price_input_price_tip), allowPayPrice.toString())
            priceTipTextView.text = tip
        }

    }

    /**
     * Floors twice: 66.67 of 200 is 0.33335, cut to 0.33, then 33. A zero total returns 0 before
     * the division is reached.
     */
    private fun calculatePercentage(value: BigDecimal, total: BigDecimal): BigDecimal {
        if (total.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO
        }

        return value.divide(total, 2, RoundingMode.DOWN).multiply(BigDecimal(100)).setScale(0, RoundingMode.DOWN)
    }


    /**
     * Truncates to two decimals before grouping, so the display never rounds up the typed value.
     */
    private fun generalPriceText(content: String): String {
        // 将输入字符串转换为 BigDecimal 并保留两位小数
        val bigDecimal = stringToBigDecimal(content)
        val contentBigDecimal = bigDecimal.toString()
        return formatWithCommas(contentBigDecimal)
    }

    /**
     * A negative scale counts as 0; typed text such as 5 or 5. has scale 0.
     */
    private fun countDecimalPlaces(input: String): Int {

        val bd = BigDecimal(input)
        val scale = bd.scale()

        return if (scale > 0) scale else 0
    }

    private fun stringToBigDecimal(input: String): BigDecimal {
        return BigDecimal(input).setScale(2, RoundingMode.DOWN)
    }

    /**
     * Grouping and decimal symbols follow the device locale, so this text is for display only.
     */
    private fun formatWithCommas(input: String): String {
        val number = input.toDouble()
        val pattern = "#,##0.00"
        val decimalFormat = DecimalFormat(pattern)
        return decimalFormat.format(number)
    }

    /**
     * Locale.ROOT symbols give a dot separator and no grouping on any device locale, so the result
     * parses back with BigDecimal, as initModifyModelData does with the model price; 75 becomes
     * 75.00.
     */
    private fun formatWithPrice(input: String): String {
        val number = input.toDouble()
        val pattern = "0.00"
        val decimalFormat = DecimalFormat(pattern, DecimalFormatSymbols(Locale.ROOT))
        return decimalFormat.format(number)
    }

    /**
     * Pattern # prints a whole number without grouping, and DecimalFormat rounds any fraction
     * half-even.
     */
    private fun formatWithPercent(input: String): String {
        val number = input.toDouble()
        val pattern = "#"
        val decimalFormat = DecimalFormat(pattern)
        return decimalFormat.format(number)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.split_by_price_set_price_dialog
    }

    override fun destroy() {
        super.destroy()
    }
}
