/*
 * Shows a cash-payment approval summary with the same total, paid-amount and change rows as the
 * confirm popup, under the approval title. It has no countdown, close flag or permission step.
 * Confirm runs backListener, confirm-and-print runs printAction, and the close button only
 * dismisses. Each button dismisses the dialog after its callback. The back key is not passed to
 * the base handling, and outside taps are disabled.
 */
package com.evrivex.order.payment.pop

import android.content.Context
import android.util.Log
import android.util.Size
import android.view.KeyEvent
import android.view.View

import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.R
import com.evrivex.order.common.ext.getDimen
import com.evrivex.order.common.ext.setVisible
import com.evrivex.order.common.ui.dialog.BaseConfirmDialog
import com.evrivex.order.databinding.DialogCashPayConfirmationBinding
import com.evrivex.order.utils.PayMethodTitleUtils
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils

import java.math.BigDecimal

/**
 * 现金支付确认弹窗
 */

class CashPaymentConfirmationPop(
    context: Context,
    private val totalAmount: String,
    private val payMethod: PayMethodEnum,
    private val payMethodTitle: String,
    private var amount: String,
    private val printAction: (() -> Unit)?,
    private val backListener: () -> Unit,
) :
    BaseConfirmDialog<DialogCashPayConfirmationBinding>(context) {

    override fun getSize(): Size = Size(
            context.getDimen(R.dimen.front_680px),
            context.getDimen(R.dimen.front_680px),
        )

    /**
     * The back key returns false before super, so the base key handling never sees it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回拦截
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onViewCreate(contentView: View) {
        contentBinding.apply {
            // Both input strings are logged at error level on each view creation.
            Log.e("Quill", "onViewCreate:" + totalAmount + " ")
            Log.e("Quill", "onViewCreate:" + amount + " ")
            siTotal.setInfo("$${PriceStringFormat.formatWithScale2(totalAmount)}")
            siPayAmount.setTitle(
                String.format(
                    ResourcesUtils.getString(R.string.name_payment),
                    PayMethodTitleUtils.getCustomMethodTitle(payMethodTitle)
                )
            )
            siPayAmount.setInfo("$${PriceStringFormat.formatWithScale2(amount)}")
            siGiveChange.setVisible(payMethod == PayMethodEnum.CASH)
            if (payMethod == PayMethodEnum.CASH) {
                // Same rule as the confirm popup: tendering 20 against a total of 12.50 shows 7.50
                // change and resets amount to the total, while an underpayment shows 0.00 and
                // leaves amount unchanged.
                var change = MathUtils.sub(amount.toBigDecimal(), totalAmount.toBigDecimal())
                if (change < BigDecimal.ZERO) {
                    change = BigDecimal.ZERO
                } else {
                    amount = totalAmount
                }
                if (change > BigDecimal.ZERO) {
                    siGiveChange.setRedInfo()
                }
                val giveAmount = PriceStringFormat.formatWithScale2(change.toString())
                if (giveAmount != "0.00") {
                    siGiveChange.setTitleAndInfo(
                        ResourcesUtils.getString(R.string.pay_change),
                        "$${giveAmount}",
                        ResourcesUtils.getDimenSp(R.dimen.front_48sp)
                    )
                } else {
                    siGiveChange.setInfo("$${giveAmount}")
                }

            }
        }

        rootBinding.apply {
            tvTitle.text = ResourcesUtils.getString(R.string.grant_approval_cash_payment)
            // The confirm-and-print button is hidden when no print action is given.
            if (printAction == null) {
                btnCancel.visibility = View.GONE
            }
            btnCancel.text = ResourcesUtils.getString(R.string.confirm_and_print)
            // Prints without a permission dialog and without calling backListener, then dismisses.
            btnCancel.setOnClickListener {
                printAction?.invoke()
                dismiss()
            }
            btnConfirm.setOnClickListener {
                backListener.invoke()
                dismiss()
            }
            // Dismisses with no callback, so the caller is not told the dialog closed.
            btnClose.setOnClickListener {
                dismiss()
            }

        }
    }

    /**
     * Tapping outside never dismisses; only the buttons can.
     */
    override fun supportDismissOutside() = false

}
