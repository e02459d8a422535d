/*
 * Collects a refund reason in a center popup. Confirm passes the trimmed text to backListener and
 * dismisses, while close only dismisses. Every dismissal runs cancelListener, so after a confirm
 * the caller gets backListener first and then cancelListener.
 */
package com.evrivex.order.payment.pop

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.evrivex.order.R
import com.lxj.xpopup.core.CenterPopupView

class ZBSCustomerRefundReasonDialog(context: Context) : CenterPopupView(context) {

    var backListener: ((String) -> Unit)? = null
    var cancelListener: (() -> Unit)? = null


    override fun onCreate() {
        super.onCreate()
        val close = rootView.findViewById<ImageView>(R.id.close)
        val editText = rootView.findViewById<EditText>(R.id.et_reason)
        val confirmButton = rootView.findViewById<TextView>(R.id.btn_confirm)
        close.setOnClickListener { dismiss() }
        confirmButton.setOnClickListener {
            run {
                // Trimming keeps surrounding spaces out of the reason that is handed back.
                val string: String = editText.text.trim().toString()
                backListener?.invoke(string)
                dismiss()
            }
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Confirm is enabled only for non-blank text, so "  " disables it. Before the
                // first edit, its state comes from the layout.
                confirmButton.isEnabled = s?.trim().isNullOrEmpty().not()
            }

        })
    }

    override fun onDismiss() {
        super.onDismiss()
        // This runs on every dismiss, including the one that follows a confirm.
        cancelListener?.invoke()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customer_refund
    }
}
