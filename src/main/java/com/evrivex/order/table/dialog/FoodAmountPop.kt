/*
 * Centred popup for entering a new price for one food item, shown against its original foodPrice.
 * The keypad replaces result with a dollar string, while the scanner and the delete key treat
 * result as a count of cents; scannedCents records which form result currently holds. updateNum
 * redraws the price and, when type is "0", the percent difference from the original. Confirm sends
 * the dollar amount, or foodPrice when nothing was entered, to backListener, which can keep the
 * popup open by returning false.
 */
package com.evrivex.order.table.dialog

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import com.evrivex.clientlib.util.MathUtils
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.databinding.PopFoodAmountBinding
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.ui.view.ScanView
import com.evrivex.common.utils.PriceStringFormat
import java.math.BigDecimal

class FoodAmountPop(context: Context, private val foodName: String, private val foodPrice: String, private val type: String = "0") :
    BaseCenterPopupView<PopFoodAmountBinding>(context) {
    /**
     * Entered amount: dollars while scannedCents is false, whole cents while it is true.
     */
    val result = StringBuilder("")
    /**
     * Set by the first scanned digit or a delete and cleared by keypad input; confirm uses it to
     * decide whether to divide result by 100.
     */
    private var scannedCents = false
    var cancelListener: (() -> Unit) ?= null
    /**
     * Receives the chosen dollar amount; returning false keeps the popup open, while true or a
     * null listener lets it close.
     */
    var backListener: ((String) -> Boolean)?=null
    override fun beforeShow() {
        super.beforeShow()
        if (_binding == null) return
        binding.mark.setText(R.string.money)
        binding.btnConfirm.setText(R.string.pay_confirm)
        binding.btnClear.setText(R.string.cancel)
    }

    override fun onCreate() {
        super.onCreate()
        binding.closeDialog.setOnClickListener { dismiss() }
        binding.btnClear.setOnClickListener {
            dismiss()
        }
        binding.btnConfirm.setOnClickListener {
            if (TextUtils.isEmpty(result.toString())) {
                if (backListener?.invoke(foodPrice) == false) {
                    return@setOnClickListener
                }
                dismiss()
                return@setOnClickListener
            }
            // Cent input is turned back into dollars, e.g. result 1250 gives 12.5 before
            // formatWithScale2; keypad input is passed on as typed.
            val amount = if (scannedCents) PriceStringFormat.formatWithScale2(
                BigDecimal(result.toString()).divide(BigDecimal("100")).toString()
            ) else result.toString()
            val backResult =backListener?.invoke(amount)
            if (backResult == false) {
                return@setOnClickListener
            }
            dismiss()
        }

        binding.topTip.text = foodName
        binding.priceTextView.text = "$" + PriceStringFormat.formatWithPrice(foodPrice)
        if (type == "0"){
            binding.tvDesc.text = context.resources.getString(R.string.original_price) + ": $" +
                    PriceStringFormat.formatWithPrice(foodPrice)
        }
        // Keypad input replaces the whole amount and switches result back to dollars.
        binding.keyboardView.inputPriceCallBack = setInputPriceCallBack@{
            scannedCents = false
            this.result.clear()
            this.result.append(it)
            updateNum(this.result.toString())
        }
        initScanView()
    }

    /**
     * Empty num restores the greyed original price. Otherwise num is shown in black, and for type
     * "0" with a non-zero original the percent change is shown as well.
     */
    private fun updateNum(num : String){

        if (num.isEmpty()){
            binding.priceTextView.text = "$" + PriceStringFormat.formatWithPrice(foodPrice)
            binding.priceTextView.setTextColor(Color.parseColor("#B2BBDE"))
            if (type == "0"){
                binding.tvDesc.text = context.resources.getString(R.string.original_price) + ": $" +
                        PriceStringFormat.formatWithPrice(foodPrice)
            }
            return
        }else{
            binding.priceTextView.text = "$" + num
            binding.priceTextView.setTextColor(Color.parseColor("#000000"))
        }
        // The percent change divides by the original price, so a zero original shows the amount
        // with no comparison.
        if (BigDecimal(foodPrice).compareTo(BigDecimal.ZERO) == 0){
            return
        }

        if (type == "0"){
            if (BigDecimal(foodPrice) > BigDecimal(num)) {
                // Below the original, e.g. original 20 and num 15: (20-15)*100 = 500 is divided by
                // 20 through MathUtils.div and shown with a minus sign.
                val minus = (BigDecimal(foodPrice) - BigDecimal(num)) * BigDecimal("100")
                val discount = MathUtils.div(minus, BigDecimal(foodPrice)).toString()
                binding.tvDesc.text = context.resources.getString(R.string.original_price) +
                        ": $" + PriceStringFormat.formatWithPrice(foodPrice) + " " +
                        String.format(
                            context.resources.getString(R.string.amount_and_proportion),
                            num, "-$discount"
                        )
            } else{
                // At or above the original, e.g. num 24 against 20: (24-20)*100 = 400 is divided
                // by 20 and shown with a plus sign.
                val minus = (BigDecimal(num) - BigDecimal(foodPrice)) * BigDecimal("100")
                val incremental = MathUtils.div(minus, BigDecimal(foodPrice)).toString()
                binding.tvDesc.text = context.resources.getString(R.string.original_price) +
                        ": $" + PriceStringFormat.formatWithPrice(foodPrice) + " " +
                        String.format(
                            context.resources.getString(R.string.amount_and_proportion),
                            num, "+$incremental"
                        )
            }
        }
    }

    /**
     * cancelListener runs on every dismiss, including after a successful confirm, not only on
     * cancel.
     */
    override fun dismiss() {
        super.dismiss()
        cancelListener?.invoke()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_food_amount
    }

    private fun initScanView() {
        binding.svCode.setScanModel(ScanView.ScanModel.SCAN_MODEL_BREAK)
        // Digit scans append to the cent count; the first scan after keypad input starts the count
        // again from empty.
        binding.svCode.setOnScanListener {
            if (TextUtils.isEmpty(it)) return@setOnScanListener
            if (TextUtils.isDigitsOnly(it)) {
                val checkResult = if (scannedCents) result.toString() else ""
                // Ignores a scan that would push the cent count above 99999999; when the scan will
                // replace keypad input, the check starts from empty instead.
                if (BigDecimal(CommonUtil.checkNull(checkResult, "0") + it) > BigDecimal("99999999"))
                    return@setOnScanListener
                if (!scannedCents) {
                    result.clear()
                    scannedCents = true
                }
                result.append(it)
                // The scanned digits are read as cents
                val price =
                    BigDecimal(CommonUtil.checkNull(result.toString(), "0")).divide(BigDecimal("100"))
                        .toString()
                val priceStr = PriceStringFormat.formatWithScale2(price)
                updateNum(priceStr)
            }
        }
        binding.svCode.setOnActionCallback {
            if (it == KeyEvent.KEYCODE_DEL) {
                // A keypad amount is in dollars; it is turned into cents before a digit is deleted.
                if (!scannedCents && result.isNotEmpty()) {
                    // e.g. keypad 12.5 becomes 1250, so the delete that follows leaves 125, shown
                    // as 1.25.
                    val cents = BigDecimal(result.toString()).movePointRight(2).toBigInteger().toString()
                    result.clear()
                    result.append(cents)
                }
                scannedCents = true
                // 删除最后一个
                if (result.isNotEmpty()) {
                    result.deleteCharAt(result.lastIndex)
                } else {
                    // Deleting from an empty amount leaves the single digit 0, which displays as
                    // zero dollars.
                    result.clear()
                    result.append("0")
                }
                val priceVal =
                    BigDecimal(CommonUtil.checkNull(result.toString(), "0")).divide(BigDecimal("100"))
                        .toString()
                val priceStr = PriceStringFormat.formatWithScale2(priceVal)
                updateNum(priceStr)
            }
        }
    }

}
