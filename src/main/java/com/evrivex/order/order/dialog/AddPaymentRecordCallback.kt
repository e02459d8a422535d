/*
 * Handles the server's reply to a request that adds a payment record on a VoidRefundPop, and
 * offers a retry dialog when a card request fails. Both outcomes switch to the main thread, hide
 * the loading indicator and use two values kept on pop: addPayRecordErrorDialog and
 * addPayRecordErrorTime. A reply clears that state, runs refundPoints, reports through callBack
 * and, on success, prints a trade receipt. A card failure raises the error count and shows at most
 * one retry dialog, whose confirm calls pop._addPaymentRecord again with the values this callback
 * holds.
 */
package com.evrivex.order.order.dialog

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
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
 * The values from isSplit through clientRecordId are only passed back to pop._addPaymentRecord on
 * a retry; record and customerEntity are used for the receipt, and isCard decides whether a
 * failure offers a retry.
 */
class AddPaymentRecordCallback(
    val isCard: Boolean,
    val pop: VoidRefundPop,
    val isKeepClose: Boolean,
    val amount: String,
    val callBack: ((Boolean, String?, OrderInfoBean?) -> Unit)?,
    val orderBean: OrderBean,
    val customerEntity: OrderSplitCustomerEntity?,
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
     * Any reply counts as a finished request, even a null one or an error code, so the dialog and
     * counter are reset and refundPoints runs before the success check.
     */
    override fun onResult(data: ResponseProtocol<OrderInfoBean>?) {
        // Dialogs and toasts are Android UI, so this work is posted to the main thread rather than
        // run on the network callback's thread.
        MainThreadExecutor.runOnMainThread {
            hideNormalLoading()
            // Clearing the field matters because onFail only opens a new dialog while it is null;
            // a stale reference would block later retry dialogs.
            pop.addPayRecordErrorDialog?.let {
                it.dismiss()
                pop.addPayRecordErrorDialog = null
            }
            pop.addPayRecordErrorTime = 0
            pop.refundPoints(isKeepClose, amount)
            // Success needs all three checks; for example, code 1 with a null data.data goes to
            // the failure branch with data.msg.
            if (data != null && data.code == 1 && data.data != null) {
                // The caller gets the returned OrderInfoBean before printing starts.
                callBack?.invoke(true, data.msg, data.data)
                // The receipt is built from orderBean, so the split customer is set on it first; a
                // null customerEntity clears any earlier value.
                orderBean.customerEntity = customerEntity
                // Prints with the current activity, a fresh ArrayList copy of the receipt schemes
                // for orderBean, the added record and the pay-order extension data.
                NewPrintManger.printOrderTradeReceiptInfo(
                    ActivtyInstance.getInstance().current(),
                    ArrayList(NewPrintManger.getTradeReceiptSchemeList(orderBean)),
                    orderBean,
                    record,
                    PrintBusinessDataExt.payOrderDataExt()
                )
            } else {
                // data may be null here, so the message passed on may be null too.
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
        ToastUtil.showToast( "需要尝试${SettingForDeveloperFragment.addPayRecordFailedTimes() - pop.addPayRecordErrorTime}次")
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
     * For a non-card payment a failure only shows the error text and hides loading; callBack is
     * not called.
     */
    override fun onFail(e: Throwable?) {
        MainThreadExecutor.runOnMainThread {
            e?.message?.let { ToastUtil.showToast(it) }
            hideNormalLoading()
            if (isCard) {
                // The count rises on every card failure, even while a retry dialog is already
                // open.
                pop.addPayRecordErrorTime += 1
                // Only one retry dialog exists at a time, so a second failure while it is open
                // just adds to the count.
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
     * Only a true click sends the request again; any other value does nothing.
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
