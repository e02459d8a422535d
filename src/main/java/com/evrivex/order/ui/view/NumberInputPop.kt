/*
 * A centered popup collects either a money amount or a percentage and hands the result to
 * backListener. onCreate reads the totals from config, derives maxPercentage, and sets up one of
 * two modes according to config.limitType. It then wires three input sources: the digit keyboard,
 * the price keyboard and the scan view. Each source rebuilds the text from tvNumInput, checks it
 * and passes it to updateNum (limitType 0, which also recomputes amountResult and
 * percentageResult) or to updateNumLimit (limitType 1, which only shows the text). onChange writes
 * config.type in place to switch between amount and ratio, and onConfirm reports the values and
 * dismisses.
 */
package com.evrivex.order.ui.view

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.evrivex.clientlib.util.MathUtils
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.databinding.PopInputNumberBinding
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.common.utils.PriceStringFormat
import java.math.BigDecimal

/**
 * backListener receives (type, amount, ratio). Its Boolean result is only checked for type 3 in
 * limit mode, where false keeps the popup open; the other paths ignore it.
 */
open class NumberInputPop(
    context: Context,
    open val config: NumberInputConfig,
    open var backListener: ((type: Int, amount: String, ratio: String) -> Boolean)?
) : BaseCenterPopupView<PopInputNumberBinding>(context) {

    /**
     * 总金额
     */
    private var totalAmount = BigDecimal.ZERO

    /**
     * 分摊最大金额
     */
    private var maxNumAmount = BigDecimal.ZERO

    /**
     * 所有订单最多可分摊的比例
     */
    private var maxPercentage = 100

    /**
     * 输入的金额
     */
    protected var amountResult = "0.00"

    /**
     * 输入的比例
     */
    protected var percentageResult = "0"

    override fun onCreate() {
        super.onCreate()

        // totalAmount is what the percentage conversions below test against zero before they
        // divide by the total.
        totalAmount = BigDecimal(CommonUtil.checkNull(config.totalNum, "0"))
        maxNumAmount = BigDecimal(CommonUtil.checkNull(config.maxNum, "0"))

        maxPercentage = 100
        // Only limit mode 0 narrows the ratio ceiling; limit mode 1 keeps 100.
        if (config.limitType == 0) {
            if (totalAmount > BigDecimal.ZERO) {
                // Example: maxNum 30 and total 120 give 3000 / 120 = 25. toInt drops any
                // fractional part, so ratio entries above 25 are rejected later.
                maxPercentage = MathUtils.div(maxNumAmount * BigDecimal("100"), totalAmount)
                    .toInt()
            }
        }

        binding.tvTitle.text = config.title
        // The clear button is only shown when sourceType is 2.
        binding.btnClear.visibility = if (config.sourceType == 2) View.VISIBLE else View.GONE

        // A limitType other than 0 or 1 leaves the labels, keyboards and display text unset.
        if (config.limitType == 0) {
            updateType(config)
        } else if (config.limitType == 1) {
            updateTypeLimit(config)
        }

        binding.closeDialog.setOnClickListener { this.dismiss() }
        binding.tvSwitch.setOnClickListener {
            onChange(if (config.type == 0) 1 else 0)
        }
        binding.btnConfirm.setOnClickListener { onConfirm() }
        binding.btnClear.setOnClickListener {
            binding.keyboardView2.clearInputCache()
            updateNum("")
        }
        // The digit keyboard sends "-1" for the dot, "-2" for backspace, or a digit string. Each
        // press is applied to a copy of the current display, so a rejected press leaves the screen
        // unchanged.
        binding.keyboardView.backListener = setBackListener@{ text ->
            val str = StringBuilder(binding.tvNumInput.text) // 当前已经输入的金额
            if (text == "-1") {
                // A second dot is ignored. An empty display becomes "0." through updateNum, even
                // in limit mode.
                if (!str.contains(".")) {
                    if (str.isEmpty()) {
                        updateNum(str.append("0.").toString())
                    } else {
                        str.append(".")
                        if (config.limitType == 0) {
                            updateNum(str.toString())
                        } else if (config.limitType == 1) {
                            updateNumLimit(str.toString())
                        }
                    }
                }
            } else if (text == "-2") {
                // Backspace on an empty display does nothing.
                if (str.isEmpty()) return@setBackListener
                val lastIndex = str.length - 1
                str.deleteCharAt(lastIndex)
                if (config.limitType == 0) {
                    updateNum(str.toString())
                } else if (config.limitType == 1) {
                    updateNumLimit(str.toString())
                }
            } else { // 输入数字
                // For ratio types, a leading "0" is refused and the whole number must stay within
                // maxPercentage. Example: with a ceiling of 25, "2" followed by "6" gives 26 and
                // is dropped.
                if (config.type == 1 || config.type == 4) {
                    if (str.isEmpty() && text == "0") {
                        return@setBackListener
                    }
                    str.append(text)
                    val ratio: Int = str.toString().toIntOrNull() ?: 0
                    if (ratio > maxPercentage) {
                        return@setBackListener
                    }
                    updateNum(str.toString())
                } else if (config.type == 0) {
                    // A lone "0" is replaced by the next digit, so "0" then "5" shows "5" rather
                    // than "05"; the result must still not exceed maxNum.
                    if (str.length == 1 && str[0] == '0') {
                        if (text == "0") return@setBackListener
                        str.deleteCharAt(0)
                        str.append(text)
                        if (BigDecimal(str.toString()).compareTo(BigDecimal(config.maxNum)) > 0) {
                            return@setBackListener
                        }
                        updateNum(str.toString())
                        return@setBackListener
                    }
                    val indexOf = str.indexOf(".")
                    // Digits after the dot are counted as length - 1 - indexOf. For "3.25" that is
                    // 2, so a third decimal is refused.
                    if (indexOf > -1 && str.length - 1 - indexOf > 1) return@setBackListener
                    if (BigDecimal(str.append(text).toString()).compareTo(BigDecimal(config.maxNum)) > 0) {
                        return@setBackListener
                    }
                    updateNum(str.toString())
                } else if (config.type == 2) {
                    // Type 2 uses the same zero and two-decimal rules as type 0, but has no upper
                    // bound.
                    if (str.length == 1 && str[0] == '0') {
                        if (text == "0") return@setBackListener
                        str.deleteCharAt(0)
                        updateNumLimit(str.append(text).toString())
                        return@setBackListener
                    }
                    val indexOf = str.indexOf(".")
                    if (indexOf > -1 && str.length - 1 - indexOf > 1) return@setBackListener
                    updateNumLimit(str.append(text).toString())
                } else if (config.type == 3) {
                    // Type 3 checks against maxPercentage, which stays at 100 in limit mode.
                    if ((str.isEmpty() && text == "0")) return@setBackListener
                    if (str.length == 1 && str[0] == '0') {
                        if (text == "0") return@setBackListener
                        str.deleteCharAt(0)
                        updateNumLimit(str.append(text).toString())
                        return@setBackListener
                    }
                    str.append(text)
                    val ratio: Int = str.toString().toIntOrNull() ?: 0
                    if (ratio > maxPercentage) return@setBackListener
                    updateNumLimit(str.toString())
                }
            }
        }
        // The price keyboard delivers the whole string at once. For type 0, a value that parses
        // above maxNum is dropped and the previous text stays on screen.
        binding.keyboardView2.inputPriceCallBack = {
            if (config.type == 2) {
                updateNumLimit(it)
            }
            if (config.type == 0) {
                if (it.toBigDecimalOrNull()?.let { v -> v > BigDecimal(config.maxNum) } != true) {
                    updateNum(it)
                }
            }
        }

        binding.keyboardView.showDot(false)

        // 初始化扫码监听
        initScanView()
    }

    /**
     * When called from onChange, clear is true, so the display is reset to empty instead of
     * showing initialNum. Type 4 also loses the drawables on the switch label.
     */
    private fun updateType(config: NumberInputConfig, clear: Boolean = false) {
        binding.tvSwitch.text = context.resources.getString(
            if (config.type == 1 || config.type == 4) R.string.in_proportion else R.string.specified_amount
        )
        if (config.type == 4) {
            binding.tvSwitch.setCompoundDrawables(null, null, null, null)
        }
        binding.tvMoneyUnit.visibility =
            if (config.type == 1 || config.type == 4) View.GONE else View.VISIBLE
        binding.tvPercentage.visibility =
            if (config.type == 1 || config.type == 4) View.VISIBLE else View.GONE

        // 需要根据输入法类型来明确是显示系统还是自定义
        binding.keyboardView2.visibility = if (config.type == 0) View.VISIBLE else View.GONE
        binding.keyboardView.visibility = if (config.type == 0) View.GONE else View.VISIBLE

        // initialNum is only shown when it is non-empty and not above maxNum.
        if (!clear && config.initialNum.isNotEmpty() && (BigDecimal(config.initialNum) <= BigDecimal(config.maxNum))) {  // 出现报错说明输入的不是纯数字
            updateNum(config.initialNum)
        } else {
            updateNum("")
        }
    }


    /**
     * Limit mode always resets the display to "0", including after a switch.
     */
    private fun updateTypeLimit(config: NumberInputConfig, clear: Boolean = false) {
        binding.tvSwitch.text = context.resources.getString(
            if (config.type == 3) R.string.in_proportion else R.string.specified_amount
        )
        binding.tvMoneyUnit.visibility = if (config.type == 3) View.GONE else View.VISIBLE
        binding.tvPercentage.visibility = if (config.type == 3) View.VISIBLE else View.GONE
        // 需要根据输入法类型来明确是显示系统还是自定义
        binding.keyboardView2.visibility = if (config.type == 2) View.VISIBLE else View.GONE
        binding.keyboardView.visibility = if (config.type == 2) View.GONE else View.VISIBLE
        updateNumLimit("0")
    }

    /**
     * amountResult and percentageResult are not touched here; in limit mode onConfirm reads
     * tvNumInput directly.
     */
    private fun updateNumLimit(num: String) {
        binding.tvNumInput.text = num
        binding.tvDesc.text = ""
    }


    private fun updateNum(num: String) {
        binding.tvNumInput.text = num
        // Empty input shows the distributable hint only when sourceType is 0. The results fall
        // back to "0.00" and "0", which onConfirm reports for sourceType 2.
        if (num.isEmpty()) {
            if (config.sourceType == 0) {
                if (config.type == 0) {
                    binding.tvDesc.text =
                        context.resources.getString(R.string.distributable_amount, config.maxNum)
                } else {
                    binding.tvDesc.text = context.resources.getString(
                        R.string.distributable_proportion,
                        maxPercentage.toString()
                    )
                }
            } else {
                binding.tvDesc.text = ""
            }
            // 未输入默认为0
            amountResult = "0.00"
            percentageResult = "0"
            return
        }
        if (config.type == 1 || config.type == 4) {
            // Converts a ratio to an amount. Example: 25 of a total of 120 gives 3000 / 100 = 30,
            // and the formatted amount is stored while the raw ratio is kept.
            val percentage: BigDecimal = BigDecimal(num) * BigDecimal(config.totalNum)
            val amount: String =
                MathUtils.div(percentage, BigDecimal("100")).toString()
            amountResult = PriceStringFormat.formatWithScale2(amount)
            percentageResult = num
            binding.tvDesc.text = String.format(
                context.resources.getString(R.string.proportion_and_amount),
                num,
                amount
            )
        } else {
            // Converts an amount to a ratio. Example: 30 of 120 gives 25 after truncation. When
            // totalAmount is not positive, the ratio is reported as 100 and no division happens.
            var percentage = "100"
            if (totalAmount > BigDecimal.ZERO) {
                percentage =
                    MathUtils.div(BigDecimal(num) * BigDecimal("100"), BigDecimal(config.totalNum))
                        .toInt().toString()
            }
            amountResult = PriceStringFormat.formatWithScale2(num)
            percentageResult = percentage
            binding.tvDesc.text = String.format(
                context.resources.getString(R.string.amount_and_proportion),
                num,
                percentage
            )
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_input_number
    }


    /**
     * targetType is not used. The type is toggled 0↔1 or 2↔3 on the shared config. Type 4 is left
     * as it is, but its display is still cleared.
     */
    open fun onChange(targetType: Int) {
        // Clearing the price keyboard's cache keeps its old digits from reappearing after a
        // switch.
        this.binding.keyboardView2.clearInputCache()

        if (config.limitType == 0) {
            if (config.type == 0) {
                config.type = 1
            } else if (config.type == 1) {
                config.type = 0
            }
            updateType(config, true)
        } else if (config.limitType == 1) {
            if (config.type == 2)
                config.type = 3
            else if (config.type == 3)
                config.type = 2
            updateTypeLimit(config)
        }

    }

    open fun onConfirm() {
        // An empty display cannot be confirmed unless sourceType is 2.
        if ((binding.tvNumInput.text.isEmpty()) && (config.sourceType != 2)) return

        if (config.limitType == 0) {
            // In limit mode 0, the listener's result is ignored and the popup always closes.
            backListener?.invoke(config.type, amountResult, percentageResult)
        } else if (config.limitType == 1) {
            val inputNum = binding.tvNumInput.text.toString()
            val num: String = if (TextUtils.isEmpty(inputNum)) "0" else inputNum
            if (config.type == 2) {
                backListener?.invoke(config.type, num, "0")
            } else if (config.type == 3) {
                // For type 3, the popup stays open unless the listener returns true.
                if (backListener?.invoke(config.type, "0", num) != true) return
            }
        }
        dismiss()
    }

    /**
     * 初始化扫码界面
     */
    private fun initScanView() {
        val scanView = binding.svCode
        // The scan view feeds text through the same checks as the keyboards, but one event can
        // carry several characters.
        scanView.setScanModel(ScanView.ScanModel.SCAN_MODEL_BREAK)
        scanView.setOnScanListener { input ->
            if (TextUtils.isEmpty(input)) return@setOnScanListener
            // Anything other than a non-empty, digits-only string is ignored, so a scan can never
            // add a dot.
            if (!TextUtils.isDigitsOnly(input)) return@setOnScanListener

            val str: StringBuilder = StringBuilder(binding.tvNumInput.text) //当前已经输入的金额
            if (config.type == 4 || config.type == 1) {
                if (str.isEmpty() && input == "0") {
                    return@setOnScanListener
                }
                str.append(input)
                val ratio: Int = str.toString().toIntOrNull() ?: 0
                if (ratio > maxPercentage) {
                    return@setOnScanListener
                }
                updateNum(str.toString())
            } else if (config.type == 0) {
                if (str.length == 1 && str[0] == '0') {
                    if (input == "0") return@setOnScanListener
                    str.deleteCharAt(0)
                    str.append(input)
                    if ((str.toString().toBigDecimal().compareTo(BigDecimal(config.maxNum)) > 0)) {
                        return@setOnScanListener
                    }
                    updateNum(str.toString())
                    return@setOnScanListener
                }
                val indexOf = str.indexOf(".")
                // Because the scanned text may be several digits long, the decimals after
                // appending are counted. Example: "1.2" plus "34" gives 1 + 2 = 3, which is over 2
                // and is refused.
                if (indexOf > -1 && str.length - 1 - indexOf + input.length > 2) return@setOnScanListener
                str.append(input)
                if ((str.toString().toBigDecimal().compareTo(BigDecimal(config.maxNum)) > 0)) {
                    return@setOnScanListener
                }
                updateNum(str.toString())
            } else if (config.type == 2) {
                if (str.length == 1 && str[0] == '0') {
                    if (input == "0") return@setOnScanListener
                    str.deleteCharAt(0)
                    str.append(input)
                    updateNumLimit(str.toString())
                    return@setOnScanListener
                }
                val indexOf = str.indexOf(".")
                // Type 2 applies the same decimal limit as type 0, but has no maxNum check.
                if (indexOf > -1 && str.length - 1 - indexOf + input.length > 2) return@setOnScanListener
                str.append(input)
                updateNumLimit(str.toString())
            } else if (config.type == 3) {
                // Type 3 scans follow the keyboard's ratio rules, bounded by maxPercentage.
                if (str.isEmpty() && input == "0") {
                    return@setOnScanListener
                }
                if (str.length == 1 && str[0] == '0') {
                    if (input == "0") return@setOnScanListener
                    str.deleteCharAt(0)
                    str.append(input)
                    updateNumLimit(str.toString())
                    return@setOnScanListener
                }
                str.append(input)
                val ratio: Int = str.toString().toIntOrNull() ?: 0
                if (ratio > maxPercentage) {
                    return@setOnScanListener
                }
                updateNumLimit(str.toString())
            }
        }

        scanView.setOnActionCallback { action ->
            if (action == null) return@setOnActionCallback
            // Only action 67 is handled. It removes the last character and refreshes the display
            // the same way the keyboard's "-2" path does.
            if (action == 67) { //删除指令
                val str: StringBuilder = StringBuilder(binding.tvNumInput.text) //当前已经输入的金额
                if (str.isEmpty()) {
                    return@setOnActionCallback
                }
                str.deleteCharAt(str.length - 1)
                if (config.limitType == 0) {
                    updateNum(str.toString())
                } else if (config.limitType == 1) {
                    updateNumLimit(str.toString())
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
