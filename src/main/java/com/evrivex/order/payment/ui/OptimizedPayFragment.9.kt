package com.evrivex.order.payment.ui

import android.text.TextUtils
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.bean.enumtype.getPayMethodType
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.giftcard.mvp.Factor4Presenter
import com.evrivex.order.giftcard.mvp.GiftCardPresenter
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.mvp.OrderPaymentCreditCardManger
import com.evrivex.order.payment.cal.PaymentRemainResponse
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.payment.pop.CouponPayPop
import com.evrivex.order.payment.pop.IDtechKeyinPop
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.fragment.base.NoBackFragment
import com.evrivex.order.utils.DefaultPayMethod
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import java.math.BigDecimal
import java.util.UUID

class OptimizedPayFragment : NoBackFragment() {

    /**
     * This must be assigned before showKeyinPayment or amountChangeNotPay runs, or the lateinit
     * access throws.
     */
    lateinit var amountData: PaymentRemainResponse

//是否显示Payfee
    var showCardFee = false
    lateinit var cardFee: String

    private var isSelectTip = false

    var addPayRecordErrorTime = 0

    /**
     * 刷卡支付
     */
    private fun showKeyinPayment(subject: PaymentSubjectModel?) {
        //本次需支付的金额不大于0时不弹出keyin
        val amount = BigDecimal(amountData.singleRemainingCardAmount)
        // A null need-pay price counts as "0", so it falls back to the remaining card amount.
        val willPayAmount = BigDecimal(CommonUtil.checkNull(cashPayFragment.getNeedPayPrice(), "0"))

        val tipList = GlobalDataManger.getTipList(
            orderBean.orderInfoBean.type,
            (if (willPayAmount > BigDecimal.ZERO) willPayAmount else amount).toString()
        )
        // Uses the amount typed on the cash screen when it is positive, and otherwise the
        // remaining card amount. With 0 typed and 30.00 remaining, 30.00 is charged. The tip list
        // on the line above is built from the same choice.
        val willPayPrice = if (willPayAmount > BigDecimal.ZERO) willPayAmount else amount //本次需支付的金额

        // When neither amount is positive, a toast is shown and the keyin pop never opens.
        if (willPayPrice <= BigDecimal.ZERO) {
            ToastUtil.showToast(R.string.will_pay_price_need_more_than_zero)
            return
        }

        IDtechKeyinPop(
            requireContext(),
            willPayPrice,
            isSelectTip,
            tipList
        ) { self, exception, cardNo, cardExpire, factor4Time, totalAmount, tipAmount, tipParent ->
            if (exception != null) {
                //keyin发生错误
                ToastUtil.showToast(exception.toString())

                val signData = HashMap<String, Any>().apply {
                    this["payMethod"] = "银行卡支付"
                    this["orderId"] = orderViewModel.orderBeanData.value?.orderBean?.orderInfoBean?.orderId
                        ?: ""
                    this["customerId"] = orderViewModel.orderBeanData.value?.orderBean?.customerEntity?.customerId
                        ?: ""
                    // On error the keyin field is logged as empty. No card data is written.
                    this["keyin"] = ""
                    this["expiry"] = cardExpire ?: ""
                    this["keyinError"] = exception.toString()
                    //keyin 过程时间
                    this["keyinTokenElapsedTime"] = factor4Time.toString()
                    val remainingData= GsonUtil.jsonToString(amountData)
                    this["remainingData"] = remainingData

                }

                LogReportManger.uploadPayPrepareLog(signData,orderBean)

            } else {
                //keyin成功
                val signData = HashMap<String, Any>().apply {
                    this["payMethod"] = "银行卡支付"
                    this["orderId"] = orderViewModel.orderBeanData.value?.orderBean?.orderInfoBean?.orderId
                        ?: ""
                    this["customerId"] = orderViewModel.orderBeanData.value?.orderBean?.customerEntity?.customerId
                        ?: ""
                    //卡数据不写入日志，只记录是否有值
                    this["keyin"] = if (cardNo.isNullOrEmpty()) "" else "******"
                    //keyin 过程时间
                    this["keyinTokenElapsedTime"] = factor4Time.toString()
                    //日志打印金额分开打
                    this["userInputPrice"] = willPayPrice
                    this["userTip"] = tipAmount
                    val remainingData= GsonUtil.jsonToString(amountData)
                    this["remainingData"] = remainingData
                    this["expiry"] = cardExpire ?: ""

                }
                LogReportManger.uploadPayPrepareLog(signData,orderBean)


                toPay(
                    subject,
                    PaymentParamModel(
                        tipParent.toString(),
                        DefaultPayMethod.SWIPE_BANK_CARD.list[0],
                        totalAmount.toString(),
                        tipAmount.toString(),
                        isPrintLog = false,
                        payMethod =  PayMethodEnum.CARD,
                        cardPayFeeStr = if(showCardFee)cardFee else "0",
                        maetno = cardNo,
                        expiryDate = cardExpire
                    )
                )

                // The pop is dismissed only on success. After a keyin error it stays open, so the
                // user can retry.
                self.dismiss()
            }


        }
            .also {
                it.show()
                addBaseShowView(it)
            }
    }

    /* ***********************优惠券兑换***************************** */
    /**
     * 优惠券兑换
     */
    private fun couponRedeem() {
        if (!paymentInfoUseCase.checkCanUseCoupon()) return
        val customerPoint =  orderBean.usedMemberPoint
        val memberCardId =  orderBean.memberCardId
        var userId =  orderBean.orderInfoBean.orderId
        // The order id is the user id, falling back to the client order id when it is empty. A
        // customer replaces both with the customer id and switches source from "2" to "3".
        if (TextUtils.isEmpty(userId))
            userId =  orderBean.orderInfoBean.clientOrderId
        var source = "2"
        if ( orderBean.customerEntity != null) {
            source = "3"
            userId =  orderBean.customerEntity.customerId
        }
        CouponPayPop(_mActivity, paymentMemberManger, customerPoint, memberCardId, userId, source)
            .apply {
                setGetOrderSubTotalBlock {
                    paymentInfoUseCase.getOrderGoodsTotalPrice()
                }
                setUseCouponBlock {
                    // Nothing happens when no coupon redeem model is selected. After the update,
                    // the pop closes and the split is reset.
                    paymentMemberManger.currentCouponRedeemModel?.let {
                        orderViewModel.updateCoupon(it) {
                            this@apply.dismiss()
                            amountChangeNotPay()
                        }
                    }
                }
                setRefundPointBlock {
                    // Cancelling points changes the payable amount, so the split is reset too.
                    orderViewModel.cancelPoints()
                    amountChangeNotPay()
                }
            }.also {
                it.show()
                addBaseShowView(it)
            }
    }


    /* ***********************设置gTip***************************** */
    fun setGTip(gTipMethod:Int,amount:String,percentage:String){
        orderViewModel.setGTip(true,gTipMethod,amount,percentage,true)
        amountChangeNotPay()
    }
    /* ***********************作废 退款***************************** */
    fun toVoidPayment(originRecord: PaymentRecordEntity,
                      needRollbackSalesAndStock: Boolean = false,
                      voidPaymentCallBack: ((isRefuseAddGoodsToCart: Boolean) -> Unit)?
    ){
        toVoid(originRecord,needRollbackSalesAndStock,voidPaymentCallBack)
    }
    fun toVoid(originRecord: PaymentRecordEntity){
        toVoid(originRecord,false,null)
    }
    private fun toVoid(originRecord: PaymentRecordEntity,
                       needRollbackSalesAndStock: Boolean = false,
                       voidPaymentCallBack: ((isRefuseAddGoodsToCart: Boolean) -> Unit)? ){
        // Card payments are voided through the card manager after grant. Every other method,
        // including gift cards, Factor4 and FREE, goes through the cash branch.
        if (originRecord.payMethod.getPayMethodType() == PayMethodEnum.CARD) {
            //刷卡退款
            GrantDialog.Builder.newInstance(
                _mActivity,
                UserPermissionEnum.PayVoid
            ).setTitle(
                String.format(
                    ResourcesUtils.getString(R.string.grant_title_void_format),
                    originRecord.cardPrice
                )
            ).setContent(
                String.format(
                    ResourcesUtils.getString(
                        R.string.grant_content_format2,
                         orderBean.oid,
                         orderBean.totalPriceStr,
                        originRecord.tipPrice
                    )
                )
            ).onCreated {
                addBaseShowView(it)
            }.show {
                // A fresh uuid tags this void start log entry.
                val uuid = UUID.randomUUID().toString()
                val orderId = originRecord.orderId
                // The refund goes to the card manager in minor units: "12.34" times 100 gives
                // 1234. toLong() drops any digits past the cents, so "12.345" becomes 1234.
                val refundAmount = MathUtils.mul(BigDecimal(originRecord.cardPrice), BigDecimal("100")).toLong()
                LogReportManger.uploadLog(
                    UploadLogEntity.SimpleLog(
                        LogScene.VOID_START_BANK, hashMapOf(
                            "uuid" to uuid,
                            "orderId" to orderId,
                            "amountLong" to refundAmount.toString(),
                            "isVoid" to "true"
                        )
                    )
                )

                OrderPaymentCreditCardManger.toVoidOrRefund(
                    _mActivity,
                    refundAmount,
                    0L,
                    java.lang.Long.MAX_VALUE,
                    originRecord
                ) { isSuccess, cardResultBean, _ ->
                    if (isSuccess == true) {
                        // voidPaymentCallBack runs only after a successful card void and once the
                        // void record has been added. If the card void fails, it is not called.
                        addVoidRecord(originRecord, cardResultBean, needRollbackSalesAndStock) { _, _ ->
                            voidPaymentCallBack?.invoke(false)
                        }
                    }
                }
            }
        } else {
            //现金退款（现金，其他）
            GrantDialog.Builder.newInstance(
                _mActivity,
                UserPermissionEnum.PayVoid
            ).setTitle(
                String.format(
                    ResourcesUtils.getString(R.string.grant_title_void_format),
                    originRecord.cashPrice
                )
            ).setContent(
                String.format(
                    ResourcesUtils.getString(
                        R.string.grant_content_format2,
                        orderBean.oid,
                        orderBean.totalPriceStr,
                        originRecord.tipPrice
                    )
                )
            ).onCreated {
                addBaseShowView(it)
            }
                .showWith { auth, _ ->
                    if(originRecord.payMethod == PayMethodEnum.GIFT_CARD.type){
                        //退Giftcard
                        GiftCardPresenter().refundByGiftCard(originRecord,originRecord.cashPrice) { isSuccess ->
                            if (isSuccess == true) {
                                addVoidRecord(originRecord, null)
                            }
                        }

                    }else if (originRecord.payMethod == PayMethodEnum.GIFT_CARD_FACTOR4.type) {
                        //退Factor4Card
                        Factor4Presenter().voidPayment(originRecord,originRecord.cashPrice) { isSuccess, _, _ ->
                            if (isSuccess == true) {
                                addVoidRecord(originRecord, null)
                            }
                        }
                    }else {
                        // Voiding a FREE payment also resets the cached grant info of the current
                        // authorizer before the void record is added.
                        if(originRecord.payMethod == PayMethodEnum.FREE.type){
                            CacheModel.resetGrantedInfo(auth.getCurrentAuthorizer())
                        }
                        addVoidRecord(originRecord, null)
                    }
                }
        }
    }
    fun amountChangeNotPay(){
       // Posted to the main thread because this is called from dialog and view-model callbacks and
       // it updates views.
       MainThreadExecutor.runOnMainThread {
            // Any amount change cancels an active split. The split model is cleared and the count
            // is set back to 1 before the view is refreshed.
            if(amountData.splitCount > 1){
                splitAmountUseCase.splitAmountModel = null
                amountData.splitCount = 1
                updateAmountView()
            }
       }


    }


}
