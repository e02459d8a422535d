/*
 * Shows a dialog for voiding a payment for its full refundable amount, with a required reason. It
 * displays the payment's method, time and refundable price. The confirm button stays disabled
 * until the reason field holds non-blank text, and a text watcher re-checks this after every edit.
 * Picking a quick-reason chip appends that reason's text to the field, which also fires the
 * watcher. Confirming hides the keyboard, dismisses the dialog, then passes the refundable amount
 * and the trimmed reason to refundCallBack; if that callback is unset, confirming only closes the
 * dialog.
 */
package com.evrivex.order.order.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.evrivex.order.R
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.databinding.PopVoidItemBinding
import com.evrivex.order.order.ui.widget.WidgetQuickReasonInput
import com.evrivex.order.order.viewmodel.QuickReasonItemModel
import com.evrivex.order.payment.viewmodel.PaymentCancelPayDataModel
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.SoftInputUtils
import com.evrivex.order.utils.TimeUtils
import com.evrivex.order.utils.oneclick.AntiShake

class VoidPaymentPop(context: Context, val payment: PaymentCancelPayDataModel) : BaseDialog<PopVoidItemBinding>(context, R.style.common_dialog) {
    /**
     * Receives the raw canRefundPrice string, with no money-unit prefix, and the trimmed reason.
     * It runs after the dialog has been dismissed.
     */
    var refundCallBack: ((amount: String, reason: String) -> Unit)? = null
    /**
     * The selection listener resolves the Int it receives with getString, so each entry is keyed
     * by a string resource id.
     */
    val quickReasonList = listOf(
        QuickReasonItemModel(R.string.change_payment),
        QuickReasonItemModel(R.string.server_issus),
        QuickReasonItemModel(R.string.guest_request),
        QuickReasonItemModel(R.string.item_issue),
        QuickReasonItemModel(R.string.quick_reason_other),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView finds its views with findViewById, so the layout must be set before it runs.
        setContentView(R.layout.pop_void_item)
        setCanceledOnTouchOutside(false)
        initView()
        setDialogFrame()
    }

    override fun setDialogFrame() {
        window?.setLayout(context.resources.getDimensionPixelSize(R.dimen.front_680px), context.resources.getDimensionPixelSize(R.dimen.front_800px))
    }

    fun initView() {
        findViewById<TextView>(R.id.void_price_text_view).text = payment.canRefundPrice
        findViewById<ImageView>(R.id.close_dialog).setOnClickListener {
            this.currentFocus?.let {
                SoftInputUtils.hideSoftInput(context, it)
            }
            dismiss()
        }
        findViewById<TextView>(R.id.confirm_button).setOnClickListener {
            // When AntiShake reports a repeated tap under this key, the click is dropped so the
            // callback cannot fire twice.
            if (AntiShake.check("confirm_button")) {
                return@setOnClickListener
            }
            val reason = findViewById<EditText>(R.id.et_reason).text?.trim().toString()
            val amount = payment.canRefundPrice
            this.currentFocus?.let {
                SoftInputUtils.hideSoftInput(context, it)
            }
            dismiss()
            refundCallBack?.invoke(amount, reason)
        }
        // setBtnEnabled then also applies the disabled background, because the field starts empty.
        findViewById<TextView>(R.id.confirm_button).isEnabled = false
        setBtnEnabled()
        findViewById<EditText>(R.id.et_reason).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                setBtnEnabled()
            }
        })
        // 显示支付方式
        findViewById<TextView>(R.id.payment_name).text = payment.payMethodTitle
        // With no payment record, the text is set to null and the view shows nothing.
        findViewById<TextView>(R.id.payment_time).text = payment.paymentRecordEntity?.let { TimeUtils.getUSTimeHM(it.terminalCreatedAt) }
        // Unlike void_price_text_view, this adds the money-unit prefix before the same amount.
        findViewById<TextView>(R.id.payment_price).text = ResourcesUtils.getString(R.string.money_unit) + payment.canRefundPrice
        findViewById<WidgetQuickReasonInput>(R.id.widgetQuickReasonInput).initData(quickReasonList)
        findViewById<WidgetQuickReasonInput>(R.id.widgetQuickReasonInput).setReasonSelectedListener(object : WidgetQuickReasonInput.OnReasonSelectedListener {
            override fun onReasonSelected(selectedText: Int) {
                this@VoidPaymentPop.currentFocus?.let {
                    SoftInputUtils.hideSoftInput(context, it)
                }
                val editReason = findViewById<EditText>(R.id.et_reason)
                // For example, "Late order" plus a chip gives "Late order, <chip text>". A
                // whitespace-only field gets no comma.
                if (editReason.text.trim().isNotEmpty()) {
                    editReason.text.append(", " + context.resources.getString(selectedText))
                } else {
                    editReason.text.append(context.resources.getString(selectedText))
                }
            }
        })
    }

    private fun setBtnEnabled() {
        // Trimming makes a whitespace-only reason count as empty, so it keeps the button disabled.
        if (findViewById<EditText>(R.id.et_reason).text?.trim().isNullOrEmpty()) {
            findViewById<TextView>(R.id.confirm_button).setBackgroundResource(R.drawable.bg_corner20_disable)
            findViewById<TextView>(R.id.confirm_button).isEnabled = false
        } else {
            findViewById<TextView>(R.id.confirm_button).setBackgroundResource(R.drawable.split_order_add_order_dialog_submit_bg)
            findViewById<TextView>(R.id.confirm_button).isEnabled = true
        }
    }
}
