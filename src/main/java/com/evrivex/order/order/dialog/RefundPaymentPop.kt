/*
 * Shows a refund dialog for one payment. The payment's refundable amount is both the ceiling and
 * the default value, and the confirm button stays enabled only while the inputs pass validation:
 * the reason alone, or the reason plus the typed amount once the amount editor is open. The reason
 * and amount watchers and the edit-amount click all call setBtnEnabled, which picks between a
 * reason-only check and checkConfirmEnable. Confirming opens a CommonPromptPop2, and only its
 * callback closes this dialog and passes the amount, reason and close-order flag to
 * refundCallBack. Each prompt is kept in childPops, so dismissing this dialog also closes any
 * prompt still open.
 */
package com.evrivex.order.order.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evrivex.order.R
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.databinding.PopRefundItemBinding
import com.evrivex.order.order.ui.widget.WidgetQuickReasonInput
import com.evrivex.order.order.viewmodel.QuickReasonItemModel
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.payment.viewmodel.PaymentCancelPayDataModel
import com.evrivex.order.ui.dialog.CommonPromptPop2
import com.evrivex.order.ui.view.LimitedDecimalEditText
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeUtils
import com.evrivex.order.utils.oneclick.AntiShake
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

import java.math.BigDecimal

/**
 * 支付退款弹窗
 */
@SuppressLint("CheckResult")
class RefundPaymentPop(context: Context, val payment: PaymentCancelPayDataModel, private val showKeepOrderClose : Boolean) :
    BaseDialog<PopRefundItemBinding>(context, R.style.common_dialog) {
    /**
     * Receives the amount string, the trimmed reason and closeOrderFlag, and is called only after
     * this dialog has already been dismissed.
     */
    var refundCallBack: ((String, String, Boolean) -> Unit)? = null

    /**
     * Starts false and flips on each tap of the selection icon; with showKeepOrderClose false that
     * icon is hidden, so the flag is passed as false.
     */
    private var closeOrderFlag = false

    /**
     * Replaced by payment.canRefundPrice in initView; checkConfirmEnable builds
     * BigDecimal(maxAmount), so that string must parse as a decimal once the amount editor is
     * opened.
     */
    private var maxAmount = "0"

    /**
     * String resource IDs for the quick-reason widget; the text of a picked entry is appended to
     * the reason field.
     */
    val quickReasonList = listOf<QuickReasonItemModel>(
        QuickReasonItemModel(R.string.change_payment) ,
        QuickReasonItemModel(R.string.server_issus) ,
        QuickReasonItemModel(R.string.guest_request) ,
        QuickReasonItemModel(R.string.item_issue) ,
        QuickReasonItemModel(R.string.quick_reason_other) ,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touches outside the window don't close the dialog, so a stray tap can't discard a
        // half-filled refund.
        setCanceledOnTouchOutside(false)
        initView()
        setDialogFrame()
    }

    /**
     * Sets the window size from two dimension resources; when window is null nothing is sized.
     */
    override fun setDialogFrame() {
        window?.setLayout(
            context.resources.getDimensionPixelSize(R.dimen.front_680px),
            context.resources.getDimensionPixelSize(R.dimen.front_800px)
        )
    }

    /**
     * Prompts currently showing: each is added just before it is shown and removed in its
     * onDismiss callback.
     */
    private val childPops = ArrayList<CommonPromptPop2>()

    /**
     * Dismisses any open prompts first, so none outlive this dialog, then empties the list.
     */
    override fun dismiss() {
        childPops.forEach {
            it.dismiss()
        }
        childPops.clear()
        super.dismiss()
    }

    @SuppressLint("CheckResult")
    private fun initView() {
        // The refundable amount seeds the field's ceiling, its default text and both price labels;
        // toBigDecimalOrNull gives null when the string isn't numeric.
        maxAmount = payment.canRefundPrice
        findViewById<LimitedDecimalEditText>(R.id.et_amount).setMaxAllowedValue(maxAmount.toBigDecimalOrNull())
        findViewById<LimitedDecimalEditText>(R.id.et_amount).setText(maxAmount)
        findViewById<TextView>(R.id.confirm_button).isEnabled = false
        if (!showKeepOrderClose){
            findViewById<ImageView>(R.id.selected_image_view).visibility = View.GONE
            binding.keepCloseOrderMark.visibility = View.GONE
        }
        // Recomputes the button state from the current fields; the reason starts empty, so both
        // branches leave it disabled.
        setBtnEnabled()
        findViewById<ImageView>(R.id.close_dialog).setOnClickListener {
            dismiss()
        }

        val paymentName = payment.payMethodTitle
        findViewById<TextView>(R.id.payment_name).text = paymentName
        // Left without text when the payment has no record entity.
        findViewById<TextView>(R.id.payment_time).text = payment.paymentRecordEntity?.let { TimeUtils.getUSTimeHM(it.terminalCreatedAt) }
        findViewById<TextView>(R.id.payment_price).text = ResourcesUtils.getString(R.string.money_unit) + maxAmount
        findViewById<TextView>(R.id.void_price_text_view).text = maxAmount
        // This watcher and the amount watcher below both re-run setBtnEnabled after every edit.
        findViewById<EditText>(R.id.et_reason).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                setBtnEnabled()
            }

        })
        findViewById<LimitedDecimalEditText>(R.id.et_amount).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                setBtnEnabled()
            }

        })
        // Revealing the amount editor makes both setBtnEnabled and the confirm handler use the
        // typed amount instead of maxAmount; nothing here hides it again.
        binding.goEditRefundPrice.setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_edit).visibility = View.VISIBLE
            setBtnEnabled()
        }

        findViewById<ImageView>(R.id.selected_image_view).setOnClickListener {
            closeOrderFlag = !closeOrderFlag
            switchCloseOrderFlag()
        }

        findViewById<TextView>(R.id.confirm_button).setOnClickListener {
            // The amount is captured at click time: maxAmount while the editor is hidden,
            // otherwise the trimmed typed text, so edits made while the prompt is open don't
            // change what gets sent.
            var price: String = if (findViewById<LinearLayout>(R.id.ll_edit).visibility == View.GONE) {
                maxAmount
            } else {
                "${findViewById<LimitedDecimalEditText>(R.id.et_amount).text?.trim()}"
            }

            if (AntiShake.check("confirm_button")) {  // 判断是否多次点击
                return@setOnClickListener
            }
            CommonPromptPop2(context,ResourcesUtils.getString(R.string.pay_confirm_refund),ResourcesUtils.getString(R.string.please_confirm_this_order_refund),ResourcesUtils.getString(R.string.give_up),ResourcesUtils.getString(R.string.refund_mark)).apply {
                // The reason is read when the prompt is confirmed, not when confirm was tapped,
                // and this dialog is dismissed before refundCallBack runs.
                callBack = {
                    val reason = "${this@RefundPaymentPop.findViewById<EditText>(R.id.et_reason).text?.trim()}"
                    this@RefundPaymentPop.dismiss()
                    refundCallBack?.invoke(price ,reason,closeOrderFlag)
                }
                // Tracked before showing so that dismiss() can close it; the onDismiss callback
                // removes it again.
                childPops.add(this)
                XPopupExt.showWithPopupCallback(this,object: SimpleCallback(){
                    override fun onDismiss(popupView: BasePopupView) {
                        childPops.remove(popupView)
                    }
                })
            }
        }
        // A picked reason is appended after ", " when the field already has non-blank text, e.g.
        // "late" becomes "late, <reason>"; the append fires the reason watcher and so updates the
        // button.
        val widget = binding.widgetQuickReasonInput
        widget.initData(quickReasonList)
        widget.setReasonSelectedListener(object: WidgetQuickReasonInput.OnReasonSelectedListener{
            override fun onReasonSelected(selectedText: Int) {
                if (binding.etReason.text.trim().isNotEmpty()){
                    binding.etReason.text.append( ", ${widget.context.resources.getString(selectedText)}")
                }else {
                    binding.etReason.text.append(widget.context.resources.getString(selectedText))
                }
            }
        })
    }

    /**
     * Keeps the icon in step with closeOrderFlag; called after each toggle.
     */
    private fun switchCloseOrderFlag() {
        if (closeOrderFlag) {
            findViewById<ImageView>(R.id.selected_image_view).setImageResource(R.drawable.iv_select_icon_has_select)
        } else {
            findViewById<ImageView>(R.id.selected_image_view).setImageResource(R.drawable.iv_select_icon_no_select)
        }
    }

    /**
     * Passes only an amount in (0, maxAmount] plus a non-blank reason. Text that won't parse
     * becomes zero and is rejected. With maxAmount "25.00", "25" passes while "25.01" fails.
     * compareTo ignores scale, so "0.00" counts as zero and fails too.
     */
    private fun checkConfirmEnable(): Boolean {
        val et_amount = findViewById<LimitedDecimalEditText>(R.id.et_amount).text?.trim()
        if (et_amount.isNullOrEmpty()) return false

        val numberEt: BigDecimal = try {
            BigDecimal(et_amount.toString())
        } catch (e: Exception) {
            BigDecimal.ZERO
        }

        if (numberEt.compareTo(BigDecimal.ZERO) == 0) return false

        if (numberEt.compareTo(BigDecimal(maxAmount)) > 0) return false

        val explanation = findViewById<EditText>(R.id.et_reason).text?.trim()
        if (explanation.isNullOrEmpty()) return false
        return true
    }

    /**
     * While the editor is hidden only the reason matters, because the amount sent will be
     * maxAmount; the background drawable is swapped to match the enabled state.
     */
    private fun setBtnEnabled() {
        val enable = if (findViewById<LinearLayout>(R.id.ll_edit).visibility == View.GONE) {
            val explanation = findViewById<EditText>(R.id.et_reason).text?.trim()
            !explanation.isNullOrEmpty()
        } else {
            checkConfirmEnable()
        }
        findViewById<TextView>(R.id.confirm_button).isEnabled = enable
        if (!enable) {
            findViewById<TextView>(R.id.confirm_button).setBackgroundResource(R.drawable.bg_corner20_disable)
        }else{
            findViewById<TextView>(R.id.confirm_button).setBackgroundResource(R.drawable.split_order_add_order_dialog_submit_bg)
        }
    }
}
