/*
 * A centered popup that lists an order's payment records that are not fully refunded, or those of
 * one split customer, and lets the operator void or refund each one. Tapping an item opens a child
 * refund or void popup, and its result reaches toVoidOrRefund. That method asks for permission
 * through GrantDialog and then routes by pay method: card records go to the card terminal manager,
 * gift cards to their presenters, and all others straight to addPaymentRecord. addPaymentRecord
 * builds a new VOID or REFUND record from deep copies of the order and sends it to the server.
 * Child dialogs are tracked so dismiss closes them too, and the screensaver is paused while the
 * popup is open.
 */
package com.evrivex.order.order.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.enginelib.util.DateUtil
import com.evrivex.enginelib.util.DeepCloneUtils
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderStatusFilter
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.databinding.PopVoidRefundListBinding
import com.evrivex.order.giftcard.mvp.Factor4Presenter
import com.evrivex.order.giftcard.mvp.GiftCardPresenter
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.adapter.VoidRefundListAdapter
import com.evrivex.order.order.mvp.OrderPaymentCreditCardManger
import com.evrivex.order.payment.cal.PaymentCalculator
import com.evrivex.order.payment.cal.PaymentParamsConverter
import com.evrivex.order.payment.mvp.PaymentMemberManger
import com.evrivex.order.payment.viewmodel.PaymentCancelPayDataModel
import com.evrivex.order.setting.bean.PaymentDeviceEnum
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.dialog.ZBSConformDialog
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.ui.view.recyclerview.LinearSpacesItemDecoration
import com.evrivex.order.user.UserManager
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.oneclick.AntiShake
import java.math.BigDecimal
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * When mOrderSplitCustomerEntity is null, the popup works on the whole order. Otherwise the split
 * customer's own order number, prices, payment records, member card and status are used in place
 * of the order's.
 */
class VoidRefundPop(
    context: Context,
    val mOrderBean: OrderBean,
    val mOrderSplitCustomerEntity: OrderSplitCustomerEntity? = null
) :
    BaseCenterPopupView<PopVoidRefundListBinding>(context) {

    /**
     * Holds one PaymentCancelPayDataModel per record, filled by loadPaymentData; the click handler
     * casts items back to that type.
     */
    private val voidRefundListAdapter: VoidRefundListAdapter = VoidRefundListAdapter()

    /**
     * Used only in the non-card branch of toVoidOrRefund: the gift card presenter refunds, and the
     * factor4 presenter voids platform gift cards.
     */
    private val giftCardPresenter = GiftCardPresenter()
    private val factor4Presenter = Factor4Presenter()

    /**
     * Optional listener for an updated OrderBean, settable by whoever shows this popup.
     */
    var updateCallBack: ((OrderBean) -> Unit)? = null

    /**
     * Set by resetInfo; true only when the order, or the split customer, has status SUCCESS. It is
     * handed to RefundPaymentPop as its show flag.
     */
    private var showKeepOrderClose: Boolean = true

    /**
     * The screensaver is stopped here and restarted only in dismiss, so every way of closing
     * should go through dismiss.
     */
    override fun onCreate() {
        super.onCreate()

        SettingManger.stopScreensaver()
        binding.closeDialog.setOnClickListener { dismiss() }
        // The confirm button does nothing beyond closing, which also closes any child popups still
        // open.
        binding.confirmButton.setOnClickListener { dismiss() }

        loadPaymentData()
        binding.payListRecycleView.layoutManager = LinearLayoutManager(context)
        binding.payListRecycleView.addItemDecoration(LinearSpacesItemDecoration(10))
        binding.payListRecycleView.adapter = voidRefundListAdapter


        // When AntiShake.check reports a repeat click under this key, the tap is ignored, so rapid
        // taps cannot open two child popups for one record.
        voidRefundListAdapter.setOnItemChildClickListener { _, view, position ->
            if (AntiShake.check("voidRefundListAdapter")) {
                return@setOnItemChildClickListener
            }
            val item = voidRefundListAdapter.getItem(position)
            when (view.id) {
                //退款
                R.id.refund_pay_text_view -> {
                    // A local copy is used so that turning the flag off for a FREE record does not
                    // change showKeepOrderClose for the other items.
                    var show = showKeepOrderClose
                    if (show) {
                        val paymentCancelPayDataModel = item as? PaymentCancelPayDataModel
                        val originRecord = paymentCancelPayDataModel?.paymentRecordEntity
                        if (paymentCancelPayDataModel != null && originRecord != null) {
                            // A FREE record never offers the keep-close option in the refund
                            // popup, even on a SUCCESS order.
                            if (originRecord.payMethod == PayMethodEnum.FREE.type) {
                                show = false
                            }
                        }
                    }
                    // The hard cast holds because loadPaymentData only puts
                    // PaymentCancelPayDataModel items into the adapter.
                    val popRefundPaymentPop = RefundPaymentPop(
                        context,
                        item as PaymentCancelPayDataModel,
                        show
                    )
                    popRefundPaymentPop.refundCallBack = PriceNoteConfirmAction(this, Ref.ObjectRef<PaymentCancelPayDataModel>().apply { element = item })
                    // The child stays in childPops while it is visible, so dismiss can close it.
                    // Its own dismiss removes it again.
                    popRefundPaymentPop.setOnDismissListener { childPops.remove(popRefundPaymentPop) }
                    popRefundPaymentPop.show()
                    childPops.add(popRefundPaymentPop)
                }
                //void
                R.id.void_pay_text_view -> {
                    val voidPaymentPop = VoidPaymentPop(context, item as PaymentCancelPayDataModel)
                    // A void always runs with isKeepClose and isSplit false. It therefore takes
                    // the full-order upload path in _addPaymentRecord even when a split customer
                    // is set.
                    voidPaymentPop.refundCallBack = { price, reason ->
                        toVoidOrRefund(false, false, true, price, item.paymentRecordEntity!!, reason)
                    }
                    voidPaymentPop.setOnDismissListener { childPops.remove(voidPaymentPop) }
                    voidPaymentPop.show()
                    childPops.add(voidPaymentPop)
                }
                else -> {}
            }


        }

    }

    /**
     * Must run before the list is rebuilt, because the refund button reads the flag it sets.
     */
    private fun resetInfo() {
        showKeepOrderClose = if (mOrderSplitCustomerEntity == null) {
            mOrderBean.orderInfoStatus == OrderStatusFilter.SUCCESS
        } else {
            OrderBean.getSplitCustomerStatus(mOrderBean.getCustomerByCustomerId(mOrderSplitCustomerEntity.customerId)) == OrderStatusFilter.SUCCESS
        }
    }

    /**
     * Can be called again to refresh both the status flag and the list after a void or refund
     * changes the order.
     */
    fun loadPaymentData() {

        resetInfo()
        // Picks the customer's records when a split customer is set, otherwise the whole order's.
        // getUnFullRefundRecordList then keeps only the records not yet fully refunded.
        val unFullRefundRecordList = mOrderBean.getUnFullRefundRecordList(if (mOrderSplitCustomerEntity == null) mOrderBean.paymentRecordList else mOrderSplitCustomerEntity?.paymentRecordList)

        val convertList = unFullRefundRecordList.map { record ->
            // 返回转换后的实体
            PaymentCancelPayDataModel(paymentRecordEntity = record, false)
        }
        voidRefundListAdapter.setNewData(convertList)
    }


    /**
     * 退款
     */
    internal fun toVoidOrRefund(
        isKeepClose: Boolean,
        isSplit: Boolean,
        isVoid: Boolean,
        price: String,
        originRecord: PaymentRecordEntity,
        refundReason: String = ""
    ) {
        // Each user action gets a new uuid. It is stored with the order id in uidOidPair, so every
        // later uploadLog call carries the same pair until the next action replaces it.
        val uuid = UUID.randomUUID().toString()
        uidOidPair = Pair(uuid, originRecord.orderId)

        uploadLog(LogScene.VOID_USER_CLICK, hashMapOf("price" to price, "isVoid" to "$isVoid", "isKeepClose" to "$isKeepClose"))
        // Passes a RefundResultCallback as the completion, so results from every payment route are
        // handled in one place.
        toVoidOrRefund(isKeepClose, isSplit, isVoid, price, originRecord, refundReason, RefundResultCallback(isVoid, originRecord, this, refundReason))
    }


    /**
     * Does the actual work. Calling it directly with a callBack skips the uuid reset and the click
     * log of the overload above.
     */
    internal fun toVoidOrRefund(
        isKeepClose: Boolean,
        isSplit: Boolean,
        isVoid: Boolean,
        amount: String,
        originRecord: PaymentRecordEntity,
        refundReason: String = "",
        callBack: ((Boolean, String?, OrderInfoBean?) -> Unit)? = null
    ) {
        val orderId = originRecord.orderId
        // The order number, total and tip shown in the grant dialog come from the split customer
        // when one is set.
        val orderNo = if (mOrderSplitCustomerEntity == null) {
            mOrderBean.orderInfoBean.orderNo
        } else {
            mOrderSplitCustomerEntity.orderNo
        }
        val totalPrice = if (mOrderSplitCustomerEntity == null) {
            mOrderBean.orderInfoBean.totalPrice
        } else {
            mOrderSplitCustomerEntity.totalPrice
        }
        val tipPrice = if (mOrderSplitCustomerEntity == null) {
            mOrderBean.orderInfoBean.tipPrice
        } else {
            mOrderSplitCustomerEntity.tipPrice
        }
        // The card branch opens the grant dialog with show and never calls
        // CacheModel.resetGrantedInfo. Only the show2 branch below does that.
        if (originRecord.payMethod == PayMethodEnum.CARD.type) {
                GrantDialog.Builder(context, *arrayOf(if (isVoid) UserPermissionEnum.PayVoid else UserPermissionEnum.PayRefund))
                    .setTitle(String.format(ResourcesUtils.getString(if (isVoid) R.string.grant_title_void_format else R.string.grant_title_refund_format), amount))
                    .setContent(ResourcesUtils.getString(R.string.grant_content_format2, orderNo, totalPrice, tipPrice))
                    .setReason(String.format(ResourcesUtils.getString(R.string.grant_reason_format), refundReason))
                    .show {
                        // Converts the decimal amount to cents, for example "12.34" × 100 = 1234.
                        // toLong drops anything past two decimals.
                        val cardPrice = MathUtils.mul(BigDecimal(amount), BigDecimal("100")).toLong()
                        uploadLog(LogScene.VOID_START_BANK, hashMapOf("amountLong" to "$cardPrice", "isVoid" to "$isVoid"))

                        // 计算卡机金额
                        val bean = PaymentCalculator.getRefundPrice(amount, PaymentParamsConverter.convert(originRecord))
                        // For IDTech terminals, PaymentCalculator splits the amount into card and
                        // tip parts, each sent in cents. For other terminals the whole amount is
                        // the card part and the tip is 0.
                        val cardAmount = if(originRecord.paymentPlatformType == PaymentDeviceEnum.IDTech.type) MathUtils.mul(BigDecimal(
                            bean.cardPrice), BigDecimal("100")).toLong() else cardPrice
                        val tipAmount = if(originRecord.paymentPlatformType == PaymentDeviceEnum.IDTech.type) MathUtils.mul(BigDecimal(
                            bean.tipPrice), BigDecimal("100")).toLong() else 0L
                        OrderPaymentCreditCardManger.toVoidOrRefund(
                            context,
                            cardAmount,
                            tipAmount,
                            if (isVoid) Long.MAX_VALUE else -1L,
                            originRecord,
                            CardRefundCallback(this, isVoid, cardPrice, amount, isKeepClose, isSplit, originRecord, refundReason, callBack)
                        )
                    }

        } else {
            GrantDialog.Builder(context, *arrayOf(if (isVoid) UserPermissionEnum.PayVoid else UserPermissionEnum.PayRefund))
                .setTitle(String.format(ResourcesUtils.getString(if (isVoid) R.string.grant_title_void_format else R.string.grant_title_refund_format), amount))
                .setContent(ResourcesUtils.getString(R.string.grant_content_format2, orderNo, totalPrice, tipPrice))
                .setReason(String.format(ResourcesUtils.getString(R.string.grant_reason_format), refundReason))
                .show2 {
                    // Stores the grant result from show2 before any refund request starts.
                    CacheModel.resetGrantedInfo(it)
                    if (originRecord.payMethod == PayMethodEnum.GIFT_CARD.type) {
                        // 退款
                        giftCardPresenter.refundByGiftCard(
                            originRecord,
                            amount
                        ) { result ->
                            // payStatus 8: the refund failed
                            if (result.payStatus != 8) {
                                // Any status other than 8 is passed at once to a new
                                // GiftCardResultCallback together with the full refund context.
                                GiftCardResultCallback(originRecord, this, isKeepClose, isSplit, isVoid, amount, refundReason, callBack)(result)
                            } else {
                                callBack?.invoke(false, null, null)
                            }
                        }
                    } else if (originRecord.payMethod == PayMethodEnum.GIFT_CARD_FACTOR4.type){
                        //平台礼品卡退款
                        factor4Presenter.voidPayment(
                            originRecord,
                            amount,
                            Factor4ResultCallback(this, originRecord, isKeepClose, isSplit, isVoid, amount, refundReason, callBack)
                        )
                    } else {
                        // Methods that need no card terminal or gift card service go straight to
                        // recording the void or refund, with no cardResult.
                        addPaymentRecord(isKeepClose, isSplit, isVoid, originRecord, amount, null, refundReason, callBack)
                    }
                }
        }

    }

    /**
     * Copies params into a fresh map, so the caller's map is never changed. The uuid and orderId
     * of the current action overwrite any keys of the same name.
     */
    internal fun uploadLog(scene: LogScene, params: Map<String, String>? = null) {
        val map = HashMap<String, String>()
        map.putAll(params ?: hashMapOf())
        uidOidPair?.let {
            map["uuid"] = it.first
            map["orderId"] = it.second
        }
        LogReportManger.uploadLog(UploadLogEntity.SimpleLog(scene, map))
    }

    var addPayRecordErrorDialog: ZBSConformDialog? = null
    var addPayRecordErrorTime = 0
    /**
     * Null until the first toVoidOrRefund with a generated uuid; uploadLog then adds nothing to
     * the log.
     */
    private var uidOidPair: Pair<String, String>? = null

    /**
     * Generates a new clientRecordId. _addPaymentRecord takes the id as a parameter, so a caller
     * holding an earlier id can send a record with that same id.
     */
    internal fun addPaymentRecord(
        isKeepClose: Boolean,
        isSplit: Boolean,
        isVoid: Boolean,
        originRecord: PaymentRecordEntity,
        amount: String,
        cardResult: CardResultBean? = null,
        refundReason: String? = "",
        callBack: ((Boolean, String?, OrderInfoBean?) -> Unit)? = null
    ) {
        val uuid = UUID.randomUUID().toString()
        _addPaymentRecord(isKeepClose, isSplit, isVoid, originRecord, amount, cardResult, refundReason, uuid, callBack)
    }

    internal fun _addPaymentRecord(
        isKeepClose: Boolean,
        isSplit: Boolean,
        isVoid: Boolean,
        originRecord: PaymentRecordEntity,
        amount: String,
        cardResult: CardResultBean? = null,
        refundReason: String? = "",
        clientRecordId: String,
        callBack: ((Boolean, String?, OrderInfoBean?) -> Unit)? = null
    ) {
        // 面额大于0
        if ((
                    originRecord.paymentPlatformType != PaymentDeviceEnum.IDTech.type &&
                    BigDecimal(CommonUtil.checkNull(amount, "0")) <= BigDecimal.ZERO)) {
            // For non-IDTech records, a null, empty or non-positive amount stops here (checkNull
            // turns null into "0"). IDTech records go on even with a zero amount.
            callBack?.invoke(false, "amount is zero", null)
            return
        }

        // 刷卡费
        val cardRates = GlobalDataManger.shopInfoManger.shopSettingEntity?.let {
            // The POS transaction fee rate applies only when posTransactionFeeEnable is 1. If it
            // is disabled or no shop settings exist, the rate is "0".
            if (it.posTransactionFeeEnable == 1) {
                it.posTransactionFee
            } else {
                "0"
            }
        } ?: "0"
        // The deep clones let the tip change and the one-record payment list be sent without
        // touching mOrderBean or the live customer entity.
        val orderInfoBean = DeepCloneUtils.clone(mOrderBean, OrderBean::class.java).orderInfoBean
        val customerEntity =
            if (mOrderSplitCustomerEntity == null) null else DeepCloneUtils.clone(mOrderSplitCustomerEntity, OrderSplitCustomerEntity::class.java)
        // A split upload needs the customer copy, which exists only when the popup was built with
        // a split customer.
        if (isSplit && customerEntity == null) {
            callBack?.invoke(false, "isSplit and customer is null", null)
            return
        }
        val paymentRecordEntity = PaymentRecordEntity()
        paymentRecordEntity.orderId = orderInfoBean.orderId
        paymentRecordEntity.orderSn = orderInfoBean.orderNo
        paymentRecordEntity.shopId = orderInfoBean.shopId
        paymentRecordEntity.msn = DeviceUtils.getSN()
        UserManager.supplyUserInfo { userId, userName ->
            paymentRecordEntity.userId = userId
            paymentRecordEntity.username = userName
        }
        // 添加操作员信息
        val extInfo = paymentRecordEntity.getExtInfo()
        // LinkedHashMap keeps the operator fields in insertion order.
        val payOperatorMap: MutableMap<String, String> = LinkedHashMap()

        // The operator entry is appended only when account info is available; otherwise the ext
        // info is left as it is.
        CacheModel.getAccountInfo()?.let { accountInfo ->
            payOperatorMap["operatorUserName"] = accountInfo.username
            payOperatorMap["operatorUserId"] = accountInfo.userId
            payOperatorMap["time"] = DateUtil.getCurrentTime()

            extInfo.payOperatorList.add(payOperatorMap)
            paymentRecordEntity.setExtInfo(extInfo)
        }
        paymentRecordEntity.clientRecordId = clientRecordId
        // The new record points back to the record being voided or refunded through
        // originRecordId.
        paymentRecordEntity.originRecordId = originRecord.orderRecordId
        //赋值splitType
        paymentRecordEntity.splitType = orderInfoBean.splitType.toInt()
        if (isSplit) {
            paymentRecordEntity.customerId = customerEntity?.customerId
            paymentRecordEntity.customerNo = customerEntity?.orderNo
        }
        paymentRecordEntity.payMethod = originRecord.payMethod
        paymentRecordEntity.payMethodTitle = originRecord.payMethodTitle
        val isCardAmount = originRecord.payMethod == PayMethodEnum.CARD.type
        // 计算卡机金额
        val bean = PaymentCalculator.getRefundPrice(amount, PaymentParamsConverter.convert(originRecord))
        if (isCardAmount) {
            // For IDTech, the base amount comes from the terminal's result; otherwise it comes
            // from the calculator's card part.
            val cardPrice = if(originRecord.paymentPlatformType == PaymentDeviceEnum.IDTech.type) cardResult?.baseAmount!! else bean.cardPrice
            calCardPrice(cardPrice, cardRates, paymentRecordEntity)
        } else {
            // Non-card methods have no card fee, so the cash and card prices both equal the full
            // amount.
            paymentRecordEntity.cashPrice = amount
            paymentRecordEntity.cardPrice = amount
        }

        paymentRecordEntity.cardRates = cardRates
        // A void carries the original record's tip and subtracts it from the customer's or order's
        // tip, with a floor of zero. For example, tip 5.00 minus record tip 7.00 gives -2.00,
        // which is stored as 0.
        if (isVoid) {
            paymentRecordEntity.type = PaymentRecordTypeEnum.VOID.type
            paymentRecordEntity.tipPrice = originRecord.tipPrice
            if (isSplit) {
                var desTipPrice =
                    BigDecimal(CommonUtil.checkNull(customerEntity?.tipPrice, "0")).subtract(BigDecimal(CommonUtil.checkNull(originRecord.tipPrice, "0")))
                if (desTipPrice < BigDecimal.ZERO) {
                    desTipPrice = BigDecimal.ZERO
                }
                customerEntity?.tipPrice = desTipPrice.toString()
            } else {
                var desTipPrice = BigDecimal(CommonUtil.checkNull(orderInfoBean.tipPrice, "0")).subtract(BigDecimal(CommonUtil.checkNull(originRecord.tipPrice, "0")))
                if (desTipPrice < BigDecimal.ZERO) {
                    desTipPrice = BigDecimal.ZERO
                }
                orderInfoBean.tipPrice = desTipPrice.toString()
            }
        } else {
            // A refund's tip comes from the terminal's tipAmount for IDTech and from the
            // calculator's tipPrice otherwise.
            paymentRecordEntity.type = PaymentRecordTypeEnum.REFUND.type
            paymentRecordEntity.tipPrice = if(originRecord.paymentPlatformType == PaymentDeviceEnum.IDTech.type) cardResult?.tipAmount else bean.tipPrice
        }
        paymentRecordEntity.refundReason = refundReason ?: ""
        // With a card result, each identity field prefers the terminal value and falls back to the
        // original record when that value is empty. Device and amount fields are always taken from
        // the terminal.
        cardResult?.apply {
            paymentRecordEntity.transId = this.transId
            paymentRecordEntity.authCode = if (this.authCode.isNullOrEmpty()) originRecord.authCode else this.authCode
            paymentRecordEntity.cardType = if (this.cardType.isNullOrEmpty()) originRecord.cardType else this.cardType
            paymentRecordEntity.cardLastNum = if (this.cardLastNum.isNullOrEmpty()) originRecord.cardLastNum else this.cardLastNum
            paymentRecordEntity.cardFirstNum = if (this.cardFirstNum.isNullOrEmpty()) originRecord.cardFirstNum else this.cardFirstNum
            paymentRecordEntity.cardMethod = if (this.cardMethod.isNullOrEmpty()) originRecord.cardMethod else this.cardMethod
            paymentRecordEntity.mId = if (this.mId.isNullOrEmpty()) originRecord.mId else this.mId
            paymentRecordEntity.aId = if (this.aId.isNullOrEmpty()) originRecord.aId else this.aId
            paymentRecordEntity.paymentPlatformType = this.paymentPlatformType
            paymentRecordEntity.cardDeviceSN = this.cardDeviceSN
            paymentRecordEntity.requestedAmount = this.requestedAmount
            paymentRecordEntity.approvedAmount = this.approvedAmount
            paymentRecordEntity.amountDue = this.amountDue
            paymentRecordEntity.expDate = this.expDate
            paymentRecordEntity.idInPax = this.idInPax
            paymentRecordEntity.originReceiveData = this.originReceiveData
        }
        // The split upload sends the customer copy with only the new record in its list, and
        // passes true as the third argument. The full-order path passes false.
        if (isSplit) {
            customerEntity?.apply {
                this.paymentRecordList = mutableListOf<PaymentRecordEntity>().apply {
                    add(paymentRecordEntity)
                }
                // The full-screen loading is shown before the request; the callback object is
                // responsible for what follows.
                showNormalLoading()//显示全屏loading弹窗
                SendToContentServer.addPaymentRecordSplitOrder(
                    customerEntity,
                    isKeepClose,
                    true,
                    AddPaymentRecordCallback(isCardAmount, this@VoidRefundPop, isKeepClose, amount, callBack, mOrderBean, customerEntity, paymentRecordEntity,
                        isSplit, isVoid, originRecord, cardResult, refundReason, clientRecordId)
                )
            }
        } else {
            // The order copy's payment list is replaced by only the new record, so just that
            // record is sent.
            orderInfoBean.paymentRecordList = mutableListOf<PaymentRecordEntity>().apply {
                add(paymentRecordEntity)
            }
            showNormalLoading()//显示全屏loading弹窗
            SendToContentServer.addPaymentRecordFullOrder(
                orderInfoBean,
                isKeepClose,
                false,
                AddPaymentRecordSimpleCallback(isCardAmount, this, isKeepClose, amount, callBack, mOrderBean, paymentRecordEntity,
                    isSplit, isVoid, originRecord, cardResult, refundReason, clientRecordId)
            )
        }
    }

    /**
     * Treats the fee as already included in amount: fee = amount × rate / (1 + rate), rounded to 2
     * places. For example, 103.00 at rate 0.03 gives fee 3.00, cash price 100.00 and card price
     * 103.00. An empty or zero rate gives fee "0.00".
     */
    private fun calCardPrice(
        amount: String,
        cardRates: String,
        record: PaymentRecordEntity,
    ) {
        // 计算刷卡费
        if (TextUtils.isEmpty(cardRates) || BigDecimal(cardRates).compareTo(BigDecimal(0)) == 0) {
            record.cardFee = "0.00"
            record.cashPrice = amount
            record.cardPrice = amount
        } else {
            val cardPrice = BigDecimal(amount)
            val rate = BigDecimal(cardRates)
            val rateCardPrice = cardPrice.multiply(rate)
            val rateAmount = BigDecimal("1").add(rate);
            val cardRatePrice = MathUtils.divide(rateCardPrice, rateAmount, 2)
            val priceBigDecimal = MathUtils.sub(BigDecimal(amount), cardRatePrice)
            record.cardFee = cardRatePrice.toString()
            record.cashPrice = priceBigDecimal.toString()
            record.cardPrice = amount
        }
    }

    /**
     * Returns member points for a refund. It skips orders with no member card, orders not
     * COMPLETED, and non-positive amounts. The split customer's member card and actual price are
     * used when one is set.
     */
    internal fun refundPoints(isKeepClose: Boolean, amount: String) {

        val paymentStatus = mOrderBean.orderInfoBean.paymentStatus
        val paymentStatus2 = mOrderSplitCustomerEntity?.paymentStatus
        val orderId = mOrderBean.orderInfoBean.orderId
        // 订单的memberCardId不为空才退积分
        var memberCardId = mOrderBean.orderInfoBean.memberCardId
        if (mOrderSplitCustomerEntity != null) {
            memberCardId = mOrderSplitCustomerEntity.memberCardId
        }
        if (TextUtils.isEmpty(memberCardId)) {
            return
        }
        // 仅支持已完成订单的退款
        if (mOrderBean.orderState != OrderStatusEnum.COMPLETED.status) {
            return
        }
        var actualPrice = mOrderBean.orderInfoBean.actualPrice
        if (mOrderSplitCustomerEntity != null) {
            actualPrice = mOrderSplitCustomerEntity.actualPrice
        }
        // Keep-close refunds return points for the refunded amount only. Otherwise the whole
        // actual price is used.
        val finalAmount = if (isKeepClose) amount else actualPrice

        if (BigDecimal(CommonUtil.checkNull(finalAmount, "0")) <= BigDecimal.ZERO) {
            return
        }

        PaymentMemberManger().memberPointRefundOfAmount(orderId, memberCardId, finalAmount)

    }

    override fun getImplLayoutId() = R.layout.pop_void_refund_list

    /**
     * Closes children first and clears the list, then restarts the screensaver that onCreate
     * stopped.
     */
    override fun dismiss() {
        childPops.forEach {
            it.dismiss()
        }
        childPops.clear()
        SettingManger.startScreensaver()
        super.dismiss()
    }
    /**
     * Child void and refund dialogs that are still showing; they are added when shown and removed
     * by their own dismiss listeners.
     */
    private val childPops = mutableListOf<Dialog>()

}
