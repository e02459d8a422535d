/*
 * Collects a six-digit PIN from an on-screen keypad in a centered popup and passes it on only when
 * it matches PIN_PWD. Each digit button appends to inputBuffer. Delete removes the last digit, and
 * a long press on delete clears them all. Every change redraws six indicator dots from the buffer
 * length. When the sixth digit arrives, the buffer is compared with PIN_PWD: a match calls
 * onPinComplete and then dismisses, and a mismatch clears the entry for another try. The close
 * button dismisses and then calls onCancel if one was given.
 */
package com.evrivex.order.login.dialog

import android.content.Context
import com.evrivex.order.R
import com.evrivex.order.databinding.PopLocalHostPinDialogBinding
import com.evrivex.order.ui.pop.BaseCenterPopupView

class LocalHostPinDialog(
    context: Context,
    private val onPinComplete: (String) -> Unit,
    private val onCancel: (() -> Unit)? = null,
) : BaseCenterPopupView<PopLocalHostPinDialogBinding>(context) {

    companion object {
        /**
         * Must match the six dots listed in updateDots, or the dots and the completion check fall
         * out of step.
         */
        private const val PIN_LENGTH = 6
        private const val PIN_PWD = "197099"
    }

    /**
     * Holds the typed digits; appendDigit never lets it grow past PIN_LENGTH.
     */
    private val inputBuffer = StringBuilder()

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {
        val binding = binding
        // 关闭按钮
        binding.btnClose.setOnClickListener {
            dismiss()
            onCancel?.invoke()
        }
        // 数字键盘
        binding.btn0.setOnClickListener { appendDigit('0') }
        binding.btn1.setOnClickListener { appendDigit('1') }
        binding.btn2.setOnClickListener { appendDigit('2') }
        binding.btn3.setOnClickListener { appendDigit('3') }
        binding.btn4.setOnClickListener { appendDigit('4') }
        binding.btn5.setOnClickListener { appendDigit('5') }
        binding.btn6.setOnClickListener { appendDigit('6') }
        binding.btn7.setOnClickListener { appendDigit('7') }
        binding.btn8.setOnClickListener { appendDigit('8') }
        binding.btn9.setOnClickListener { appendDigit('9') }

        // 删除按钮（单击删除一位）
        binding.btnDelete.setOnClickListener { deleteLast() }
        // 长按清空
        binding.btnDelete.setOnLongClickListener {
            clearInput()
            // Returning true consumes the long press, so the click listener does not also delete a
            // single digit.
            true
        }

        // 初始化指示点
        updateDots()
    }

    private fun appendDigit(digit: Char) {
        // Extra taps after six digits are ignored instead of growing the buffer.
        if (inputBuffer.length >= PIN_LENGTH) return
        inputBuffer.append(digit)
        updateDots()

        // For example, after five digits the sixth makes the length 6 and triggers the check; a
        // wrong code resets the buffer and all dots to empty.
        if (inputBuffer.length == PIN_LENGTH) {
            val pin = inputBuffer.toString()
            if(pin == PIN_PWD){
                // The callback runs before dismiss, while the dialog is still showing.
                onPinComplete.invoke(pin)
                dismiss()
            }else{
                clearInput()
            }
        }
    }

    private fun deleteLast() {
        if (inputBuffer.isNotEmpty()) {
            inputBuffer.deleteCharAt(inputBuffer.length - 1)
            updateDots()
        }
    }

    fun clearInput() {
        inputBuffer.clear()
        updateDots()
    }

    private fun updateDots() {
        val dots = listOf(
            binding.dot1, binding.dot2, binding.dot3,
            binding.dot4, binding.dot5, binding.dot6
        )
        val currentLength = inputBuffer.length
        // With a length of 2, dot1 and dot2 are selected and the other four are not.
        dots.forEachIndexed { index, dot ->
            dot.isSelected = index < currentLength
        }
    }

    fun getCurrentPin(): String = inputBuffer.toString()

    override fun getImplLayoutId(): Int {
        return R.layout.pop_local_host_pin_dialog
    }
}
