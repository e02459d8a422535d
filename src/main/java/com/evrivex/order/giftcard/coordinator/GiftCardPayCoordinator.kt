/*
 * Runs the gift card payment flow for one order. show builds a SelectGiftCardPayDialog, wires its
 * cancel, query and confirm hooks, and starts a first lookup when a mobile number is given.
 * Queries by card number or by mobile go through GiftCardPresenter and fill the dialog's card
 * list. Confirming a card calls payByGiftCard, which dismisses the dialog and hands the card and
 * result to onPaySuccess. Every async callback is checked against activeDialog, and a shared
 * reference count and generation number drive one loading indicator across overlapping requests.
 */
package com.evrivex.order.giftcard.coordinator

import android.content.Context
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.R
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.giftcard.bean.GiftCardSearchVO
import com.evrivex.order.giftcard.bean.GiftCardVO
import com.evrivex.order.giftcard.mvp.GiftCardPresenter
import com.evrivex.order.member.dialog.SelectGiftCardPayDialog
import com.evrivex.order.online.control.transfer.http.response.ResPayOrRefundByGiftCard
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeUtils
import com.evrivex.order.utils.ToastUtil

/**
 * One instance keeps a single presenter and loading state across calls to show, so a later show
 * replaces the current dialog rather than adding a second one.
 */
class GiftCardPayCoordinator(private val context: Context) {

    companion object {
        private const val TAG = "MemberBindGiftCard"
        const val DIALOG_DESIGN_WIDTH_PX = 1526
        const val DIALOG_DESIGN_HEIGHT_PX = 920
    }

    private val giftCardPresenter = GiftCardPresenter()
    private var activeDialog: SelectGiftCardPayDialog? = null
    /**
     * Number of requests still awaiting a callback; the loading indicator is shown while this is
     * above zero.
     */
    private var loadingRefCount: Int = 0
    /**
     * Bumped by resetLoadingState and captured by each request as its token. Example: a pay
     * request runs with gen 0 and count 1, then cancel sets count 0 and gen 1, and a new query
     * makes count 1. When the old pay callback arrives, its token 0 no longer matches, so it does
     * not drop the new query's count to 0 and hide loading early.
     */
    private var loadingGeneration: Int = 0

    fun show(
        orderId: String,
        customerId: String?,
        amount: String,
        initialMobile: String?,
        dialogDesignWidthPx: Int = DIALOG_DESIGN_WIDTH_PX,
        dialogDesignHeightPx: Int = DIALOG_DESIGN_HEIGHT_PX,
        onPaySuccess: (SelectGiftCardPayDialog.GiftCardDisplayItem, ResPayOrRefundByGiftCard) -> Unit
    ): SelectGiftCardPayDialog {
        // Null and blank input both become empty, which selects CARD_NO mode below and skips the
        // automatic query.
        val normalizedInitialMobile = initialMobile?.trim().orEmpty()
        LogUtils.d(
            TAG,
            "GiftCardPayCoordinator.show: orderId=$orderId, customerId=$customerId, amount=$amount, initialMobile=$initialMobile"
        )
        val dialog = SelectGiftCardPayDialog(context)
        // From here on, callbacks tied to any earlier dialog fail canHandleDialogCallback and are
        // dropped.
        activeDialog = dialog

        if (normalizedInitialMobile.isNotEmpty()) {
            dialog.setInputMode(SelectGiftCardPayDialog.InputMode.MOBILE)
            dialog.setInputContent(normalizedInitialMobile)
        } else {
            // 未传入默认 mobile 时，卡账户页面为空，等待用户输入 card number
            dialog.setInputMode(SelectGiftCardPayDialog.InputMode.CARD_NO)
            dialog.setInputContent(null)
        }

        // resetLoadingState runs here and again inside clearActiveDialog; the second call returns
        // at once because the count is already 0.
        dialog.onCancel = {
            LogUtils.d(TAG, "GiftCardPayCoordinator.onCancel")
            resetLoadingState("dialogCancel")
            clearActiveDialog(dialog, "dialogCancel")
        }

        dialog.onQuery = { mode, keyword ->
            handleQuery(dialog, mode, keyword)
        }

        // A null selection does nothing. Otherwise the confirm button enters processing before the
        // request, and only onError on a still valid dialog turns it back off.
        dialog.onConfirm = setOnConfirm@{ item ->
            if (item == null) {
                return@setOnConfirm
            }
            dialog.setConfirmProcessing(true)
            payByGiftCard(dialog, orderId, customerId, amount, item, onPaySuccess)
        }

        dialog.show()

        // mobile 输入为空时，不自动查询。
        if (normalizedInitialMobile.isNotEmpty()) {
            // Posted to the decor view so the query runs after show has returned. If the dialog
            // can no longer handle callbacks by then, or it has no window, no query is made.
            dialog.window?.decorView?.post {
                if (!dialog.canHandleAsyncCallback()) return@post
                dialog.triggerQueryFromCurrentInput()
            }
        }
        return dialog
    }

    private fun handleQuery(
        dialog: SelectGiftCardPayDialog,
        mode: SelectGiftCardPayDialog.InputMode,
        keyword: String
    ) {
        // The trimmed keyword is used both for the empty check and for the request, so
        // whitespace-only input never reaches the presenter or starts loading.
        val normalizedKeyword = keyword.trim()
        LogUtils.d(TAG, "handleQuery: mode=$mode, keyword=$normalizedKeyword")
        if (normalizedKeyword.isEmpty()) {
            showQueryKeywordEmptyTip(mode)
            return
        }
        when (mode) {
            SelectGiftCardPayDialog.InputMode.CARD_NO -> queryGiftCardByCardNo(dialog, normalizedKeyword)
            SelectGiftCardPayDialog.InputMode.MOBILE -> queryGiftCardsByMobile(dialog, normalizedKeyword)
        }
    }

    private fun queryGiftCardByCardNo(dialog: SelectGiftCardPayDialog, cardNumber: String) {
        beginLoading("queryGiftCardByCardNo")
        // Captured right after beginLoading, so it holds the generation this request's count
        // belongs to.
        val loadingToken = loadingGeneration
        // Each callback calls finishLoading before the dialog check, unless a reset already dropped
        // its count, so the count stays balanced even when the result is then discarded.
        giftCardPresenter.searchGiftCard2(
            giftCardNumber = cardNumber,
            onError = { throwable ->
                if (loadingToken == loadingGeneration) finishLoading("queryGiftCardByCardNo.onError")
                if (!canHandleDialogCallback(dialog, "queryGiftCardByCardNo.onError")) {
                    return@searchGiftCard2
                }
                LogUtils.e(TAG, "queryGiftCardByCardNo error: cardNumber=$cardNumber, msg=${throwable.message}")
                dialog.setGiftCards(emptyList())
                ToastUtil.showToast(throwable.message ?: "")
            },
            onSuccess = { result ->
                if (loadingToken == loadingGeneration) finishLoading("queryGiftCardByCardNo.onSuccess")
                if (!canHandleDialogCallback(dialog, "queryGiftCardByCardNo.onSuccess")) {
                    return@searchGiftCard2
                }
                if (result == null) {
                    LogUtils.w(TAG, "queryGiftCardByCardNo empty result: cardNumber=$cardNumber")
                    dialog.setGiftCards(emptyList())
                    ToastUtil.showToast(ResourcesUtils.getString(R.string.cardnumber_not_exist))
                    return@searchGiftCard2
                }
                LogUtils.d(TAG, "queryGiftCardByCardNo success: cardNumber=$cardNumber, giftCardId=${result.id}")
                dialog.setGiftCards(listOf(result.toDisplayItem()))
            }
        )
    }

    private fun queryGiftCardsByMobile(dialog: SelectGiftCardPayDialog, mobile: String) {
        beginLoading("queryGiftCardsByMobile")
        val loadingToken = loadingGeneration
        giftCardPresenter.queryPayGiftCardsByMobile(
            mobile = mobile,
            onError = { throwable ->
                if (loadingToken == loadingGeneration) finishLoading("queryGiftCardsByMobile.onError")
                if (!canHandleDialogCallback(dialog, "queryGiftCardsByMobile.onError")) {
                    return@queryPayGiftCardsByMobile
                }
                LogUtils.e(TAG, "queryGiftCardsByMobile error: mobile=$mobile, msg=${throwable.message}")
                dialog.setGiftCards(emptyList())
                ToastUtil.showToast(throwable.message ?: "")
            },
            onSuccess = { giftCards ->
                if (loadingToken == loadingGeneration) finishLoading("queryGiftCardsByMobile.onSuccess")
                if (!canHandleDialogCallback(dialog, "queryGiftCardsByMobile.onSuccess")) {
                    return@queryPayGiftCardsByMobile
                }
                LogUtils.d(TAG, "queryGiftCardsByMobile success: mobile=$mobile, size=${giftCards.size}")
                val sorted = giftCards.sortedByDescending { it.remainAmount ?: 0 }
                dialog.setGiftCards(sorted.map { it.toDisplayItem() })
            }
        )
    }

    private fun payByGiftCard(
        dialog: SelectGiftCardPayDialog,
        orderId: String,
        customerId: String?,
        amount: String,
        selectedCard: SelectGiftCardPayDialog.GiftCardDisplayItem,
        onPaySuccess: (SelectGiftCardPayDialog.GiftCardDisplayItem, ResPayOrRefundByGiftCard) -> Unit
    ) {
        beginLoading("payByGiftCard")
        val loadingToken = loadingGeneration
        LogUtils.d(
            TAG,
            "payByGiftCard: orderId=$orderId, customerId=$customerId, amount=$amount, giftCardId=${selectedCard.giftCardId}, cardNo=${selectedCard.cardNo}"
        )
        giftCardPresenter.payByGiftCard(
            orderId = orderId,
            customerId = customerId,
            amount = amount,
            giftCardId = selectedCard.giftCardId,
            onError = { throwable ->
                if (loadingToken == loadingGeneration) finishLoading("payByGiftCard.onError")
                if (!canHandleDialogCallback(dialog, "payByGiftCard.onError")) {
                    // Even when the dialog is no longer current, the flow is still cleared, which
                    // resets loading and destroys the presenter.
                    clearActiveDialog(dialog, "payByGiftCard.onError.dialogInvalid")
                    return@payByGiftCard
                }
                LogUtils.e(
                    TAG,
                    "payByGiftCard error: giftCardId=${selectedCard.giftCardId}, cardNo=${selectedCard.cardNo}, msg=${throwable.message}"
                )
                dialog.setConfirmProcessing(false)
                ToastUtil.showToast(throwable.message ?: "")
            },
            onSuccess = { payResult ->
                if (loadingToken == loadingGeneration) finishLoading("payByGiftCard.onSuccess")
                if (!canHandleDialogCallback(dialog, "payByGiftCard.onSuccess")) {
                    // As in onError, a stale dialog still ends the flow here, so the presenter is
                    // destroyed even though onPaySuccess is never called.
                    clearActiveDialog(dialog, "payByGiftCard.onSuccess.dialogInvalid")
                    return@payByGiftCard
                }
                LogUtils.d(
                    TAG,
                    "payByGiftCard success: giftCardId=${selectedCard.giftCardId}, transId=${payResult.transId}"
                )
                dialog.dismiss()
                onPaySuccess(selectedCard, payResult)
                clearActiveDialog(dialog, "payByGiftCard.onSuccess")
            }
        )
    }

    private fun showQueryKeywordEmptyTip(mode: SelectGiftCardPayDialog.InputMode) {
        // CARD_NO mode shows the card number tip; MOBILE mode shows the phone number prompt.
        val tip = if (mode == SelectGiftCardPayDialog.InputMode.CARD_NO) {
            ResourcesUtils.getString(R.string.member_bind_gift_card_empty_tip)
        } else {
            ResourcesUtils.getString(R.string.become_member_please_input_phone)
        }
        LogUtils.w(TAG, "showQueryKeywordEmptyTip: mode=$mode")
        ToastUtil.showToast(tip)
    }

    private fun canHandleDialogCallback(
        dialog: SelectGiftCardPayDialog,
        scene: String
    ): Boolean {
        // Both checks must pass: the dialog must still be the current one, and its own
        // canHandleAsyncCallback must allow the update.
        val canHandle = activeDialog === dialog && dialog.canHandleAsyncCallback()
        if (!canHandle) {
            LogUtils.w(
                TAG,
                "ignore dialog callback: scene=$scene, isCurrentDialog=${activeDialog === dialog}"
            )
        }
        return canHandle
    }

    private fun clearActiveDialog(dialog: SelectGiftCardPayDialog, scene: String) {
        // Only the current dialog resets activeDialog, so clearing an old dialog never detaches a
        // newer one.
        if (activeDialog === dialog) {
            LogUtils.d(TAG, "clearActiveDialog: scene=$scene")
            activeDialog = null
        }
        resetLoadingState(scene)
        // Called on every clear, whether or not the dialog was current, and after loading has been
        // reset.
        giftCardPresenter.destroy()
    }

    private fun beginLoading(scene: String) {
        // The indicator is shown only on the 0 to 1 step. Example: two overlapping queries take
        // the count 0 to 1 (shown) and then to 2; their finishes take it to 1 and then 0, and only
        // the last one hides it.
        if (loadingRefCount == 0) {
            showNormalLoading()
        }
        loadingRefCount += 1
        LogUtils.d(TAG, "beginLoading: scene=$scene, loadingRefCount=$loadingRefCount")
    }

    private fun finishLoading(scene: String) {
        // Guards against going below zero when a callback finishes after the count was already
        // dropped.
        if (loadingRefCount <= 0) {
            LogUtils.w(TAG, "finishLoading ignored because loadingRefCount=$loadingRefCount, scene=$scene")
            return
        }
        loadingRefCount -= 1
        LogUtils.d(TAG, "finishLoading: scene=$scene, loadingRefCount=$loadingRefCount")
        if (loadingRefCount == 0) {
            hideNormalLoading()
        }
    }

    private fun resetLoadingState(scene: String) {
        // With nothing pending, the generation is left unchanged, so tokens of later requests stay
        // valid.
        if (loadingRefCount <= 0) return
        LogUtils.w(TAG, "resetLoadingState: scene=$scene, loadingRefCount=$loadingRefCount")
        // The generation is bumped before the count is zeroed, so any request still in flight no
        // longer matches and will skip finishLoading.
        loadingGeneration += 1
        loadingRefCount = 0
        hideNormalLoading()
    }

    /**
     * Fields are used as they are; both amounts go through cents2dollar, and expireDate is filled
     * from createTime formatted by TimeUtils.getUSTimeYMD.
     */
    private fun GiftCardSearchVO.toDisplayItem(): SelectGiftCardPayDialog.GiftCardDisplayItem {
        return SelectGiftCardPayDialog.GiftCardDisplayItem(
            giftCardId = id,
            cardNo = cardNumber,
            remainAmount = cents2dollar(remainAmount),
            totalAmount = cents2dollar(cumulativeAmount),
            expireDate = TimeUtils.getUSTimeYMD(createTime)
        )
    }

    /**
     * Same mapping for the nullable mobile-query type: a null id or cardNumber becomes an empty
     * string, and null amounts and createTime become 0.
     */
    private fun GiftCardVO.toDisplayItem(): SelectGiftCardPayDialog.GiftCardDisplayItem {
        return SelectGiftCardPayDialog.GiftCardDisplayItem(
            giftCardId = id?.toString().orEmpty(),
            cardNo = cardNumber.orEmpty(),
            remainAmount = cents2dollar(remainAmount ?: 0),
            totalAmount = cents2dollar(cumulativeAmount ?: 0),
            expireDate = TimeUtils.getUSTimeYMD(createTime ?: 0L)
        )
    }
}
