/*
 * Shows a centered popup that confirms a payment of amount against totalAmount before the caller
 * records it. onCreate builds the title from payMethod: cash and card get a named title, and any
 * other method gets a generic one. It then shows the total, a label with the custom method title
 * and the entered amount. For cash it also shows a change row and may replace amount with the
 * total. The tap-guarded confirm button calls backListener with amount and change and dismisses;
 * cancel only dismisses.
 */
package com.evrivex.order.payment.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.R
import com.evrivex.order.utils.PayMethodTitleUtils
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.oneclick.AntiShake
import com.lxj.xpopup.core.CenterPopupView
import java.math.BigDecimal

class PaymentConfirmPop(context: Context, private val totalAmount: String,private val payMethod: PayMethodEnum,private val payMethodTitle: String,private var amount: String,private val backListener: (String, String?) -> Unit) : CenterPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        val tvTitle: TextView = findViewById(R.id.tv_title)

        val title = when (payMethod) {
            PayMethodEnum.CASH -> String.format(
                ResourcesUtils.getString(R.string.name_payment_confirm),
                ResourcesUtils.getString(R.string.pay_mode_cash)
            )
            PayMethodEnum.CARD -> String.format(
                ResourcesUtils.getString(R.string.name_payment_confirm),
                ResourcesUtils.getString(R.string.bank_card)
            )
            else -> ResourcesUtils.getString(R.string.payment_confirm)
        }
        tvTitle.text = title
        val tvTotal: TextView = findViewById(R.id.tv_total)
        tvTotal.text = PriceStringFormat.formatWithScale2(totalAmount)
        val tvAmountDesc: TextView = findViewById(R.id.tv_amount_desc)
        tvAmountDesc.text =
            ResourcesUtils.getString(R.string.name_payment).format(PayMethodTitleUtils.getCustomMethodTitle(payMethodTitle))
        val tvAmount: TextView = findViewById(R.id.tv_amount)
        // Stays null unless payMethod is CASH, so non-cash confirmations pass null change to
        // backListener.
        var change: String? = null
        // The tendered amount is shown here, before any cash adjustment below, so the screen keeps
        // it even if amount is later replaced.
        tvAmount.text = PriceStringFormat.formatWithScale2(amount)
        if (payMethod == PayMethodEnum.CASH) {
            findViewById<TextView>(R.id.tv_change_desc).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_change).visibility = View.VISIBLE
            // Both strings must be numeric; the BigDecimal constructor throws
            // NumberFormatException otherwise.
            val bdAmount = BigDecimal(amount)
            val bdTotal = BigDecimal(totalAmount)
            var bdChange = MathUtils.sub(bdAmount,bdTotal)
            // Example: amount 100, total 85.5 gives change 14.5 and amount becomes 85.5. With
            // amount 50, the change of -35.5 is clamped to 0 and amount stays 50. With exact
            // payment the change is 0 and amount is set to the equal total.
            if (bdChange < BigDecimal.ZERO) {
                bdChange = BigDecimal.ZERO
            } else {
                amount = totalAmount
            }
            change = PriceStringFormat.formatWithScale2(bdChange.toString())
            findViewById<TextView>(R.id.tv_change).text = change
        }
        findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<AppCompatButton>(R.id.btn_confirm).setOnClickListener {
            if (AntiShake.check("btn_confirm")) {
                return@setOnClickListener
            }
            // amount carries the cash adjustment above, so a cash overpayment reports the total
            // rather than the tendered sum.
            backListener(amount,change)
            dismiss()
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_confirm_payment
    }
}
