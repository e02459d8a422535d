/*
 * Handles the reply to an add-payment-record request from VoidRefundPop, without a split customer.
 * Main-thread work hides loading and resets pop's error dialog and counter. It then calls
 * refundPoints and reports the result, printing a receipt only on success. A failed card request
 * counts the error and keeps one retry dialog that calls pop._addPaymentRecord again.
 */
package com.evrivex.order.order.dialog

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.model.CardResultBean
import com.evrivex.order.R
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.printer.NewPrintManger
import com.evrivex.order.printer.PrintBusinessDataExt
import com.evrivex.order.setting.SettingForDeveloperFragment
import com.evrivex.order.ui.dialog.ZBSDialogManger
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil

/**
 * Unlike AddPaymentRecordCallback, this type takes no customer entity, so orderBean goes to the
 * printer as it is.
 */
class AddPaymentRecordSimpleCallback(
    val isCard: Boolean,
    val pop: VoidRefundPop,
    val isKeepClose: Boolean,
    val amount: String,
    val callBack: ((Boolean, String?, OrderInfoBean?) -> Unit)?,
    val orderBean: OrderBean,
    val record: PaymentRecordEntity,
    val isSplit: Boolean,
    val isVoid: Boolean,
    val originRecord: PaymentRecordEntity,
    val cardResult: CardResultBean?,
    val refundReason: String?,
    val clientRecordId: String,
) :
    NetCallback<ResponseProtocol<OrderInfoBean>> {
    /**
     * Runs the same reset steps before the success check, so refundPoints runs whether the reply
     * succeeded or not.
     */
    override fun onResult(data: ResponseProtocol<OrderInfoBean>?) {
        MainThreadExecutor.runOnMainThread {
            hideNormalLoading()
            // The dialog is dismissed and the field nulled so that a later card failure can open a
            // new retry dialog.
            pop.addPayRecordErrorDialog?.let {
                it.dismiss()
                pop.addPayRecordErrorDialog = null
            }
            pop.addPayRecordErrorTime = 0
            pop.refundPoints(isKeepClose, amount)
            // Success needs a non-null reply, code 1 and non-null data; anything else goes to the
            // failure callback.
            if (data != null && data.code == 1 && data.data != null) {
                callBack?.invoke(true, data.msg, data.data)
                // The receipt uses the current activity, a copied scheme list for orderBean, the
                // record and pay-order extension data.
                NewPrintManger.printOrderTradeReceiptInfo(
                    ActivtyInstance.getInstance().current(),
                    ArrayList(NewPrintManger.getTradeReceiptSchemeList(orderBean)),
                    orderBean,
                    record,
                    PrintBusinessDataExt.payOrderDataExt()
                )
            } else {
                // A null reply gives a null message.
                callBack?.invoke(false, data?.msg, null)
            }
        }
    }

    private fun showRetryDialog(
        pop: VoidRefundPop,
        isKeepClose: Boolean,
        isSplit: Boolean,
        isVoid: Boolean,
        originRecord: PaymentRecordEntity,
        amount: String,
        cardResult: CardResultBean?,
        refundReason: String?,
        clientRecordId: String,
        callBack: ((Boolean, String?, OrderInfoBean?) -> Unit)?,
    ) {
        ToastUtil.showToast("需要尝试${SettingForDeveloperFragment.addPayRecordFailedTimes() - pop.addPayRecordErrorTime}次")
        if (pop.addPayRecordErrorDialog == null) {
            pop.addPayRecordErrorDialog = ZBSDialogManger.showDialog(
                pop.context,
                "",
                ResourcesUtils.getString(R.string.pay_success_but_add_recore_error_msg),
                R.string.host_retry,
                false,
                true,
            ) { click ->
                if (click) {
                    pop._addPaymentRecord(
                        isKeepClose,
                        isSplit,
                        isVoid,
                        originRecord,
                        amount,
                        cardResult,
                        refundReason,
                        clientRecordId,
                        callBack,
                    )
                }
            }
        }
        pop.addPayRecordErrorTime += 1
    }

    override fun onComplete() {

    }

    /**
     * Only card payments get a retry path; any other failure just shows the throwable's message,
     * if there is one, and hides loading.
     */
    override fun onFail(e: Throwable?) {
        MainThreadExecutor.runOnMainThread {
            e?.message?.let { ToastUtil.showToast(it) }
            hideNormalLoading()
            if (isCard) {
                // This increment happens even when the dialog is already showing, so the count
                // tracks failures, not dialogs.
                pop.addPayRecordErrorTime += 1
                if (pop.addPayRecordErrorDialog == null) {
                    pop.addPayRecordErrorDialog = ZBSDialogManger.showDialog(
                        pop.context,
                        "",
                        ResourcesUtils.getString(R.string.pay_success_but_add_recore_error_msg),
                        R.string.host_retry,
                        false,
                        true,
                    ) { click ->
                        retryAfterFail(
                            pop,
                            isKeepClose,
                            isSplit,
                            isVoid,
                            originRecord,
                            amount,
                            cardResult,
                            refundReason,
                            clientRecordId,
                            callBack,
                            click
                        )
                    }
                }
            }
        }
    }

    /**
     * When click is true, the request is repeated with the same values; false leaves everything as
     * it is.
     */
    private fun retryAfterFail(
        pop: VoidRefundPop,
        isKeepClose: Boolean,
        isSplit: Boolean,
        isVoid: Boolean,
        originRecord: PaymentRecordEntity,
        amount: String,
        cardResult: CardResultBean?,
        refundReason: String?,
        clientRecordId: String,
        callBack: ((Boolean, String?, OrderInfoBean?) -> Unit)?,
        click: Boolean,
    ) {
        if (click) {
            pop._addPaymentRecord(
                isKeepClose,
                isSplit,
                isVoid,
                originRecord,
                amount,
                cardResult,
                refundReason,
                clientRecordId,
                callBack,
            )
        }
    }
}
