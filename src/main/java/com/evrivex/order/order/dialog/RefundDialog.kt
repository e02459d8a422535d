/*
 * Shows a centred popup that collects a refund reason and amount, with the amount prefilled from
 * maxAmount. The amount editor starts hidden behind a read-only display and is revealed by the
 * edit icon. Every change to either field re-runs setBtnEnabled, which gates the confirm button.
 * Whether llEdit is visible decides both which rules the button check applies and whether the
 * typed amount or maxAmount is sent to backListener.
 */
package com.evrivex.order.order.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.evrivex.order.R
import com.evrivex.order.databinding.DialogCustomerRefund1Binding
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.ui.view.LimitedDecimalEditText
import com.evrivex.order.utils.ResourcesUtils
import java.math.BigDecimal

class RefundDialog(context: Context, private val maxAmount: String) :
    BaseCenterPopupView<DialogCustomerRefund1Binding>(context) {
    private lateinit var tvConfirm: TextView
    private lateinit var etReason: EditText
    private lateinit var etAmount: LimitedDecimalEditText
    private lateinit var llEdit: LinearLayout
    /**
     * Receives the trimmed reason and the amount as strings on confirm; when null, confirm only
     * dismisses.
     */
    var backListener: ((String, String) -> Unit)? = null

    override fun onCreate() {
        super.onCreate()

        val close = binding.close
        etReason = binding.etReason
        tvConfirm = binding.btnConfirm
        val tvMaxAmount = binding.tvMaxAmount
        val llDefaultAmount = binding.llDefaultAmount
        val tvMaxDefault = binding.tvMaxDefault
        val ivEdit = binding.ivEdit
        llEdit = binding.llEdit
        etAmount = binding.etAmount

        // 设置初始文本
        tvMaxAmount.text = String.format(ResourcesUtils.getString(R.string.max_refund_amount), maxAmount)
        tvMaxDefault.text = "$$maxAmount"

        // A non-numeric maxAmount passes null as the limit here.
        etAmount.setMaxAllowedValue(maxAmount.toBigDecimalOrNull())
        etAmount.setText(maxAmount)

        ivEdit.setOnClickListener {
            llDefaultAmount.visibility = android.view.View.GONE
            llEdit.visibility = android.view.View.VISIBLE
            tvMaxAmount.visibility = android.view.View.VISIBLE

            // Posting moves the caret to the end of the prefilled amount only after the visibility
            // switch has been applied.
            etAmount.post {
                etAmount.setSelection(etAmount.length())
            }
        }

        close.setOnClickListener {
            dismiss()
        }

        tvConfirm.setOnClickListener {
            val reason = etReason.text?.trim().toString()
            // While the editor is hidden, maxAmount is sent whatever the field holds.
            val amount = if (llEdit.visibility == android.view.View.GONE) {
                maxAmount
            } else
                etAmount.text?.trim().toString()
            backListener?.invoke(reason, amount)
            dismiss()
        }

        etReason.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                setBtnEnabled()
            }
        })

        // Both watchers are added after setText, so the prefill does not run the check; the button
        // keeps its layout state until a field changes.
        etAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                setBtnEnabled()
            }
        })
    }

    private fun setBtnEnabled() {
        // In default mode the amount is fixed, so only a non-blank reason is required.
        if (llEdit.visibility == android.view.View.GONE) {
            if (etReason.text?.trim().isNullOrEmpty()) {
                tvConfirm.isEnabled = false
            } else {
                tvConfirm.isEnabled = true
            }
            return
        }

        val amountInput = etAmount.text?.trim()

        // 1. 首先检查输入是否为空
        if (amountInput.isNullOrEmpty()) {
            tvConfirm.isEnabled = false
            return
        }

        // 2. 检查金额是否有效
        val amount = try {
            // Unparseable input such as "." falls back to zero, which disables the button below.
            BigDecimal(amountInput.toString())
        } catch (e: Exception) {
            BigDecimal.ZERO
        }

        // compareTo ignores scale, so "0.00" also counts as zero.
        if (amount.compareTo(BigDecimal.ZERO) == 0) {
            tvConfirm.isEnabled = false
            return
        }

        // With maxAmount "50.00", the input "50.01" disables the button, while "50" passes because
        // only the numeric value is compared.
        if (amount > BigDecimal(maxAmount)) {
            tvConfirm.isEnabled = false
            return
        }

        // 3. 当金额有效时，再检查原因输入框
        val reason = etReason.text?.trim()
        if (reason.isNullOrEmpty()) {
            tvConfirm.isEnabled = false
            return
        }

        // 4. 所有条件都满足时启用按钮
        tvConfirm.isEnabled = true
    }

    /**
     * Supplies the layout that the popup uses for its content.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customer_refund_1
    }
}
