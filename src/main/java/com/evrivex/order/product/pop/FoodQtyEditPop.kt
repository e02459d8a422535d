/*
 * A centered popup for editing a quantity with plus and minus buttons, an on-screen number
 * keyboard or a scanner view, all writing into one string, inputPhoneNumber. Callers set
 * initNumber and the lambda fields before setupViews runs, since it reads them once to fill the
 * view and wire the clicks. An empty input stands for initNumber when stepping up or down. After
 * each change the text view is refreshed and checkCanOrderIfHasNumber decides whether the plus
 * button stays enabled. On confirm, checkCanOrderNumberBlock returns the allowed quantity, which
 * either passes the shown value to confirmCallBlock or replaces it.
 */
package com.evrivex.order.product.pop

import android.annotation.SuppressLint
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

class FoodQtyEditPop(
    context: Context,
    private val title: String = context.getString(R.string.qty_change),
    private val buttonText: String = context.getString(R.string.confirm)
    ): BaseCenterPopupView<FoodQtyEditPopBinding>(context) {
    /**
     * Holds the typed quantity as text; empty means nothing has been typed, and stepping then
     * starts from initNumber.
     */
    private var inputPhoneNumber = ""

    var initNumber = 0

    var check: ((String) -> Boolean)? = null

    var checkCanOrderIfHasNumber: ((String) -> Boolean)? = null

    /**
     * Given the shown text, returns the quantity that may be ordered; -1 cancels the confirm
     * without closing.
     */
    var checkCanOrderNumberBlock: ((String) -> Int?)? = null

    var confirmCallBlock: ((String) -> Unit)? = null

    override fun onCreate() {
        super.onCreate()
    }

    override fun setupViews() {
        super.setupViews()
        binding.topTip.text = title
        binding.btnConfirm.text = buttonText
        binding.qtyTextView.text = "$initNumber"
        // Sets the plus button's enabled state for the starting value before any input.
        checkCanAddOne("$initNumber")
        binding.closeDialog.setOnClickListener {
            dismiss()
        }
        binding.itemAddImageView.setOnClickListener {
            val number = if(inputPhoneNumber.isEmpty()) {
                initNumber + 1
            } else {
                (inputPhoneNumber.toIntOrNull() ?: 0) + 1
            }
            if(number > initNumber) {
                addNumber()
            } else {
                addNumber()
            }
        }
        binding.itemSubImageView.setOnClickListener {
            subNumber()
        }
        binding.nkKeyboard.showDot(false)
        // "-1" clears the input, "-2" removes the last digit
        binding.nkKeyboard.backListener = {
            inputPhoneNumber = when(it) {
                "-1" -> {
                    ""
                }

                "-2" -> {
                    if (inputPhoneNumber.isNotEmpty()) {
                        inputPhoneNumber.substring(0, inputPhoneNumber.length - 1)
                    } else {
                        ""
                    }
                }

                else -> {
                    // A fifth keyboard digit clears the input rather than appending, so "1234"
                    // followed by "5" gives "".
                    if (inputPhoneNumber.length >= 4) {
                        ""
                    } else {
                        inputPhoneNumber + it
                    }
                }
            }
            binding.qtyTextView.text = inputPhoneNumber
            checkCanAddOne(inputPhoneNumber)
        }
        binding.btnConfirm.setOnClickListener {
            val qtyString = binding.qtyTextView.text.toString()
            // Reads the shown text, not inputPhoneNumber, so an untouched popup confirms
            // initNumber.
            val the = checkCanOrderNumberBlock?.invoke(qtyString)
            if (the == -1) return@setOnClickListener
            // Empty or non-numeric text, such as after a clear, ends the click silently.
            val qty = qtyString?.toIntOrNull() ?: return@setOnClickListener
            // Only an exact match closes; for example, if 12 is shown and the block returns 10, a
            // toast appears, the input becomes "10" and the text is tinted for 2000 ms.
            if (the == qty) {
                confirmCallBlock?.invoke(qtyString)
                dismiss()
            } else {
                ToastUtil.showToastLong(ResourcesUtils.getString(R.string.max_amount_exceeded))
                inputPhoneNumber = "$the"
                binding.qtyTextView.text = inputPhoneNumber
                binding.qtyTextView.setTextColor(Color.parseColor("#FF635D"))
                binding.qtyTextView.postDelayed({
                    try {
                        binding.qtyTextView.setTextColor(Color.parseColor("#000000"))
                    } catch (_: Exception) {
                    }
                }, 2000)
                checkCanAddOne(inputPhoneNumber)
            }
        }
        initScanView()
    }

    private fun checkCanAddOne(number: String) {
        val can = checkCanOrderIfHasNumber?.invoke(number) == true
        binding.itemAddImageView.isEnabled = can
    }

    @SuppressLint("SetTextI18n")
    private fun initScanView() {
        val scanView = binding.svCode
        scanView.setScanModel(ScanView.ScanModel.SCAN_MODEL_BREAK)
        //扫描回调
        scanView.setOnScanListener { code ->
            if (TextUtils.isEmpty(code)) {
                return@setOnScanListener
            }

            // "_" and "-" step down and "+" steps up; these are not digits, so the check below
            // returns right after.
            when (code) {
                "_", "-" -> {
                    subNumber()
                }

                "+" -> {
                    addNumber()
                }
            }
            if (!TextUtils.isDigitsOnly(code)) {
                return@setOnScanListener
            }

            // A scanned code is appended only while the input is shorter than four characters, and
            // is dropped otherwise.
            if (inputPhoneNumber.length < 4) {
                inputPhoneNumber += code
            }
            binding.qtyTextView.text = inputPhoneNumber
            checkCanAddOne(inputPhoneNumber)
        }
        // The delete key from the scanner removes the last character, matching the keyboard's
        // "-2".
        scanView.setOnActionCallback { msgId ->
            if (msgId == KeyEvent.KEYCODE_DEL) {
                if (inputPhoneNumber.isNotEmpty()) {
                    inputPhoneNumber = inputPhoneNumber.substring(0, inputPhoneNumber.length - 1)
                }
                binding.qtyTextView.text = inputPhoneNumber
                checkCanAddOne(inputPhoneNumber)
            }
        }
    }

    private fun subNumber() {
        if (inputPhoneNumber.isEmpty()) {
            inputPhoneNumber = "$initNumber"
        }
        // The result is clamped at zero, so "0" stays "0" and "5" becomes "4".
        inputPhoneNumber = if (inputPhoneNumber.isNotEmpty()) {
            "" + (inputPhoneNumber.toInt() - 1).let {
                if (it < 0) 0 else it
            }
        } else {
            "0"
        }
        binding.qtyTextView.text = inputPhoneNumber
        checkCanAddOne(inputPhoneNumber)
    }

    private fun addNumber() {
        if (inputPhoneNumber.isEmpty()) {
            inputPhoneNumber = "$initNumber"
        }
        // No upper limit is applied here; for example, an empty input with initNumber 3 becomes
        // "4".
        inputPhoneNumber = if (inputPhoneNumber.isNotEmpty()) {
            "" + (inputPhoneNumber.toInt() + 1)
        } else {
            "0"
        }
        binding.qtyTextView.text = inputPhoneNumber
        checkCanAddOne(inputPhoneNumber)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.food_qty_edit_pop
    }

    companion object {
        const val FOOD_CAN_INPUT_MAX_NUMBER = 9999
    }
}
