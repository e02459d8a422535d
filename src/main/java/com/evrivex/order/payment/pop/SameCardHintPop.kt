/*
 * Shows a center popup that compares a previous payment record with the current one, which both
 * use the card named in the warning, and lets the user void or keep the current payment.
 * setupViews fills in the warning text, then the time, order label and total amount for the last
 * record and then for the current one. It then wires the two buttons. Void tags the current
 * record's extInfo and hands the record to onVoidPayment together with dismiss, so the caller
 * decides when the popup closes. Confirm closes the popup first and then calls onConfirmPayment.
 */
package com.evrivex.order.payment.pop

import android.content.Context
import android.text.TextUtils
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.databinding.PopSameCardHintBinding
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.TimeUtils
import java.math.BigDecimal

class SameCardHintPop(
    context: Context,
    private val lastRecord: PaymentRecordEntity,
    private val currentRecord: PaymentRecordEntity,
    private val onVoidPayment: (PaymentRecordEntity, () -> Unit) -> Unit,
    private val onConfirmPayment: () -> Unit
) : BaseCenterPopupView<PopSameCardHintBinding>(context) {

    override fun getImplLayoutId() = R.layout.pop_same_card_hint

    override fun setupViews() {
        super.setupViews()

        // 设置警告消息
        val cardType: String =
            CommonUtil.checkNull(lastRecord.cardType, "")
        val cardLastNum: String =
            CommonUtil.checkNull(lastRecord.cardLastNum, "")
        val message: String = context.getString(R.string.same_card_payment_hint)
        // The placeholder in the string resource receives the previous record's card type and last
        // digits joined by a hyphen.
        val formatMessage: String = String.format(message, "$cardType-$cardLastNum")
        binding.tvWarningMessage.text = formatMessage


        // 上次支付信息

        binding.tvLastPaymentTime.text =
            TimeUtils.formatDate(lastRecord.terminalCreatedAt, "hh:mm:ss aa")
        binding.tvLastPaymentOrder.text =
            formatOrderNo(lastRecord.orderSn, lastRecord.customerNo)
        val lastPaymentAmount: String = calculateTotalAmount(lastRecord)
        binding.tvLastPaymentAmount.text = "$" + PriceStringFormat.formatWithScale2(
            lastPaymentAmount
        )

        // 本次支付信息
        binding.tvThisPaymentTime.text =
            TimeUtils.formatDate(currentRecord.terminalCreatedAt, "hh:mm:ss aa")
        binding.tvThisPaymentOrder.text =
            formatOrderNo(currentRecord.orderSn, currentRecord.customerNo)
        val thisPaymentAmount: String = calculateTotalAmount(currentRecord)
        binding.tvThisPaymentAmount.text = "$" + PriceStringFormat.formatWithScale2(
            thisPaymentAmount
        )

        // 设置作废支付按钮监听器
        binding.btnVoidPayment.setOnClickListener {
            // extInfo is read, given voidPayType 1 and serialized back into the record, so the
            // caller receives the record already tagged.
            val extInfo = currentRecord.getExtInfo()
            extInfo.voidPayType = 1
            currentRecord.extInfo = GsonUtil.jsonToString(extInfo)
            // dismiss is passed as the completion callback, so the popup stays open until the
            // caller runs it.
            onVoidPayment.invoke(currentRecord){
                dismiss()
            }
        }

        // 设置确认支付按钮监听器
        binding.btnConfirmPayment.setOnClickListener {
            dismiss()
            onConfirmPayment.invoke()
        }
    }

    /**
     * A non-empty customerNo wins over orderSn: customerNo "12" with orderSn "A9" gives "#12", and
     * two empty values give "-".
     */
    private fun formatOrderNo(orderSn: String?, customerNo: String?): String {
        val displayOrderNo: String? = if (!TextUtils.isEmpty(customerNo)) customerNo else orderSn
        return if (!TextUtils.isEmpty(displayOrderNo)) "#$displayOrderNo" else "-"
    }

    /**
     * The total is the card price plus the tip, with the tip falling back to "0" through
     * checkNull, so cardPrice "10.5" and a null tip sum to 10.5.
     */
    private fun calculateTotalAmount(record: PaymentRecordEntity): String {
        val cardPrice = BigDecimal(record.cardPrice)
        val tipPrice: String? = CommonUtil.checkNull(record.tipPrice, "0")
        val totalAmount = cardPrice.add(BigDecimal(tipPrice))
        return PriceStringFormat.formatWithScale2(totalAmount.toString())
    }
}
