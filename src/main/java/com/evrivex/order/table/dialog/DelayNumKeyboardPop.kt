/*
 * Centred popup that collects a delay in minutes from an on-screen keypad or a scanner and passes
 * it to confirmListener. The keypad, the scanner and the delete key all edit the same
 * changeContent string. Each edit clamps the value to maxMinute, the whole minutes left until
 * TimeExtUtils.getLast30EndTimeMills(). maxMinute is computed in onCreate and again before each
 * clamp or confirm, so the cap shrinks while the popup stays open. Confirm passes the value on
 * only when it is within the cap; otherwise it replaces the input with the cap and shows a
 * warning.
 */
package com.evrivex.order.table.dialog

import android.content.Context
import android.text.TextUtils
import android.view.KeyEvent
import com.evrivex.order.R
import com.evrivex.order.databinding.PopDelayNumberkeyboardBinding
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.ui.view.ScanView
import com.evrivex.order.utils.TimeExtUtils
import com.evrivex.order.utils.ToastUtil

class DelayNumKeyboardPop(context: Context, private val confirmListener: (Long) -> Unit) :
    BaseCenterPopupView<PopDelayNumberkeyboardBinding>(context) {

    /**
     * Digits typed or scanned so far; the confirm button stays disabled unless this parses to a
     * number above zero.
     */
    private var changeContent: String = ""
    /**
     * Cap in whole minutes; integer division drops partial minutes, e.g. 150,000 ms left gives 2,
     * and the value is zero or negative once the end time has passed.
     */
    private var maxMinute: Long = 0
    override fun onCreate() {
        super.onCreate()
        updateMax()
        binding.llBack.setOnClickListener { dismiss() }
        binding.ivClose.setOnClickListener { dismiss() }
        binding.keyboard.setListener { content, isDelete ->
            changeContent(content, isDelete)
        }
        binding.tvConfirm.setOnClickListener {
            // Empty input closes the popup without calling confirmListener.
            if (changeContent.isNotEmpty()) {
                // Recomputes the cap so minutes that ran out while the popup was open are not
                // accepted.
                updateMax()
                val longValue = changeContent.toLong()
                if (longValue > maxMinute) {
                    changeContent = maxMinute.toString()
                    binding.tvContent.text = changeContent
                    ToastUtil.showToast(R.string.delay_oversize)
                } else {
                    confirmListener.invoke(changeContent.toLong())
                    dismiss()
                }
            } else {
                dismiss()
            }
        }
        initScanView()
    }

    private fun updateMax() {
        maxMinute =
            (TimeExtUtils.getLast30EndTimeMills() - System.currentTimeMillis()) / 1000 / 60
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_delay_numberkeyboard
    }

    /**
     * Keypad handler. Delete drops the last digit; any other key appends its text. An over-cap
     * value becomes the refreshed cap, e.g. with cap 45, typing 4 then 7 gives 47, which is shown
     * as 45 with a warning.
     */
    private fun changeContent(content: String, delete: Boolean) {
        if (delete) {
            if (changeContent.isEmpty()) return
            changeContent = changeContent.substring(0, changeContent.length - 1)
        } else {
            changeContent += content
            if (changeContent.isNotEmpty()) {
                val longValue = changeContent.toLong()
                if (longValue > maxMinute) {
                    updateMax()
                    changeContent = maxMinute.toString()
                    ToastUtil.showToast(R.string.delay_oversize)
                }
            }
        }
        binding.tvContent.text = changeContent
        binding.tvConfirm.isEnabled = changeContent.isNotEmpty() && changeContent.toLong() > 0
    }

    /**
     * Break-mode scanner input: only non-empty, digit-only scans are appended, using the same
     * clamp as the keypad.
     */
    private fun initScanView() {
        binding.svCode.setScanModel(ScanView.ScanModel.SCAN_MODEL_BREAK)
        binding.svCode.setOnScanListener {
            if (TextUtils.isEmpty(it)) return@setOnScanListener
            if (!TextUtils.isDigitsOnly(it)) return@setOnScanListener
            changeContent += it
            if (changeContent.isNotEmpty()) {
                // A digit string too long for Long counts as over the cap, so it is clamped
                // instead of failing to parse.
                val longValue = changeContent.toLongOrNull() ?: Long.MAX_VALUE
                if (longValue > maxMinute) {
                    updateMax()
                    changeContent = maxMinute.toString()
                    ToastUtil.showToast(R.string.delay_oversize)
                }
            }
            binding.tvContent.text = changeContent
            binding.tvConfirm.isEnabled = changeContent.isNotEmpty() && changeContent.toLong() > 0
        }
        // Only the delete key code is handled; all other action codes are ignored.
        binding.svCode.setOnActionCallback {
            if (it == KeyEvent.KEYCODE_DEL) {
                // 删除最后一个
                if (changeContent.isEmpty()) return@setOnActionCallback
                changeContent = changeContent.substring(0, changeContent.length - 1)
                binding.tvContent.text = changeContent
                binding.tvConfirm.isEnabled =
                    changeContent.isNotEmpty() && changeContent.toLong() > 0
            }
        }
    }

}
