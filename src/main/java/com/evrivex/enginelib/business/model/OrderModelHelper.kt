/*
 * Runs local-database queries and repairs for card payments. queryPaymentRecord and
 * querySimplePayRecord list payment records, and the second limits itself to rows after the last
 * all-batch operation log. queryAbnormalTrans finds orders and split orders whose ext info still
 * holds a lastPayInfo JSON object. repairAbnormalTrans takes those entries with their card results
 * and follows a fixed order: it preloads every related row once, computes all changes in memory
 * into a WaitUpdateDbData buffer, settles tables waiting for a spare order, writes the buffer in
 * one transaction and then sends a change notice. The handlers share the PreloadedData snapshot
 * and that buffer, and they update the same entity objects in place.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.entity.OrderEntity
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.common.model.AbnormalTrans
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.SimplePayResponseData
import com.evrivex.common.model.SimplePaymentRecord
import com.evrivex.common.model.WaitFixTrans
import com.evrivex.common.model.enums.MathRoundOffType
import com.evrivex.common.utils.MathUtils
import com.evrivex.common.utils.StringUtils
import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.business.DataMapper
import com.evrivex.enginelib.business.bean.enumtype.OperationLogTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.model.refactor.SplitUpgradeHelper
import com.evrivex.enginelib.business.model.refactor.TableStatus
import com.evrivex.enginelib.entity.DinnerOrderTableEntity
import com.evrivex.enginelib.entity.DinnerTableEntity
import com.evrivex.enginelib.entity.OrderPayRecordEntity
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity
import com.evrivex.enginelib.gen.DaoSession
import com.evrivex.enginelib.gen.DinnerOrderTableEntityDao
import com.evrivex.enginelib.gen.DinnerTableEntityDao
import com.evrivex.enginelib.gen.MerchantSettingEntityDao
import com.evrivex.enginelib.gen.OrderEntityDao
import com.evrivex.enginelib.gen.OrderPayRecordEntityDao
import com.evrivex.enginelib.gen.OrderSplitCustomerEntityDao
import com.evrivex.enginelib.gen.OrderSplitItemEntityDao
import com.evrivex.enginelib.gen.PaymentTxnEntityDao
import com.evrivex.enginelib.kernel.Constant
import com.evrivex.enginelib.kernel.bean.ResponseProtocol
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.enginelib.util.LogUtil
import java.math.BigDecimal
import java.util.Calendar

/**
 * 移除[OrderEntity]的[OrderEntity.extInfoObj]中的[OrderEntity.OrderExtInfo.lastPayInfo]字段
 */
internal fun OrderEntity.removeLastPayInfo() {
    // Blanks lastPayInfo and writes the re-serialized object back to extInfo, so the stored string
    // carries the blank value. A blank value no longer matches the LIKE pattern in
    // queryAbnormalTrans, so a repaired order drops out of that query.
    val extInfoObj = this.extInfoObj
    extInfoObj.lastPayInfo = ""
    this.extInfo = GsonUtil.jsonToString(extInfoObj)
}

internal object OrderModelHelper {
    const val TAG = "OrderModelHelper"

    //查询支付记录
    fun queryPaymentRecord(shopId: String,
                           beginTime: Long,
                           endTime: Long,
                           userId: String? = null,
                           payMethod: PayMethodEnum = PayMethodEnum.CARD,
                           keyword: String? = null): ResponseProtocol<List<OrderPayRecordEntity>> {
        // The code is set to 1 up front, and no path in this method sets a failure code; any query
        // exception goes to the caller.
        val result = ResponseProtocol<List<OrderPayRecordEntity>>().apply {
            code = 1
        }
        val daoSession = EngineHelper.getInstance().daoSession
        val queryBuilder = daoSession.orderPayRecordEntityDao.queryBuilder()
        // A non-positive start or end swaps the whole range for the current local day, so the
        // range runs from start inclusive to end exclusive.
        val (start, end) = ensureDate(beginTime, endTime)
        queryBuilder.where(
            OrderPayRecordEntityDao.Properties.ShopId.eq(shopId),
            OrderPayRecordEntityDao.Properties.TerminalCreatedAt.ge(start),
            OrderPayRecordEntityDao.Properties.TerminalCreatedAt.lt(end)
        )
        // NO_DEFINE turns off the pay-method filter. The default argument CARD keeps only card
        // records.
        if (payMethod != PayMethodEnum.NO_DEFINE) {
            queryBuilder.where(OrderPayRecordEntityDao.Properties.PayMethod.eq(payMethod.type))
        }
        // Matches the trimmed keyword as a prefix of either the order sn or the username. The two
        // are joined by OR, and that pair is ANDed with the shop and time conditions.
        if (!keyword.isNullOrEmpty()) {
            queryBuilder.whereOr(
                OrderPayRecordEntityDao.Properties.OrderSn.like("${keyword.trim()}%"),
                OrderPayRecordEntityDao.Properties.Username.like("${keyword.trim()}%")
            )
        }
        // Newest records come first, and the later filtering keeps this order.
        queryBuilder.orderDesc(OrderPayRecordEntityDao.Properties.TerminalCreatedAt)
        val payRecords = queryBuilder.list()

        // 批量查询订单和分单信息
        val mainOrderIds = mutableSetOf<String>()
        val splitOrderIds = mutableSetOf<String>()
        
        // 收集所有需要查询的订单ID
        payRecords.forEach { record ->
            if (record.customerId.isNullOrEmpty()) {
                mainOrderIds.add(record.orderId)
            } else {
                splitOrderIds.add(record.customerId)
            }
        }
        
        // 批量查询主订单
        val mainOrderMap = if (mainOrderIds.isNotEmpty()) {
            // Loads all needed main orders in one IN query instead of one query per record. No
            // IsDeleted condition is used, so deleted orders still match.
            daoSession.orderEntityDao.queryBuilder()
                .where(OrderEntityDao.Properties.OrderId.`in`(mainOrderIds))
                .list()
                .associateBy { it.orderId }
        } else {
            emptyMap()
        }
        
        // 批量查询分单
        val splitOrderMap = if (splitOrderIds.isNotEmpty()) {
            // Does the same single batched lookup for split orders, keyed by customerId.
            daoSession.orderSplitCustomerEntityDao.queryBuilder()
                .where(OrderSplitCustomerEntityDao.Properties.CustomerId.`in`(splitOrderIds))
                .list()
                .associateBy { it.customerId }
        } else {
            emptyMap()
        }
        
        // 根据userId过滤并填充数据
        val iterator = payRecords.iterator()
        // An empty or null userId, or "0", means records from all users are kept.
        val needFilterByUserId = !userId.isNullOrEmpty() && userId != "0"
        
        while (iterator.hasNext()) {
            val record = iterator.next()
            
            if (record.customerId.isNullOrEmpty()) {
                // 主订单
                val order = mainOrderMap[record.orderId]
                if (order == null) {
                    // A record whose main order is not in the local table is dropped from the
                    // result.
                    iterator.remove()
                } else {
                    // 过滤用户
                    if (needFilterByUserId && order.userId != userId) {
                        iterator.remove()
                    } else {
                        // 填充orderCreateTime字段
                        if (record.orderCreateTime <= 0) {
                            // Only records with no positive orderCreateTime get their order fields
                            // copied from the order. Records that already carry a creation time
                            // keep their stored values.
                            record.orderCreateTime = order.terminalCreatedAt
                            record.orderGTip = order.tipGPrice
                            record.orderPrice = order.price
                            record.orderStatus = order.status
                            record.orderPaymentStatus = order.paymentStatus
                            record.orderType = order.type
                            record.orderSubtotal = order.totalPrice
                        }
                    }
                }
            } else {
                // 分单
                val splitOrder = splitOrderMap[record.customerId]
                if (splitOrder == null) {
                    // A split record whose split order is missing is dropped, just like a main
                    // record with a missing order.
                    iterator.remove()
                } else {
                    // 过滤用户
                    if (needFilterByUserId && splitOrder.userId != userId) {
                        iterator.remove()
                    } else {
                        // 填充orderCreateTime字段
                        if (record.orderCreateTime <= 0) {
                            // Fills the same seven fields from the split order, again only when
                            // orderCreateTime is not positive.
                            record.orderCreateTime = splitOrder.terminalCreatedAt
                            record.orderGTip = splitOrder.tipGPrice
                            record.orderPrice = splitOrder.price
                            record.orderStatus = splitOrder.status
                            record.orderPaymentStatus = splitOrder.paymentStatus
                            record.orderType = splitOrder.type
                            record.orderSubtotal = splitOrder.totalPrice
                        }
                    }
                }
            }
        }
        // The data is the same list that was queried, minus the removed records.
        result.data = payRecords
        return result
    }

    /**
     * Returns lightweight card transactions: pay records on platform type 1 and payment
     * transactions on device type 1, both with a non-empty transId. Both are limited to rows after
     * the latest all-batch time when one exists. The response carries that batch time along with
     * the rows.
     */
    fun querySimplePayRecord(shopId: String): ResponseProtocol<SimplePayResponseData> {
        val result = ResponseProtocol<SimplePayResponseData>()
        val daoSession = EngineHelper.getInstance().daoSession
        // A value of 0 means no all-batch log was found, and then no time condition is added to
        // either half of the query.
        val queryLatestAllBatchTime = queryLatestAllBatchTime(daoSession)
        val payRecords = mutableListOf<SimplePaymentRecord>()
        try {
            // Both SELECTs alias their columns to the same five names so UNION ALL can merge them.
            // The transaction half has no id_in_pax column, so it supplies NULL.
            val sql = buildString {
                append("SELECT ")
                append("${OrderPayRecordEntityDao.Properties.PaymentPlatformType.columnName} AS platform_type, ")
                append("${OrderPayRecordEntityDao.Properties.CardDeviceSN.columnName} AS device_sn, ")
                append("${OrderPayRecordEntityDao.Properties.IdInPax.columnName} AS id_in_pax, ")
                append("${OrderPayRecordEntityDao.Properties.TerminalCreatedAt.columnName} AS pay_timestamp, ")
                append("${OrderPayRecordEntityDao.Properties.TransId.columnName} AS trans_id ")
                append("FROM ORDER_PAY_RECORD_ENTITY ")
                append("WHERE ${OrderPayRecordEntityDao.Properties.ShopId.columnName} = ? ")
                // Only platform type 1 rows come from the pay-record table.
                append("AND ${OrderPayRecordEntityDao.Properties.PaymentPlatformType.columnName} = 1 ")
                append("AND ${OrderPayRecordEntityDao.Properties.TransId.columnName} IS NOT NULL ")
                append("AND ${OrderPayRecordEntityDao.Properties.TransId.columnName} != '' ")
                // Pay records use >= the batch time, while payment transactions below use a strict
                // >.
                if (queryLatestAllBatchTime > 0) {
                    append("AND ${OrderPayRecordEntityDao.Properties.TerminalCreatedAt.columnName} >= ? ")
                }
                append("UNION ALL ")
                append("SELECT ")
                append("${PaymentTxnEntityDao.Properties.PayDeviceType.columnName} AS platform_type, ")
                append("${PaymentTxnEntityDao.Properties.PaySn.columnName} AS device_sn, ")
                append("NULL AS id_in_pax, ")
                append("${PaymentTxnEntityDao.Properties.CreateTime.columnName} AS pay_timestamp, ")
                append("${PaymentTxnEntityDao.Properties.TransId.columnName} AS trans_id ")
                append("FROM PAYMENT_TXN_ENTITY ")
                append("WHERE ${PaymentTxnEntityDao.Properties.ShopId.columnName} = ? ")
                append("AND ${PaymentTxnEntityDao.Properties.PayDeviceType.columnName} = 1 ")
                if (queryLatestAllBatchTime > 0) {
                    append("AND ${PaymentTxnEntityDao.Properties.CreateTime.columnName} > ? ")
                }
                append("AND ${PaymentTxnEntityDao.Properties.TransId.columnName} IS NOT NULL ")
                append("AND ${PaymentTxnEntityDao.Properties.TransId.columnName} != '' ")
            }
            
            val finalAllBatchTime = queryLatestAllBatchTime
            // The transaction half binds the shop id as a number turned back into text. A shopId
            // that does not parse binds "0", while the pay-record half still binds the trimmed
            // text.
            val parsedShopId = shopId.trim().toLongOrNull() ?: 0L
            
            // The bind arguments must follow the placeholder order: shop and time for the first
            // half, then shop and time for the second. With batch time 5000 and shopId "12" the
            // array is 12, 5000, 12, 5000; with no batch time it is 12, 12.
            val bindArgs = mutableListOf(shopId.trim())
            if (finalAllBatchTime > 0) {
                bindArgs.add(finalAllBatchTime.toString())
            }
            bindArgs.add(parsedShopId.toString())
            if (finalAllBatchTime > 0) {
                bindArgs.add(finalAllBatchTime.toString())
            }
            
            // use closes the cursor even when reading throws, and the exception then reaches the
            // catch below.
            daoSession.database.rawQuery(sql, bindArgs.toTypedArray()).use { cursor ->
                val platformTypeIndex = cursor.getColumnIndexOrThrow("platform_type")
                val deviceSnIndex = cursor.getColumnIndexOrThrow("device_sn")
                val idInPaxIndex = cursor.getColumnIndexOrThrow("id_in_pax")
                val payTimestampIndex = cursor.getColumnIndexOrThrow("pay_timestamp")
                val transIndex = cursor.getColumnIndexOrThrow("trans_id")
                while (cursor.moveToNext()) {
                    val deviceSn = cursor.getString(deviceSnIndex) ?: ""
                    val paySn = cursor.getString(transIndex) ?: ""
                   // Skips any row whose trans_id reads as null or empty, the same rows the SQL
                   // already filters out.
                   if (paySn.isEmpty()) {
                       continue
                   }
                    payRecords.add(
                        SimplePaymentRecord(
                            paymentPlatformType = cursor.getInt(platformTypeIndex),
                            deviceSn = deviceSn,
                            idInPax = if (cursor.isNull(idInPaxIndex)) null else cursor.getString(idInPaxIndex),
                            payTimestamp = cursor.getLong(payTimestampIndex),
                            transId = paySn
                        )
                    )
                }
            }
            
            // The response carries the batch time that was used, which tells the caller the start
            // of the window that was searched.
            result.apply {
                code = 1
                data = SimplePayResponseData(finalAllBatchTime, payRecords)
            }
        } catch (error: Exception) {
            LogUtil.e(TAG, "querySimplePayRecord error: ", error)
            // Any failure while building or reading the query returns code 0 with no data instead
            // of throwing.
            result.apply {
                code = 0
                msg = "查询支付记录失败: ${error.message}"
                data = null
            }
        }
        return result
    }

    /**
     * Leaves a valid pair unchanged. For example, start 0 with any end becomes today's local
     * midnight and the next midnight 24 hours later, or 23 or 25 hours later on a daylight-saving
     * change day.
     */
    private fun ensureDate(start: Long, end: Long): Pair<Long, Long> {
        var startTime = start
        var endTime = end
        // If either bound is non-positive, both are replaced, so a valid start with a missing end
        // is ignored too.
        if (startTime <= 0 || endTime <= 0) {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            startTime = calendar.timeInMillis
            // Adding DAY_OF_YEAR moves across month and year ends, so the end of 31 December falls
            // on 1 January.
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            endTime = calendar.timeInMillis
        }
        return Pair(startTime, endTime)
    }

    /**
     * Gets the creation time of the newest non-deleted ALL_BATCH operation log. It filters by
     * Constant.SHOP_ID, not by the shopId the public methods receive.
     */
    private fun queryLatestAllBatchTime(daoSession: DaoSession): Long {
        val sql = """
            SELECT CREATE_TIME
            FROM OPERATION_LOG_ENTITY
            WHERE SHOP_ID = ?
              AND TYPE = ?
              AND IS_DELETED = 0
            ORDER BY CREATE_TIME DESC
            LIMIT 1
        """.trimIndent()
        val bindArgs = arrayOf(
            Constant.SHOP_ID.toString(),
            OperationLogTypeEnum.ALL_BATCH.type.toString()
        )
        // Returns 0 when no log exists, and callers treat 0 as no lower time limit.
        return daoSession.database.rawQuery(sql, bindArgs).use { cursor ->
            if (cursor.moveToFirst()) {
                cursor.getLong(0)
            } else {
                0L
            }
        }
    }
    
    /**
     * 异常交易查询
     * 异常交易是指订单的 lastPayInfo 字段不为空
     * 包括主订单和分单的异常交易
     */
    fun queryAbnormalTrans(shopId: String): ResponseProtocol<List<AbnormalTrans>> {
        // Collects orders and split orders whose ext info still holds a lastPayInfo object. Each
        // is limited to rows after the latest all-batch time when one exists. Main orders come
        // first in the list, then split orders.
        val daoSession = EngineHelper.getInstance().daoSession
        val latestAllBatchTime = queryLatestAllBatchTime(daoSession)
        val abnormalTransList = mutableListOf<AbnormalTrans>()
        
        // 1. 查询主订单表
        val orderSql = buildString {
            append("SELECT ")
            append("${OrderEntityDao.Properties.OrderId.columnName}, ")
            append("${OrderEntityDao.Properties.ExtInfo.columnName} ")
            append("FROM ${OrderEntityDao.TABLENAME} ")
            append("WHERE ${OrderEntityDao.Properties.ShopId.columnName} = ? ")
            // IsDeleted is compared with the text '0' here, while other queries in this file
            // compare it with the number 0.
            append("AND ${OrderEntityDao.Properties.IsDeleted.columnName} = '0' ")
            
            if (latestAllBatchTime > 0) {
                append("AND ${OrderEntityDao.Properties.TerminalCreatedAt.columnName} >= ? ")
            }
            
            // 通过 ext_info 字段的 JSON 中是否包含 lastPayInfo 来判断
            append("AND ${OrderEntityDao.Properties.ExtInfo.columnName} LIKE ? ")
        }
        
        val orderBindArgs = mutableListOf(shopId)
        if (latestAllBatchTime > 0) {
            orderBindArgs.add(latestAllBatchTime.toString())
        }
        // The LIKE pattern keeps rows whose ext info text holds "lastPayInfo":" followed by {,
        // meaning a JSON object stored as a string. A blanked value such as "" does not match.
        orderBindArgs.add("%\"lastPayInfo\":\"{%")
        
        try {
            // An exception in this query is swallowed, so the split query still runs and the
            // method still returns code 1.
            daoSession.database.rawQuery(orderSql, orderBindArgs.toTypedArray()).use { cursor ->
                val orderIdIndex = cursor.getColumnIndexOrThrow(OrderEntityDao.Properties.OrderId.columnName)
                val extInfoIndex = cursor.getColumnIndexOrThrow(OrderEntityDao.Properties.ExtInfo.columnName)
                
                while (cursor.moveToNext()) {
                    val orderId = cursor.getString(orderIdIndex)
                    val extInfoStr = cursor.getString(extInfoIndex)
                    val extInfo = GsonUtil.safeFromJsonJava<OrderEntity.OrderExtInfo?>(extInfoStr, OrderEntity.OrderExtInfo::class.java, null)
                    
                    // 如果 lastPayInfo 不为空，说明是异常交易
                    if (extInfo?.lastPayInfo != null) {
                        // The SQL has already filtered on lastPayInfo. This null check only drops
                        // rows whose ext info does not parse into a non-null lastPayInfo.
                        abnormalTransList.add(
                            AbnormalTrans(
                                lastPayInfo = extInfo.lastPayInfo,
                                orderId = orderId
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // 查询失败时忽略，继续查询分单
        }
        
        // 2. 查询分单表
        val splitSql = buildString {
            // Selects customerId as well so each entry can carry a splitId, and
            // repairAbnormalTrans uses that splitId to send the entry down the split path.
            append("SELECT ")
            append("${OrderSplitCustomerEntityDao.Properties.OrderId.columnName}, ")
            append("${OrderSplitCustomerEntityDao.Properties.CustomerId.columnName}, ")
            append("${OrderSplitCustomerEntityDao.Properties.ExtInfo.columnName} ")
            append("FROM ${OrderSplitCustomerEntityDao.TABLENAME} ")
            append("WHERE ${OrderSplitCustomerEntityDao.Properties.ShopId.columnName} = ? ")
            append("AND ${OrderSplitCustomerEntityDao.Properties.IsDeleted.columnName} = '0' ")
            
            if (latestAllBatchTime > 0) {
                append("AND ${OrderSplitCustomerEntityDao.Properties.TerminalCreatedAt.columnName} >= ? ")
            }
            
            // 通过 ext_info 字段的 JSON 中是否包含 lastPayInfo 来判断
            append("AND ${OrderSplitCustomerEntityDao.Properties.ExtInfo.columnName} LIKE ? ")
        }
        
        val splitBindArgs = mutableListOf(shopId)
        if (latestAllBatchTime > 0) {
            splitBindArgs.add(latestAllBatchTime.toString())
        }
        splitBindArgs.add("%\"lastPayInfo\":\"{%")
        
        try {
            daoSession.database.rawQuery(splitSql, splitBindArgs.toTypedArray()).use { cursor ->
                val orderIdIndex = cursor.getColumnIndexOrThrow(OrderSplitCustomerEntityDao.Properties.OrderId.columnName)
                val customerIdIndex = cursor.getColumnIndexOrThrow(OrderSplitCustomerEntityDao.Properties.CustomerId.columnName)
                val extInfoIndex = cursor.getColumnIndexOrThrow(OrderSplitCustomerEntityDao.Properties.ExtInfo.columnName)
                
                while (cursor.moveToNext()) {
                    val orderId = cursor.getString(orderIdIndex)
                    val customerId = cursor.getString(customerIdIndex)
                    val extInfoStr = cursor.getString(extInfoIndex)
                    val extInfo = GsonUtil.safeFromJsonJava<OrderEntity.OrderExtInfo?>(extInfoStr, OrderEntity.OrderExtInfo::class.java, null)
                    
                    // 如果 lastPayInfo 不为空，说明是异常交易
                    if (extInfo?.lastPayInfo != null) {
                        // The parent order id and the split id are both kept, because the split
                        // repair needs the main order to recompute its totals.
                        abnormalTransList.add(
                            AbnormalTrans(
                                lastPayInfo = extInfo.lastPayInfo,
                                orderId = orderId,
                                splitId = customerId
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // 查询失败时忽略，返回已查到的结果
        }
        
        // Returns code 1 even if both queries failed, in which case the list is empty or partial.
        return ResponseProtocol<List<AbnormalTrans>>().apply {
            code = 1
            data = abnormalTransList
        }
    }

    /**
     * 修复异常交易
     * 1. 重点打印日志
     * 2. 不考虑订单锁定
     */
    fun repairAbnormalTrans(
        shopId: String,
        waitFixTransList: List<WaitFixTrans>
    ): ResponseProtocol<Boolean> {
        // Repair steps are logged under their own tag, and the total time is logged once the
        // transaction ends.
        val startTime = System.currentTimeMillis()
        LogUtil.d("AbnormalPayFixer", "start repairAbnormalTrans")
        val daoSession = EngineHelper.getInstance().daoSession
        val now = CommonUtil.createTime()
        // Every row the handlers need is loaded in batched queries first, so the per-entry
        // handlers do no database reads.
        val preloadedData = preloadRelativeData(daoSession, shopId, waitFixTransList, now)
        val waitUpdateDbData = WaitUpdateDbData()
        // An entry without a splitId repairs its main order; an entry with one repairs that split
        // order and then the parent's totals.
        waitFixTransList.forEach { fix ->
            if (fix.abnormalTrans.splitId == null) {
                handleMainOrderFix(fix, now, preloadedData, waitUpdateDbData)
            } else {
                handleSplitOrderFix(fix, now, preloadedData, waitUpdateDbData)
            }
        }
        // 筛选并且处理 需要占用的空闲桌台
        if (waitUpdateDbData.needOccupyBySpareOrderTableList.isNotEmpty()) {
            // Runs after every entry is handled, so spare-order checks can see the completed or
            // canceled states set earlier in this call.
            clearTableOrReplaceSpareOrder(daoSession, shopId, now, preloadedData.orderTableMap, waitUpdateDbData)
        }
        // All buffered changes are written together inside runInTx, and an exception there reaches
        // the caller without committing the transaction. New pay records are inserted; orders,
        // split orders, tables and order-table links are updated.
        daoSession.runInTx {
            waitUpdateDbData.payRecordEntityList.forEach {
                daoSession.orderPayRecordEntityDao.insert(it)
            }
            waitUpdateDbData.orderEntityList.forEach {
                daoSession.orderEntityDao.update(it)
            }
            waitUpdateDbData.splitCustomerEntityList.forEach {
                daoSession.orderSplitCustomerEntityDao.update(it)
            }
            waitUpdateDbData.tableEntityList.forEach {
                daoSession.dinnerTableEntityDao.update(it)
            }
            waitUpdateDbData.orderTableEntityList.forEach {
                daoSession.dinnerOrderTableEntityDao.update(it)
            }
        }
        val endTime = System.currentTimeMillis()
        LogUtil.d("AbnormalPayFixer", "repairAbnormalTrans end, cost ${endTime - startTime} ms")
        // 通知数据变化
        try {
            // The change notice goes out only after the commit, and any Throwable from it is
            // swallowed so the repair still reports success.
            DataMapper.getInstance().changeAll(Constant.INT_ORDER_CHANGE, null)
            LogUtil.d("AbnormalPayFixer", "notice repairAbnormalTrans end, cost ${System.currentTimeMillis() - endTime} ms")
        } catch (e: Throwable){
        }
        // Returns code 1 and true whenever execution reaches this point.
        return ResponseProtocol<Boolean>().apply {
            code = 1
            data = true
        }
    }
    
    /**
     * 清除桌台或替换备用订单
     */
    private fun clearTableOrReplaceSpareOrder(
        daoSession: DaoSession,
        shopId: String,
        now: Long,
        orderTableMap: Map<String, DinnerOrderTableEntity>,
        waitUpdateDbData: WaitUpdateDbData
    ) {
        // Handles tables whose occupying order became completed or canceled but that list spare
        // orders. Each such table passes to its first usable spare order; a table with no usable
        // spare order is cleared.
        val needOccupyBySpareOrderTableList = waitUpdateDbData.needOccupyBySpareOrderTableList
        //批量查询那些备用订单id，不要求是completed或者cancelled但是 createTime + 24h 大于 now
        val spareOrderIds = needOccupyBySpareOrderTableList.flatMap { table ->
            table.extInfoObj.spareOrderIds?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()
        }
        // One query covers every spare id across all these tables. Only non-deleted orders of this
        // shop created within the last 24 hours come back.
        val orderIdCreateTimeMap = queryOrderCreateTimeCanOccupyTable(daoSession, shopId, spareOrderIds.distinct(), now)
        waitUpdateDbData.needOccupyBySpareOrderTableList.forEach { tableEntity ->
            val orderIds = tableEntity.extInfoObj.spareOrderIds?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()
            var canOccupyOrderId : String? = null
            // Spare ids are tried in the order they are stored in the table's comma-separated
            // list.
            for(orderId in orderIds) {
                if(orderIdCreateTimeMap.containsKey(orderId)) {
                    // Only orders repaired in this call are checked for a completed or canceled
                    // state. A spare order that is not in the buffer passes as long as it is
                    // recent.
                    val orderEntity = waitUpdateDbData.orderEntityList.firstOrNull { it.orderId == orderId }
                    //前面的判断了已完成或者取消的，取第一个没有完成或取消的
                    if (!(orderEntity != null && orderEntity.isCompletedOrCanceled())) {
                        canOccupyOrderId = orderId
                        break
                    }
                }
            }
            // The !! holds because containsKey already found the id. The table is occupied with
            // that order's creation time.
            if (canOccupyOrderId != null) {
                with(SplitUpgradeHelper) { tableEntity.occupyById(canOccupyOrderId, 
                    orderIdCreateTimeMap[canOccupyOrderId]!!, 
                    now) }
                waitUpdateDbData.tableEntityList.add(tableEntity)
            } else {
                // This looks up the order-table link by the table's current orderId, which is
                // still the order that just finished because handleMainOrderCompleted does not
                // clear it.
                val orderId = orderTableMap[tableEntity.orderId]
                clearTable(tableEntity, now, orderId)
                waitUpdateDbData.tableEntityList.add(tableEntity)
                if(orderId != null) {
                    waitUpdateDbData.orderTableEntityList.add(orderId)
                }
            }
        }
    }
    /**
     * Treats a stored empty customerId as null before comparing. A main-order call with null
     * therefore matches records with a null or empty customerId, and a split call matches only its
     * own customerId. Only the preloaded database records are searched.
     */
    private fun isPaymentAlreadyAdded(
        transId: String,
        payRecordEntityList: List<OrderPayRecordEntity>,
        customerId: String?
    ): Boolean {
        return payRecordEntityList.any {
            it.transId == transId && it.customerId?.takeIf { id -> id.isNotEmpty() } == customerId
        }
    }
    /**
     * Repairs one split order and then moves the change up to its main order. Missing main orders,
     * split ids or split orders make it return without changes.
     */
    private fun handleSplitOrderFix(
        fix: WaitFixTrans,
        now: Long,
        preloadedData: PreloadedData,
        waitUpdateDbData: WaitUpdateDbData
    ) {
        val orderId = fix.abnormalTrans.orderId
        val orderEntity = preloadedData.orderMap[orderId] ?: return
        val splitId = fix.abnormalTrans.splitId ?: return
        val splitOrderEntity = preloadedData.splitMap[splitId] ?: return
        LogUtil.d("AbnormalPayFixer", "handleSplitOrderFix ${splitOrderEntity.orderNo}")
        val cardResult = fix.cardResult
        // 快照
        val oldActualPrice = splitOrderEntity.actualPrice
        val oldTipPrice = splitOrderEntity.tipPrice
        val oldIsMainOrderCompletedOrCanceled = orderEntity.isCompletedOrCanceled()
        val oldSplitOrderStatus = splitOrderEntity.status
        val oldSplitOrderPaymentStatus = splitOrderEntity.paymentStatus

        // 1. 先构建分单支付记录。核心逻辑是：如果已经添加过相同 transId 的支付记录，则不再重复添加
        val addNewSplitOrderPayRecord = cardResult?.let {
            // transId must be non-null whenever a card result is present, or the !! below throws.
            // When a record with the same transId already exists for this split, no new record is
            // made.
            val orderPayRecordList = preloadedData.payRecordGroup[orderId]?: emptyList()
            val rateRaw = preloadedData.cardRate
            if (!isPaymentAlreadyAdded(it.transId!!, orderPayRecordList, splitId)) {
                createSplitPaymentRecord(splitOrderEntity, it, rateRaw, now)
            } else {
                null
            }
        }
        // The lastPayInfo is cleared and the split order is queued even when no new record is
        // added, so the entry stops appearing as abnormal.
        waitUpdateDbData.splitCustomerEntityList.add(splitOrderEntity.also { it.removeLastPayInfo() })
        // Without a new record, no amounts or states change.
        if (addNewSplitOrderPayRecord == null) {
            return
        }
        waitUpdateDbData.payRecordEntityList.add(addNewSplitOrderPayRecord)
        // 2. 更新分单信息
        val orderPayRecordList = mutableListOf<OrderPayRecordEntity>().apply {
            // The split totals are recalculated from the new record plus this split's existing
            // records.
            add(addNewSplitOrderPayRecord)
            val payRecordList = preloadedData.payRecordGroup[orderId]?.filter { it.customerId ==  splitId}?: emptyList()
            addAll(payRecordList)
        }
        updateSplitOrderByPaymentRecord(
            splitOrderEntity,
            orderPayRecordList,
            now
        )
        val actualPrice = splitOrderEntity.actualPrice
        val tipPrice = splitOrderEntity.tipPrice

        // 3. 重新计算主订单金额
        val mainNewActualPrice = with(StringUtils) { orderEntity.actualPrice.toBD() }
            .add(with(StringUtils) { actualPrice.toBD() })
            .subtract(with(StringUtils) { oldActualPrice.toBD() })
            .toPlainString()
        // The main order's actual price moves by the split's difference. For example, main 30.00
        // with a split going from 10.00 to 25.00 gives 30.00 + 25.00 - 10.00 = 45.00. The tip
        // price is changed the same way below.
        orderEntity.actualPrice = mainNewActualPrice
        val mainNewTipPrice = with(StringUtils) { orderEntity.tipPrice.toBD() }
            .add(with(StringUtils) { tipPrice.toBD() })
            .subtract(with(StringUtils) { oldTipPrice.toBD() })
            .toPlainString()
        orderEntity.tipPrice = mainNewTipPrice
        orderEntity.isUpdated = 1
        orderEntity.terminalUpdatedAt = now
        // The main order is queued because its amounts changed, even if its state stays the same.
        waitUpdateDbData.orderEntityList.add(orderEntity)

        // 4. 如果存在分单状态变更，则需要重新计算主订单状态
        if (oldSplitOrderStatus !=  splitOrderEntity.status
            || oldSplitOrderPaymentStatus != splitOrderEntity.paymentStatus) {
            // Uses the preloaded sibling splits of this order with the updated split in place of
            // its old copy, so the main state is derived from the current values.
            val splitMapCopy = preloadedData.splitMap.filter {it.value.orderId == orderId && it.value.customerId != splitId }.values.toMutableList()
            splitMapCopy.add(splitOrderEntity)
            // 重新计算主订单状态
            handleSplitOrderStatusChange(orderEntity, splitMapCopy, preloadedData.splitItemCountMap)
            // 如果主订单的已完成/已取消状态发生变化，则处理对应的桌台
            if (orderEntity.type == OrderTypeEnum.DINE_IN.type
                && oldIsMainOrderCompletedOrCanceled != orderEntity.isCompletedOrCanceled()) {
                val orderTable = preloadedData.orderTableMap[orderId]
                // The table is found either by its occupying orderId or by the order id appearing
                // anywhere in its ext info text, which covers orders kept in its spare list.
                val table = preloadedData.tableEntityList.firstOrNull { it.orderId == orderId || (it.extInfo?.contains(orderId) == true) }
                if(table == null){
                    return
                }
                // If the order was open and is now completed or canceled, the table is released;
                // if it was closed and is now open again, the table is taken back.
                if (!oldIsMainOrderCompletedOrCanceled) {
                    handleMainOrderCompleted(table, orderEntity, orderTable, now, waitUpdateDbData)
                } else {
                    handleMainOrderUncompleted(table, orderEntity, orderTable, now, waitUpdateDbData)
                }
            }
        }
    }

    /**
     * This private split-order version blanks lastPayInfo and writes the re-serialized ext info
     * back, just like the OrderEntity extension above.
     */
    private fun OrderSplitCustomerEntity.removeLastPayInfo(){
        val extInfoObj = this.extInfoObj
        extInfoObj.lastPayInfo = ""
        this.extInfo = GsonUtil.jsonToString(extInfoObj)
    }

    private fun handleSplitOrderStatusChange(
        mainOrderEntity: OrderEntity,
        splitCustomerOrderEntityFromDb: List<OrderSplitCustomerEntity>,
        splitItemCountMap: Map<String, Int>
    ) {
        // The status sets come from all given splits together with their item counts, and the main
        // order's state is then set from those sets.
        val statusResult = OrderModelHelper2.collectSplitStatusSetsFromEntities(splitCustomerOrderEntityFromDb, splitItemCountMap)
        val splitCustomerStatusSet: Set<Int> = statusResult.first
        val splitCustomerPaymentStatusSet: Set<Int> = statusResult.second
        OrderModelHelper2.applyMainOrderStatusFromSplitSets(
            orderEntity = mainOrderEntity,
            splitStatusSet = splitCustomerStatusSet,
            splitPayStatusSet = splitCustomerPaymentStatusSet
        )
    }
    
    /**
     * A main order counts as closed when its status equals the COMPLETED or CANCELED code.
     */
    fun OrderEntity.isCompletedOrCanceled() : Boolean {
        return status == OrderStatusEnum.COMPLETED.status.toShort() || status == OrderStatusEnum.CANCELED.status.toShort()
    }

    /**
     * Repairs one main order: adds the card payment unless its transId is already recorded,
     * recomputes amounts and state, and then updates the table if the closed state changed.
     */
    private fun handleMainOrderFix(
        fix: WaitFixTrans,
        now: Long,
        preloadedData: PreloadedData,
        waitUpdateDbData: WaitUpdateDbData
    ) {
        // 1. 先添加一条支付记录。核心逻辑是：支付记录可以多次添加，但是不能重复添加相同的支付记录
        val orderId = fix.abnormalTrans.orderId
        val cardResult = fix.cardResult
        // An entry whose order is missing, deleted or from another shop is skipped.
        val orderEntity = preloadedData.orderMap[orderId] ?: return
    
        LogUtil.d("AbnormalPayFixer", "handleMainOrderFix ${orderEntity.orderNo}")
        // 快照
        val oldIsMainOrderCompletedOrCanceled = orderEntity.isCompletedOrCanceled()
        // 先添加一条支付记录。核心逻辑是：支付记录可以多次添加，但是不能重复添加相同的支付记录
        val newAddOrderPayRecord = if (cardResult != null) {
            // Looks for duplicates among the order's preloaded records that have a null or empty
            // customerId. transId must be non-null here.
            val records = preloadedData.payRecordGroup[orderId] ?: emptyList()
            if (!isPaymentAlreadyAdded(cardResult.transId!!, records, null)) {
                createMainPaymentRecord(orderEntity, cardResult, preloadedData.cardRate, now)
            } else {
                null
            }
        } else {
            null
        }
        // The lastPayInfo is cleared and the order is queued even when the payment was already
        // recorded.
        waitUpdateDbData.orderEntityList.add(orderEntity.also { it.removeLastPayInfo() })
        if (newAddOrderPayRecord == null) {
            return
        }
        waitUpdateDbData.payRecordEntityList.add(newAddOrderPayRecord)
        // 2. 更新订单信息
        val orderPayRecordList = mutableListOf<OrderPayRecordEntity>().apply {
            add(newAddOrderPayRecord)
            // Every preloaded record for this order id is included, split records among them, so
            // the main totals are based on all payments of the order.
            val payRecordList = preloadedData.payRecordGroup[orderId] ?: emptyList()
            addAll(payRecordList)
        }
        updateMainOrderByPaymentRecord(
            orderEntity,
            orderPayRecordList,
            now
        )
        // 3. 如果主订单的已完成/已取消状态发生变化，则处理对应的桌台
        if (orderEntity.type == OrderTypeEnum.DINE_IN.type
            && oldIsMainOrderCompletedOrCanceled != orderEntity.isCompletedOrCanceled()) {
            val orderTable = preloadedData.orderTableMap[orderId]
            // Finds the table by the same orderId or ext-info match used for split orders.
            val table = preloadedData.tableEntityList.firstOrNull { it.orderId == orderId || (it.extInfo?.contains(orderId) == true) }
            if(table == null){
                return
            }
            if (!oldIsMainOrderCompletedOrCanceled) {
                handleMainOrderCompleted(table, orderEntity, orderTable, now, waitUpdateDbData)
            } else {
                handleMainOrderUncompleted(table, orderEntity, orderTable, now, waitUpdateDbData)
            }
        }
    }

    /**
     * A table that this order does not occupy only has the order removed from its spare list. An
     * occupied table is either queued for a spare order or cleared right away.
     */
    private fun handleMainOrderCompleted(
        table: DinnerTableEntity,
        order: OrderEntity,
        orderTable: DinnerOrderTableEntity?,
        now: Long,
        waitUpdateDbData: WaitUpdateDbData
    ) {
        val oldOrderId = order.orderId
        if(!with(SplitUpgradeHelper) { table.isOccupiedById(oldOrderId) }){
            with(SplitUpgradeHelper) { table.removeSpareOrderIfExist(oldOrderId, now) }
            waitUpdateDbData.tableEntityList.add(table)
            return
        }
        val spareOrderIds = table.extInfoObj.spareOrderIds?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()
        if(spareOrderIds.isNotEmpty()){
            // Clearing is put off until clearTableOrReplaceSpareOrder, which may pass the table to
            // a spare order instead.
            waitUpdateDbData.needOccupyBySpareOrderTableList.add(table)
        } else {
            // 清除桌台
            clearTable(table, now, orderTable)
            waitUpdateDbData.tableEntityList.add(table)
            if(orderTable != null) {
                waitUpdateDbData.orderTableEntityList.add(orderTable)
            }
        }
    }

    /**
     * Empties the table and sets it idle, marking it and any order-table link as updated with the
     * given time.
     */
    private fun clearTable(tableEntity: DinnerTableEntity,
                           now: Long,
                           orderTable: DinnerOrderTableEntity? = null) {
        tableEntity.orderId = ""
        tableEntity.startTableTime = 0L
        tableEntity.clearTableTime = 0L
        tableEntity.status = TableStatus.IDLE.ordinal
        tableEntity.isUpdated = 1
        tableEntity.terminalUpdatedAt = now

        // 更新桌台订单关联信息（如果存在）
        if (orderTable != null) {
            // The order-table link only has its clear time reset; callers choose whether to queue
            // it.
            orderTable.clearTableTime = 0L
            orderTable.isUpdated = 1
            orderTable.terminalUpdatedAt = now

        }
    }

    /**
     * Brings a reopened order back to its table. If another order holds the table, or isTooLongAgo
     * holds for the order, the order is added to the table's spare list; otherwise it takes the
     * table.
     */
    private fun handleMainOrderUncompleted(
        table: DinnerTableEntity,
        order: OrderEntity,
        orderTable: DinnerOrderTableEntity?,
        now: Long,
        waitUpdateDbData: WaitUpdateDbData
    ) {
        val oldOrderId = order.orderId
        if(with(SplitUpgradeHelper) { table.isOccupiedByOthers(oldOrderId) } || with(SplitUpgradeHelper) { order.isTooLongAgo() }){
            // 桌台已被其他订单占用或订单时间过久，则添加到备用订单列表
            val extInfoObj = table.extInfoObj
            // addNewFifo adds the order id to the comma-separated spare list, and the ext info is
            // re-serialized so the stored string changes.
            extInfoObj.spareOrderIds = with(SplitUpgradeHelper) { extInfoObj.spareOrderIds.addNewFifo(oldOrderId) }
            table.extInfo = GsonUtil.jsonToString(extInfoObj)
            table.isUpdated = 1
            table.terminalUpdatedAt = now
            waitUpdateDbData.tableEntityList.add(table)
        } else {
            // 占用该桌
            with(SplitUpgradeHelper) { table.occupyById(oldOrderId, order.terminalCreatedAt, now) }
            // The table is queued after occupyById sets its fields, and the order-table link is
            // reopened by resetting its clear time.
            waitUpdateDbData.tableEntityList.add(table)
            if (orderTable != null) {
                orderTable.clearTableTime = 0L
                orderTable.isUpdated = 1
                orderTable.terminalUpdatedAt = now
                waitUpdateDbData.orderTableEntityList.add(orderTable)
            }
        }
    }
    
    /**
     * 预加载所有相关数据
     */
    private fun preloadRelativeData(
        daoSession: DaoSession,
        shopId: String,
        waitFixTransList: List<WaitFixTrans>,
        now: Long
    ): PreloadedData {
        // The fix entries' order ids limit every preload query, and split entries count toward the
        // parent order.
        val orderIds = waitFixTransList.map { it.abnormalTrans.orderId }
        
        // Only non-deleted orders of this shop are loaded, so entries for other orders are skipped
        // later.
        val orderEntityList = daoSession.orderEntityDao.queryBuilder()
            .where(OrderEntityDao.Properties.ShopId.eq(shopId))
            .where(OrderEntityDao.Properties.OrderId.`in`(orderIds))
            .where(OrderEntityDao.Properties.IsDeleted.eq(0))
            .list()
        val orderMap = orderEntityList.associateBy { it.orderId }
        
        val splitCustomerList = daoSession.orderSplitCustomerEntityDao.queryBuilder()
            .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId))
            .where(OrderSplitCustomerEntityDao.Properties.OrderId.`in`(orderIds))
            .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
            .list()
        // Split orders are keyed by customerId across all loaded orders, so the split handler
        // filters by orderId to find siblings.
        val splitMap = splitCustomerList.associateBy { it.customerId }
        
        val payRecordList = daoSession.orderPayRecordEntityDao.queryBuilder()
            .where(OrderPayRecordEntityDao.Properties.ShopId.eq(shopId))
            .where(OrderPayRecordEntityDao.Properties.OrderId.`in`(orderIds))
            .list()
        // Pay records are grouped by order id and include both main and split records; deleted
        // state is not filtered.
        val payRecordGroup = payRecordList.groupBy { it.orderId }
        
        val orderTableList = daoSession.dinnerOrderTableEntityDao.queryBuilder()
            .where(DinnerOrderTableEntityDao.Properties.ShopId.eq(shopId))
            .where(DinnerOrderTableEntityDao.Properties.OrderId.`in`(orderIds))
            .where(DinnerOrderTableEntityDao.Properties.IsDeleted.eq(0))
            .list()
        // associateBy keeps the last link when an order has more than one order-table row.
        val orderTableMap = orderTableList.associateBy { it.orderId }
        
        // Tables are reached only through order-table links, so an order without a link cannot
        // update any table.
        val tableIds = orderTableMap.values.map { it.tableId }
        val tableList = daoSession.dinnerTableEntityDao.queryBuilder()
            .where(DinnerTableEntityDao.Properties.ShopId.eq(shopId))
            .where(DinnerTableEntityDao.Properties.TableId.`in`(tableIds))
            .where(DinnerTableEntityDao.Properties.IsDeleted.eq(0))
            .list()
        
        // Item counts are keyed by split customerId and used when working out the main order's
        // state.
        val splitItemCountMap = queryGoodsCountByIds(
            daoSession,
            shopId,
            orderIds
        )
        
        // 预加载卡费率配置
        val merchantSettingEntity = daoSession.merchantSettingEntityDao
            .queryBuilder()
            .where(MerchantSettingEntityDao.Properties.MerchantId.eq(shopId))
            .unique()
        // A missing merchant setting gives a rate of "0", and calCardPriceForRecord treats that as
        // no fee.
        val cardRate = merchantSettingEntity?.posTransactionFee ?: "0"
        
        return PreloadedData(
            orderMap = orderMap,
            splitMap = splitMap,
            payRecordGroup = payRecordGroup,
            orderTableMap = orderTableMap,
            tableEntityList =  tableList,
            splitItemCountMap = splitItemCountMap,
            cardRate = cardRate
        )
    }
    
    /**
     * 查询可以占用桌台的订单ID及其创建时间
     * 不要求是completed或者cancelled但是 createTime + 24h 大于 now
     *
     * @param daoSession 数据库会话
     * @param shopId 店铺ID
     * @param orderIds 要查询的订单ID列表
     * @param now 当前时间戳
     * @return Map<订单ID, 创建时间>，只返回满足条件的订单
     */
    private fun queryOrderCreateTimeCanOccupyTable(
        daoSession: DaoSession,
        shopId: String,
        orderIds: List<String>,
        now: Long
    ): Map<String, Long> {
        // An empty list returns at once instead of building an IN () clause.
        if (orderIds.isEmpty()) {
            return emptyMap()
        }
        
        // 构建SQL查询
        val placeholders = orderIds.map { "?" }.joinToString(",")
        // Non-deleted orders of this shop created strictly after now minus 24 hours are accepted,
        // whatever their status.
        val sql = """
            SELECT ${OrderEntityDao.Properties.OrderId.columnName}, 
                   ${OrderEntityDao.Properties.TerminalCreatedAt.columnName}
            FROM ${OrderEntityDao.TABLENAME}
            WHERE ${OrderEntityDao.Properties.ShopId.columnName} = ?
            AND ${OrderEntityDao.Properties.OrderId.columnName} IN ($placeholders)
            AND ${OrderEntityDao.Properties.IsDeleted.columnName} = 0
            AND ${OrderEntityDao.Properties.TerminalCreatedAt.columnName} > ?
        """.trimIndent()
        
        // 构建参数
        val bindArgs = mutableListOf<String>()
        // The shop comes first, then one value per placeholder, then the cutoff. For now =
        // 1,000,000,000,000 the cutoff is 999,913,600,000, because 24 hours is 86,400,000 ms.
        bindArgs.add(shopId)
        bindArgs.addAll(orderIds)
        // 24小时前的时间戳
        bindArgs.add((now - (24 * 60 * 60 * 1000)).toString())
        
        val result = mutableMapOf<String, Long>()
        
        daoSession.database.rawQuery(sql, bindArgs.toTypedArray()).use { cursor ->
            while (cursor.moveToNext()) {
                val orderId = cursor.getString(0)
                val createTime = cursor.getLong(1)
                // Each order id maps to its TerminalCreatedAt; ids that do not meet the conditions
                // are left out.
                result[orderId] = createTime
            }
        }
        
        return result
    }

    /**
     * 查询指定主订单ID列表下的分单商品数量
     * 
     * @return 分单ID到商品数量的映射
     */
    private fun queryGoodsCountByIds(
        daoSession: DaoSession,
        shopId: String,
        mainOrderIds: List<String>
    ): Map<String, Int> {

        // 构建SQL查询
        val placeholders = mainOrderIds.map { "?" }.joinToString(",")
        // Counts non-deleted split items per customerId for the given main orders in one grouped
        // query.
        val sql = buildString {
            append("""
            SELECT ${OrderSplitItemEntityDao.Properties.CustomerId.columnName}, COUNT(*)
                FROM ${OrderSplitItemEntityDao.TABLENAME}
            WHERE ${OrderSplitItemEntityDao.Properties.ShopId.columnName} = ?
                AND ${OrderSplitItemEntityDao.Properties.IsDeleted.columnName} = 0
                AND ${OrderSplitItemEntityDao.Properties.OrderId.columnName} IN ($placeholders)
            GROUP BY ${OrderSplitItemEntityDao.Properties.CustomerId.columnName}
            """.trimIndent())
        }
        
        // The shop id binds first, then the order ids in placeholder order.
        val bindArgs = mutableListOf(shopId)
        bindArgs.addAll(mainOrderIds)
        
        val result = mutableMapOf<String, Int>()
        daoSession.database.rawQuery(sql, bindArgs.toTypedArray()).use { cursor ->
            while (cursor.moveToNext()) {
                val customerId = cursor.getString(0)
                val itemCount = cursor.getInt(1)
                // Split orders with no items get no entry in the map.
                result[customerId] = itemCount
            }
        }
        return result
    }
    
    /**
     * 根据支付记录更新主订单的支付状态、金额等信息
     */
    private fun updateMainOrderByPaymentRecord(
        orderEntity: OrderEntity,
        payRecordEntityListFromDb: List<OrderPayRecordEntity>,
        now: Long
    ) {
        // 计算支付汇总结果
        val result = OrderModel.getActualAmount(
            orderEntity.paymentStatus,
            orderEntity.price,
            orderEntity.originPrice,
            payRecordEntityListFromDb,
            orderEntity.serviceFeeList,
            orderEntity.totalPrice,
            orderEntity.cashDiscountType,
            orderEntity.pointDeductPrice
        )
        
        // 设置主订单新的支付状态
        orderEntity.paymentStatus = result.paymentStatus.status
        
        // 根据最新的支付状态设置支付时间、支付方式、退款时间
        when (result.paymentStatus) {
            // Partial paid and partial refund only refresh the pay method and title. The pay time
            // and refund time stay as they were.
            OrderPaymentStatusEnum.PARTIAL_PAID, OrderPaymentStatusEnum.PARTIAL_REFUND -> {
                // 部分支付/部分退款都需要设置支付方式
                orderEntity.payMethod = result.payMethod
                orderEntity.payMethodTitle = result.payMethodTitle
            }
            // Full payment stamps payTime with the repair time, not the card transaction time.
            OrderPaymentStatusEnum.FULL_PAID -> {
                // 全部支付
                orderEntity.payTime = now
                orderEntity.payMethod = result.payMethod
                orderEntity.payMethodTitle = result.payMethodTitle
            }
            // Full refund sets only backTime, and any other status changes none of these fields.
            OrderPaymentStatusEnum.FULL_REFUND -> {
                orderEntity.backTime = now

            }
            else -> {}
        }
        
        // 更新支付相关金额
        orderEntity.actualPrice = result.actualAmount.toString()
        // The cash discount fields are taken from getActualAmount's totals as plain strings.
        orderEntity.cashDiscount = result.totalCashDiscount.toString()
        orderEntity.cashDiscountTax = result.totalCashDiscountTax.toString()
        orderEntity.cashDiscountGtip = result.totalCashDiscountGtip.toString()
        
        // 设置新的订单状态
        orderEntity.status = result.orderStatus.status.toShort()

        // 计算并更新小费金额baseTip+支付记录小费
        orderEntity.tipPrice = OrderModel.calOrderInfoTip(payRecordEntityListFromDb, orderEntity.tipPrice,false)

        // 标记为已更新
        orderEntity.isUpdated = 1
        // isUpdated and terminalUpdatedAt mark the order as changed, using the same time for the
        // whole batch.
        orderEntity.terminalUpdatedAt = now
    }

    /**
     * 根据支付记录更新分单的支付状态、金额等信息
     */
    private fun updateSplitOrderByPaymentRecord(
        splitOrderEntity: OrderSplitCustomerEntity,
        payRecordEntityListFromDb: List<OrderPayRecordEntity>,
        now: Long
    ) {
        // 计算支付汇总结果
        val result = OrderModel.getActualAmount(
            splitOrderEntity.paymentStatus,
            splitOrderEntity.price,
            splitOrderEntity.originPrice,
            payRecordEntityListFromDb,
            splitOrderEntity.serviceFeeList,
            splitOrderEntity.totalPrice,
            splitOrderEntity.cashDiscountType,
            splitOrderEntity.pointDeductPrice
        )
        
        // 设置分单新的支付状态
        splitOrderEntity.paymentStatus = result.paymentStatus.status
        
        // 根据最新的支付状态设置支付时间、支付方式、退款时间
        when (result.paymentStatus) {
            // The split order follows the same status rules as updateMainOrderByPaymentRecord,
            // using only its own records.
            OrderPaymentStatusEnum.PARTIAL_PAID, OrderPaymentStatusEnum.PARTIAL_REFUND -> {
                // 部分支付/部分退款都需要设置支付方式
                splitOrderEntity.payMethod = result.payMethod
                splitOrderEntity.payMethodTitle = result.payMethodTitle
            }
            OrderPaymentStatusEnum.FULL_PAID -> {
                // 全部支付
                splitOrderEntity.payTime = now
                splitOrderEntity.payMethod = result.payMethod
                splitOrderEntity.payMethodTitle = result.payMethodTitle
            }
            OrderPaymentStatusEnum.FULL_REFUND -> {
                splitOrderEntity.backTime = now

            }
            else -> {}
        }
        
        // 更新支付相关金额
        splitOrderEntity.actualPrice = result.actualAmount.toString()
        // The split order's cash discount totals are replaced with the recalculated ones.
        splitOrderEntity.cashDiscount = result.totalCashDiscount.toString()
        splitOrderEntity.cashDiscountTax = result.totalCashDiscountTax.toString()
        splitOrderEntity.cashDiscountGtip = result.totalCashDiscountGtip.toString()
        
        // 设置新的订单状态
        splitOrderEntity.status = result.orderStatus.status.toShort()

        // 计算并更新小费金额baseTip+支付记录小费
        splitOrderEntity.tipPrice = OrderModel.calOrderInfoTip(payRecordEntityListFromDb, splitOrderEntity.tipPrice,false)

        // 标记为已更新
        splitOrderEntity.isUpdated = 1
        // The split order is marked as changed at the batch time.
        splitOrderEntity.terminalUpdatedAt = now
    }
    
    /**
     * 计算卡支付金额和现金金额
     */
    private fun calCardPriceForRecord(
        cardRealPrice: String?,
        cardRates: String?,
        newOrderPayRecordEntity: OrderPayRecordEntity
    ) {
        // An empty rate, or one equal to zero (such as "0" or "0.00"), means no fee: the card fee
        // is "0.00", and cash and card price both equal the paid amount.
        if (cardRates.isNullOrEmpty() || with(StringUtils) { cardRates.toBD() }.compareTo(BigDecimal.ZERO) == 0) {
            // 没有费率设置
            newOrderPayRecordEntity.cardFee = "0.00"
            newOrderPayRecordEntity.cashPrice = cardRealPrice ?: "0"
            newOrderPayRecordEntity.cardPrice = cardRealPrice ?: "0"
            return
        }
        
        // 根据舍入类型设置
        val mode = when (MathUtils.roundType ?: MathRoundOffType.MATH_TYPE_HALF_UP) {
            // This when is an expression over the enum, so adding a MathRoundOffType constant
            // needs a branch here. A null roundType falls back to HALF_UP.
            MathRoundOffType.MATH_TYPE_HALF_UP -> BigDecimal.ROUND_HALF_UP
            MathRoundOffType.MATH_TYPE_HALF_EVEN -> BigDecimal.ROUND_HALF_EVEN
            MathRoundOffType.MATH_TYPE_UP -> BigDecimal.ROUND_UP
            MathRoundOffType.MATH_TYPE_FLOOR -> BigDecimal.ROUND_FLOOR
        }
        
        // 计算卡手续费 = 卡支付金额 * (手续费率 / (1 + 手续费率))
        val cardFee = with(StringUtils) { cardRealPrice.toBD() }
            .multiply(with(StringUtils) { cardRates.toBD() })
            .divide(
                BigDecimal("1").add(with(StringUtils) { cardRates.toBD() }),
                2,
                mode
            )
        
        // 现金金额 = 卡支付金额 - 卡手续费
        val cashPrice = with(StringUtils) { cardRealPrice.toBD() }.subtract(cardFee)
        
        // The fee is taken out of the paid amount, not added to it. For 10.30 at rate 0.03 the fee
        // is 10.30 × 0.03 / 1.03 = 0.30, leaving 10.00 as cash price, and card price stays 10.30.
        newOrderPayRecordEntity.cardFee = cardFee.toPlainString()
        newOrderPayRecordEntity.cashPrice = cashPrice.toPlainString()
        newOrderPayRecordEntity.cardPrice = cardRealPrice ?: "0"
    }
    
    /**
     * 为主订单创建支付记录
     */
    private fun createMainPaymentRecord(
        orderEntity: OrderEntity,
        cardResult: CardResultBean,
        cardRate: String,
        now: Long
    ): OrderPayRecordEntity {
        // Builds an unsaved card pay record for the main order, stamped with the repair time and
        // copying the identity fields from the order.
        val newPayRecord = OrderPayRecordEntity()
        newPayRecord.orderRecordId = CommonUtil.createId()
        newPayRecord.orderId = orderEntity.orderId
        newPayRecord.orderSn = orderEntity.orderNo
        newPayRecord.shopId = orderEntity.shopId
        newPayRecord.msn = orderEntity.msn
        newPayRecord.userId = orderEntity.userId
        newPayRecord.username = orderEntity.username
        newPayRecord.terminalCreatedAt = now
        newPayRecord.terminalUpdatedAt = now
        newPayRecord.isUpdated = 1
        // Blank customer fields mark this as a main-order record, which is what
        // isPaymentAlreadyAdded checks for when called with a null customerId.
        newPayRecord.originRecordId = ""
        
        // 设置支付记录的基本信息
        newPayRecord.splitType = 0
        newPayRecord.customerId = ""
        newPayRecord.customerNo = ""
        // The blank cash, fee and card prices are filled in by calCardPriceForRecord below.
        newPayRecord.cashPrice = ""
        newPayRecord.cardFee = ""
        newPayRecord.type = cardResult.type?.type ?: 0
        newPayRecord.cardPrice = ""
        newPayRecord.giveChange = "0"
        // A missing tip amount becomes "0".
        newPayRecord.tipPrice = with(StringUtils) { cardResult.tipAmount.orDefault("0") }
        newPayRecord.tipPercent = ""
        newPayRecord.refundReason = ""
        newPayRecord.cardRates = cardRate
        
        // 计算卡支付和现金金额
        val cardAmount = with(StringUtils) { cardResult.baseAmount.orDefault("0") }
        // The base amount, without the tip, decides the card fee and cash price.
        calCardPriceForRecord(cardAmount, cardRate, newPayRecord)
        
        // 设置卡支付方式
        newPayRecord.payMethod = PayMethodEnum.CARD.type
        newPayRecord.payMethodTitle = "&_&_Swipe_Bank_Card"
        
        // 设置卡支付相关信息
        newPayRecord.transId = cardResult.transId
        newPayRecord.authCode = cardResult.authCode
        newPayRecord.cardType = cardResult.cardType
        newPayRecord.cardLastNum = cardResult.cardLastNum
        newPayRecord.cardFirstNum = cardResult.cardFirstNum
        newPayRecord.cardMethod = cardResult.cardMethod
        newPayRecord.mId = cardResult.mId
        newPayRecord.aId = cardResult.aId
        newPayRecord.paymentPlatformType = cardResult.paymentPlatformType
        newPayRecord.cardDeviceSN = cardResult.cardDeviceSN
        newPayRecord.requestedAmount = cardResult.requestedAmount
        newPayRecord.approvedAmount = cardResult.approvedAmount
        newPayRecord.amountDue = cardResult.amountDue
        newPayRecord.expDate = cardResult.expDate
        newPayRecord.originReceiveData = cardResult.originReceiveData
        newPayRecord.idInPax = cardResult.idInPax
        newPayRecord.extInfo = null
        
        return newPayRecord
    }

    /**
     * 为分单创建支付记录
     */
    private fun createSplitPaymentRecord(
        splitOrderEntity: OrderSplitCustomerEntity,
        cardResult: CardResultBean,
        cardRate: String,
        now: Long
    ): OrderPayRecordEntity {
        // Builds an unsaved card pay record for a split order. It differs from
        // createMainPaymentRecord only in the order number and the split fields.
        val newPayRecord = OrderPayRecordEntity()
        newPayRecord.orderRecordId = CommonUtil.createId()
        newPayRecord.orderId = splitOrderEntity.orderId
        // The order sn drops the last "-" suffix of the split number, so "1001-2" gives "1001"; a
        // number without "-" stays whole.
        newPayRecord.orderSn = splitOrderEntity.orderNo.substringBeforeLast("-")
        newPayRecord.shopId = splitOrderEntity.shopId
        newPayRecord.msn = splitOrderEntity.msn
        newPayRecord.userId = splitOrderEntity.userId
        newPayRecord.username = splitOrderEntity.username
        newPayRecord.terminalCreatedAt = now
        newPayRecord.terminalUpdatedAt = now
        newPayRecord.isUpdated = 1
        newPayRecord.originRecordId = ""
        
        // 设置支付记录的基本信息
        newPayRecord.splitType = splitOrderEntity.splitType.toInt()
        newPayRecord.customerId = splitOrderEntity.customerId
        // The customer number keeps the full split number, and customerId links the record to the
        // split order for duplicate checks.
        newPayRecord.customerNo = splitOrderEntity.orderNo
        newPayRecord.cashPrice = ""
        newPayRecord.cardFee = ""
        newPayRecord.type = cardResult.type?.type ?: 0
        newPayRecord.cardPrice = ""
        newPayRecord.giveChange = "0"
        newPayRecord.tipPrice = with(StringUtils) { cardResult.tipAmount.orDefault("0") }
        newPayRecord.tipPercent = ""
        newPayRecord.refundReason = ""
        newPayRecord.cardRates = cardRate
        
        // 计算卡支付和现金金额
        val cardAmount = with(StringUtils) { cardResult.baseAmount.orDefault("0") }
        calCardPriceForRecord(cardAmount, cardRate, newPayRecord)
        
        // 设置卡支付方式
        newPayRecord.payMethod = PayMethodEnum.CARD.type
        newPayRecord.payMethodTitle = "&_&_Swipe_Bank_Card"
        
        // 设置卡支付相关信息
        newPayRecord.transId = cardResult.transId
        newPayRecord.authCode = cardResult.authCode
        newPayRecord.cardType = cardResult.cardType
        newPayRecord.cardLastNum = cardResult.cardLastNum
        newPayRecord.cardFirstNum = cardResult.cardFirstNum
        newPayRecord.cardMethod = cardResult.cardMethod
        newPayRecord.mId = cardResult.mId
        newPayRecord.aId = cardResult.aId
        newPayRecord.paymentPlatformType = cardResult.paymentPlatformType
        newPayRecord.cardDeviceSN = cardResult.cardDeviceSN
        newPayRecord.requestedAmount = cardResult.requestedAmount
        newPayRecord.approvedAmount = cardResult.approvedAmount
        newPayRecord.amountDue = cardResult.amountDue
        newPayRecord.expDate = cardResult.expDate
        newPayRecord.originReceiveData = cardResult.originReceiveData
        newPayRecord.idInPax = cardResult.idInPax
        newPayRecord.extInfo = null
        
        return newPayRecord
    }

}
