/*
 * Shows the result of a payment: the total, the amount paid under the method's title, and the
 * change due for cash. The amounts are worked out once in onViewCreate from the constructor
 * strings. The done button and an optional auto-close countdown, started on attach, both call
 * backListener and dismiss, so whichever fires first ends the dialog. Printing goes through a
 * permission grant dialog first. The close icon appears only if isShowClose was set before the
 * view is created.
 */
package com.evrivex.order.payment.pop

import android.content.Context
import android.util.Size
import android.view.KeyEvent
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.bean.pay.PaymentStatus
import com.evrivex.order.common.ext.getDimen
import com.evrivex.order.common.ext.setVisible
import com.evrivex.order.common.ui.dialog.BaseConfirmDialog
import com.evrivex.order.databinding.DialogCashPayConfirmBinding
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.utils.PayMethodTitleUtils
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.textRenderer

import java.math.BigDecimal

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 现金支付确认弹窗
 */

class CashPaymentConfirmPop(
    context: Context,
    private val totalAmount: String,
    private val payMethod: PayMethodEnum,
    private val payMethodTitle: String,
    private var amount: String,
    private val printAction: (() -> Unit)?,
    private val backListener: () -> Unit,
) :
    BaseConfirmDialog<DialogCashPayConfirmBinding>(context) {

    /**
     * Runs before dismiss when the close icon is tapped; backListener is not called on that path.
     */
    var closeAction: (() -> Unit)? = null

    private val payModeStatus: PaymentStatus by lazy { CacheModel.getPaymentStatus() }
    /**
     * Read only in onViewCreate, so it must be set before the view is created to take effect.
     */
    var isShowClose = false
    override fun getSize(): Size = Size(
            context.getDimen(R.dimen.front_680px),
            context.getDimen(R.dimen.front_680px),
        )

    /**
     * The back key returns false without reaching super, so the base key handling never sees it.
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
                // Change is tendered minus total, floored at zero: with amount 50 and total 42.30,
                // change is 7.70 and amount is reset to the total; with amount 40, change stays 0
                // and amount is kept. The pay-amount row was filled above, so it still shows the
                // tendered value.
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
                // A nonzero change gets the larger change title layout; exactly zero only fills
                // the info text.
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
            if (isShowClose) {
                ivClose.visibility = View.VISIBLE
                ivClose.setOnClickListener {
                    closeAction?.invoke()
                    dismiss()
                }
            } else {
                ivClose.visibility = View.GONE
            }
        }

        rootBinding.apply {
            tvTitle.visibility = View.GONE
            // Without a print action the print button is hidden, but its label and listener are
            // still set.
            if (printAction == null) {
                btnCancel.visibility = View.GONE
            }
            btnCancel.setText(R.string.print)
            btnCancel.setOnClickListener {
                // Printing runs only after the Print permission is granted, and this dialog stays
                // open.
                GrantDialog.Builder(
                    context,
                    *arrayOf(UserPermissionEnum.Print)
                ).show {
                    printAction?.invoke()
                }
            }
            btnConfirm.setText(ResourcesUtils.getString(R.string.done))
            btnConfirm.setOnClickListener {
                backListener.invoke()
                dismiss()
            }
        }
    }

    override fun supportDismissOutside(): Boolean {
        return false
    }

    /**
     * The auto-close delay is read from the cached payment settings each time the view attaches;
     * when it expires it acts like the done button.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startCountdown(CacheModel.getPaymentStatus().secondsAfterCashPaymentCompletedClose) {
            backListener.invoke()
            dismiss()
        }
    }

    private fun startCountdown(seconds: Int, complete: (() -> Unit)? = null) {
        // A zero or negative delay means no countdown and no auto-close.
        if (seconds <= 0) {
            return
        }
        lifecycleScope.launch {
            contentBinding.tvTime.visibility = View.VISIBLE
            // Counting from seconds down to 0 inclusive gives seconds plus one ticks of about a
            // second each, so 3 shows 3s, 2s, 1s, 0s and closes after about four seconds.
            for (i in seconds downTo 0) {
                rootBinding.btnConfirm.text = (ResourcesUtils.getString(R.string.done) + " %s").textRenderer(
                    "#FFD900",
                    "(${i}s)"
                )
                delay(1000)
            }
            contentBinding.tvTime.visibility = View.GONE
            complete?.invoke()
        }
    }
}
