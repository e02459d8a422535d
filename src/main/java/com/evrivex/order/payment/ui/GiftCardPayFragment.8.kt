package com.evrivex.order.payment.ui

import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.base.BaseActivity
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.data.cents2dollarString
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.databinding.FragmentGiftCardPayBinding
import com.evrivex.order.giftcard.bean.CreateGiftCardModel
import com.evrivex.order.giftcard.bean.CreateGiftCardVO
import com.evrivex.order.giftcard.bean.GiftCardOrderInfoModel
import com.evrivex.order.giftcard.bean.MultiplePayDTO
import com.evrivex.order.log.LogScene
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.ui.dialog.DialogGiftCardPaymentCancel
import com.evrivex.order.payment.mvp.GiftCardPayPresenter
import com.evrivex.order.payment.ui.paymethod.CashPayFragment
import com.evrivex.order.payment.ui.paymethod.PaymentSubjectFragment
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.payment.PaymentTxnHelper

class GiftCardPayFragment : BaseLayoutFragment<FragmentGiftCardPayBinding>() {

    private var giftCardPayOrderId: String? = null
    private var orderInfoModel: GiftCardOrderInfoModel? = null

    private var createGiftCardModel: CreateGiftCardModel? = null
    private val payPresenter = GiftCardPayPresenter()
    private var cashPayFragment: CashPayFragment? = null
    private val paymentSubjectFragment = PaymentSubjectFragment()

    private var mPayType = 0
    private var hasPayRecord = false //是否有付款记录

    /**
     * Creates the gift card. callBlock receives the first payment id, and only after any card
     * transaction has been marked.
     */
    fun createGiftCard(payInfoLogDataExt: PayInfoLogDataExt?, paymentBusinessData: PaymentBusinessData, callBlock: ((String?) -> Unit)) {
        executeCreateOrRechargeOperation(
            apiNote = "gift/create",
            payInfoLogDataExt = payInfoLogDataExt,
            paymentBusinessData = paymentBusinessData,
            callBlock = callBlock,
            apiCall = { callback ->
                payPresenter.createGiftCard(createGiftCardModel, callback)
            },
            onSuccess = { data ->
                //记录下giftCardId
                createGiftCardModel?.createGiftCardDTO?.id = "${data.giftCardId}"
                handleCreateOrRechargeSuccess(data)
            }
        )
    }

    private fun executeCreateOrRechargeOperation(
        apiNote: String,
        payInfoLogDataExt: PayInfoLogDataExt?,
        paymentBusinessData: PaymentBusinessData,
        callBlock: (String?) -> Unit,
        apiCall: (((Any?, Throwable?, Int?) -> Unit) -> Unit),
        onSuccess: (CreateGiftCardVO) -> String
    ) {
        (activity as BaseActivity).showLoading()
        apiCall { data: Any?, error: Throwable?, _: Int? ->
            (activity as BaseActivity).hideLoading()
            // On failure the caller's callBlock is never invoked; the error path only re-enables
            // pay, shows a toast and uploads a log.
            if (error != null) {
                handleGiftCardOperationError(error, apiNote, payInfoLogDataExt) { _ -> paymentSubjectFragment.enablePay() }
                return@apiCall
            }
            // The success payload must be a CreateGiftCardVO; any other type throws a
            // ClassCastException here.
            val createGiftCardVO = data as CreateGiftCardVO
            val firstPaymentId = onSuccess(createGiftCardVO)
            val transactionId = paymentBusinessData.cardResult?.transId
            val orderId = getGiftCardPaymentTxnOrderId()
            // For a card payment with a transaction id and an order id, the transaction is marked
            // with status 2 first. callBlock runs only in onMarked, and onReset only re-enables
            // pay. Otherwise callBlock is called directly.
            if (paymentBusinessData.payMethod == PayMethodEnum.CARD && !transactionId.isNullOrEmpty() && !orderId.isNullOrEmpty()) {
                PaymentTxnHelper.markStatus(
                    orderId = orderId,
                    transactionId = transactionId,
                    paymentStatus = 2,
                    onReset = { paymentSubjectFragment.enablePay() },
                    onMarked = { callBlock(firstPaymentId) },
                    sceneTag = "giftCard"
                )
                return@apiCall
            }
            callBlock(firstPaymentId)
        }
    }

    /**
     * 执行继续支付操作
     */
    private fun executeContinuePaymentOperation(
        apiNote: String,
        payInfoLogDataExt: PayInfoLogDataExt?,
        paymentBusinessData: PaymentBusinessData,
        callBlock: (String?) -> Unit,
        apiCall: (((Any?, Throwable?, Int?) -> Unit) -> Unit),
        onSuccess: (String) -> String
    ) {
        (activity as BaseActivity).showLoading()
        apiCall { data: Any?, error: Throwable?, _: Int? ->
            (activity as BaseActivity).hideLoading()
            if (error != null) {
                handleGiftCardOperationError(error, apiNote, payInfoLogDataExt) { _ -> paymentSubjectFragment.enablePay() }
                return@apiCall
            }
            // For continued payments the success payload must be the payment id as a String.
            val paymentId = data as String
            val firstPaymentId = onSuccess(paymentId)
            val transactionId = paymentBusinessData.cardResult?.transId
            val orderId = getGiftCardPaymentTxnOrderId()
            if (paymentBusinessData.payMethod == PayMethodEnum.CARD && !transactionId.isNullOrEmpty() && !orderId.isNullOrEmpty()) {
                PaymentTxnHelper.markStatus(
                    orderId = orderId,
                    transactionId = transactionId,
                    paymentStatus = 2,
                    onReset = { paymentSubjectFragment.enablePay() },
                    onMarked = { callBlock(firstPaymentId) },
                    sceneTag = "giftCard"
                )
                return@apiCall
            }
            callBlock(firstPaymentId)
        }
    }


    /**
     * 准备充值数据
     */
    private fun prepareRechargePaymentData() {
        // If accountInfo is null, serverId and serverName keep their previous values.
        createGiftCardModel?.loadGiftCardOrderId(giftCardPayOrderId)
        CacheModel.accountInfo?.run {
            createGiftCardModel?.multiplePayDTO?.serverId = userId
            createGiftCardModel?.multiplePayDTO?.serverName = username
        }
    }

    /**
     * 处理操作错误
     */
    private fun handleGiftCardOperationError(
        error: Throwable, 
        apiNote: String, 
        payInfoLogDataExt: PayInfoLogDataExt?, 
        callBlock: (String?) -> Unit
    ) {
        paymentSubjectFragment.enablePay()
        error.message?.let { ToastUtil.showToast(it) }
        payInfoLogDataExt?.apply {
            cardResultBean = null
            resultMsg = error.message
            note = apiNote
            note1 = "礼品卡接口失败"
            upload(LogScene.PAY_COMPLETED)
        }
        callBlock(null)
    }

    /**
     * 处理创建或充值成功后的操作
     */
    private fun handleCreateOrRechargeSuccess(data: CreateGiftCardVO): String {
        paymentSubjectFragment.enablePay()
        mPayType = 3
        //记录giftCardOrderId
        val curGiftCardOrderId = data.giftOrderVO.id
        // This must be set before refreshPayList, which queries the order by giftCardPayOrderId.
        giftCardPayOrderId = "$curGiftCardOrderId"
        // 刷新付款列表
        refreshPayList()
        cashPayFragment?.clearInputPriceData()
        // This value becomes the firstPaymentId passed to callBlock.
        return data.firstPaymentId
    }

    /**
     * 处理继续支付成功后的操作
     */
    private fun handleContinuePaymentSuccess(paymentId: String): String {
        paymentSubjectFragment.enablePay()
        // 刷新付款列表
        refreshPayList()
        cashPayFragment?.clearInputPriceData()
        return paymentId
    }

    private fun refreshPayList(isInit: Boolean = false) {
        // A failed query closes this fragment. A successful response with null data skips the UI
        // update but still sets mPayType.
        payPresenter.getGiftCardInfoByOrderId(giftCardPayOrderId) { data, throwable, _ ->
           if (throwable != null) {
                handleRefreshPayListError(throwable)
            } else {
                data?.let { orderInfo ->
                    handleRefreshPayListSuccess(orderInfo as GiftCardOrderInfoModel, isInit)
                }
                mPayType = 3
           }
        }
    }

    /**
     * 处理刷新付款列表错误
     */
    private fun handleRefreshPayListError(throwable: Throwable) {
        throwable.message?.let { ToastUtil.showToast(it) }
        pop()
    }

    /**
     * 处理刷新付款列表成功回调
     */
    private fun handleRefreshPayListSuccess(data: GiftCardOrderInfoModel, isInit: Boolean) {
       // hasPayRecord is true when the order has at least one pay or refund entry.
       hasPayRecord = data.payAndRefundList.isNotEmpty()
        createGiftCardModel?.loadOrderAmount(data.purchaseAmount, data.bonusAmount)
        updateOrderPaymentInfo(data)
        initGiftCardData()
        // User info is refreshed only on the initial load, not after each payment.
        if (isInit) updateUserInfo()
    }

    /**
     * 退款
     */
    fun voidPaymentAction() {
        // Does nothing while orderInfoModel is null, so no dialog opens before order info has been
        // loaded.
        orderInfoModel?.let {
            payPresenter.orderInfoModel = it
            payPresenter.giftCardPayOrderId = giftCardPayOrderId
            val dialog = DialogGiftCardPaymentCancel(_mActivity, payPresenter)
            dialog.setCallBlock {
                (activity as BaseActivity).showLoading()
                // A query error is ignored. The dialog is redrawn either way, and with null data
                // it keeps the old order info.
                payPresenter.getGiftCardInfoByOrderId(giftCardPayOrderId) { data, _, _ ->
                    (activity as BaseActivity).hideLoading()
                    (data as? GiftCardOrderInfoModel)?.let { orderInfo ->
                        updateOrderPaymentInfo(orderInfo)
                        payPresenter.orderInfoModel = orderInfo
                    }
                    dialog.updateUI()
                }
            }
            // After a void completes, both this screen's pay list and the dialog are refreshed.
            dialog.setCancelPaymentBlock { multiplePayDTO ->
                toVoid(multiplePayDTO) {
                    refreshPayList()
                    dialog.updateUI()
                }
            }
            dialog.show()
        }
    }

    /**
     * 发起退款操作（异步回调）
     * @param originRecord 原始支付支付记录
     * @param callBlock    退款完成回调
     */
    private fun toVoid(originRecord: MultiplePayDTO, callBlock: (() -> Unit)? = null) {
        if (isCardPayment(originRecord.payMethod)) {
            handleCardVoid(originRecord, callBlock)
            return
        }
        handleOtherVoid(originRecord, callBlock)
    }

    /**
     * 判断退款是否使用了刷卡进行支付
     */
    private fun isCardPayment(payMethod: String?): Boolean {
        // payMethod is stored as text, so it is compared with the string form of CARD.type.
        return payMethod == "${PayMethodEnum.CARD.type}"
    }

    /**
     * 开始处理刷卡退款
     */
    private fun handleCardVoid(originRecord: MultiplePayDTO, callBlock: (() -> Unit)?) {
        // A null refundableAmount is treated as "0". The cents value is converted to dollars
        // before it is shown for authorisation.
        val amount = cents2dollar(CommonUtil.checkNull(originRecord.refundableAmount, "0").toBigDecimal())
        showVoidGrantDialog(amount) { executeCardVoidOrRefund(originRecord, callBlock) }
    }

    /**
     * 开始处理非刷卡退款
     */
    private fun handleOtherVoid(originRecord: MultiplePayDTO, callBlock: (() -> Unit)?) {
        // A null refundableAmount becomes "0", which is formatted to two decimal places for the
        // dialog.
        val orgAmount = CommonUtil.checkNull(originRecord.refundableAmount, "0")
        val formatAmount = PriceStringFormat.formatWithScale2(cents2dollarString(orgAmount))
        // For non-card records, confirming the dialog only runs callBlock; this method sends no
        // void request itself.
        showVoidGrantDialog(formatAmount) { callBlock?.invoke() }
    }

}
