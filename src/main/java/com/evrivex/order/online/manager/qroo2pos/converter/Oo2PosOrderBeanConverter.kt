/*
 * Converts an online order detail into the POS OrderInfoBean by filling the passed bean in place
 * with header fields, mapped type and status codes, and a rebuilt list of line items.
 * oo2PosBeanConvert drives the flow: getOrderGoodsBeanList builds each item through getAttr and
 * getFeeVOList, then runs the setMeal* helpers. Each of those helpers re-parses and rewrites the
 * item extInfo JSON, so their order decides which fields survive. Order-level extInfo is first
 * built by processOrderExtInForSource and then patched through getOrderExtInfo. Amounts arrive in
 * cents and are converted with cents2dollar, and only the CONVERTER_REAL path ends with an
 * OrderCalculator price recalculation.
 */
package com.evrivex.order.online.manager.qroo2pos.converter

import android.text.TextUtils
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.clientlib.entity.OrderGoodsTaxEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.entity.OrderEntity
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.kernel.bean.enumtype.GoodsOrderFrom
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderGoodsBeanExt.modifyExt
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.inject.OnlineModule
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.SettleManger
import com.evrivex.order.manager.OrderTypeManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.bean.OrderMealInfoVO
import com.evrivex.order.online.bean.TaxFeeVO
import com.evrivex.order.online.manager.oo2pos.enums.Oo2PosType
import com.evrivex.order.payment.cal.GoodsCalculator
import com.evrivex.order.payment.cal.OrderCalculator
import com.evrivex.order.utils.CommonUtil
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.order.utils.safeFormat
import java.math.BigDecimal

/**
 * qr 订单 与 oo 订单 bean 之间转换
 */
object Oo2PosOrderBeanConverter {

    //oo单转换为pos单
    @JvmStatic
    fun oo2PosBeanConvert(
        oo2PosType: Oo2PosType,
        orderInfoBean: OrderInfoBean,
        onlineOrderDetail: OnlineOrderDetail,
        tableEntity: DinnerTableEntity?
    ): OrderInfoBean {
        // Origin type is 1 for a real conversion and 4 for any other Oo2PosType, so both kinds of
        // bean carry a different origin marker.
        if (oo2PosType == Oo2PosType.CONVERTER_REAL) {
            orderInfoBean.originType = 1
        } else {
            orderInfoBean.originType = 4
        }
        orderInfoBean.msn = DeviceUtils.getSN()

        // orderNo takes the online sort value while orderNoShow takes orderSn, so the two numbers
        // can differ on the same order.
        orderInfoBean.orderId = onlineOrderDetail.orderId
        orderInfoBean.orderNo = onlineOrderDetail.orderSort
        orderInfoBean.orderNoShow = onlineOrderDetail.orderSn
        orderInfoBean.shopId = onlineOrderDetail.merchantId.toString()
        orderInfoBean.createTime = onlineOrderDetail.createTime
        orderInfoBean.isChange = false
        orderInfoBean.note = onlineOrderDetail.note
        orderInfoBean.privateNote = ""
        orderInfoBean.cardNum = onlineOrderDetail.ticketNum
        // The online type string is reduced to a POS type by getPosOrderType, for example "4"
        // becomes PICK_UP and any unknown code becomes 1.
        orderInfoBean.type = getPosOrderType(onlineOrderDetail.orderType)
        if (orderInfoBean.type == 2) {
            //dinein 赋值channelId
            orderInfoBean.channelId = OrderTypeManager.getDineInOrderType()
            // When no table is passed, tableEntityList and customerNumber keep whatever values the
            // incoming bean already had.
            tableEntity?.also {
                orderInfoBean.tableEntityList = listOf(tableEntity)
                orderInfoBean.customerNumber = tableEntity.tableCustomerNumber
            }
        } else {
            // Every non-dine-in type gets its channel from the POS type and has its table list
            // cleared.
            orderInfoBean.channelId = OrderTypeManager.getChannelIdByOrderType(orderInfoBean.type)
            orderInfoBean.tableEntityList = null
        }
        // Worked example: channel 2, orderStatus "3" and payStatus "2" give a paid mapping of 5,
        // so the status is 1. Channel 1 with payStatus "1" gives status 4.
        orderInfoBean.status = getPosOrderStatus(
            onlineOrderDetail.orderChannel,
            onlineOrderDetail.orderStatus,
            onlineOrderDetail.payStatus
        ).toShort()
        // paymentStatus and payStatus hold the same mapped value, one as Int and one as Short.
        orderInfoBean.paymentStatus = getPosOrderPayStatus(onlineOrderDetail.payStatus)
        orderInfoBean.payStatus = getPosOrderPayStatus(onlineOrderDetail.payStatus).toShort()
        orderInfoBean.payMethod = 0
        orderInfoBean.payMethodTitle = ""
        // Orders flagged isOOOrder are attributed to the fixed "sys_online"/"Online" account,
        // while all other orders use the logged-in account from CacheModel.
        orderInfoBean.userId = if (onlineOrderDetail.isOOOrder) "sys_online" else CacheModel.getAccountInfo().userId
        orderInfoBean.username = if (onlineOrderDetail.isOOOrder) "Online" else CacheModel.getAccountInfo().username
        orderInfoBean.clientName = onlineOrderDetail.username
        orderInfoBean.clientPhoneNum = onlineOrderDetail.mobile
        orderInfoBean.memberEmail = ""
        orderInfoBean.memberCardNumber = onlineOrderDetail.bindMemberMobile
        orderInfoBean.memberCardId = onlineOrderDetail.userId
        orderInfoBean.backUserId = ""
        orderInfoBean.backUsername = ""
        orderInfoBean.backNote = ""
        // All money fields from the online detail are in cents and are stored here as converted
        // dollar values.
        orderInfoBean.taxPrice = onlineOrderDetail.taxFee.cents2dollar()
        orderInfoBean.tipGPrice = onlineOrderDetail.allTipAmount.cents2dollar()
        orderInfoBean.tipGPercentage = "-1"
        orderInfoBean.onlineTipPercent = onlineOrderDetail.tipPercent.toString()
        orderInfoBean.convFee = onlineOrderDetail.convFee.cents2dollar()
        orderInfoBean.discountPrice = onlineOrderDetail.orderDiscount.cents2dollar()
        orderInfoBean.discountMethod = onlineOrderDetail.orderDiscountType.toShort()
        orderInfoBean.discountMethodTitle = ""
        // A null discount percent falls back to "0".
        orderInfoBean.discountPercentage = CommonUtil.checkNull(onlineOrderDetail.orderDiscountPercent, "0")
        orderInfoBean.couponDeductPrice = onlineOrderDetail.couponDiscountPrice.cents2dollar()
        orderInfoBean.couponCode = onlineOrderDetail.couponCode
        // The actual coupon deduction is copied from the coupon deduction just set, so the two
        // start out equal.
        orderInfoBean.actualCouponDeductPrice = orderInfoBean.couponDeductPrice
        // totalPrice adds the meal and modifier amounts before conversion, for example 1200 + 150
        // gives 1350 cents.
        orderInfoBean.totalPrice = (onlineOrderDetail.mealAmount + onlineOrderDetail.modifierAmount).cents2dollar()
        orderInfoBean.price = onlineOrderDetail.subTotal.cents2dollar()
        orderInfoBean.swipeZeroPrice = ""
        // When the online order has no service fee list, the bean keeps its previous
        // serviceFeeList.
        if (onlineOrderDetail.serviceFeeOrderVOList != null) {
            orderInfoBean.serviceFeeList = GsonUtil.jsonToString(onlineOrderDetail.serviceFeeOrderVOList)
        }
        // Consume and points amounts are nullable, so a missing value stays null instead of
        // becoming zero.
        orderInfoBean.consumeAmount = onlineOrderDetail.consumeAmount?.cents2dollar()
        orderInfoBean.pointsAmount = onlineOrderDetail.pointsAmount?.cents2dollar()
        orderInfoBean.clientAddress = onlineOrderDetail.address
        orderInfoBean.deliveryFee = onlineOrderDetail.deliveryFee.cents2dollar()
        orderInfoBean.pickFee = onlineOrderDetail.boxFee.cents2dollar()
        orderInfoBean.deliveryRange = orderInfoBean.deliveryRange
        orderInfoBean.deliveryTime = orderInfoBean.deliveryTime
        // funType 1 marks the items as online and keeps orderMealId as their oPId. The old
        // orderInfoBean.list is still in place during this call, so getAttr can reuse the existing
        // note attributes.
        orderInfoBean.list = getOrderGoodsBeanList(orderInfoBean, 1, onlineOrderDetail)
        // Online order type "4" is treated as lane walk-in. No cache is passed, so the source is
        // appended to the ext info already on the bean.
        processOrderExtInForSource(orderInfoBean, null, false, onlineOrderDetail.orderType == "4")
        // Each patch re-reads extInfo from the JSON just written, so the orderSource entry and any
        // earlier patch are preserved.
        if (onlineOrderDetail.isAppointed == "1") {
            //预约订单时，将期望送达时间保存在extInfo中
            val extInfo = getOrderExtInfo(orderInfoBean.extInfo)
            extInfo.readyTime = onlineOrderDetail.estimatesTime
            orderInfoBean.extInfo = GsonUtil.jsonToString(extInfo)
        }
        if (onlineOrderDetail.orderStatus == "1") {
            //订单状态为1时，将其存储在extInfo中
            val extInfo = getOrderExtInfo(orderInfoBean.extInfo)
            extInfo.ooOrderStatus = onlineOrderDetail.orderStatus
            orderInfoBean.extInfo = GsonUtil.jsonToString(extInfo)
        }

        // Only a real conversion recalculates order prices, so other conversions keep the amounts
        // copied from the online detail.
        if (oo2PosType == Oo2PosType.CONVERTER_REAL) {
            OrderCalculator.updateOrderPrice(orderInfoBean)
        }
        return orderInfoBean
    }

    /**
     * Builds a new item list with one bean per online meal. With the default funType 0 the items
     * are marked QR and get an empty oPId, and orderInfoBean is only read to find existing note
     * attributes.
     */
    fun getOrderGoodsBeanList(
        orderInfoBean: OrderInfoBean,
        funType: Int = 0,
        onlineOrderDetail: OnlineOrderDetail
    ): ArrayList<OrderInfoBean.OrderGoodsBean> {
        val list = ArrayList<OrderInfoBean.OrderGoodsBean>()
        onlineOrderDetail.orderMealInfoVOList.forEach { goods ->
            val entity = OrderInfoBean.OrderGoodsBean()
            if (funType == 1) {
                entity.oPId = goods.orderMealId
            } else {
                entity.oPId = ""
            }
            entity.modifyExt {
                it.orderFrom =
                    if (funType == 0) GoodsOrderFrom.QR.ordinal.toString() else GoodsOrderFrom.ONLINE.ordinal.toString()
            }

            // name prefers the translation for the "en" language id and enName the one for
            // "zh-hans". Each falls back to the plain meal name when the language id or
            // translation is missing.
            entity.name = GlobalDataManger.getShopInfoManger().getLanguageIdByCode("en")?.let { enId ->
                goods.mealNameLanguages[enId]
            } ?: goods.mealName
            entity.enName = GlobalDataManger.getShopInfoManger().getLanguageIdByCode("zh-hans")?.let { enId ->
                goods.mealNameLanguages[enId]
            } ?: goods.mealName
            // Attributes must be set before plusPrice, because getAttrAmount receives this entity
            // after its attribute list is filled.
            entity.attrEntityList = getAttr(orderInfoBean, goods)
            entity.orderId = goods.orderId.toString()
            entity.shopId = OnlineModule.getMerchantId()
            entity.goodsId = goods.mealId
            entity.topMenuId = goods.menuId.toString()
            entity.goodsWeight = "0.0"
            entity.quantity = goods.quantity.toLong()
            entity.needPrintKitchen = false
            // Kitchen names follow the same language lookup and fallback as the item names above.
            entity.kitchenName = GlobalDataManger.getShopInfoManger().getLanguageIdByCode("en")?.let { enId ->
                goods.mealKitchenNameLanguages[enId]
            } ?: goods.mealKitchenName
            entity.kitchenEnName = GlobalDataManger.getShopInfoManger().getLanguageIdByCode("zh-hans")?.let { enId ->
                goods.mealKitchenNameLanguages[enId]
            } ?: goods.mealKitchenName
            entity.subOpId = ""
            entity.saveStatus = 0
            entity.type = 1
            entity.dishType = goods.dishType
            entity.menuType = goods.menuType
            entity.time = onlineOrderDetail.createTime
            entity.skuCnName = ""
            entity.skuId = goods.specificationId.toString()
            entity.skuName = goods.specificationName
            entity.weightCnName = ""
            entity.weightEnable = 0
            entity.weightUnit = ""
            entity.weightUnitId = 0
            // Example: unit 500, totalAmount 1000 and modifierAmount 200 cents give price 5.00,
            // sumPrice from 1200 cents and realPayPrice from 1000 cents. originalSumPrice stays at
            // the unit price.
            entity.price = goods.unitPrice.cents2dollar()
            entity.sumPrice = (goods.totalAmount + goods.modifierAmount).cents2dollar()
            entity.originalSumPrice = goods.unitPrice.cents2dollar()
            entity.realPayPrice = goods.totalAmount.cents2dollar()
            entity.sumTaxPrice = goods.taxFee.cents2dollar()
            // Every item receives a copy of the order-level tax list, with taxPrice fixed at "0".
            entity.changeTaxVOS = getFeeVOList(onlineOrderDetail.taxFeeVOList)
            entity.taxPrice = goods.taxFee.cents2dollar()
            // setMealHappyHour reads plusPrice as the total attribute amount, so it must be filled
            // before the helpers run.
            entity.plusPrice = SettleManger.getAttrAmount(entity).toString()
            entity.discountPrice = "0"
            entity.singleItemDiscountPrice = "0"
            entity.modifyPriceReason = ""
            entity.foodDiscountPrice = CommonUtil.checkNull(goods.foodDiscountPrice, "0.00")
            entity.foodDiscountPercent = CommonUtil.checkNull(goods.foodDiscountPercent, "0")
            entity.foodDiscountPrintReason = ""
            entity.foodDiscountReason = goods.foodDiscountReason ?: ""

            // The order here matters: the send operator is written first, then points, happy hour
            // and spend-get each merge into the extInfo written before them. Happy hour also
            // rewrites the discount and price fields.
            setMealSendOperator(entity)
            setMealPoints(entity, goods)
            setMealHappyHour(entity, goods)
            setMealSpendGet(entity, goods)
            list.add(entity)
        }
        return list
    }

    /**
     * Cancel-like codes "7" and "8" and unpaid non-channel-1 orders give 1. Otherwise "9" gives
     * 10, and the rest give 1 when paid ("2") or 4 otherwise.
     */
    private fun getPosOrderStatus(orderChannel: Int, orderStatus: String, orderPayStatus: String): Int {
        return if ((orderChannel == 1 || orderPayStatus == "2") && (orderStatus != "7" && orderStatus != "8")) {
            if (orderStatus == "9") {
                10
            } else {
                if (getPosOrderPayStatus(orderPayStatus) == 5) {
                    1
                } else {
                    4
                }
            }
        } else {
            1
        }
    }

    /**
     * Mapping: "1", "3" and "6" give 1, "2" gives 5, "4" gives 3, "5" gives 4 and "7" gives 2. Any
     * other code keeps the default 1, and at most one branch matches.
     */
    private fun getPosOrderPayStatus(orderPayStatus: String): Int {
        var payStatus = 1
        if (orderPayStatus == "1") {
            payStatus = 1
        }
        if (orderPayStatus == "2") {
            payStatus = 5
        }
        if (orderPayStatus == "3") {
            payStatus = 1
        }
        if (orderPayStatus == "4") {
            payStatus = 3
        }
        if (orderPayStatus == "5") {
            payStatus = 4
        }
        if (orderPayStatus == "6") {
            payStatus = 1
        }
        if (orderPayStatus == "7") {
            payStatus = 2
        }
        return payStatus
    }

    /**
     * 获取pos单的单状态type
     */
    fun getPosOrderType(onlineOrderType: String): Int {
        // Several online codes share a POS type, and unrecognised codes give 1.
        return when (onlineOrderType) {
            "1" -> OrderTypeEnum.DINE_IN.type
            "2" -> OrderTypeEnum.DELIVERY.type
            "3" -> OrderTypeEnum.PICK_UP.type
            "4" -> OrderTypeEnum.PICK_UP.type
            "5" -> OrderTypeEnum.WALK_IN.type
            "7" -> OrderTypeEnum.DINE_IN.type
            "12" -> OrderTypeEnum.WALK_IN.type
            "13" -> OrderTypeEnum.DELIVERY.type
            "14" -> OrderTypeEnum.DINE_IN.type
            else -> 1
        }
    }

    /**
     * 处理来源
     */
    fun processOrderExtInForSource(
        orderInfo: OrderInfoBean,
        extInfoCache: OrderEntity.OrderExtInfo?,
        isKiosk: Boolean,
        isLaneWalkIn: Boolean
    ) {
        // A passed extInfoCache takes precedence over the ext info parsed from the bean. Sources
        // form a comma-separated list with the existing entries kept in front.
        val orderBean = OrderBean(orderInfo)
        val extInfo = extInfoCache ?: orderBean.getExtInfo()
        val sb = StringBuilder()
        if (!TextUtils.isEmpty(extInfo.orderSource)) {
            sb.append(extInfo.orderSource)
            sb.append(",")
        }
        // Kiosk orders record "3" when the origin type is 3 and "5" otherwise. Lane walk-in
        // records "6", and every other case records the origin type itself, for example existing
        // "1" plus lane walk-in gives "1,6".
        if (isKiosk) {
            if (orderBean.getOriginType() == 3) {
                sb.append("3")
            } else {
                sb.append("5")
            }
        } else if (isLaneWalkIn) {
            sb.append("6")
        } else {
            sb.append(orderBean.getOriginType().toString())
        }
        extInfo.orderSource = sb.toString()
        // The result is written back as JSON onto the bean held by the OrderBean wrapper, and a
        // second call appends another entry.
        orderBean.orderInfoBean.extInfo = GsonUtil.jsonToString(extInfo)
    }

    //备注也作为一个特殊属性处理
    private fun getAttr(orderInfoBean: OrderInfoBean?, orderMealInfoVO: OrderMealInfoVO): MutableList<AttrEntity> {
        // A non-empty meal note becomes a pseudo-attribute with attrId "-1" and tagType 1. A note
        // attribute already on the matching item of the current list is reused, so its other
        // fields are kept.
        val attrEntity = mutableListOf<AttrEntity>()
        if (!TextUtils.isEmpty(orderMealInfoVO.note)) {
            val existNoteEntity = orderInfoBean?.list
                ?.find { it.oPId == orderMealInfoVO.orderMealId }
                ?.attrEntityList
                ?.find { it.attrId == "-1" }
            val entity = existNoteEntity ?: AttrEntity("-1", orderMealInfoVO.note)

            entity.name = orderMealInfoVO.note
            entity.num = 1
            entity.tagType = 1
            entity.attrId = "-1"
            attrEntity.add(entity)
        }

        orderMealInfoVO.orderModifierInfoVOList?.forEach { modifierInfoVO ->
            val entity = AttrEntity("", modifierInfoVO.modifierName)
            entity.actionType = 0
            // itemId joins the order id and modifier id with a hyphen, such as "88-5".
            entity.itemId = "${modifierInfoVO.orderId}-${modifierInfoVO.orderMealModifierId}"
            entity.attrId = modifierInfoVO.modifierOptionId.toString()
            entity.cnName = ""
            entity.kitchenCnName = ""
            entity.kitchenName = modifierInfoVO.modifierOptionKitchenName
            entity.name =
                GlobalDataManger.getShopInfoManger().getLanguageIdByCode("en")?.let { enId ->
                    modifierInfoVO.modifierOptionNameLanguages[enId]
                } ?: modifierInfoVO.modifierName
            // Modifier quantity is stored per meal unit, for example 4 modifiers on 2 meals give
            // num 2 through integer division.
            entity.num = modifierInfoVO.quantity.toLong() / orderMealInfoVO.quantity
            entity.originPrice = modifierInfoVO.unitAmount.cents2dollar()
            entity.price = modifierInfoVO.unitAmount.cents2dollar()
            entity.sequence = 0
            entity.shopId = CacheModel.getAccountInfo().shopId
            entity.status = 0
            entity.stockNum = 0
            entity.tagId = ""
            entity.tagType = 0

            attrEntity.add(entity)
        }
        return attrEntity
    }

    /**
     * A null list gives an empty result. Each tax copies one parsed rate into all four rate
     * fields, an unparsable rate becomes 0.0 and a null isDiy becomes 0.
     */
    private fun getFeeVOList(taxFeeVOList: List<TaxFeeVO>?): List<OrderGoodsTaxEntity> {
        val taxFeeVOs = mutableListOf<OrderGoodsTaxEntity>()
        taxFeeVOList?.forEach { feeVO ->
            val taxItem = OrderGoodsTaxEntity()
            taxItem.taxId = feeVO.taxId.toLong()
            taxItem.taxPrice = "0"
            taxItem.name = feeVO.taxName
            taxItem.displayName = feeVO.displayName
            taxItem.nameKey = feeVO.nameKey
            taxItem.isDiy = feeVO.isDiy?.toInt() ?: 0
            taxItem.remark = ""
            taxItem.type = 1

            taxItem.rate = feeVO.rate.toDoubleOrNull() ?: 0.0
            taxItem.rateDinein = feeVO.rate.toDoubleOrNull() ?: 0.0
            taxItem.ratePickup = feeVO.rate.toDoubleOrNull() ?: 0.0
            taxItem.rateDelivery = feeVO.rate.toDoubleOrNull() ?: 0.0
            taxFeeVOs.add(taxItem)
        }
        return taxFeeVOs
    }

    /**
     * 处理操作人
     */
    private fun setMealSendOperator(
        orderGoodsBean: OrderInfoBean.OrderGoodsBean
    ) {
        // An empty extInfo starts a fresh ItemExtInfo, and the operator name is always set to
        // "Online".
        val itemExtInfo: OrderItemEntity.ItemExtInfo = if (TextUtils.isEmpty(orderGoodsBean.extInfo)) {
            OrderItemEntity.ItemExtInfo()
        } else {
            GsonUtil.fromJson(orderGoodsBean.extInfo, OrderItemEntity.ItemExtInfo::class.java)
        }
        itemExtInfo.mealSendOperatorName = "Online"
        orderGoodsBean.extInfo = GsonUtil.jsonToString(itemExtInfo)
    }

    /**
     * 设置服务单积分内容
     */
    private fun setMealPoints(
        orderGoodsBean: OrderInfoBean.OrderGoodsBean,
        ooGoods: OrderMealInfoVO
    ) {
        // Points data is written only for paymentCurrency 2 with a positive pointToMealId. A parse
        // failure starts from a fresh ext info, which drops the fields written earlier.
        if (ooGoods.paymentCurrency == 2) {
            if (ooGoods.pointToMealId < 1) {
                return
            }
            val itemExtInfo: OrderItemEntity.ItemExtInfo = try {
                if (TextUtils.isEmpty(orderGoodsBean.extInfo)) {
                    OrderItemEntity.ItemExtInfo()
                } else {
                    GsonUtil.fromJson(orderGoodsBean.extInfo, OrderItemEntity.ItemExtInfo::class.java)
                }
            } catch (ignore: Throwable) {
                OrderItemEntity.ItemExtInfo()
            }
            itemExtInfo.pointsMealId = ooGoods.pointToMealId
            itemExtInfo.points = ooGoods.point
            orderGoodsBean.extInfo = GsonUtil.jsonToString(itemExtInfo)
        }
    }

    /**
     * 设置服务单享受happy hours优惠内容
     */
    private fun setMealHappyHour(
        orderGoodsBean: OrderInfoBean.OrderGoodsBean,
        ooGoods: OrderMealInfoVO
    ) {
        // A null or non-positive happyHourSettingId leaves the item unchanged.
        if ((ooGoods.happyHourSettingId ?: 0L) < 1L) {
            return
        }
        val itemExtInfo: OrderItemEntity.ItemExtInfo = try {
            if (TextUtils.isEmpty(orderGoodsBean.extInfo)) {
                OrderItemEntity.ItemExtInfo()
            } else {
                GsonUtil.fromJson(orderGoodsBean.extInfo, OrderItemEntity.ItemExtInfo::class.java)
            }
        } catch (ignore: Throwable) {
            OrderItemEntity.ItemExtInfo()
        }
        val modifyAmount = BigDecimal(CommonUtil.checkNull(orderGoodsBean.plusPrice, "0")) // 属性总金额
        val singleItemDiscountPrice = BigDecimal(orderGoodsBean.singleItemDiscountPrice.safeFormat())   //取单商品折扣
        /**
         * discountEdPrice: (商品原单价 - 商品折扣)(*数量或者重量) + 属性总金额
         */
        val priceBeforeHappyHour = (ooGoods.priceBeforeHappyHour
                ?: 0).toBigDecimal().divide(BigDecimal("100")) //后端返回的数据单位是 cent
        // Example: price 8.50, discount 0, plusPrice 1.00 and quantity 2 give (8.50 + 1.00) × 2 =
        // 19.00. For weighed items only (price − discount) is multiplied by the weight and
        // plusPrice is added once, and a discount above the price gives zero.
        val discountEdPrice =
            if (singleItemDiscountPrice.compareTo(priceBeforeHappyHour) > 0) {
                BigDecimal.ZERO
            } else if (orderGoodsBean.isWeight) {
                priceBeforeHappyHour.subtract(singleItemDiscountPrice)
                    .multiply(BigDecimal(CommonUtil.checkNull(orderGoodsBean.goodsWeight, "0"))).add(modifyAmount)
            } else {
                priceBeforeHappyHour.subtract(singleItemDiscountPrice).add(modifyAmount)
                    .multiply(BigDecimal(orderGoodsBean.quantity))
            }

        itemExtInfo.happyHourId = ooGoods.happyHourSettingId
        itemExtInfo.happyHourSceneType = ooGoods.happyHourSceneType ?: 0
        itemExtInfo.happyHourDiscountPercent = ooGoods.happyHourDiscountRate
        orderGoodsBean.extInfo = GsonUtil.jsonToString(itemExtInfo)

        // originalSumPrice becomes the pre-happy-hour unit price, replacing the online unit price
        // set earlier.
        orderGoodsBean.originalSumPrice = priceBeforeHappyHour.toString()
        // The food discount is derived from discountEdPrice and the happy-hour rate, with a
        // missing rate treated as "0".
        orderGoodsBean.foodDiscountPrice =
            GoodsCalculator.calFoodDiscountPrice(discountEdPrice, ooGoods.happyHourDiscountRate ?: "0").toString()
        orderGoodsBean.foodDiscountPercent = CommonUtil.checkNull(ooGoods.happyHourDiscountRate, "0")
        orderGoodsBean.foodDiscountPrintReason = "0"
        orderGoodsBean.foodDiscountReason = "Happy Hour"

        // Item prices are recalculated only after all the discount fields above are set, so this
        // call must stay last.
        GoodsCalculator.calGoodsPrice(orderGoodsBean)
    }

    /**
     * 设置单品享受满额优惠内容
     */
    private fun setMealSpendGet(
        orderGoodsBean: OrderInfoBean.OrderGoodsBean,
        ooGoods: OrderMealInfoVO
    ) {
        // A null or non-positive spendRewardId leaves the item unchanged, and a parse failure
        // falls back to a fresh ext info.
        if ((ooGoods.spendRewardId ?: 0) < 1) {
            return
        }
        val itemExtInfo: OrderItemEntity.ItemExtInfo = try {
            if (TextUtils.isEmpty(orderGoodsBean.extInfo)) {
                OrderItemEntity.ItemExtInfo()
            } else {
                GsonUtil.fromJson(orderGoodsBean.extInfo, OrderItemEntity.ItemExtInfo::class.java)
            }
        } catch (ignore: Throwable) {
            OrderItemEntity.ItemExtInfo()
        }
        itemExtInfo.spendFreeId = ooGoods.spendRewardId?.toLong()
        itemExtInfo.spendFreeCrowd = ooGoods.spendRewardCrowd
        itemExtInfo.spendFreeMinimumAmount = ooGoods.minimumSpendAmount?.toLong()
        orderGoodsBean.extInfo = GsonUtil.jsonToString(itemExtInfo)
    }

    /**
     * Both a null parse result and a thrown Exception give an empty OrderExtInfo, so callers can
     * always modify the value that is returned.
     */
    fun getOrderExtInfo(extInfo: String?): OrderEntity.OrderExtInfo {
        return try {
            GsonUtil.fromJson(extInfo, OrderEntity.OrderExtInfo::class.java) ?: OrderEntity.OrderExtInfo()
        } catch (e: Exception) {
            OrderEntity.OrderExtInfo()
        }
    }
}
