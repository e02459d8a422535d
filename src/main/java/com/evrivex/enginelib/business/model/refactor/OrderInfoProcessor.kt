/*
 * Prepares OrderEntity rows from incoming OrderInfoBean data. getOrCreateOrderEntity finds the
 * stored order by the first non-empty id in the bean, or builds a new one. For orders not from QR
 * code, online virtual or kiosk sources, it enforces a per-device lock kept in LockOrderRecord.
 * processOrderEntity copies fields from the bean, stamps times and pay and back times, and
 * computes consumeAmount. Order numbers come from a server call and fall back to a local
 * "P"-prefixed counter value. getChannelIdByOrderType fills a missing channelId from the shop's
 * undeleted order types.
 */
package com.evrivex.enginelib.business.model.refactor

import android.text.TextUtils
import android.util.Log
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.business.LockOrderRecord
import com.evrivex.enginelib.business.bean.OrderInfoBean
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.business.model.TransformUtil
import com.evrivex.enginelib.calculator.CacheModel
import com.evrivex.enginelib.entity.OrderEntity
import com.evrivex.enginelib.gen.OrderEntityDao
import com.evrivex.enginelib.gen.OrderTypeEntityDao
import com.evrivex.enginelib.network.IndependentRetrofitManager
import com.evrivex.enginelib.util.BoundedDailyCounterUtil
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import java.math.BigDecimal

class OrderInfoProcessor {



    /**
     * time is the single timestamp used for every terminal, pay, back and food time this method
     * sets.
     */
    fun processOrderEntity(
        order: OrderInfoBean,
        orderEntity: OrderEntity,
        time: Long,
        msn: String?,
        createOrder: Boolean,
        isStation: Boolean,
        isKiosk: Boolean
    ): OrderEntity {

        // The bean is copied first, so the assignments below override whatever fillInfoFrom set
        // for msn, terminalUpdatedAt, payTime and backTime.
        with(TransformUtil) { orderEntity.fillInfoFrom(order, createOrder) }
        orderEntity.msn = msn
        orderEntity.terminalUpdatedAt = time
        if (orderEntity.ext != null) {
            orderEntity.ext.orderId = orderEntity.orderId
            orderEntity.ext.shopId = orderEntity.shopId
            // The ext creation time is set only once, while it is still 0.
            if (orderEntity.ext.terminalCreatedAt == 0L) {
                orderEntity.ext.terminalCreatedAt = time
            }
            // orderFoodTime is stamped the first time the bean carries a non-empty item list.
            // Setting hasChanged also makes the next check stamp ext.terminalUpdatedAt.
            if (orderEntity.ext.orderFoodTime < 1) {
                if (!order.list.isNullOrEmpty()) {
                    orderEntity.ext.orderFoodTime = time
                    orderEntity.ext.hasChanged = true
                    orderEntity.ext.isUpdated = 1
                }
            }
            if (orderEntity.ext.hasChanged) {
                orderEntity.ext.terminalUpdatedAt = time
            }
        }

        // Completed orders get payTime now and backTime cleared. Status 2 or canceled orders keep
        // the bean's payTime and get backTime now. All other orders take both values from the
        // bean.
        if (orderEntity.status.toInt() == OrderStatusEnum.COMPLETED.status) {
            orderEntity.payTime = time
            orderEntity.backTime = 0
        } else if (orderEntity.status == 2.toShort() || order.isCanceled()
        ) {
            orderEntity.payTime = order.payTime
            orderEntity.backTime = time
        } else {
            orderEntity.payTime = order.payTime
            orderEntity.backTime = order.backTime
        }
        // consumeAmount is totalPrice minus discountPrice minus actualCouponDeductPrice. A missing
        // or non-numeric discount or coupon counts as zero, and a missing or non-numeric total
        // gives "0". Example: 100.00 - 10 - 5.5 gives "84.50" before formatting.
        val consumeAmount = orderEntity.totalPrice
            ?.toBigDecimalOrNull()
            ?.let { totalPriceBig -> //总金额 -折扣 -优惠券直接扣款
                val discount = orderEntity.discountPrice?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                val afterTotal = totalPriceBig.subtract(discount)

                // 减去实际的优惠券扣款（直接扣钱的那部分）
                val couponDeduct = orderEntity.actualCouponDeductPrice?.toBigDecimalOrNull() ?: BigDecimal.ZERO

                val result = afterTotal.subtract(couponDeduct)
                result.toString()
            } ?: "0"


        orderEntity.consumeAmount = PriceStringFormat.formatWithScale2(consumeAmount)

        // The fee mode is taken only when the order is created, and is 0 when payment settings or
        // their fee object are absent.
        if (createOrder) {
            // 新建订单时附上交易费模式
            orderEntity.cashDiscountType = CacheModel.paymentSettingsBean?.posTransactionFeeVO?.transactionFeeMode ?: 0
        }

        // For kiosk orders, originPrice is overwritten with the current price.
        if (isKiosk) {
            orderEntity.originPrice = orderEntity.price
        }
        return orderEntity
    }

    /**
     * Acts only when shopId is non-empty, channelType is 0 and channelId is empty or "0". Types
     * are scanned by sort and then create time, ascending, and the first match wins. Types 2 and
     * 13 match each other, so an order of type 13 takes the first type entry of 2 or 13.
     */
    fun getChannelIdByOrderType(shopId: String?, order: OrderEntity) {
        if (TextUtils.isEmpty(shopId)) return

        if (order.channelType != 0) return
        if (!TextUtils.isEmpty(order.channelId) && "0" != order.channelId) return

        val typeEntities = EngineHelper.getInstance().daoSession
            .orderTypeEntityDao.queryBuilder()
            .where(OrderTypeEntityDao.Properties.IsDel.eq(0))
            .where(OrderTypeEntityDao.Properties.MerchantId.eq(shopId))
            .orderAsc(
                OrderTypeEntityDao.Properties.Sort, OrderTypeEntityDao.Properties.CreateTime
            ).list()
        for (typeEntity in typeEntities) {
            // 订单类型 2 和 13 归为同一渠道
            if (((order.type.toInt() == 2 || order.type.toInt() == 13) && (typeEntity.orderType == 2 || typeEntity.orderType == 13)) ||
                (order.channelType == 0 && typeEntity.orderType == order.type.toInt())
            ) {
                // A null id is stored as "", which a later call still treats as missing.
                order.channelId = typeEntity.id ?: ""
                break
            }
        }
    }

    /**
     * 获取或创建订单实体
     */
    @Throws(CustomException::class)
    fun getOrCreateOrderEntity(
        order: OrderInfoBean,
        shopId: String,
        time: Long,
        msn: String?,
        needLock: Boolean = true,
        createBlock: ((isCreate:Boolean)-> Unit)? = null
    ): OrderEntity{
        //同时补充orderId(按照orderId --> clientOrderId --> localOrderId 的数据中预填过的优先级)
        val preLocalId = when {
            order.orderId.isNullOrEmpty().not() ->  order.orderId
            order.clientOrderId.isNullOrEmpty().not() ->  order.clientOrderId
            order.localOrderId.isNullOrEmpty().not() -> order.localOrderId
            else -> null
        }

        // The match must share the shop and be undeleted. greenDAO's unique() throws if more than
        // one row matches.
        val existingOrder = preLocalId?.let { orderId ->
            EngineHelper.getInstance().daoSession.orderEntityDao.queryBuilder()
                .where(
                    OrderEntityDao.Properties.OrderId.eq(orderId),
                    OrderEntityDao.Properties.ShopId.eq(shopId),
                    OrderEntityDao.Properties.IsDeleted.eq(0)
                ).unique()
        }

        // A non-online bean that carries an orderId must already exist locally; otherwise an
        // IllegalStateException is thrown rather than a CustomException. Online orders with an
        // orderId may be created.
        val shouldThrowOnNotFound =
            order.orderId.isNullOrEmpty().not()
                    && order.isFromOnline().not()

        val orderEntity =  if (existingOrder == null){
            if (shouldThrowOnNotFound) throw IllegalStateException("Order not found, orderId=$preLocalId, shopId=$shopId")
            // The caller's id is reused, and a fresh id is generated only when all three ids are
            // empty. createBlock is invoked, only with true, before the entity is built.
            val clientOrder = preLocalId ?: CommonUtil.createId()
            createBlock?.invoke(true)
            val newOrderEntity = createOrderEntity(order, time, shopId, clientOrder)
            // Orders from QR code, online virtual or kiosk sources take no lock; other new orders
            // are locked to msn only when needLock is set.
            if (order.isFromQrCode().not()
                && order.isFromOnlineVirtual().not()
                && order.isFromKiosk().not()
            ){
                if (needLock){
                    //新创建订单写一把锁
                    LockOrderRecord.updateHolderMap(msn, clientOrder)
                }
            }
            newOrderEntity
        }else{
            var orderByDb = existingOrder
            if (order.isFromQrCode().not()
                && order.isFromOnlineVirtual().not()
                && order.isFromKiosk().not()
            ){
                // With no holder, the lock is taken and logged when needLock is set. A holder
                // other than msn is logged and raises -1001; a null msn against any holder also
                // throws. The same holder proceeds.
                val holderMsn = LockOrderRecord.getHolderMsn(orderByDb.orderId)
                if (TextUtils.isEmpty(holderMsn)) {
                    if (needLock){
                        //更新订单写锁
                        val logMap = HashMap<String, String?>()
                        logMap["shopId"] = shopId
                        logMap["orderId"] = orderByDb.orderId
                        logMap["orderNo"] = orderByDb.orderNo
                        logMap["note"] = "订单补充锁"
                        logMap["lockBy"] = msn ?: ""
                        LogReport.w(
                            LogModuleEnum.ORDER.descriptionEn,
                            LogModuleEnum.ORDER.descriptionZh,
                            logMap.toString(), LogModuleEnum.ORDER
                        )
                        LockOrderRecord.updateHolderMap(msn, orderByDb.orderId)
                    }
                }
                if (!TextUtils.isEmpty(holderMsn)) {
                    if (holderMsn != msn) {
                        val logMap = HashMap<String, String?>()
                        logMap["shopId"] = shopId
                        logMap["orderId"] = orderByDb.orderId
                        logMap["orderNo"] = orderByDb.orderNo
                        logMap["note"] = "订单被锁"
                        logMap["lockBy"] = holderMsn
                        LogReport.w(
                            LogModuleEnum.ORDER.descriptionEn,
                            LogModuleEnum.ORDER.descriptionZh,
                            logMap.toString(), LogModuleEnum.ORDER
                        )
                        throw CustomException(
                           -1001,"The order is being occupied by another device, please try again later."
                        )
                    }
                }
            }
            if (TextUtils.isEmpty(orderByDb.orderId).not()) {
                // ext is reloaded by orderId, replacing any ext on the entity; it can be null when
                // no ext row exists.
                orderByDb.ext = EngineHelper.getInstance().daoSession.orderExtEntityDao.load(orderByDb.orderId)
            }
            // Existing non-online orders still without an orderNo get one now, and their
            // terminalCreatedAt is reset to time.
            if (!order.isFromOnline()) {
                if (TextUtils.isEmpty(orderByDb.orderNo)) {
                    orderByDb.orderNoShow = CommonUtil.createOrderNoShow()
                    orderByDb.orderNo = getOrderNo(shopId)
                    orderByDb.terminalCreatedAt = time
                }
            }
            orderByDb
        }
        return orderEntity
    }

    private fun createOrderEntity(clientOrderInfo: OrderInfoBean, orderCreatedAt: Long, shopId: String, clientOrderId: String): OrderEntity {
        val order = OrderEntity()
        // Online orders keep the server's ids and creation time; clientOrderId and orderCreatedAt
        // are not used.
        if (clientOrderInfo.isFromOnline()) {
            order.orderId= clientOrderInfo.orderId
            order.orderNo = clientOrderInfo.orderNo
            order.originType = clientOrderInfo.originType
            order.orderNoShow = clientOrderInfo.orderNoShow
            order.terminalCreatedAt = clientOrderInfo.createTime
        } else {
            // 非线上订单，使用传入的 orderId
            order.orderId = clientOrderId
            order.terminalCreatedAt= orderCreatedAt
            // Table-opened-only orders get no number here; the existing-order branch assigns one
            // later if orderNo is still empty.
            if (isJustOpenTable(clientOrderInfo).not()) {
                //  没有orderNo的订单，需要调用后台接口，获取orderNo, 先赋值orderNoShow
                if (TextUtils.isEmpty(clientOrderInfo.orderNo)) {
                    order.orderNoShow = CommonUtil.createOrderNoShow()
                    order.orderNo = getOrderNo(shopId)
                }
            }

        }
        return order
    }

    private fun isJustOpenTable(clientOrderInfo: OrderInfoBean): Boolean {
        return clientOrderInfo.status.toInt() == OrderStatusEnum.TABLE_OPENED.status
    }

    /**
     * Returns the server's orderSort as text. An unsuccessful response, a null body or orderSort,
     * or any throwable falls back to a local number.
     */
    private fun getOrderNo(shopId: String): String {
        try {
            val orderNoEntity = IndependentRetrofitManager.getInstance().httpApi.getOrderNo(shopId).execute()
            if (orderNoEntity.isSuccessful) {
                val orderSort = orderNoEntity.body()?.orderSort?.toString()

                if (orderSort != null) {
                    return orderSort
                }
            }
        } catch (t: Throwable) {
            // 请求失败时使用本地生成的订单号
            Log.d("TTTTT", "getOrderNo exception: " + t.message)
            IndependentRetrofitManager.getInstance().httpApi.getOrderNo(shopId).cancel()
            return generateLocalOrderNo()
        }

        return generateLocalOrderNo()
    }

    private fun generateLocalOrderNo(): String {
        // Prefixes "P" to the counter's value, so a value of 12 gives "P12".
        return "P" + BoundedDailyCounterUtil.getAndIncrementNo()
    }
}
