/*
 * Shows a centered popup for setting a dish quantity with plus/minus buttons, an on-screen keypad,
 * or characters from a scanner or hardware keyboard. Every input path edits the quantity string
 * and then calls onNumberChange, which redraws the number and re-runs the checkers to enable the
 * plus, minus and confirm buttons. isInputMode decides whether a new digit replaces the shown
 * value or is appended to it. It is false after setup and after plus or minus, so the first digit
 * typed replaces the number. On confirm, the value must pass validNumChecker and must not exceed
 * max before confirmListener receives it and the popup closes.
 */
package com.evrivex.order.product.pop

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import com.evrivex.order.R
import com.evrivex.order.databinding.FoodQtyEditPopBinding
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.ui.view.ScanView
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil

/**
 * 菜品数量输入弹窗
 * @param context 上下文
 * @param title 弹窗标题
 * @param buttonText 按钮文本
 * @param initial 数量初始值
 * @param max 最大限制
 * @param addButtonEnableChecker 加号是否可用检查器
 * @param subButtonEnableChecker 减号是否可用检查器
 * @param validNumChecker 数字是否有效校验，pair.first 返回 true 表示通过校验；pair.second 为提示内容
 * @param confirmListener 数字确认
 */
class InputQtyPop(
    context: Context,
    private val title: String = context.getString(R.string.qty_change),
    private val buttonText: String = context.getString(R.string.confirm),
    private val initial: Int = 1,
    private val max: Int = CAN_INPUT_MAX_NUMBER,
    private val addButtonEnableChecker: ((Int) -> Boolean) = { it < max },
    private val subButtonEnableChecker: ((Int) -> Boolean) = { it > 1 },
    private val validNumChecker: (Int) -> Pair<Boolean, String?> = { true to null },
    private val confirmListener: ((Int) -> Unit)? = null
) :
    BaseCenterPopupView<FoodQtyEditPopBinding>(context) {

    companion object {
        // 可输入的最大数量
        const val CAN_INPUT_MAX_NUMBER = 9999
    }

    // When false, the next digit replaces quantity; when true, the digit is appended to it.
    private var isInputMode = false
    // Kept as a string so that backspace can empty it; an empty value disables confirm and counts
    // as 0 for the checkers.
    private var quantity = ""

    override fun setupViews() {
        super.setupViews()

        this.binding.topTip.setText(title)
        this.binding.btnConfirm.setText(buttonText)

        // For example, with initial 1 the popup shows "1", and typing "5" gives "5", not "15".
        quantity = initial.toString()
        isInputMode = false
        onNumberChange()

        this.binding.closeDialog.setOnClickListener { dismiss() }
        this.binding.itemAddImageView.setOnClickListener { addOne() }
        this.binding.itemSubImageView.setOnClickListener { subOne() }

        this.binding.nkKeyboard.showDot(false)
        // "-1" (cancel) is ignored and "-2" deletes the last digit; any other key is a digit.
        // While quantity is "0", a digit replaces it, so "0" followed by "7" gives "7" rather than
        // "07".
        this.binding.nkKeyboard.backListener = {
            if (it == "-1") {
                // 取消按钮
            } else if (it == "-2") {
                // 退格按钮
                quantity = quantity.dropLast(1)
                onNumberChange()
            } else if (isInputMode && quantity != "0") {
                appendOrAbandonInput(it)
            } else {
                isInputMode = true
                quantity = it
                onNumberChange()
            }
        }

        this.binding.btnConfirm.setOnClickListener { handleConfirmEvent() }

        initScanView()
    }

    /**
     * 处理确认事件
     */
    private fun handleConfirmEvent() {
        // ENTER from the scanner reaches this method without a button click, so the enabled state
        // is checked here as well.
        if (!this.binding.btnConfirm.isEnabled) {
            return
        }

        // Null when quantity is empty or too long to fit an Int, which a long scanned digit string
        // can cause; nothing happens in that case.
        val num = quantity.toIntOrNull()
        if (num != null) {
            var validatePair = validNumChecker(num)

            // 校验通过但数字超出设定的最大值时，手动设置数字为最大值，更新 UI 界面，并弹出提示
            if (validatePair.first) {
                // The replace path doesn't check max. For example, with max 50, a scanned "80" is
                // reset to "50" here, and the user must confirm again.
                if (num > max) {
                    quantity = max.toString()
                    onNumberChange()
                    validatePair = false to ResourcesUtils.getString(R.string.max_amount_exceeded)
                }
            }

            if (validatePair.first) {
                confirmListener?.invoke(num)
                dismiss()
            } else {
                // On failure, the number turns red for two seconds; the try around the reset
                // covers the case where the popup is gone by then.
                this.binding.qtyTextView.setTextColor(Color.parseColor("#FF635D"))

                this.binding.qtyTextView.postDelayed({
                    try {
                        this.binding.qtyTextView.setTextColor(Color.parseColor("#000000"))
                    } catch (_: Exception) {
                    }
                }, 2000)

                validatePair.second?.let {
                    ToastUtil.showToast(it)
                }
            }
        }
    }

    /**
     * 新输入的字符串追加到已有字符串中
     */
    private fun appendOrAbandonInput(inputString: String) {
        // For example, "12" plus "3" gives "123" when max is 9999, while "9999" plus "1" gives
        // 99991, which exceeds max and is dropped without notice.
        var temp = quantity + inputString
        val num = temp.toIntOrNull()
        if (num != null) {
            if (num <= max) {
                quantity = temp
                onNumberChange()
            }
        }
    }

    /**
     * 数字变化后的处理
     */
    private fun onNumberChange() {
        this.binding.qtyTextView.setText(quantity)
        // An empty value counts as 0, so the default minus checker disables the minus button.
        val num = quantity.toIntOrNull() ?: 0
        this.binding.itemAddImageView.isEnabled = addButtonEnableChecker(num)
        this.binding.itemSubImageView.isEnabled = subButtonEnableChecker(num)
        // Confirm only needs non-blank text; the range is checked in handleConfirmEvent.
        this.binding.btnConfirm.isEnabled = quantity.isNotBlank()
    }

    /**
     * 初始化扫码枪
     */
    private fun initScanView() {
        val scanView = this.binding.svCode
        scanView.setScanModel(ScanView.ScanModel.SCAN_MODEL_BREAK)
        scanView.setOnScanListener {
            // Needed because TextUtils.isDigitsOnly returns true for an empty string, which would
            // otherwise replace quantity with "".
            if (TextUtils.isEmpty(it)) {
                return@setOnScanListener
            }

            // These symbols fail the digit check below, so they only step the value and never
            // become the quantity.
            if (it == "_" || it == "-") {
                subOne()
            } else if (it == "+") {
                addOne()
            }

            if (!TextUtils.isDigitsOnly(it)) {
                return@setOnScanListener
            }

            // Uses the same replace-or-append rule as the keypad, but a scanned string may hold
            // several digits, which are appended as a whole.
            if (isInputMode && quantity != "0") {
                appendOrAbandonInput(it)
            } else {
                isInputMode = true
                quantity = it
                onNumberChange()
            }
        }

        scanView.setOnActionCallback {
            if (it == KeyEvent.KEYCODE_DEL) {
                // 删除键
                quantity = quantity.dropLast(1)
                onNumberChange()
            } else if (it == KeyEvent.KEYCODE_ENTER) {
                // 确认键
                handleConfirmEvent()
            }
        }
    }

    private fun subOne() {
        this.isInputMode = false
        val num = quantity.toIntOrNull()
        // The result never goes below 1; "1" and "0" both become "1", and an empty value becomes
        // "1".
        quantity = (num?.minus(1))?.coerceAtLeast(1)?.toString() ?: "1"
        onNumberChange()
    }

    private fun addOne() {
        this.isInputMode = false
        val num = quantity.toIntOrNull()
        // The result is capped at max; an empty value restarts from initial, not from 1.
        quantity = (num?.plus(1))?.coerceAtMost(this.max)?.toString() ?: this.initial.toString()
        onNumberChange()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.food_qty_edit_pop
    }
}
