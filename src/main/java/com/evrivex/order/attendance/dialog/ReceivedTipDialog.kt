/*
 * Collects a tip amount as a string of up to seven cent digits, fed by an on-screen numpad or a
 * scanner, and shows it as dollars after each change. Confirm reports (true, false, amount) and
 * dismisses; the close icon reports (false, true, 0) from dismiss. The amount is always derived
 * from the digit buffer by dividing by 100, so 12345 becomes 123.45.
 */
package com.evrivex.order.attendance.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import com.evrivex.order.R
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.databinding.DialogReceivedTipBinding
import com.evrivex.order.ui.view.ScanView
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

class ReceivedTipDialog(context: Context) : BaseDialog<DialogReceivedTipBinding>(context, R.style.common_dialog) {

    private var logicLock = false

    /**
     * Digits of the amount in cents, at most seven of them; the buffer is cleared only in
     * initData, called from onCreate.
     */
    private val cents = StringBuilder()

    var callback: ((success: Boolean, cancel: Boolean, value: BigDecimal) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideNavigationBar()
        initData()
        initAction()
    }

    override fun onStart() {
        super.onStart()
        binding.apply {
            tvTitle.setText(R.string.clock_clock_out)
            btConfirm.setText(R.string.pay_confirm)
        }
    }

    /**
     * Resets the confirm lock so that a reshown dialog accepts input again. Only a cancel is
     * reported here, with zero as the amount.
     */
    override fun dismiss() {
        logicLock = false
        if (isCancel) {
            callback?.invoke(false, isCancel, BigDecimal.ZERO)
        }
        super.dismiss()
    }

    private fun initData() {
        cents.clear()
    }

    private fun initAction() {
        binding.apply {
            ivClose.setOnClickListener {
                isCancel = true
                dismiss()
            }
            btConfirm.setOnClickListener {
                if (logicLock) return@setOnClickListener
                logicLock = true
                // Clears isCancel so that dismiss does not also report a cancel after the amount.
                isCancel = false
                callback?.invoke(true, false, outputDollar())
                dismiss()
            }

            //Numpad
            nkKeyboard.apply {
                // Hides the decimal key because input is entered as whole cents.
                showDot(false)
                backListener = { action ->
                    when(action) {
                        "-1" -> {
                            //Key ignored
                        }

                        "-2" -> {
                            //Backspace key
                            if (cents.isNotEmpty()) {
                                cents.deleteCharAt(cents.length - 1)
                            }
                        }

                        else -> {
                            //Number key
                            if (cents.length < 7) {
                                cents.append(action)
                            }
                            // Typing 0 into an empty buffer appends the digit and then removes it,
                            // so the display stays 0.00 instead of building a leading zero.
                            if (cents.startsWith("0")) {
                                cents.deleteCharAt(0)
                            }
                        }
                    }
                    etValue.setText(outputFormat())
                }
            }

            //Scanner
            svCode.apply {
                setScanModel(ScanView.ScanModel.SCAN_MODEL_BREAK)

                setOnScanListener { code ->
                    if (!TextUtils.isEmpty(code)) {
                        if (TextUtils.isDigitsOnly(code)) {
                            // Only as many scanned digits as fit within seven are appended.
                            if (cents.length < 7) {
                                // Example: with 12345 held, scanning 678 appends only 67, giving
                                // 1234567.
                                cents.append(code.take(7 - cents.length))
                            }
                            if (cents.startsWith("0")) {
                                cents.deleteCharAt(0)
                            }
                            etValue.setText(outputFormat())
                        }
                    }
                }

                setOnActionCallback { keyCode ->
                    when (keyCode) {
                        // A delete key from the scanner view removes the last digit, just like the
                        // numpad's "-2" action.
                        KeyEvent.KEYCODE_DEL -> {
                            if (cents.isNotEmpty()) {
                                cents.deleteCharAt(cents.length - 1)
                            }
                            etValue.setText(outputFormat())
                        }
                    }
                }
            }
        }
    }

    private fun outputDollar(): BigDecimal {
        return if (cents.isNotEmpty()) {
            // With scale 2, dividing a whole cent count by 100 is exact, so HALF_UP never actually
            // rounds. An empty buffer yields zero.
            BigDecimal(cents.toString()).divide(BigDecimal("100"), 2, RoundingMode.HALF_UP)
        } else {
            BigDecimal.ZERO
        }
    }

    private fun outputFormat(): String {
        // Groups thousands and always shows two decimals, so 1234567 cents displays as 12,345.67
        // and an empty buffer as 0.00.
        return DecimalFormat("#,##0.00").format(outputDollar())
    }

}
