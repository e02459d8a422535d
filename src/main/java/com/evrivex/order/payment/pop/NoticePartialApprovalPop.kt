package com.evrivex.order.payment.pop

import android.content.Context
import android.text.TextUtils
import android.widget.Button
import android.widget.TextView
import com.evrivex.order.R
import com.evrivex.order.common.ui.widget.SimpleInfoView
import com.lxj.xpopup.core.CenterPopupView

class NoticePartialApprovalPop(
    context: Context,
    private val totalAmount: String,
    private val paidAmount: String,
    private val dueAmount: String,
    private val desContent: String? = null,
    private val callBlock: (() -> Unit)? = null
) : CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()

        if (!TextUtils.isEmpty(desContent)) {
            findViewById<TextView>(R.id.des_text_view).text = desContent
        }

        findViewById<SimpleInfoView>(R.id.si_total).setInfo("$$totalAmount")
        findViewById<SimpleInfoView>(R.id.si_amount_paid).setInfo("$$paidAmount")
        findViewById<SimpleInfoView>(R.id.si_amount_due).setInfo("$$dueAmount")

        findViewById<Button>(R.id.btn_got_it).setOnClickListener {
            callBlock?.invoke()
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_notice_partial_approval
    }
}
