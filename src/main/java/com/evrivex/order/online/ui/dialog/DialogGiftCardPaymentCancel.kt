/*
 * Shows the gift card payments of the presenter's current order that can still be refunded, and
 * lets the user pick one to cancel. onViewCreate sets up the list and two listeners, then calls
 * updateUI to fill it. Picking a row rewrites the confirm button label with that payment's
 * refundable amount. Confirming hands the selected payment to cancelPaymentBlock, so the caller
 * does the actual refund. updateUI is public so the caller can refresh the list afterwards, and
 * the dialog closes itself once no refundable payment remains.
 */
package com.evrivex.order.online.ui.dialog

import android.content.Context
import android.graphics.Color
import android.util.Size
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.ext.addVerticalDivider
import com.evrivex.order.common.ui.adapter.DividerVertical
import com.evrivex.order.common.ui.dialog.BaseConfirmDialog
import com.evrivex.order.common.util.DimensionTools
import com.evrivex.order.databinding.DialogSimpleListBinding
import com.evrivex.order.giftcard.bean.MultiplePayDTO
import com.evrivex.order.online.ui.adapter.GiftCardPaymentRefundAdapter
import com.evrivex.order.payment.mvp.GiftCardPayPresenter
import com.evrivex.order.utils.oneclick.AntiShake

/*
 * 礼品卡取消支付(退款)弹窗
 */
class DialogGiftCardPaymentCancel(context: Context, private val payPresenter: GiftCardPayPresenter) :
    BaseConfirmDialog<DialogSimpleListBinding>(context) {

    private val paymentRecordAdapter = GiftCardPaymentRefundAdapter()

    var callBlock: (() -> Unit)? = null
    var cancelPaymentBlock: ((MultiplePayDTO) -> Unit)? = null

    override fun getTitle(): String = context.getString(R.string.pls_cancel_payment)

    /**
     * Half the screen width by 70% of its height, e.g. a 1920x1080 screen gives 960x756.
     */
    override fun getSize(): Size = Size((DimensionTools.getScreenWidth() * 0.5f).toInt(), (DimensionTools.getScreenHeight() * 0.7f).toInt())

    override fun onViewCreate(contentView: View) {
        contentBinding.rvPaymentList.apply {
            layoutManager = LinearLayoutManager(context)
            addVerticalDivider(DividerVertical(1, color = Color.LTGRAY, hasPaddingRight = true))
        }.adapter = paymentRecordAdapter

        // With no selection (dto null) the label is the plain cancel text; otherwise the
        // refundable cents are converted to dollars and appended after "$", with a null
        // refundableAmount counted as "0".
        paymentRecordAdapter.setOnCheckChangeListener { _, dto ->
            val refundable = if (dto == null) "" else "$" + CommonUtil.checkNull(dto.refundableAmount, "0").toBigDecimal().cents2dollar()
            rootBinding.btnConfirm.text = "${contentBinding.rvPaymentList.resources.getString(R.string.cancel_pay)}$refundable"
        }

        rootBinding.btnConfirm.setOnClickListener {
            val info = paymentRecordAdapter.getSelection()
            // Needs a selected payment, and AntiShake keyed on "btnConfirm" must not flag the
            // click, which filters out rapid repeated taps.
            if (info != null && !AntiShake.check("btnConfirm")) {
                cancelPaymentBlock?.invoke(info)
            }
        }

        // Filled only after the listeners are attached, so the first selection change already
        // updates the label.
        updateUI()
    }

    fun updateUI() {
        // The safe calls make the receiver null when orderInfoModel or paymentVOS is null;
        // isNullOrEmpty treats that the same as an empty filtered list and closes the dialog.
        payPresenter.orderInfoModel?.paymentVOS?.filter { it.canRefund() }.apply {
            when {
                isNullOrEmpty() -> dismiss()
                else -> paymentRecordAdapter.updateData(this)
            }
        }

    }

    override fun isHideCancelButton(): Boolean = true
}
