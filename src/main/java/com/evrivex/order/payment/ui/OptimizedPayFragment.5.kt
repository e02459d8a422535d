package com.evrivex.order.payment.ui

import android.graphics.Bitmap
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.databinding.FragmentPayNewBinding
import com.evrivex.order.event.OrderPayEvent
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.cal.PaymentCalculator
import com.evrivex.order.payment.cal.PaymentRemainResponse
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.payment.paymentstrategy.CardPayment
import com.evrivex.order.payment.paymentstrategy.Factor4Payment
import com.evrivex.order.payment.paymentstrategy.GiftCardPayment
import com.evrivex.order.payment.paymentstrategy.OtherPayment
import com.evrivex.order.payment.paymentstrategy.PaymentProcessor
import com.evrivex.order.payment.pop.PayPresentationDialog
import com.evrivex.order.payment.state.ReceiptGetMethod
import com.evrivex.order.payment.util.PaymentRecordSignatureExt
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.presentation.ImageDisplayConfig
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.fragment.base.NoBackFragment
import com.evrivex.order.user.UserManager
import com.evrivex.order.utils.DefaultPayMethod
import com.evrivex.order.utils.MemberConfig
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import java.math.BigDecimal
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

class OptimizedPayFragment : NoBackFragment() {
    private lateinit var binding: FragmentPayNewBinding
    private var payPresentationDialog: PayPresentationDialog? = null
    // 支付策略处理器
    private var paymentProcessor: PaymentProcessor? = null
    // 卡支付策略
    private var cardPayment: CardPayment? = null
    // 是否已授权弹窗输入支付金额
    private var isGrantModifyAmount = false
    var isOpf = false

    var showCardFee = false
    var cardFee: String? = null
    lateinit var amountData: PaymentRemainResponse

    private fun payCompleteLambda(isPrinter: Boolean, receiptType: ReceiptGetMethod) {
        // 发送订单支付事件
        val event = OrderPayEvent(1)
        event.mOrderBean = orderBean
        EventBusActivityScope.getDefault(activity).post(event)
        // The event is always posted; printing happens only when isPrinter is true.
        if (isPrinter) {
            orderViewModel.printOrder(receiptType)
        }
    }

    private fun getIsAllPay(): Boolean {
        // Both the order status and the payment status must match. A completed order that is not
        // fully paid does not count.
        return orderBean.orderStatus == OrderStatusEnum.COMPLETED && orderBean.orderPaymentStatus == OrderPaymentStatusEnum.FULL_PAID
    }

    /**
     * 更新支付记录列表
     */
    fun updatePayList() {
        payRecordAdapter.setNewData(orderBean.paymentRecordList)
    }

    /**
     * 确保弹窗被关闭
     */
    fun dismissPayPresentationDialog() {
        payPresentationDialog?.apply {
            // Dismissing only a showing dialog makes repeat calls harmless.
            if (isShowing) {
                dismiss()
            }
        }
    }

    private fun updateAmountView() {
        // 处理金额数据
        PaymentCalculator.updateRemainingAmount(amountData, orderBean)

        // 更新拆单索引
        splitAmountUseCase.updateSplitIndexByRemain(amountData, cardFee, isOpf, orderBean)

        // 更新卡金额
        binding.tvCardPrice.text = ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(amountData.cardPrice)
        binding.tvCardTotalPrice.text = ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(amountData.realCardAmount)

        // cash pay fragment 数据更新
        cashPayFragment.updateRemainAmountData(amountData)
    }

    private fun updateSecondDisplay() {
        // 更新商品集合
        paymentInfoUseCase.updateSecondDisplayFoods()
        // 更新价格
        paymentInfoUseCase.updateSecondDisplayPrice()
    }

    /**
     * 更新支付用户信息
     * @param orderBean
     */
    private fun updateUserInfo(orderBean: OrderBean) {
        // 查询订单用户信息后进行更新
        UserManager.loadUserInfo(orderBean.userId) { user: ShopUserEntity? ->
            if (user == null) {
                // 使用当前账户的用户信息
                updateUserInfo(
                    CacheModel.getAccountInfo().headImg,
                    CacheModel.getAccountInfo().username
                )
                // With no order user, the current account is shown and UserManager is left
                // unchanged.
                return@loadUserInfo
            }
            UserManager.setUserInfo(user)
            updateUserInfo(user.headImg, user.userName)
        }
    }

    /**
     * 更新用户信息显示
     */
    fun updateUserInfo(headImage: String?, userName: String?) {
        // Views change only on the UI thread, so this can be called from the loadUserInfo
        // callback.
        _mActivity.runOnUiThread {
            binding.userNameTextView.text = userName ?: ""
            // A null or empty headImage falls back to the default icon. The value is Any because
            // Glide is given either a URL string or a resource id.
            val o: Any = if (TextUtils.isEmpty(headImage)) {
                R.drawable.icon_account_default
            } else headImage ?: R.drawable.icon_account_default
            Glide.with(_mActivity)
                .load(o)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .placeholder(R.drawable.icon_account_default)
                .into(binding.ivUserIcon)
        }
    }

    /**
     * 添加输入框
     */
    private fun addCashPayFragment() {
        // The flag is copied once, when the input is added, so later changes to showCardFee do not
        // reach cashPayFragment.
        cashPayFragment.showCardFee = showCardFee
        // cash pay fragment 免单
        cashPayFragment.setFreeOrderCallBack {
            val needPayPrice = cashPayFragment.getNeedPayPrice()
            // A null or empty amount ends the free-order path without paying or clearing the
            // input.
            if (needPayPrice.isNullOrEmpty()) {
                return@setFreeOrderCallBack
            }
            val paymentParamModel = PaymentParamModel(
                null,
                DefaultPayMethod.FREE.list[0] as String,
                needPayPrice,
                "",
                false,
                false,
                PayMethodEnum.FREE
            )
            // A free order has no payment subject; toPay fills in the order ids.
            toPay(null,paymentParamModel)
            // 重置输入框支付输入
            resetPayInputView()
        }
        // cash pay fragment 弹窗
        cashPayFragment.setBeforeInput {
            if (!isGrantModifyAmount) {
                grantModifyPaymentAmount()
            }
            // The grant request is made first, then the flag is returned as it stands; the input
            // opens only once it is true.
            isGrantModifyAmount
        }
        // 判断订单是否完成
        cashPayFragment.setCheckOrderCompletedCallback {
            checkOrderCompleted()
        }
        // 添加
        childFragmentManager.beginTransaction().also { fragmentTransaction ->
            fragmentTransaction.replace(R.id.pay_input_container, cashPayFragment)
            // The commit runs at once, so cashPayFragment is attached when this returns. It also
            // works after the state is saved, at the cost of losing that state.
            fragmentTransaction.commitNowAllowingStateLoss()
        }
    }

    /**
     * 发送数据至支付策略处理器
     */
    fun toPay(paymentSubjectModel: PaymentSubjectModel?,paymentParamModel: PaymentParamModel) {
        // The ids are filled in only when orderBeanData holds a value. A null order id or order
        // number becomes an empty string.
        orderViewModel.orderBeanData.value?.apply {
            paymentParamModel.orderId=orderBean.orderIdIfNullLocalOrderId?: String()
            paymentParamModel.orderNo=orderBean.orderNo?: String()
            paymentParamModel.customId=orderBean.customerEntity?.customerId
        }
        pay(paymentSubjectModel, paymentParamModel)
    }

    // region 支付逻辑
    /**
     * 支付逻辑
     *
     * @param paymentParamModel       支付参数
     */
    private fun pay(paymentSubjectModel: PaymentSubjectModel?,paymentParamModel: PaymentParamModel) {
        //  采用策略模式处理
        val payStrategy=when(paymentParamModel.payMethod){
            PayMethodEnum.GIFT_CARD->GiftCardPayment()
            PayMethodEnum.CARD-> cardPayment
            PayMethodEnum.GIFT_CARD_FACTOR4-> Factor4Payment()
            else->OtherPayment()
        }
        // If the method is CARD and cardPayment has not been set, this throws a
        // NullPointerException, so a CARD payment needs cardPayment assigned first. Each call
        // replaces paymentProcessor.
        paymentProcessor= PaymentProcessor(payStrategy!!).apply {
            process(paymentParamModel,amountData,payPresentationDialog,this@OptimizedPayFragment,paymentSubjectModel,orderBean,showCardFee)
        }
    }

    /**
     * 现金支付授权弹窗
     *
     * @param paymentParamModel 支付参数
     */
    private fun checkCashPayPermission(paymentParamModel: PaymentParamModel, onGrantListener: GrantDialog.OnGrantListener) {
        val orderBean = orderBean
        activity?.apply {
            val builder = GrantDialog.Builder.newInstance(this, UserPermissionEnum.CashPayment)
                .setHeader("")
                .setTitle(
                    String.format(
                        ResourcesUtils.getString(R.string.grant_title_cash_pay_format),
                        PriceStringFormat.formatWithScale2(paymentParamModel.amount)
                    )
                )
                .setContent(
                    if ((orderBean.oid == null) || orderBean.oid?.isEmpty() == true) {
                        ResourcesUtils.getString(
                            R.string.grant_content_format4,
                            PriceStringFormat.formatWithScale2(paymentParamModel.totalAmount)
                        )
                    } else {
                        ResourcesUtils.getString(
                            R.string.grant_content_format3,
                            orderBean.oid,
                            PriceStringFormat.formatWithScale2(paymentParamModel.totalAmount)
                        )
                    }
                )
                .onCreated { dialog ->
                    addBaseShowView(dialog)
                }
            builder.show {
                onGrantListener.onGranted(it)
            }
        }
    }

    /**
     * 重置支付输入框
     */
    fun resetPayInputView() {
        cashPayFragment.clearInputPriceData()
    }

    fun resumePreviouslyDelayedPrintTasks(payRecord: PaymentRecordEntity?) {
        val orderBean = orderBean
        // The pay-first print always runs; the trade receipt prints only when a record is given.
        orderViewModel.printOrderPayFirst(orderBean)
        if (payRecord != null) {
            orderViewModel.printTradeReceipt(payRecord)
        }
    }

    /**
     * 客户签名
     *
     * @param needPrintSignNameRecord
     * @param totalPrice              真实支付的总价
     * @param isPartialPay
     */
    fun customerSignName(needPrintSignNameRecord: PaymentRecordEntity, totalPrice: BigDecimal, isPartialPay: Boolean,cardResult: CardResultBean?) {
        // Every dialog callback is set before paymentComplete below, so they are in place when the
        // dialog reports completion.
        payPresentationDialog?.apply {
            setCurOrderBean {
                orderBean
            }
        }
        payPresentationDialog?.apply {
            setCurPaymentRecord {
                needPrintSignNameRecord
            }
        }
        payPresentationDialog?.apply {
            setSignNameCallBlock { bitmap: Bitmap? ->
                orderBean.displaySignatureViewBitMapPayId = PaymentRecordSignatureExt.getPaymentId(needPrintSignNameRecord)
                orderBean.displaySignatureViewBitMap = bitmap
            }
        }
        payPresentationDialog?.apply {
            setPrintTicketBlock { isPrinterPaperEnoughSufficient: Boolean ->
                orderViewModel.printTradeReceipt(
                    needPrintSignNameRecord,
                    isPrinterPaperEnoughSufficient
                )
            }
        }
        payPresentationDialog?.apply {
            setPayCompleteBlock { receiptType ->
                val memberBean = MemberConfig.getMemberBean()
                // A member is bound only when MemberConfig holds one.
                if (memberBean != null) {
                    paymentMemberManger.currentMemberInfoModel = memberBean
                    orderViewModel.bindMember(memberBean)
                }

                // The order and record are cleared before completion so the dialog does not keep
                // the previous payment.
                payPresentationDialog?.apply {
                    setCurOrderBean(null)
                }
                payPresentationDialog?.apply {
                    setCurPaymentRecord(null)
                }
                payComplete(receiptType)

                resetPayInputView()
            }
        }
        // Card details are saved before the dialog shows completion.
        MemberConfig.setMemberCardBean(
            cardResult?.cardType,
            cardResult?.cardFirstNum,
            cardResult?.cardLastNum,
            orderBean.orderId,
            orderBean.payableOrPaidPrice
        )
        ImageDisplayConfig.setIsPayEndState(true)
        payPresentationDialog?.apply {
            paymentComplete(true, "", "", totalPrice, cardResult)
        }
    }

}
