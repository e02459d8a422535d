/*
 * Gathers the order operations that the order screens share. It normalises an order and sends it
 * to the server, merges the server's reply back into a local OrderBean, and rebuilds cart lines
 * for a repeat order. It also creates payment records, builds the price rows shown for an order,
 * and voids one split of a split order. The void path chains the helpers in order: voidOrder marks
 * the split canceled, recomputes the main order's status, turns goods into refund lines through
 * refundGoodsInMainOrder, then calls saveOrder and, on success, clearTableIfNeeded and
 * printVoidSplitOrder. Network results arrive through NetCallback or BaseModel.Callback and are
 * turned into the caller's lambdas. The object keeps no fields between calls, but several methods
 * change the beans passed to them in place.
 */
package com.evrivex.order.order.util

import android.text.TextUtils
import android.util.Log
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.FractionEntity
import com.evrivex.clientlib.entity.GoodsEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.enginelib.business.model.refactor.DishType
import com.evrivex.enginelib.calculator.bean.ServiceFeeItem
import com.evrivex.enginelib.entity.AbnormalOperationEntity
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.enginelib.util.DateUtil
import com.evrivex.order.R
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.base.BaseModel
import com.evrivex.order.base.BasePresenter
import com.evrivex.order.bean.ChannelBean
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.bean.ChannelType
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.OrderProductBean
import com.evrivex.order.bean.order.OrderProductExt
import com.evrivex.order.bean.order.ProductBean
import com.evrivex.order.common.log.CustomException
import com.evrivex.order.common.state.GTipType
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.ShadowLogTest
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.adapter.OrderServiceFeeUtil
import com.evrivex.order.order.adapter.OrderServiceFeeUtil.amountForOlineDisplay
import com.evrivex.order.order.adapter.OrderServiceFeeUtil.isChargeByRate
import com.evrivex.order.order.adapter.OrderServiceFeeUtil.isZero
import com.evrivex.order.order.adapter.OrderServiceFeeUtil.rateForDisplay
import com.evrivex.order.order.viewmodel.function.impl.OrderSplitType
import com.evrivex.order.order.viewmodel.function.impl.getGoodsMutableList
import com.evrivex.order.order.viewmodel.function.impl.isCanceled
import com.evrivex.order.payment.adapter.goodsUniqueIdInMainOrder
import com.evrivex.order.payment.adapter.isOrdered
import com.evrivex.order.payment.cal.GoodsCalculator
import com.evrivex.order.payment.cal.OrderCalculator
import com.evrivex.order.payment.cal.PaymentCalculator
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.printer.NewPrintManger
import com.evrivex.order.printer.PrintBusinessDataExt
import com.evrivex.order.printer.PrintSchemeTypeEnum
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.table.TableConstant
import com.evrivex.order.table.bean.CardPriceBean
import com.evrivex.order.table.bean.TableBean
import com.evrivex.order.table.mvp.TablePresenterImpl
import com.evrivex.order.user.UserManager
import com.evrivex.order.utils.CollectionUtils
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.deepCopy
import java.math.BigDecimal
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Holds no fields. Its members work on their arguments and on global managers such as
 * GlobalDataManger, CacheModel and UserManager.
 */
object OrderSettingHelper {

    /**
     * 检查平台订单是否需要自动完成
     */
    @JvmStatic
    fun checkPlatformAutoComplete(orderInfoBean: OrderInfoBean): Boolean{
        // Builds a channel key from the order. A channelType of 0 maps to an own channel and any
        // other value to a platform channel; the method comes from the order type.
        val channelBean = ChannelBean(
            if (orderInfoBean.channelType == 0) ChannelType.Own else ChannelType.Platform,
            ChannelMethod.of(orderInfoBean.type),orderInfoBean.typeName
        )
        // Own channels keep the bean built just above, so their autoComplete is whatever that
        // constructed bean holds.
        var autoCompleteBean: ChannelBean = channelBean
        //如果是第三方渠道，取出GlobalDataManger.mainPageOrderManger.getPlatformChannelList()里面的对应渠道
        if (channelBean.type == ChannelType.Platform) {
            // Looks up the configured platform channel that is equal to the built key. When none
            // matches, the built bean is used, so an unconfigured platform falls back to the
            // constructed autoComplete value.
            autoCompleteBean = GlobalDataManger.mainPageOrderManger.getPlatformChannelList(true).find {
                it == channelBean
            } ?: channelBean
        }
        return autoCompleteBean.autoComplete
    }

    /**
     * @param orderBean 要提交的订单
     * @param onError 错误回调
     * @param commitUuid 提交uuid，如果为空，默认内部自行生成
     * @param onSuccess 成功回调
     */
    @JvmStatic
    fun saveOrder(orderBean: OrderBean, onError: (Throwable) -> Unit, commitUuid: String? = null, onSuccess: (OrderInfoBean) -> Unit) {
        ShadowLogTest.showLogStackTrace("saveOrder")
        // An order with no server id, no client id and no local id gets a fresh local id, so every
        // order sent carries at least one identifier.
        if (orderBean.orderInfoBean.orderId.isNullOrEmpty() && orderBean.orderInfoBean.clientOrderId.isNullOrEmpty() && orderBean.orderInfoBean.localOrderId.isNullOrEmpty()) {
            orderBean.orderInfoBean.localOrderId = CommonUtil.createId()
        }
        // A status of NO_DEFINE and the raw value 0 are both treated as a new order and sent as
        // UNCOMPLETED. Any other status is sent unchanged.
        orderBean.orderInfoBean?.let {
            //判断未定义订单
            if (it.status == OrderStatusEnum.NO_DEFINE.status.toShort()) {
                orderBean.orderInfoBean.status = OrderStatusEnum.UNCOMPLETED.status.toShort()
            }
            //判断未初始化订单
            if (it.status == 0.toShort()) {
                orderBean.orderInfoBean.status = OrderStatusEnum.UNCOMPLETED.status.toShort()
            }
        }
        // The same commit id tags the start log and whichever end or error log follows, so one
        // save can be traced across both entries. A caller may pass its own id in place of the
        // generated one.
        val commitUuid = commitUuid ?: UUID.randomUUID().toString()
        // The account read here is captured once and reused in the end log, so both entries name
        // the same waiter.
        val waiter = CacheModel.getAccountInfo()
        LogReportManger.uploadOrderInfoLog(orderBean.orderInfoBean, "SendToServer start", commitUuid, hashMapOf("msn" to DeviceUtils.getSN(),"waiter" to "${waiter?.userId}-${waiter?.username}","callStack" to Log.getStackTraceString(
            Exception()
        )))
        // Each response reaches one of the two lambdas. A success with a non-null body goes to
        // onSuccess. A success with a null body becomes a CustomException with code 0. A failed
        // response carries the server's code and message.
        SendToContentServer.sendOrder<Any>(orderBean, object : NetCallback<ResponseProtocol<OrderInfoBean>> {
            override fun onResult(data: ResponseProtocol<OrderInfoBean>) {
                if (data.isSuccess) {
                    if (data.data != null) {
                        val item = data.data
                        onSuccess(item)
                        LogReportManger.uploadOrderInfoLog(item, "SendToServer end.", commitUuid, hashMapOf("msn" to DeviceUtils.getSN(),"waiter" to "${waiter?.userId}-${waiter?.username}"))
                    } else {
                        onError(CustomException(0, "data.data is null"))
                        LogReportManger.uploadOrderInfoLog(null, "SendToServer error.", commitUuid, hashMapOf("errorMsg" to "${data.msg}"))
                    }
                } else {
                    onError(CustomException(data.code, data.msg))
                    LogReportManger.uploadOrderInfoLog(null, "SendToServer error.", commitUuid, hashMapOf("errorMsg" to "${data.msg}"))
                }
            }
            // Transport failures pass the original Throwable to onError unchanged and log its
            // message.
            override fun onFail(e: Throwable) {
                onError(e)
                LogReportManger.uploadOrderInfoLog(null, "SendToServer error.", commitUuid, hashMapOf("errorMsg" to "${e.message}"))
            }

            // Nothing happens on completion; every outcome is handled in onResult or onFail.
            override fun onComplete() {
            }
        })
    }

    /**
     * 更新订单
     */
    @JvmStatic
    fun updateOrder(param: Map<String, String>, onError: (Throwable) -> Unit, onSuccess: () -> Unit){
        // Sends a partial update as key/value pairs. The success body is ignored, so only the
        // success flag decides which lambda runs.
        SendToContentServer.updateOrder(param,object : NetCallback<ResponseProtocol<Any>> {
            override fun onResult(data: ResponseProtocol<Any>) {
                if (data.isSuccess) {
                    onSuccess()
                } else {
                    onError(CustomException(data.code, data.msg))
                }
            }
            override fun onFail(e: Throwable) {
                onError(e)
            }
            override fun onComplete() {
            }
        })
    }

    //订单详情再来一单
    fun oneMoreOrder(meals: List<OrderInfoBean.OrderGoodsBean>, onError:((Throwable)->Unit)?, onSuccess: (addList: List<OrderListBean>, refuseMsg: String) -> Unit ) {
        // A null or empty list returns at once without calling either callback.
        if (CollectionUtils.isNullOrEmpty(meals)) return
        // Work runs on the IO dispatcher, so onSuccess and onError are invoked off the main
        // thread. A failed product or attribute query resumed below ends up in this handler and is
        // reported as a CustomException with code 0 and the original message.
        CoroutineScope(Dispatchers.IO + CoroutineName("oneMoreOrder") + SupervisorJob() + CoroutineExceptionHandler{ _, throwable ->
            onError?.invoke(CustomException(0, throwable.message))}
        ).launch {
            // Only lines whose dishType is not 1 are queried, and a goods id that appears several
            // times is queried once.
            val goodsList = meals.filter {
                it.dishType != 1
            }.map { it.goodsId }.distinct()
            // Bridges the callback-based product query into the coroutine. The continuation is
            // resumed only from onSuccess, onError or onFailure; onComplete does nothing.
            val orderProductBeans = suspendCoroutine<List<OrderProductBean<*>?>?> { continuation ->
                ProductPresenterImpl.getInstance().mModel.queryProduct(goodsList.toTypedArray(), object : BaseModel.Callback<List<OrderProductBean<*>?>?> {
                    override fun onSuccess(result: List<OrderProductBean<*>?>?) {
                        continuation.resume(result)
                    }

                    override fun onError(msg: String) {
                        continuation.resumeWithException(Throwable(msg))
                    }

                    override fun onFailure(code: Int, msg: String) {
                        continuation.resumeWithException(Throwable(msg))
                    }

                    override fun onComplete() {

                    }
                })
            }

            // Attribute ids are gathered from the tag lists of all returned products and
            // deduplicated. With no products or no tags the query is skipped and attrList stays
            // null, so any non-special attribute on a meal then fails the check below.
            val attrList = orderProductBeans?.filterNotNull()?.flatMap { it.tagList }?.distinct()?.takeIf { it.isNotEmpty() }?.let { ids ->
                suspendCoroutine<List<AttrEntity?>?> { continuation ->
                    ProductPresenterImpl.getInstance().mModel.queryAttr(ids.toTypedArray(), object : BaseModel.Callback<List<AttrEntity?>?> {

                        override fun onSuccess(result: List<AttrEntity?>?) {
                            continuation.resume(result)
                        }

                        override fun onError(msg: String) {
                            continuation.resumeWithException(Throwable(msg))
                        }

                        override fun onFailure(code: Int, msg: String) {
                            continuation.resumeWithException(Throwable(msg))
                        }

                        override fun onComplete() {

                        }
                    })
                }
            }
            val addList = ArrayList<OrderListBean>()
            val refuseList = ArrayList<String?>()
            // Each historical line is matched to its product by goods id. A line whose product is
            // missing, or is not a ProductBean, is skipped and added to neither list.
            meals.forEach continue1@{ meal ->
                val bean = orderProductBeans?.filterNotNull()?.firstOrNull { it.productId == meal.goodsId }
                if (bean is ProductBean) {
                    bean as OrderProductBean<GoodsEntity>
                    // Called with the line's SKU before the stock for that SKU is read on the next
                    // line.
                    OrderProductExt.foodsSku(bean, meal.skuId)
                    val foodsNumOfSku = OrderProductExt.foodsNumOfSku(bean, meal.skuId)
                    // A product that is off sale, or has no stock left for this SKU, is refused by
                    // name.
                    if (bean.isSell && foodsNumOfSku > BigDecimal.ZERO) {
                        val attrEntityList = meal.attrEntityList
                        if (!CollectionUtils.isNullOrEmpty(attrEntityList)) {
                            //属性必须能查到且未售罄
                            val satisfyAttr = attrEntityList.all {
                                if (it.isSpecialRequirement) {
                                    true
                                } else {
                                    val attr = attrList?.firstOrNull { attr2 -> attr2?.attrId == it.attrId }
                                    attr != null && !attr.isSellout
                                }
                            }
                            if (!satisfyAttr) {
                                refuseList.add(bean.name)
                                return@continue1
                            }
                        }
                        val orderListBean = OrderListBean()
                        orderListBean.orderProductBean = bean
                        orderListBean.orderGoodsBean = meal
                        // The original menu id is saved here and written back to both the product
                        // and the line once the cart line is built.
                        val prevMenuId = meal.topMenuId
                        // The weight is reset to zero for the new line, and this value is what
                        // setSku receives below.
                        meal.goodsWeight = "0.0"
                        // For counted items the quantity is capped at the remaining stock. Ordered
                        // 5 with 3 in stock gives num 3; ordered 2 with 3 in stock gives 2.
                        // Weighed items leave num unset here.
                        if (!meal.isWeight) {
                            val itemCount = BigDecimal.valueOf(meal.quantity)
                            if (foodsNumOfSku < itemCount) {
                                orderListBean.num = foodsNumOfSku.toInt()
                            } else {
                                orderListBean.num = meal.quantity.toInt()
                            }
                        }
                        // SKU products look up the line's own skuId, which yields null if that SKU
                        // no longer exists. Single-spec products use the first entry. Products
                        // with no SKU entries get no SKU set.
                        val sku = if (bean.Sku() != null && bean.Sku().size > 0) {
                            if (bean.isSku) {
                                bean.Sku().firstOrNull { it.skuId == meal.skuId }
                            } else {
                                bean.Sku()[0]
                            }
                        } else {
                            null
                        }
                        sku?.let {
                            // setSku receives the meal's quantity and the weight reset above.
                            orderListBean.setSku(it, meal.quantity.toInt(), meal.goodsWeight)
                        }
                        // Restores the saved menu id on the product entity. The cast requires the
                        // product entity to be a GoodsEntity.
                        val info = bean.productBean as GoodsEntity
                        info.menuId = prevMenuId
                        meal.topMenuId = prevMenuId
                        // Accepted lines keep the order of the original meals.
                        addList.add(orderListBean)
                    } else {
                        refuseList.add(bean.name)
                    }
                }
            }
            // Refused names are joined with commas; the string is empty when nothing was refused.
            onSuccess(addList, refuseList.joinToString(","))
        }
    }

    /**
     * merge新订单信息
     * @param orderBean 要合并到的orderBean对象
     * @param newOrderInfoBean 新的订单信息
     */
    fun mergeNewOrderBean(orderBean: OrderBean, newOrderInfoBean: OrderInfoBean) {
        // The server's order replaces the local one outright. Only the selected customer and the
        // cart lines below are reconciled.
        orderBean.orderInfoBean = newOrderInfoBean

        // Split-by-goods is decided from the previous customer entity, before it is replaced. A
        // bean with no customer selected is therefore reconciled against the whole-order goods
        // list.
        val isSplitByGoods = newOrderInfoBean.splitType == OrderSplitType.GOODS.ordinal.toShort() && orderBean.customerEntity != null
        // The selected customer is found again by id in the new order. If that id is no longer
        // present, the entity becomes null.
        orderBean.customerEntity = newOrderInfoBean.customerList?.firstOrNull { it.customerId == orderBean.customerEntity?.customerId }

        // When splitting by goods, lines are keyed by itemId within the customer's goods;
        // otherwise they are keyed by their unique id in the main order. If the customer has
        // vanished, this map is empty and every line is removed below.
        val itemMap = if (isSplitByGoods) {
            (orderBean.customerEntity?.goodsList ?: emptyList()).associateBy { it.itemId }
        } else {    //split by all menu
            (newOrderInfoBean.list ?: emptyList()).associateBy { it.goodsUniqueIdInMainOrder() }
        }
        // Each local line takes the server's version of its goods, and lines with no counterpart
        // are removed. Example: local lines A, B and C with server goods A and C leave A and C,
        // holding the server data.
        orderBean.orderListBeanList?.let {
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                val itemData = iterator.next()
                val key = if (isSplitByGoods) {
                    itemData.orderGoodsBean.itemId
                } else {
                    itemData.orderGoodsBean.goodsUniqueIdInMainOrder()
                }
                itemMap[key]?.let { goods ->
                    itemData.orderGoodsBean = goods
                } ?: iterator.remove()
                // Runs for every line visited, including one just removed from the list, so
                // temporary stock edits are dropped either way.
                itemData.clearTempModifiedStock()
            }
        }
    }

    /**
     * Marks an order as paid in full with a single OTHER payment for its whole price, labelled
     * with the order's type name, and returns that record.
     */
    @JvmStatic
    fun createDirectSuccessPaymentRecord(orderBean: OrderBean): PaymentRecordEntity {
        //一律按other结算
        val payMethod = PayMethodEnum.OTHER
        val payMethodTitle = orderBean.orderInfoBean.typeName
        // The order price is formatted to two decimals. That value is used both for the record and
        // as the order's actual price.
        val amount = PriceStringFormat.formatWithScale2(orderBean.priceStr)
        // No card result and no original record are passed, so the record carries no card details
        // and no link to another payment. The tip is fixed at "0".
        val paymentRecordEntity = createPaymentRecord(
            orderBean, PaymentParamModel(
                payMethod = payMethod,
                payMethodTitle = payMethodTitle,
                amount = amount,
                recordType = PaymentRecordTypeEnum.PAYMENT,
                tip = "0"
            ), null, null
        )
        // Replaces any existing payment records with this single one and stamps the pay time from
        // the device clock.
        orderBean.orderInfoBean.apply {
            paymentRecordList = listOf(paymentRecordEntity)
            this.payMethod = payMethod.type.toShort()
            this.payMethodTitle = payMethodTitle
            actualPrice = amount
            payTime = System.currentTimeMillis()
            status = OrderStatusEnum.COMPLETED.status.toShort()
            paymentStatus = OrderPaymentStatusEnum.FULL_PAID.status
        }
        return paymentRecordEntity
    }

    //创建支付记录
    @JvmStatic
    fun createPaymentRecord(
        orderBean: OrderBean,
        params: PaymentParamModel?,
        cardResult: CardResultBean?,
        /** 退单原记录，作废Void时使用 */
        originRecord: PaymentRecordEntity?
    ): PaymentRecordEntity {
        // Every input is read through params. With null params all of these values are null, and
        // the tip fields fall back to the "0" defaults given to checkNull.
        val tip = params?.tip
        val recordType = params?.recordType
        val payMethod = params?.payMethod
        val payMethodTitle = params?.payMethodTitle
        val giveChange = params?.giveChange
        val cardRates = params?.cardRates
        val amount = params?.amount
        //将tips 规整一下
        val paymentRecordEntity = PaymentRecordEntity().apply {
            orderId = orderBean.orderInfoBean.orderId
            orderSn = orderBean.orderInfoBean.orderNo
            shopId = orderBean.shopId
            msn = DeviceUtils.getSN()
            clientRecordId = params?.clientRecordId
            tipPrice = CommonUtil.checkNull(tip, "0")
            tipPercent = if (params != null) {
                CommonUtil.checkNull(params.tipPercent, "0")
            } else {
                "0"
            }
            //设置店员
            UserManager.supplyUserInfo { userId, username ->
                if (TextUtils.isEmpty(userId)) {
                    return@supplyUserInfo
                }
                // The cashier fields are filled only when supplyUserInfo provides a non-empty id.
                // A null username is stored as an empty string.
                this.userId = userId
                this.username = username ?: ""
            }
            //记录支付操作人
            val paymentRecordExt = getExtInfo()
            val payOperatorMap: MutableMap<String, String> = mutableMapOf()
            CacheModel.getAccountInfo()?.let {
                payOperatorMap["operatorUserName"] = it.username
                payOperatorMap["operatorUserId"] = it.userId
                payOperatorMap["time"] = DateUtil.getCurrentTime()
                paymentRecordExt.payOperatorList.add(payOperatorMap)
                // voidPayType is copied from the original record when one is given, and defaults
                // to 0 otherwise. Like the operator entry, it is set only inside this account
                // branch.
                paymentRecordExt.voidPayType = originRecord?.getExtInfo()?.voidPayType ?: 0
                setExtInfo(paymentRecordExt) //要重置一下值
            }

            // With an original record, the new entry points to that record's orderRecordId.
            if (originRecord != null) { //退单
                originRecordId = originRecord.orderRecordId//退单时记录原支付单id
                // A void takes over the original tip and reduces the order's tip by it, never
                // going below zero. Example: an order tip of 5.00 and an original tip of 3.00
                // leave 2.00; an original tip of 6.00 leaves 0. A refund records no tip and leaves
                // the order's tip unchanged.
                if (recordType == PaymentRecordTypeEnum.VOID) {
                    tipPrice = originRecord.tipPrice
                    val tipPriceRemain = BigDecimal(CommonUtil.checkNull(orderBean.tipPrice, "0"))
                        .subtract(BigDecimal(CommonUtil.checkNull(originRecord.tipPrice, "0")))
                    orderBean.tipPrice = (if (tipPriceRemain < BigDecimal.ZERO) BigDecimal.ZERO else tipPriceRemain).toString()
                } else if (recordType == PaymentRecordTypeEnum.REFUND) {
                    tipPrice = "0"
                }
            }

            if (recordType != null) {
                type = recordType.type
            }
            // The split type ties the payment to a split. When a customer is selected, its id and
            // order number are copied as well.
            splitType = orderBean.splitType
            orderBean.customerEntity?.let {
                customerId = it.customerId
                customerNo = it.orderNo
            }
            if (payMethod != null) {
                this.payMethod = payMethod.type
            }
            this.payMethodTitle = payMethodTitle
            // Change given is stored only for cash payments with a non-empty value.
            if (payMethod == PayMethodEnum.CASH && !TextUtils.isEmpty(giveChange)) {
                this.giveChange = giveChange
            }
            if (!TextUtils.isEmpty(cardRates)) {
                this.cardRates = cardRates
            }

            // For card payments, PaymentCalculator works out the prices from the amount and the
            // card rates. Every other method stores the same amount as both cash price and card
            // price.
            if (payMethod == PayMethodEnum.CARD) {
                PaymentCalculator.calCardPrice(amount, cardRates, this)
            } else {
                cashPrice = amount
                cardPrice = amount
            }

            // Card details come from the terminal result. For each identifier below, an empty
            // value falls back to the original record when one exists, so a void or refund whose
            // result omits them still carries the original card data.
            if (cardResult != null) {
                transId = cardResult.transId
                authCode = if (TextUtils.isEmpty(cardResult.authCode) && originRecord != null) {
                    originRecord.authCode
                } else {
                    cardResult.authCode
                }
                cardType = if (TextUtils.isEmpty(cardResult.cardType) && originRecord != null) {
                    originRecord.cardType
                } else {
                    cardResult.cardType
                }
                cardLastNum = if (TextUtils.isEmpty(cardResult.cardLastNum) && originRecord != null) {
                    originRecord.cardLastNum
                } else {
                    cardResult.cardLastNum
                }
                cardFirstNum = if (TextUtils.isEmpty(cardResult.cardFirstNum) && originRecord != null) {
                    originRecord.cardFirstNum
                } else {
                    cardResult.cardFirstNum
                }
                cardMethod = if (TextUtils.isEmpty(cardResult.cardMethod) && originRecord != null) {
                    originRecord.cardMethod
                } else {
                    cardResult.cardMethod
                }
                mId = if (TextUtils.isEmpty(cardResult.mId) && originRecord != null) {
                    originRecord.mId
                } else {
                    cardResult.mId
                }
                aId = if (TextUtils.isEmpty(cardResult.aId) && originRecord != null) {
                    originRecord.aId
                } else {
                    cardResult.aId
                }
                // The remaining fields are copied from the result as they are, with no fallback.
                paymentPlatformType = cardResult.paymentPlatformType
                cardDeviceSN = cardResult.cardDeviceSN
                requestedAmount = cardResult.requestedAmount
                approvedAmount = cardResult.approvedAmount
                amountDue = cardResult.amountDue
                expDate = cardResult.expDate
                idInPax = cardResult.idInPax
                originReceiveData = cardResult.originReceiveData
            }
        }
        return paymentRecordEntity
    }

    /**
     * Adds one display row for a service fee, and none for a zero fee. The type argument is passed
     * to amountForOlineDisplay to choose which amount is shown.
     */
    private fun addServiceFeeItem(it: ServiceFeeItem, type: Int, cardPriceList: MutableList<CardPriceBean>) {
        if (it.isZero()) {
            return
        }

        // Rate-based fees show the amount and the rate through the tip_amount format string. Fixed
        // fees show the currency unit followed by the amount at two decimals.
        if (it.isChargeByRate()) {
            //按百分比收取
            cardPriceList.add(
                CardPriceBean(
                    false, true, it.serviceFeeName, it.serviceFeeName,
                    String.format(
                        ResourcesUtils.getString(R.string.tip_amount),
                        it.amountForOlineDisplay(type),
                        it.rateForDisplay()
                    )
                    , isShowAmountText = true
                )
            )
        } else {
            cardPriceList.add(
                CardPriceBean(
                    false, true, it.serviceFeeName, it.serviceFeeName,
                    "${ResourcesUtils.getString(R.string.money_unit)}${
                        PriceStringFormat.formatWithScale2(
                            it.amountForOlineDisplay(type)
                        )
                    }",
                    isShowAmountText = true
                )
            )
        }
    }

    /**
     * 获取默认订单金额显示列表
     * 如需添加其他显示内容，请在此方法修改
     */
    fun getOrderAmountList(orderBean: OrderBean, type: Int = 1): List<CardPriceBean> {
        // Rows are added in display order. Order amount comes first, then optional points and
        // coupon deductions, then the discount, tax-flagged fees, the tax row and the remaining
        // fees. Last come the optional tip, convenience, packing and delivery rows. An optional
        // row is added only when its amount parses above zero.
        val cardPriceList = ArrayList<CardPriceBean>()
        // 订单金额
        cardPriceList.add(
            CardPriceBean(
                false,
                false,
                ResourcesUtils.getString(R.string.order_amount1),
                ResourcesUtils.getStringWithLocal(R.string.order_amount1, Locale.ENGLISH),
                orderBean.totalPriceStr,
                ""
            )
        )
        //积分抵扣
        if (BigDecimal(CommonUtil.checkNull(orderBean.memberDeductPrice, "0"))
                .compareTo(BigDecimal.ZERO) > 0
        ) {
            cardPriceList.add(
                CardPriceBean(
                    false,
                    true,
                    ResourcesUtils.getString(R.string.points_deduction),
                    ResourcesUtils.getStringWithLocal(R.string.points_deduction, Locale.ENGLISH),
                    orderBean.memberDeductPrice,
                    ""
                )
            )
        }
        //券码抵扣
        if (BigDecimal(CommonUtil.checkNull(orderBean.actualCouponDeductPrice, "0"))
                .compareTo(BigDecimal.ZERO) > 0
        ) {
            cardPriceList.add(
                CardPriceBean(
                    false,
                    true,
                    ResourcesUtils.getString(R.string.coupon_code),
                    ResourcesUtils.getStringWithLocal(R.string.coupon_code, Locale.ENGLISH),
                    orderBean.actualCouponDeductPrice.toString()
                )
            )
        }
        // discount
        val (discountAmount, discountPercent) = if (orderBean.discountMethod.toInt() == 1) {
            // Discount method 1 shows the amount with no percentage; any other method also shows
            // the stored percentage. The discount row is always added, even when it is zero.
            Pair(orderBean.discountPriceStr, "")
        } else {
            Pair(orderBean.discountPriceStr, orderBean.discountPercentage)
        }
        //折扣
        cardPriceList.add(
            CardPriceBean(
                false,
                true,
                ResourcesUtils.getString(R.string.discount_money_text),
                ResourcesUtils.getStringWithLocal(R.string.discount_money_text, Locale.ENGLISH),
                discountAmount,
                discountPercent
            )
        )
        //非税收费项
        val serviceFeeListExcludingTax = ArrayList<ServiceFeeItem>()
        // 附加费
        orderBean.serviceFeeList?.let { extStr ->
            if (extStr.isEmpty()) return@let
            // The fee list is stored as JSON. Fees with isTax equal to 1 are shown before the tax
            // row; all other fees are kept and shown after it.
            val allServiceFeeItems = GsonUtil.fromJsonList<ServiceFeeItem>(orderBean.serviceFeeList, ServiceFeeItem::class.java)
            allServiceFeeItems.filter { it.isTax == 1 }.forEach {
                addServiceFeeItem(it, type, cardPriceList)
            }
            serviceFeeListExcludingTax.addAll(allServiceFeeItems.filter { it.isTax != 1 })
        }
        //增加税费
        cardPriceList.add(
            CardPriceBean(
                false,
                false,
                ResourcesUtils.getString(R.string.tax_amount),
                ResourcesUtils.getStringWithLocal(R.string.tax_amount, Locale.ENGLISH),
                orderBean.taxPrice,
                ""
            )
        )
        //加在税后的收费项
        serviceFeeListExcludingTax.forEach {
            addServiceFeeItem(it, type, cardPriceList)
        }
        //G-tip
        if (BigDecimal(CommonUtil.checkNull(orderBean.gTipPrice, "0")).compareTo(BigDecimal.ZERO) > 0) {
            // A stored percentage of "-1" means the online tip percentage is shown instead.
            var gtipPercent = orderBean.gtipPercentage
            //小费百分比为-1时取线上设置的小费百分比
            if (TextUtils.equals(orderBean.gtipPercentage, "-1")) gtipPercent = orderBean.onlineTipPercent
            val gtipFee = PriceStringFormat.formatWithScale2(orderBean.gTipPrice.toString())
            // Percentage tips show the amount and the percent with trailing zeros stripped, so
            // 15.00 is shown as 15. Other tip methods show only the amount.
            val gTipText = if (orderBean.gTipMethod == GTipType.PERCENTAGE.ordinal) {
                String.format(
                    ResourcesUtils.getString(R.string.tip_amount),
                    gtipFee,
                    BigDecimal(gtipPercent).stripTrailingZeros().toPlainString()
                )
            } else
                String.format(ResourcesUtils.getString(R.string.tip_amount_online), gtipFee)
            cardPriceList.add(
                CardPriceBean(
                    false,
                    false,
                    ResourcesUtils.getString(R.string.g_tip),
                    ResourcesUtils.getStringWithLocal(R.string.g_tip, Locale.ENGLISH),
                    gTipText,
                    "",
                    isShowAmountText = true
                )
            )
        }

        //convenience fee
        if (BigDecimal(CommonUtil.checkNull(orderBean.convFeePrice, "0")).compareTo(BigDecimal.ZERO) > 0) {
            // The convenience fee is shown as the currency unit plus the amount at two decimals.
            // The packing and delivery rows below show the stored amount as it is.
            cardPriceList.add(
                CardPriceBean(
                    false,
                    true,
                    ResourcesUtils.getString(R.string.convenience_fee),
                    ResourcesUtils.getStringWithLocal(R.string.convenience_fee, Locale.ENGLISH),
                    ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(orderBean.convFeePrice),
                    isShowAmountText = true,
                )
            )
        }
        //打包费
        if (BigDecimal(CommonUtil.checkNull(orderBean.pickFeePrice, "0")).compareTo(BigDecimal.ZERO) > 0) {
            cardPriceList.add(
                CardPriceBean(
                    false,
                    false,
                    ResourcesUtils.getString(R.string.cart_package),
                    ResourcesUtils.getStringWithLocal(R.string.cart_package, Locale.ENGLISH),
                    orderBean.pickFeePrice,
                    ""
                )
            )
        }
        //配送费
        if (BigDecimal(CommonUtil.checkNull(orderBean.deliveryFeePrice, "0")).compareTo(BigDecimal.ZERO) > 0) {
            cardPriceList.add(
                CardPriceBean(
                    false,
                    false,
                    ResourcesUtils.getString(R.string.cart_delivery),
                    ResourcesUtils.getStringWithLocal(R.string.cart_delivery, Locale.ENGLISH),
                    orderBean.deliveryFeePrice,
                    ""
                )
            )
        }
        // Pads the list to an even length by inserting a placeholder row just before the last row.
        // With five rows, the placeholder becomes the fifth row and the former last row moves to
        // sixth.
        if (cardPriceList.size % 2 != 0) {
            cardPriceList.add(cardPriceList.size - 1, CardPriceBean(true, false, "", "", "0", ""))
        }
        return cardPriceList
    }

    /**
     * 柜台单作废订单,分单作废订单
     */
    fun voidOrder(
        mainOrder: OrderInfoBean,
        curOrder: OrderSplitCustomerEntity,
        reason: String,
        callback: BasePresenter.CallBack<OrderBean>
    ) {
        //如果分单中有非整数数量的商品则不可作废
        val hasDecimalDish = curOrder.goodsList.any { !it.fractionNum.isInteger }
        // A split that holds any fractional quantity is rejected before anything is changed.
        if (hasDecimalDish) {
            callback.onFail(ResourcesUtils.getString(R.string.split_dish_can_not_void))
            return
        }
        // The remaining goods count is taken before any lines are removed or marked, and is logged
        // later with the abnormal operation.
        val leftCount = AbnormalOperateHelper.getLeftGoodsCount(curOrder)
        //作废订单 修改订单相关信息
        curOrder.status = OrderStatusEnum.CANCELED.status.toShort()
        // The split is set to canceled and unpaid before the main order's status is recomputed, so
        // this split already counts as canceled there.
        curOrder.paymentStatus = OrderPaymentStatusEnum.UNPAID.status
        //修改主订单状态
        updateMainOrderStatusIfNeeded(mainOrder)
        //需要Pair<goodsUniqueIdInMainOrder, refundGoodsQuantity>
        val needRefundGoodsList = mutableListOf<Pair<String, Int>>()
        val canceledGoodsIds = mutableListOf<String>()  //分单中作废的商品oPId集合
        //已下单的菜品标记为退菜
        curOrder.getGoodsMutableList().iterator().let {
            while (it.hasNext()) {
                val itemData = it.next()
                // Lines never sent are dropped from the split, and sent lines become refund lines
                // carrying the reason. Both kinds queue their full quantity for refund in the main
                // order. Lines already refunded are left alone.
                if (!itemData.isOrdered()) {
                    //未下单，直接移除
                    needRefundGoodsList.add(Pair(itemData.goodsUniqueIdInMainOrder(), itemData.quantity.toInt()))
                    it.remove()
                    continue
                }
                if (itemData.dishType != DishType.REFUND.ordinal) {
                    // Only lines newly marked here are flagged for the kitchen reprint.
                    canceledGoodsIds.add(itemData.oPId)
                    itemData.dishType = DishType.REFUND.ordinal
                    itemData.quitDishReason = reason
                    needRefundGoodsList.add(Pair(itemData.goodsUniqueIdInMainOrder(), itemData.quantity.toInt()))
                }
            }
        }
        //从主订单中拆分掉
        refundGoodsInMainOrder(mainOrder, needRefundGoodsList, reason)
        // Records the user who voided the split, as supplied by supplyUserInfo.
        UserManager.supplyUserInfo { userId, username ->
            curOrder.backUserId = userId
            curOrder.backUsername = username
        }
        //更新总金额
        val price = curOrder.price
        // The main order's total is recalculated after the refund lines exist. The split price
        // read just above is taken before this and logged as priceUpdated.
        OrderCalculator.updateOrderPrice(mainOrder)
        //记录异常操作
        val entity = AbnormalOperationEntity()
        // The abnormal operation is logged with type 21 and source 2, or with source 1 when the
        // split's originType is 1.
        entity.type = 21
        entity.orderSource = 2
        if (curOrder.originType == 1) {
            entity.orderSource = 1
        }
        entity.orderId = curOrder.orderId
        entity.customerId = curOrder.customerId
        AbnormalOperateHelper.checkCustomerId(entity, curOrder.splitType)
        entity.remark = reason
        entity.count = leftCount.toString()
        entity.priceUpdated = price.toString()
        AbnormalOperateHelper.saveAbnormalOperate(entity)
        // The main order is saved, not the split. On success the callback receives the server's
        // order, and the table may then be released and the void slip printed from that returned
        // order.
        saveOrder(OrderBean(mainOrder), {
            callback.onFail(it.message)
        }, onSuccess = { orderInfoBean ->
            val orderBean = OrderBean(orderInfoBean)
            callback.onSuccess(orderBean)
            clearTableIfNeeded(orderInfoBean)
            printVoidSplitOrder(orderBean, curOrder.customerId, canceledGoodsIds)
        })
    }

    /**
     * 打印作废的分单条
     */
    fun printVoidSplitOrder(orderBean: OrderBean, splitOrderId: String, refundedGoodsList: List<String>) {
        // Only the split with the given id is printed; if the returned order lacks it, nothing
        // prints.
        orderBean.orderInfoBean.customerList?.find { it.customerId == splitOrderId }?.let { splitOrder ->
            orderBean.customerEntity = splitOrder
            splitOrder.goodsList?.let { goodsList ->
                goodsList.filter { item ->
                    item.oPId in refundedGoodsList
                }.forEach {
                    // Flags the voided lines for the kitchen printers; other lines keep their
                    // flags.
                    it.needPrintKitchen = true
                }
                // Schemes are gathered for the order, packer and kitchen printers, in that order.
                val printSchemeList = getPrintSchemeList(
                    orderBean, listOf(
                        PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER,
                        PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_PACKER,
                        PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN
                    )
                )
                // Prints against the current activity, using the void variant of the business
                // data.
                NewPrintManger.printOrderInfo(
                    ActivtyInstance.getInstance().current(),
                    printSchemeList, orderBean,
                    PrintBusinessDataExt.voidOrderDataExt()
                )
            }
        }
    }

    private fun getPrintSchemeList(
        orderBean: OrderBean,
        schemeTypeList: List<PrintSchemeTypeEnum>
    ): List<PrintSchemeEntity> {
        val printSchemeList = arrayListOf<PrintSchemeEntity>()
        // Appends the schemes of each requested type, in the order given.
        schemeTypeList.forEach {
            addPrintSchemeListByType(orderBean, it, printSchemeList)
        }
        return printSchemeList
    }

    private fun addPrintSchemeListByType(
        orderBean: OrderBean,
        schemeType: PrintSchemeTypeEnum,
        printSchemeList: MutableList<PrintSchemeEntity>
    ) {
        // Types with no branch here add nothing.
        when (schemeType) {
            PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER -> printSchemeList.addAll( //订单信息
                NewPrintManger.getOrderSchemeList(orderBean)
            )

            PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN -> printSchemeList.addAll(//厨房
                NewPrintManger.getKitchenSchemeList(orderBean)
            )

            PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_LABEL -> printSchemeList.addAll(//标签
                NewPrintManger.getLabelSchemeList(orderBean)
            )

            PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_TRADE_RECEIPT -> printSchemeList.addAll(//收据
                NewPrintManger.getTradeReceiptSchemeList(orderBean)
            )

            PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_PACKER -> printSchemeList.addAll(//打包
                NewPrintManger.getPackerSchemeList(orderBean)
            )

            else ->{}
        }
    }

    //作废订单的时候如果表单自动清台，所有关联的订单都作废了则主订单完成并释放桌号
    fun clearTableIfNeeded(mainOrder: OrderInfoBean) {
        // Releases the tables only for a dine-in main order that is completed or canceled and has
        // tables, and only when auto close is on. The call passes false and no callback.
        if ((mainOrder.status == OrderStatusEnum.COMPLETED.status.toShort() || mainOrder.status == OrderStatusEnum.CANCELED.status.toShort())
            && mainOrder.type == OrderTypeEnum.DINE_IN.type
            && TableConstant.getAutoCloseTable()
            && !mainOrder.tableEntityList.isNullOrEmpty()
        ) {
            TablePresenterImpl.getInstance()
                .closeTable(listOf(TableBean(OrderBean(mainOrder))), false, null)
        }
    }


    private fun updateMainOrderStatusIfNeeded(mainOrder: OrderInfoBean) {
        // Both flags start true. Canceled splits and splits without goods are ignored. Any other
        // split clears isAllCanceled, and any such split that is not completed also clears
        // isAllCompleted.
        var isAllCompleted = true
        var isAllCanceled = true
        mainOrder.customerList?.forEach {
            if (!it.isCanceled() && !it.goodsList.isNullOrEmpty()) isAllCanceled = false
            if (!it.isCanceled() && !it.goodsList.isNullOrEmpty() && it.status != OrderStatusEnum.COMPLETED.status.toShort()) isAllCompleted =
                false
            if (!isAllCanceled && !isAllCompleted) return@forEach
        }
        // Canceled takes precedence over completed. When every split is canceled or empty,
        // including a null or empty customer list, the main order becomes CANCELED. With one split
        // canceled and another completed, it becomes COMPLETED. Otherwise the status is left
        // unchanged.
        if (isAllCanceled) {
            mainOrder.status = OrderStatusEnum.CANCELED.status.toShort()
        } else if (isAllCompleted) {
            mainOrder.status = OrderStatusEnum.COMPLETED.status.toShort()
        }
    }

    //主订单中退出商品,需要Pair<goodsUniqueIdInMainOrder, refundGoodsQuantity>
    private fun refundGoodsInMainOrder(
        mainOrder: OrderInfoBean,
        needRefundGoodsList: List<Pair<String, Int>>,
        reason: String = ""
    ) {
        // Lines are edited in the main order's own mutable goods list and looked up by their
        // unique id; ids that are not found are skipped.
        val mainOrderGoodsList = mainOrder.getGoodsMutableList()
        //方便查找使用
        val refundGoodsIdInMainOrderAsKey = mainOrderGoodsList.associateBy { it.goodsUniqueIdInMainOrder() }
        needRefundGoodsList.forEach {
            val itemId = it.first
            val count = it.second
            val targetGood = refundGoodsIdInMainOrderAsKey[itemId] ?: return@forEach
            // A line that was never sent is removed from the main order.
            if (!targetGood.isOrdered()) {
                mainOrderGoodsList.remove(targetGood)
                return@forEach
            }
            // A partial refund splits the line. A quantity of 5 with 2 refunded leaves the line at
            // 3, re-priced, and adds a refund copy of quantity 2 that is priced separately.
            // Refunding the whole quantity or more marks the original line as a refund instead.
            val leftCount = targetGood.quantity - count
            if (leftCount > 0) {
                targetGood.quantity = leftCount
                //更新退完商品的价格
                GoodsCalculator.calGoodsPrice(targetGood)
                // The copy gets an empty server id and fresh local ids, for itself and for its
                // nested attributes, so it stands as a new line apart from the original.
                val copy = targetGood.deepCopy()
                copy.oPId = ""
                copy.localOPid = CommonUtil.createId()
                copy.attrEntityList = copy.attrEntityList?.apply {
                    forEach {
                        it.itemId = CommonUtil.createId()
                        it.attrEntityList?.forEach {
                            it.itemId = CommonUtil.createId()
                        }
                    }
                }
                copy.dishType = DishType.REFUND.ordinal
                copy.quitDishReason = reason
                // The fraction is count over 1, matching the integer quantity; voidOrder has
                // already rejected fractional lines.
                copy.fractionNum = FractionEntity(count, 1)
                copy.quantity = count.toLong()
                //copy 不处理子订单关联
                copy.customerId = null

                GoodsCalculator.calGoodsPrice(copy)
                mainOrderGoodsList.add(copy)
            } else {
                targetGood.dishType = DishType.REFUND.ordinal
                targetGood.quitDishReason = reason
            }
        }
    }
}
