/*
 * Shows a centered popup where the operator sets a manual tip for an offline credit card payment,
 * entering either the tip or the new total and getting the other computed from the record's
 * cardPrice. Two selectable containers decide which of two text buffers the keypad writes into.
 * After each key, the other buffer is recalculated with BigDecimal and both text views are
 * redrawn. Switching sides resets the keypad and both buffers. Submit passes the tip text to
 * callBack only when it is non-empty, then dismisses.
 */
package com.evrivex.order.order.dialog

import android.content.Context
import android.text.TextUtils
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.order.R
import com.evrivex.order.databinding.PopCardSettingTipBinding
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.common.utils.PriceStringFormat
import java.math.BigDecimal

/**
 *  消费记录-线下信用卡支付手动小费设置
 */
class CardTipSettingPop(
    context: Context,
    private val paymentRecord: PaymentRecordEntity //当前记录
) : BaseCenterPopupView<PopCardSettingTipBinding>(context) {

    /**
     * Receives the tip text on submit, including a tip derived from a typed total; not called when
     * the tip is empty.
     */
    var callBack: ((String) -> Unit)? = null

    /**
     * Both buffers are replaced with new StringBuilder objects by the two calculation methods, so
     * code must read the fields again rather than keep a reference.
     */
    private var tipInput = StringBuilder("") //小费
    private var totalInput = StringBuilder("") //总金额

    /**
     * 清除输入
     */
    private fun clearInput() {
        tipInput.clear()
        totalInput.clear()
        // The argument is ignored; updateNum always redraws both fields from the buffers.
        updateNum("")
    }

    override fun onCreate() {
        super.onCreate()

        binding.priceTipTextView.text =
            resources.getString(R.string.order_card_pay) + ":" + resources.getString(R.string.money_unit) + paymentRecord.cardPrice

        binding.closeDialog.setOnClickListener {
            dismiss()
        }

        // The tip side starts selected, so the first keys go to tipInput.
        binding.leftContainer.isSelected = true
        binding.rightContainer.isSelected = false

        binding.leftContainer.setOnClickListener {
            binding.leftContainer.isSelected = true
            binding.rightContainer.isSelected = false
            // Changing sides discards everything typed so far on both sides, so the two values
            // cannot disagree.
            binding.keyboardView.clearInputCache()
            clearInput()
        }

        binding.rightContainer.setOnClickListener {
            binding.rightContainer.isSelected = true
            binding.leftContainer.isSelected = false
            binding.keyboardView.clearInputCache()
            clearInput()
        }

        // The selection picks the target buffer, its text is replaced with the key string, and
        // then the opposite value is recomputed from it.
        binding.keyboardView.inputPriceCallBack = { key ->
            val priceStr = if (binding.leftContainer.isSelected) tipInput else totalInput
            updateInputText2(priceStr, key)
            if (binding.leftContainer.isSelected) {
                calPriceFromTip()
            } else {
                calTipFromPrice()
            }
        }

        binding.submitBt.setOnClickListener {
            // An empty tip closes the popup without reporting anything.
            if (TextUtils.isEmpty(tipInput)) {
                dismiss()
            } else {
                callBack?.invoke(tipInput.toString())
                dismiss()
            }
        }

        binding.cancelButton.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Treats key as the whole current entry: the buffer is overwritten, not appended to.
     */
    private fun updateInputText2(result: StringBuilder, key: String) {
        result.clear()
        result.append(key)
        updateNum(result.toString())
    }

    /**
     * Per-key editing: "-1" adds a decimal point once ("0." when empty), "-2" deletes the last
     * character, and any other key appends a digit.
     */
    private fun updateInputText(result: StringBuilder, key: String) {
        when (key) {
            "-1" -> {
                if (result.contains(".")) {
                    return
                }
                if (result.isEmpty()) {
                    //空的时候插入点
                    result.append("0.")
                } else {
                    result.append(".")
                }
                updateNum(result.toString())
            }

            "-2" -> {
                if (result.isNotEmpty()) {
                    result.deleteCharAt(result.length - 1)
                }

                updateNum(result.toString())
            }

            else -> {
                // A lone "0" is replaced by the next digit, so "0" then "7" gives "7", while a
                // second "0" is dropped.
                if (result.length == 1 && result[0] == '0') {
                    if (key == "0") return   //他已经0  不能输入0

                    result.deleteCharAt(0)
                    result.append(key)
                    updateNum(result.toString())
                    return
                }

                //普通的输入数字
                val pointIndex = result.indexOf(".")
                if (pointIndex > -1) {
                    // At most two decimals: "3.45" has pointIndex 1 and length 4, so 4-1-1=2
                    // rejects the key, while "3.4" gives 1 and accepts it.
                    if (result.length - 1 - pointIndex > 1) {
                        return //已经两位小数了
                    }
                }

                result.append(key)
                updateNum(result.toString())
            }
        }
    }

    private fun updateNum(num: String) {
        binding.tipInputTextView.text = tipInput.toString()
        binding.totalTipInputTextView.text = totalInput.toString()
    }

    /**
     *  根据小费计算总金额
     */
    private fun calPriceFromTip() {
        // An empty tip clears the total; otherwise cardPrice 10.00 plus tip 2.5 gives 12.50, which
        // is passed through formatWithScale2. Both strings must parse as BigDecimal, or the
        // constructor throws NumberFormatException.
        val s = if (TextUtils.isEmpty(tipInput.toString())) {
            StringBuilder("")
        } else {
            val curr = BigDecimal(paymentRecord.cardPrice)
            val tip = BigDecimal(tipInput.toString())

            StringBuilder(PriceStringFormat.formatWithScale2("${curr.add(tip)}"))
        }
        // Replacing the field is enough because the key callback reads tipInput or totalInput again on
        // every key.
        totalInput = s
        updateNum("")
    }

    /**
     *  根据总金额计算小费
     */
    private fun calTipFromPrice() {
        val s = if (TextUtils.isEmpty(totalInput.toString())) {
            StringBuilder("")
        } else {
            val curr = BigDecimal(paymentRecord.cardPrice)
            val total = BigDecimal(totalInput.toString())
            // A total below the card price yields a tip of "0" instead of a negative value; total
            // 12.30 against 10.00 gives 2.30.
            if (curr > total) {
                StringBuilder(PriceStringFormat.formatWithScale2("0"))
            } else {
                StringBuilder(PriceStringFormat.formatWithScale2("${total - curr}"))
            }
        }

        tipInput = s
        updateNum("")
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_card_setting_tip
    }
}
