/*
 * Converts an online order detail into the POS OrderInfoBean model and wraps the network calls
 * used around that conversion. Order header fields come first, then the goods with their notes,
 * modifiers and taxes, then the payment records, with online status, pay and type codes mapped to
 * POS codes and cent amounts turned into dollar strings. Callers build the header with
 * onlineToPosBean, then fill the goods with onlineMealToPosMeal and the payments with
 * onlinePayRecordToPosPaymentRecord on the same bean. The object also holds three in-memory queues
 * kept free of duplicates, plus callback lookups and two blocking Retrofit requests.
 */
package com.evrivex.order.online.ui.adapter.onlinetopos

import android.text.TextUtils
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.clientlib.entity.OrderGoodsTaxEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderInfoBean.OrderGoodsBean
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.enginelib.business.bean.MsnHolderBean
import com.evrivex.enginelib.business.bean.enumtype.LockOrderRespTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.entity.OrderEntity.OrderExtInfo
import com.evrivex.enginelib.entity.OrderItemEntity.ItemExtInfo
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.base.BaseModel
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderProductBean
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.inject.OnlineModule
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.LockOrderManger
import com.evrivex.order.golobal.SettleManger
import com.evrivex.order.http.Result
import com.evrivex.order.http.RetrofitWrapper
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.manager.OrderTypeManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.bean.OrderMealInfoVO
import com.evrivex.order.online.bean.TaxFeeVO
import com.evrivex.order.online.control.transfer.http.api.OnlineApiService
import com.evrivex.order.product.mvp.ProductModelImpl
import com.evrivex.order.utils.CommonUtil
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedList
import kotlin.jvm.JvmStatic

/**
 * A Kotlin object is a single process-wide instance, so the three queues below are shared by every
 * caller.
 */
object AutoOnlineToPosModel {
    /**
     * Online order ids in insertion order; addOnlineOrderQueue keeps each id at most once, and
     * nothing in this object removes entries.
     */
    val onlineOrderQueue: LinkedList<String> = LinkedList()
    /**
     * Order ids waiting to be retried, deduplicated the same way as onlineOrderQueue.
     */
    val retryOnlineOrderQueue: LinkedList<String> = LinkedList()
    /**
     * POS orders waiting for a notification, unique by orderId rather than by object equality.
     */
    val posOrderNeedNotifyQueue = mutableListOf<OrderBean>()

    // 线上单队列入队
    fun addOnlineOrderQueue(orderId: String) {
        // Linear scan; an id that is already queued is ignored, so it keeps its original position.
        if (onlineOrderQueue.firstOrNull { it == orderId } == null) {
            onlineOrderQueue.add(orderId)
        }
    }

    // 重试线上单队列入队
    fun addRetryOnlineOrderQueue(orderId: String) {
        if (retryOnlineOrderQueue.firstOrNull { it == orderId } == null) {
            retryOnlineOrderQueue.add(orderId)
        }
    }

    // 待通知的pos订单队列入队
    fun addPosOrderNeedNotifyQueue(orderBean: OrderBean) {
        // A second bean with the same orderId is dropped and the bean queued first stays, even if
        // the new one is more recent.
        if (posOrderNeedNotifyQueue.firstOrNull { it.orderId == orderBean.orderId } == null) {
            posOrderNeedNotifyQueue.add(orderBean)
        }
    }

    // 待通知的pos订单队列出队
    fun removePosOrderNeedNotifyQueue(orderId: String) {
        // Removes only the first bean whose orderId matches; an unknown id leaves the list
        // unchanged.
        val first = posOrderNeedNotifyQueue.firstOrNull { it.orderId == orderId }
        if (first != null) {
            posOrderNeedNotifyQueue.remove(first)
        }
    }

    // 线上单转换成pos字段
    fun onlineToPosBean(
        posOrderType: Int,
        onlineOrderDetail: OnlineOrderDetail,
        onlineTableEntityList: List<DinnerTableEntity>,
        extInfoBean: OrderExtInfo? = null
    ): OrderInfoBean {
        val orderInfoBean = OrderInfoBean()
        orderInfoBean.msn = DeviceUtils.getSN()
        orderInfoBean.orderId = onlineOrderDetail.orderId
        orderInfoBean.orderNo = onlineOrderDetail.orderSort
        orderInfoBean.orderNoShow = onlineOrderDetail.orderSn
        orderInfoBean.shopId = onlineOrderDetail.merchantId.toString()
        orderInfoBean.createTime = onlineOrderDetail.createTime
        orderInfoBean.isChange = false
        orderInfoBean.note = onlineOrderDetail.note
        orderInfoBean.privateNote = ""
        // Status depends on channel, order status and pay status together; for example channel 1,
        // orderStatus "3", payStatus "2" maps to pay status 5, so getPosOrderStatus returns 1.
        orderInfoBean.status = getPosOrderStatus(
            onlineOrderDetail.orderChannel,
            onlineOrderDetail.orderStatus,
            onlineOrderDetail.payStatus
        ).toShort()
        // "paymentStatus": 支付状态 1:待付款 2: 付款中 3: 付款失败 4: 已付款部分 5: 已付款
        orderInfoBean.paymentStatus = getPosOrderPayStatus(onlineOrderDetail.payStatus)
        // Holds the same mapped pay code as paymentStatus, stored as a Short.
        orderInfoBean.payStatus = getPosOrderPayStatus(onlineOrderDetail.payStatus).toShort()
        orderInfoBean.payMethod = 0
        orderInfoBean.payMethodTitle = ""
        // originType 4 marks the order as online-sourced; processOrderExtInForSource below appends
        // it to orderSource unless the lane walk-in case applies.
        orderInfoBean.originType = 4
        // OO orders are attributed to the fixed system user "sys_online"/"Online"; other orders go
        // to the account currently cached on this device.
        orderInfoBean.userId =
            if (onlineOrderDetail.isOOOrder) "sys_online" else CacheModel.getAccountInfo().userId
        orderInfoBean.username =
            if (onlineOrderDetail.isOOOrder) "Online" else CacheModel.getAccountInfo().username
        orderInfoBean.clientName = onlineOrderDetail.username
        orderInfoBean.clientPhoneNum = onlineOrderDetail.mobile
        orderInfoBean.memberEmail = ""
        orderInfoBean.memberCardNumber = onlineOrderDetail.bindMemberMobile
        orderInfoBean.memberCardId = onlineOrderDetail.userId
        LogUtil.w("auto ooToPos 在线单会员ID ", orderInfoBean.memberCardId)
        orderInfoBean.backUserId = ""
        orderInfoBean.backUsername = ""
        orderInfoBean.backNote = ""
        // Online amounts arrive in cents and are stored on the POS bean as dollar strings through
        // cents2dollar.
        orderInfoBean.taxPrice = cents2dollar(onlineOrderDetail.taxFee)
        orderInfoBean.tipGPrice = cents2dollar(onlineOrderDetail.allTipAmount)
        //小费百分比
        orderInfoBean.tipGPercentage = "-1"
        // onlineTipPercent keeps the online percentage, while tipGPercentage is fixed to "-1".
        orderInfoBean.onlineTipPercent = onlineOrderDetail.tipPercent.toString()
        orderInfoBean.convFee = cents2dollar(onlineOrderDetail.convFee)
        orderInfoBean.discountPrice = cents2dollar(onlineOrderDetail.orderDiscount)
        orderInfoBean.discountMethod = onlineOrderDetail.orderDiscountType.toShort()
        orderInfoBean.discountMethodTitle = ""
        orderInfoBean.discountPercentage = CommonUtil.checkNull(onlineOrderDetail.orderDiscountPercent, "0")
        orderInfoBean.couponDeductPrice = cents2dollar(onlineOrderDetail.couponDiscountPrice)
        orderInfoBean.couponCode = onlineOrderDetail.couponCode
        // The actual coupon deduction is taken as the full coupon amount, with no capping against
        // the order total.
        orderInfoBean.actualCouponDeductPrice = orderInfoBean.couponDeductPrice
        // totalPrice is meals plus modifiers only, with no tax or fees; for example mealAmount
        // 1000 and modifierAmount 250 give cents2dollar(1250). price comes separately from
        // subTotal.
        orderInfoBean.totalPrice =
            cents2dollar(onlineOrderDetail.mealAmount + onlineOrderDetail.modifierAmount)
        orderInfoBean.price = cents2dollar(onlineOrderDetail.subTotal)
        // actualPrice is filled only for fully paid orders (5); in every other case it keeps the
        // default of OrderInfoBean.
        if (orderInfoBean.paymentStatus == 5) { //已付款
            orderInfoBean.actualPrice = orderInfoBean.price
        }
        orderInfoBean.swipeZeroPrice = ""
        // delivery
        orderInfoBean.clientAddress = onlineOrderDetail.address
        orderInfoBean.deliveryFee = cents2dollar(onlineOrderDetail.deliveryFee) //配送费 单位 美分
        orderInfoBean.pickFee = cents2dollar(onlineOrderDetail.boxFee) //自提 取打包费
        orderInfoBean.deliveryRange = onlineOrderDetail.deliveryDistance
        orderInfoBean.deliveryTime = ""
        orderInfoBean.cardNum = onlineOrderDetail.ticketNum
        // 维持线上单原来的订单渠道
        orderInfoBean.type = posOrderType
        // Type 2 takes the dine-in order type directly, and every other type is resolved to a
        // channel id through OrderTypeManager.
        orderInfoBean.channelId = if (orderInfoBean.type == 2) {
            OrderTypeManager.getDineInOrderType()
        } else {
            OrderTypeManager.getChannelIdByOrderType(orderInfoBean.type)
        }
        orderInfoBean.tableEntityList = onlineTableEntityList
        // With no attached table the customer count falls back to 0.
        orderInfoBean.customerNumber = onlineOrderDetail.dinnerTableEntity?.tableCustomerNumber ?: 0
        // A null consumeAmount or pointsAmount stays null instead of becoming a zero amount.
        orderInfoBean.consumeAmount =
            onlineOrderDetail.consumeAmount?.let { cents2dollar(it.toInt()) }
        orderInfoBean.pointsAmount =
            onlineOrderDetail.pointsAmount?.let { cents2dollar(it.toInt()) }
        // Online orders never count as kiosk here; an online orderType of "4" is treated as lane
        // walk-in, so the source gets "6" instead of originType 4.
        processOrderExtInForSource(
            orderInfoBean,
            extInfoBean,
            false,
            onlineOrderDetail.orderType == "4"
        )
        //预订
        if (onlineOrderDetail.isAppointed == "1") { //线上预订单
            // This step must follow processOrderExtInForSource. If extInfoBean was passed, it is
            // the same object that call already changed, so the new orderSource is kept; otherwise
            // the JSON just written is parsed back. readyTime is then set and everything is
            // serialized again.
            val extInfo = extInfoBean ?: getOrderExtInfo(orderInfoBean.extInfo)
            extInfo.readyTime = onlineOrderDetail.estimatesTime
            orderInfoBean.extInfo = GsonUtil.jsonToString(extInfo)
        }
        return orderInfoBean
    }

    /**
     * Never throws: null input, a null parse result or malformed JSON all yield a fresh
     * OrderExtInfo.
     */
    fun getOrderExtInfo(extInfo: String?): OrderExtInfo {
        return try {
            val extInfoTemp: OrderExtInfo? = GsonUtil.fromJson(
                extInfo,
                OrderExtInfo::class.java
            )
            extInfoTemp ?: OrderExtInfo()
        } catch (e: Exception) {
            OrderExtInfo()
        }
    }

    /**
     * 处理source field
     */
    fun processOrderExtInForSource(
        orderInfo: OrderInfoBean,
        extInfoCache: OrderExtInfo?, isKiosk: Boolean, isLaneWalkIn: Boolean
    ) {
        // When no cached extInfo is given, the one read through OrderBean is used; the result is
        // stored through orderBean.orderInfoBean.
        val orderBean = OrderBean(orderInfo)
        val extInfo = extInfoCache ?: orderBean.extInfo
        val sb = StringBuilder()
        // An existing source is kept as a comma-separated prefix; for example an existing "2", not
        // kiosk, not lane walk-in, originType 4 gives "2,4". Every call appends one more entry.
        if (!TextUtils.isEmpty(extInfo.orderSource)) {
            sb.append(extInfo.orderSource).append(",")
        }
        if (isKiosk) {
            // For kiosk orders the source is "3" when originType is 3 and "5" otherwise.
            if (orderBean.originType == 3) {
                sb.append("3")
            } else {
                sb.append("5")
            }
        } else if (isLaneWalkIn) {
            sb.append("6")
        } else {
            sb.append(orderBean.originType.toString())
        }
        // Changes extInfo in place, so a caller-supplied extInfoCache object also ends up with the
        // new orderSource.
        extInfo.orderSource = sb.toString()
        orderBean.orderInfoBean.extInfo = GsonUtil.jsonToString(extInfo)
    }

    /**
     * Builds one OrderGoodsBean per online meal line. orderInfoBean is a previously built POS
     * order, used only to reuse an item's existing note attribute, and it may be null.
     */
    private fun getOrderGoodsBeanList(
        orderInfoBean: OrderInfoBean?,
        onlineOrderDetail: OnlineOrderDetail
    ): ArrayList<OrderGoodsBean> {
        val posOrderGoodsBeanList = ArrayList<OrderGoodsBean>()
        for (orderMealInfoVO in onlineOrderDetail.orderMealInfoVOList) {
            val orderGoodsBean = OrderGoodsBean()
            orderGoodsBean.oPId = orderMealInfoVO.orderMealId
            // name uses the translation for the "en" language id when that id is known and a
            // translation exists; otherwise it falls back to mealName. enName works the same way
            // with "zh-hans".
            orderGoodsBean.name = GlobalDataManger.shopInfoManger.getLanguageIdByCode(
                "en"
            )?.let { orderMealInfoVO.mealNameLanguages[it] } ?: // "en"
                    orderMealInfoVO.mealName
            orderGoodsBean.enName = GlobalDataManger.shopInfoManger.getLanguageIdByCode(
                "zh-hans"
            )?.let { orderMealInfoVO.mealNameLanguages[it] } ?: orderMealInfoVO.mealName // "zh-hans"
            orderGoodsBean.attrEntityList = getAttr(orderInfoBean, orderMealInfoVO)
            orderGoodsBean.orderId = orderMealInfoVO.orderId.toString()
            orderGoodsBean.shopId = OnlineModule.getMerchantId()
            orderGoodsBean.goodsId = orderMealInfoVO.mealId
            // 填充 topMenuId
            orderGoodsBean.topMenuId = orderMealInfoVO.menuId.toString()
            orderGoodsBean.goodsWeight = "0.0"
            orderGoodsBean.quantity = orderMealInfoVO.quantity.toLong()
            orderGoodsBean.needPrintKitchen = false
            // Kitchen names follow the same lookup: kitchenName from the "en" entry and
            // kitchenEnName from the "zh-hans" entry, each falling back to mealKitchenName.
            orderGoodsBean.kitchenName =
                GlobalDataManger.shopInfoManger.getLanguageIdByCode(
                    "en"
                )?.let { orderMealInfoVO.mealKitchenNameLanguages[it] } ?: // en
                        orderMealInfoVO.mealKitchenName
            orderGoodsBean.kitchenEnName =
                GlobalDataManger.shopInfoManger.getLanguageIdByCode(
                    "zh-hans"
                )?.let { orderMealInfoVO.mealKitchenNameLanguages[it] } ?: orderMealInfoVO.mealKitchenName //zh-hans
            orderGoodsBean.subOpId = ""
            orderGoodsBean.saveStatus = 0
            orderGoodsBean.type = 1
            orderGoodsBean.dishType = orderMealInfoVO.dishType
            orderGoodsBean.menuType = orderMealInfoVO.menuType
            orderGoodsBean.time = onlineOrderDetail.createTime
            orderGoodsBean.skuCnName = ""
            orderGoodsBean.skuId = orderMealInfoVO.specificationId.toString()
            orderGoodsBean.skuName = orderMealInfoVO.specificationName
            orderGoodsBean.weightCnName = ""
            orderGoodsBean.weightEnable = 0
            orderGoodsBean.weightUnit = ""
            orderGoodsBean.weightUnitId = 0L
            orderGoodsBean.price = cents2dollar(orderMealInfoVO.unitPrice)
            // sumPrice includes modifiers, realPayPrice excludes them, and originalSumPrice is the
            // unit price only; for example unitPrice 500, totalAmount 1000, modifierAmount 200
            // give 1200, 1000 and 500 cents before conversion.
            orderGoodsBean.sumPrice =
                cents2dollar(orderMealInfoVO.totalAmount + orderMealInfoVO.modifierAmount)
            // 原价，没有减单品折扣
            orderGoodsBean.originalSumPrice = cents2dollar(orderMealInfoVO.unitPrice)
            orderGoodsBean.realPayPrice = cents2dollar(orderMealInfoVO.totalAmount)
            orderGoodsBean.sumTaxPrice = cents2dollar(orderMealInfoVO.taxFee)

            // 税
            orderGoodsBean.changeTaxVOS = getFeeVOList(onlineOrderDetail.taxFeeVOList)
            orderGoodsBean.taxPrice = cents2dollar(orderMealInfoVO.taxFee)
            // Placeholder only; plusPrice is recalculated further down once the attributes are in
            // place.
            orderGoodsBean.plusPrice = "0.0"
            orderGoodsBean.discountPrice = "0"
            orderGoodsBean.singleItemDiscountPrice = "0"
            orderGoodsBean.modifyPriceReason = ""

            orderGoodsBean.foodDiscountPrice =
                CommonUtil.checkNull(orderMealInfoVO.foodDiscountPrice, "0.00")
            orderGoodsBean.foodDiscountPercent =
                CommonUtil.checkNull(orderMealInfoVO.foodDiscountPercent, "0")
            orderGoodsBean.foodDiscountPrintReason = ""
            orderGoodsBean.foodDiscountReason = orderMealInfoVO.foodDiscountReason ?: ""
            // Tags the item's extInfo with "Online" as the operator who sent the meal.
            setMealSendOperator(orderGoodsBean)
            // Reads the attrEntityList set earlier in this loop, so it must stay after that
            // assignment.
            orderGoodsBean.plusPrice = SettleManger.getAttrAmount(orderGoodsBean).toString()
            posOrderGoodsBeanList.add(orderGoodsBean)
        }
        return posOrderGoodsBeanList
    }

    // 菜品提交人
    private fun setMealSendOperator(orderGoodsBean: OrderGoodsBean) {
        // An empty extInfo starts a new ItemExtInfo; otherwise the existing JSON is parsed and
        // only the operator name is overwritten.
        val itemExtInfo: ItemExtInfo = if (TextUtils.isEmpty(orderGoodsBean.extInfo)) {
            ItemExtInfo()
        } else {
            GsonUtil.fromJson(orderGoodsBean.extInfo, ItemExtInfo::class.java)
        }
        itemExtInfo.mealSendOperatorName = "Online"
        orderGoodsBean.extInfo = GsonUtil.jsonToString(itemExtInfo)
    }

    private fun getAttr(
        orderInfoBean: OrderInfoBean?,
        orderMealInfoVO: OrderMealInfoVO
    ): List<AttrEntity> {
        // The item note, if any, becomes the first attribute with attrId "-1", num 1 and tagType
        // 1; modifiers follow in their online order.
        val attrEntityList = ArrayList<AttrEntity>()
        if (!TextUtils.isEmpty(orderMealInfoVO.note)) {
            // Matches the earlier POS item by oPId and looks for its "-1" note attribute. The same
            // object is reused and changed in place, so the earlier order's attribute changes as
            // well.
            val temp: AttrEntity? = orderInfoBean?.list?.firstOrNull {
                it.oPId == orderMealInfoVO.orderMealId
            }?.attrEntityList?.firstOrNull {
                // "-1" 菜品备注
                it.attrId == "-1"
            }
            if (temp != null) {
                // "-1" 菜品备注
                attrEntityList.add(temp)
                temp.name = orderMealInfoVO.note
                temp.num = 1
                temp.tagType = 1
                // "-1" 菜品备注
                temp.attrId = "-1"
            } else {
                val attrEntity = AttrEntity("-1", orderMealInfoVO.note)
                attrEntity.num = 1
                attrEntity.tagType = 1
                // "-1" 菜品备注
                attrEntity.attrId = "-1"
                attrEntityList.add(attrEntity)
            }
        }

        // Each online modifier becomes an attribute whose itemId is "orderId-orderMealModifierId"
        // and whose attrId is the modifier option id; a null modifier list adds nothing.
        orderMealInfoVO.orderModifierInfoVOList?.forEach { modifierVO ->
            attrEntityList.add(AttrEntity("", modifierVO.modifierName).also { attrEntity ->
                attrEntity.actionType = 0
                attrEntity.itemId =
                    "${modifierVO.orderId}-${modifierVO.orderMealModifierId}"
                attrEntity.attrId = modifierVO.modifierOptionId.toString()
                attrEntity.cnName = ""
                attrEntity.kitchenCnName = ""
                attrEntity.kitchenName = modifierVO.modifierOptionKitchenName
                // Same "en" translation lookup as the item name, falling back to modifierName.
                attrEntity.name =
                    GlobalDataManger.shopInfoManger.getLanguageIdByCode(
                        "en"
                    )?.let { modifierVO.modifierOptionNameLanguages[it] } ?: // "en"
                            modifierVO.modifierName
                // MODIFIER数量 除了主商品的数量
                attrEntity.num = modifierVO.quantity.toLong() / orderMealInfoVO.quantity
                // MODIFIER的单价
                attrEntity.originPrice = cents2dollar(modifierVO.unitAmount)
                // Both price and originPrice hold the modifier's unit amount, not a total.
                attrEntity.price = cents2dollar(modifierVO.unitAmount)
                attrEntity.sequence = 0
                attrEntity.shopId = CacheModel.getAccountInfo().shopId
                attrEntity.status = 0
                attrEntity.stockNum = 0
                attrEntity.tagId = ""
                attrEntity.tagType = 0
            })
        }
        return attrEntityList
    }

    /**
     * A null list yields an empty list. A missing isDiy becomes 0.
     */
    private fun getFeeVOList(taxFeeVOList: List<TaxFeeVO>?): List<OrderGoodsTaxEntity> {
        val taxEntityList = ArrayList<OrderGoodsTaxEntity>()
        if (taxFeeVOList != null) {
            for (orderGoodsTaxVO in taxFeeVOList) {
                val taxEntity = OrderGoodsTaxEntity()
                taxEntity.taxId = orderGoodsTaxVO.taxId.toLong()
                taxEntity.taxPrice = "0"
                taxEntity.name = orderGoodsTaxVO.taxName
                taxEntity.displayName = orderGoodsTaxVO.displayName
                taxEntity.nameKey = orderGoodsTaxVO.nameKey
                taxEntity.isDiy = orderGoodsTaxVO.isDiy?.toInt() ?: 0
                taxEntity.remark = ""
                taxEntity.type = 1
                // A rate that does not parse as a number becomes 0.0, and the same rate is copied
                // to the dine-in, pickup and delivery rates.
                taxEntity.rate = orderGoodsTaxVO.rate.toDoubleOrNull() ?: 0.0
                taxEntity.rateDinein = orderGoodsTaxVO.rate.toDoubleOrNull() ?: 0.0
                taxEntity.ratePickup = orderGoodsTaxVO.rate.toDoubleOrNull() ?: 0.0
                taxEntity.rateDelivery = orderGoodsTaxVO.rate.toDoubleOrNull() ?: 0.0
                taxEntityList.add(taxEntity)
            }
        }
        return taxEntityList
    }

    // 线上单商品转换成pos商品
    fun onlineMealToPosMeal(
        orderInfoBean: OrderInfoBean?,
        orderInfoBeanNext: OrderInfoBean,
        onlineOrderDetail: OnlineOrderDetail
    ) {
        // Replaces the whole goods list of orderInfoBeanNext rather than merging it with existing
        // goods.
        orderInfoBeanNext.list = getOrderGoodsBeanList(orderInfoBean, onlineOrderDetail)
    }

    // 线上单支付记录转换成pos支付记录
    fun onlinePayRecordToPosPaymentRecord(
        orderInfoBean: OrderInfoBean,
        onlineOrderDetail: OnlineOrderDetail
    ) {
        // When paymentVOS is null the list stays empty and is still assigned at the end, which
        // clears any earlier payment records on the bean.
        val paymentRecordList = ArrayList<PaymentRecordEntity>()
        GsonUtil.jsonToString(onlineOrderDetail)
        onlineOrderDetail.paymentVOS?.let {
            for (onlinePaymentVO in it) {
                val paymentRecordEntity = PaymentRecordEntity()
                paymentRecordEntity.orderRecordId = onlinePaymentVO.id
                paymentRecordEntity.orderId = onlineOrderDetail.orderId
                paymentRecordEntity.orderSn = onlineOrderDetail.orderSn
                paymentRecordEntity.shopId = onlineOrderDetail.merchantId
                paymentRecordEntity.msn = onlinePaymentVO.msn
                paymentRecordEntity.tipPrice = cents2dollar(onlinePaymentVO.tip)
                paymentRecordEntity.tipPercent = onlinePaymentVO.tipPercent.toString()
                paymentRecordEntity.userId = onlinePaymentVO.updateTipUserId
                paymentRecordEntity.username = onlinePaymentVO.updateTipUsername
                // 1.小费, 2.账单
                paymentRecordEntity.type = 1
                // 线上支付类型转换成pos支付方式
                paymentRecordEntity.payMethod = when (onlinePaymentVO.payType) {
                    1 -> 4
                    2, 6 -> 6
                    21 -> 1
                    24 -> 4
                    12 -> 6
                    13 -> 4
                    26 -> 6
                    else -> 4
                }
                paymentRecordEntity.payMethodTitle = ""
                paymentRecordEntity.giveChange = cents2dollar(onlinePaymentVO.giveChange)
                paymentRecordEntity.cardRates = "0"
                paymentRecordEntity.cashPrice = cents2dollar(onlinePaymentVO.cashPrice)
                paymentRecordEntity.authCode = onlinePaymentVO.authCode
                paymentRecordEntity.transId = onlinePaymentVO.transId
                paymentRecordEntity.cardType = onlinePaymentVO.cardType
                paymentRecordEntity.cardPrice = cents2dollar(onlinePaymentVO.cardPrice)
                paymentRecordEntity.cardLastNum = onlinePaymentVO.cardLastNum
                paymentRecordEntity.cardFirstNum = onlinePaymentVO.cardNum
                paymentRecordEntity.aId = onlinePaymentVO.aId
                paymentRecordEntity.mId = ""
                paymentRecordEntity.paymentPlatformType = onlinePaymentVO.paymentPlatformType
                paymentRecordEntity.cardDeviceSN = onlinePaymentVO.payDeviceSn
                paymentRecordEntity.requestedAmount = cents2dollar(onlinePaymentVO.requestedAmount)
                paymentRecordEntity.approvedAmount = cents2dollar(onlinePaymentVO.approvedAmount)
                paymentRecordEntity.amountDue = cents2dollar(onlinePaymentVO.amountDue)
                paymentRecordEntity.expDate = onlinePaymentVO.expDate
                paymentRecordEntity.originReceiveData = onlinePaymentVO.originReceiveData
                paymentRecordEntity.terminalCreatedAt = onlinePaymentVO.paymentTime
                paymentRecordEntity.terminalUpdatedAt = onlinePaymentVO.paymentTime
                paymentRecordEntity.isUpdated = 1
                paymentRecordEntity.originRecordId = ""
                // A new entity usually has no extInfo, so it gets a literal carrying sourceType 1;
                // otherwise the JSON is read as a string map and sourceType is set to "1" while
                // other keys are kept.
                if (TextUtils.isEmpty(paymentRecordEntity.extInfo)) { // 在线来源设置 sourceType 1
                    paymentRecordEntity.extInfo = "{'sourceType': '1'}"
                } else {
                    val type = object : TypeToken<Map<String, String>>() {}.type
                    val data: MutableMap<String, String> =
                        GsonUtil.fromJson(
                            paymentRecordEntity.extInfo,
                            type
                        )
                    data["sourceType"] = "1"
                    paymentRecordEntity.extInfo = GsonUtil.jsonToString(data)
                }
                paymentRecordList.add(paymentRecordEntity)
            }
        }

        // 线上单录入两笔支付记录，按时间升序排序。
        if (paymentRecordList.size > 1) {
            // Records are ordered by terminalUpdatedAt, which holds the payment time; sortBy is
            // stable, so records with equal times keep their online order.
            paymentRecordList.sortBy { it.terminalUpdatedAt }
        }
        orderInfoBean.paymentRecordList = paymentRecordList
    }

    // 线上单状态转换成pos单状态
    @JvmStatic
    private fun getPosOrderStatus(orderChannel: Int, orderStatus: String, orderPayStatus: String): Int {
        // A non-channel-1 order that is not fully paid ("2") is always 1. Past this check, the
        // order is either channel 1 or fully paid.
        if (orderChannel != 1 && orderPayStatus != "2") {
            return 1
        }
        // Cancelled ("7") and unacceptable ("8") orders map to 1, and "9" maps to 10, whatever the
        // payment state.
        when (orderStatus) {
            "7" -> return 1 // 已取消
            "8" -> return 1 // 因故无法接单
            "9" -> return 10 // 已红冲
            else -> {
            }
        }
        // 未全部付款则显示待付款
        return if (getPosOrderPayStatus(orderPayStatus) != 5) 4 else 1
    }

    // 1->待付款 2->付款中 3->失败 4->已付款部分 5->全部付款
    @JvmStatic
    private fun getPosOrderPayStatus(orderPayStatus: String): Int {
        // Unknown codes stay 1. The checks are independent, and at most one can match a given
        // string.
        var status = 1
        if (orderPayStatus == "1") {
            // 待付款
            status = 1
        }
        if (orderPayStatus == "2") {
            // 全部付款
            status = 5
        }
        if (orderPayStatus == "3") {
            // 待付款
            status = 1
        }
        if (orderPayStatus == "4") {
            // 失败
            status = 3
        }
        if (orderPayStatus == "5") {
            // 已付款部分
            status = 4
        }
        if (orderPayStatus == "6") {
            // 待付款
            status = 1
        }
        if (orderPayStatus == "7") {
            // 付款中
            status = 2
        }
        return status
    }

    /**
     * Unlisted online types return the raw value 1 rather than an OrderTypeEnum member.
     */
    @JvmStatic
    fun getPosOrderType(
        onlineOrderType: String
    ): Int = when (onlineOrderType) {
        "1", "7", "14" -> OrderTypeEnum.DINE_IN.type
        // take out -> pick up
        "3", "4" -> OrderTypeEnum.PICK_UP.type
        "5", "12" -> OrderTypeEnum.WALK_IN.type
        "2", "13" -> OrderTypeEnum.DELIVERY.type
        else -> 1
    }

    @JvmStatic
    fun queryTable(tableId: String, callback: (DinnerTableEntity?) -> Unit) {
        SendToContentServer.sendData("dinner/query/table/id", LinkedHashMap<String, String>().apply {
            put("id", tableId)
        }, object : NetCallback<ResponseProtocol<DinnerTableEntity>> {
            override fun onResult(responseProtocol: ResponseProtocol<DinnerTableEntity>) {
                callback(responseProtocol.data)
            }

            override fun onFail(e: Throwable?) {
                callback(null)
            }

            override fun onComplete() {}
        })
    }

    /**
     * In OnlineToPos sub, when OOOrder is click, it invoke this to check holder msg lock is allow
     */
    fun checkTableOrOrderEnter(tableOrOrderId: String?, block: (pass: Boolean) -> Unit) {
        // The loading indicator shown here is hidden in both outcomes on the main thread. When msg
        // is null or its code is neither ENTER_ENABLE nor WAIT, block is never invoked.
        ToastUtil.showLoading()
        SendToContentServer.checkOrderHolder(tableOrOrderId, object : NetCallback<ResponseProtocol<MsnHolderBean>> {
            override fun onResult(msg: ResponseProtocol<MsnHolderBean>?) {
                MainThreadExecutor.runOnMainThread {
                    ToastUtil.hideLoading()
                    LogUtil.d("LockTableOrOrderManger", "msg:" + GsonUtil.jsonToString(msg))
                    if (msg != null && msg.code == LockOrderRespTypeEnum.ENTER_ENABLE.type) {
                        // 通过
                        block.invoke(true)
                    } else if (msg != null && msg.code == LockOrderRespTypeEnum.WAIT.type) {
                        // 请求锁
                        LockOrderManger.showLockRequestDialog(msg?.data, tableOrOrderId, block)
                    }
                }
            }

            override fun onFail(t: Throwable?) {
                MainThreadExecutor.runOnMainThread {
                    ToastUtil.hideLoading()
                    // A non-empty exception message replaces the default order-detail error text.
                    var message: String? = ResourcesUtils.getString(R.string.get_order_detail_error)
                    if (!TextUtils.isEmpty(t?.message)) {
                        message = t?.message
                    }
                    if (message != null) {
                        ToastUtil.showToast(message)
                    }
                }
            }

            override fun onComplete() {}
        })
    }

    @JvmStatic
    fun getOrderInfoBeanByOrderId(orderId: String, callback: (String?, OrderBean?) -> Unit) {
        SendToContentServer.getOrderInfoByParentId(orderId, object : BaseModel.Callback<OrderBean?> {
            override fun onSuccess(data: OrderBean?) {
                callback(null, data)
            }

            override fun onError(msg: String) {
                callback(msg, null)
            }

            override fun onFailure(code: Int, msg: String) {
                callback(msg, null)
            }

            override fun onComplete() {}
        })
    }

    /**
     * An empty list answers (null, null) at once without querying. A null list is passed on as a
     * null array, and duplicate ids are removed before the query.
     */
    fun getPosGoodsList(goodsIdList: List<String>?, callback: ((Exception?, List<OrderProductBean<Any?>>?) -> Unit)?) {
        if (goodsIdList?.isEmpty() == true) {
            callback?.invoke(null, null)
            return
        }
        ProductModelImpl.getInstance().queryProduct(goodsIdList?.distinct()?.toTypedArray(), object : BaseModel.Callback<List<OrderProductBean<Any?>>?> {
            override fun onSuccess(data: List<OrderProductBean<Any?>>?) {
                callback?.invoke(null, data)
            }

            override fun onError(msg: String?) {
                callback?.invoke(Exception(msg), null)
            }

            override fun onFailure(code: Int, msg: String?) {
                // Falls back to the numeric code as the exception message when msg is null.
                callback?.invoke(Exception(msg ?: code.toString()), null)
            }

            override fun onComplete() {}
        })
    }

    // service
    fun getOnlineToPosOrderByNetwork(orderId: String, userId: String, serverId: String?, serverName: String?): Result<String> {
        // blockingFirst blocks the calling thread until the first emission and throws if the
        // request errors.
        return RetrofitWrapper.getInstance(AppManager.getApplication()).getNetService(OnlineApiService::class.java).getOnlineToPosOrder(orderId, userId, serverId, serverName).blockingFirst()
    }

    fun getOnlineOrderDetail(merchantId: String, orderId: String): Result<OnlineOrderDetail> {
        // Blocks the same way as getOnlineToPosOrderByNetwork and returns the detail wrapped in
        // Result.
        return RetrofitWrapper.getInstance(AppManager.getApplication()).getNetService(OnlineApiService::class.java).getOrderDetail(merchantId, orderId).blockingFirst()
    }
}
