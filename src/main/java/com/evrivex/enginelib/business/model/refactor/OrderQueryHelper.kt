/*
 * Builds a filtered order list for one shop, attaches split-customer and payment-record rows,
 * optionally re-sorts it, and totals the amounts by payment state. queryOrders first runs one
 * hand-built SQL statement that selects only order ids, with the filters, state branches, ordering
 * and limit. It then loads the full order, split-customer and pay-record rows for those ids
 * through the generated DAOs. Pay records are grouped by order and customer, then attached to the
 * order or to each split customer. calTotalPaymentData runs last, because it reads those attached
 * records and then clears each order's own record list.
 */
package com.evrivex.enginelib.business.model.refactor

import com.evrivex.common.model.enums.OrderQueryStatus
import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.SqlBuilder
import com.evrivex.enginelib.business.bean.OrderInfoBean
import com.evrivex.enginelib.business.bean.OrderListStatsData
import com.evrivex.enginelib.business.bean.OrderListTotalBean
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.enginelib.business.model.TransformUtil
import com.evrivex.enginelib.entity.OrderPayRecordEntity
import com.evrivex.enginelib.gen.OrderEntityDao
import com.evrivex.enginelib.gen.OrderPayRecordEntityDao
import com.evrivex.enginelib.gen.OrderSplitCustomerEntityDao
import com.evrivex.enginelib.kernel.bean.ResponseProtocol
import com.evrivex.enginelib.util.LogUtil

import java.math.BigDecimal

class OrderQueryHelper{
    fun queryOrders(
        shopId: String,
        userId: String?,
        startTime: Long,
        endTime: Long,
        channelType: String?,
        type: String?,
        state: String?,
        phone: String?,
        customerName: String?,
        search: String?,
        isSearchByTable: String?,
        sortType: String?,
        sortCols: String?,
        splitType: String?,
        limit: Int
    ): ResponseProtocol<*> {
        LogUtil.d("queryOrders", buildQueryOrdersLogParams(shopId,userId,startTime,endTime,channelType,type,state,phone,customerName,search,
            isSearchByTable,sortType,sortCols,splitType,limit))
        // A state that is not a number reaches fromState as null; when stateEnum matches none of
        // the handled values, neither branch adds a state condition.
        val stateEnum = OrderQueryStatus.fromState(state?.toIntOrNull())
        // Missing or non-numeric filters fall back to -1 or 0, which the `>= 0` and `> 0` guards
        // below read as "no filter". The user filter still binds the original userId string, not
        // userIdInt.
        val channelTypeInt = channelType?.toIntOrNull() ?: -1
        val typeInt = type?.toIntOrNull() ?: -1
        val isSearchByTable = isSearchByTable == "1"
        val splitTypeInt = splitType?.toIntOrNull() ?: -1
        val userIdInt = userId?.toIntOrNull() ?: 0
        // Only order ids are selected here, so the filters, ordering and limit are settled in one
        // statement before the full entities are loaded by id.
        val sqlBuilder: SqlBuilder =
            SqlBuilder.selectFrom("SELECT ${OrderEntityDao.Properties.OrderId.columnName} FROM ORDER_ENTITY o ")
        sqlBuilder
            .and("o.shop_id = ?", shopId)
            .and("o.status <> ?", OrderStatusEnum.TABLE_OPENED.status)
            .andGroup {
                // The explicit IS NULL alternative is needed because a NULL origin_type never
                // satisfies NOT IN in SQL. Without it, rows with no origin type would be dropped.
                andNotInIf(true,"o.origin_type", listOf(1, 4))
                orIsNullIf(true,"o.origin_type")
            }
            .and("o.is_deleted = 0")
            .andIf(startTime > 0, "o.terminal_created_at >= ?", startTime)
            .andIf(endTime > 0, "o.terminal_created_at < ?", endTime)
            .andIf(channelTypeInt >= 0, "o.channel_type = ?", channelTypeInt)
            .andIf(
                typeInt == 2 || typeInt == 13, // 类型2与13合并查询
                "o.type IN (2,13)"
            )
            .andIf(
                typeInt > 0 && typeInt != 2 && typeInt != 13,
                "o.type = ?", typeInt
            )
            .andLikePrefixIf(!phone.isNullOrEmpty(),"o.client_phone_num", phone)
            .andLikePrefixIf(!customerName.isNullOrEmpty(), "o.client_name", customerName)
            .andIf(splitTypeInt >= 0, "o.split_type = ?", splitTypeInt)
            .andGroup {
                // Both branches open their own OR group inside this AND group. An order passes if
                // it is unsplit and matches the first branch, or split and matches the second.
                appendUnSplitMainOrderBranch(stateEnum, userIdInt, userId, search, isSearchByTable)
                appendSplitMainOrderBranch(stateEnum, userIdInt, userId, search, isSearchByTable, shopId)
            }
            .orderBy("o.terminal_created_at desc")
            .limit(limit)

        // Both the SQL text and its bound arguments come from the builder, so values are passed as
        // parameters rather than pasted into the string.
        val rawQuery = sqlBuilder.buildRawQuery()
        LogUtil.d("queryOrders", "sqlStr = ${rawQuery.sql}")
        val daoSession = EngineHelper.getInstance().daoSession
        val orderIdList = mutableListOf<String>()
        // `use` closes the cursor even if reading fails. Column 0 is the order id, the only
        // selected column.
        daoSession.database.rawQuery(rawQuery.sql, rawQuery.args).use { cursor ->
            while (cursor.moveToNext()) {
                orderIdList.add(cursor.getString(0))
            }
        }
        // With no ids, the method returns success code 1 with an empty list and a fresh total
        // bean. This also avoids running the IN queries below with an empty list.
        if (orderIdList.isEmpty()) {
            val orderList = emptyList<OrderInfoBean>()
            val totalBean = OrderListTotalBean()
            val emptyProtocol = ResponseProtocol<OrderListStatsData>()
            emptyProtocol.code = 1
            emptyProtocol.data = OrderListStatsData(orderList,totalBean)
            return emptyProtocol
        }
        // Reloading by id ignores the SQL limit, but the id list is already limited. The
        // descending terminal_created_at order matches the first query.
        val orderList = daoSession.orderEntityDao.queryBuilder()
            .where(
                OrderEntityDao.Properties.ShopId.eq(shopId),
                OrderEntityDao.Properties.OrderId.`in`(orderIdList)
            )
            .orderDesc(OrderEntityDao.Properties.TerminalCreatedAt)
            .list()
        // 查询分单顾客信息
        val splitCustomerList = daoSession.orderSplitCustomerEntityDao.queryBuilder()
            .where(
                OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId),
                OrderSplitCustomerEntityDao.Properties.OrderId.`in`(orderIdList),
                OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0)
            )
            .orderDesc(OrderSplitCustomerEntityDao.Properties.TerminalCreatedAt)
            .list()
        // 查询支付流水信息
        val payRecordList = daoSession.orderPayRecordEntityDao.queryBuilder()
            .where(
                OrderPayRecordEntityDao.Properties.ShopId.eq(shopId),
                OrderPayRecordEntityDao.Properties.OrderId.`in`(orderIdList)
            )
            .orderDesc(OrderPayRecordEntityDao.Properties.TerminalCreatedAt)
            .list()
        // 根据orderId对splitOrderList分组
        val splitCustomerGroupByOrderId = splitCustomerList.groupBy { it.orderId }
        // 根据orderId+customerId对payRecordList分组
        val payRecordGroupByOrderCustomerId = payRecordList.groupBy {  it.orderId to it.customerId.orEmpty() }

        // Example of how records are attached: a record for order A with an empty or null
        // customerId goes to order A itself. A record for A with customerId C goes to the split
        // customer C of order A. groupBy keeps each group in the DAO's newest-first order.
        val resultList = ArrayList<OrderInfoBean>(orderList.size)
        orderList.forEach { orderEntity ->
            val tempBean = TransformUtil.transformToOrderInfoBean(orderEntity)
            // Each order's `list` is set to an empty list in every case; it is never filled here.
            tempBean.list = emptyList()
            tempBean.paymentRecordList = payRecordGroupByOrderCustomerId[orderEntity.orderId to ""] ?: emptyList()

            tempBean.customerList = splitCustomerGroupByOrderId[orderEntity.orderId]?.map { splitOrderEntity ->
                TransformUtil.transformToOrderSplitCustomerBean(splitOrderEntity).also {
                    it.paymentRecordList = payRecordGroupByOrderCustomerId[orderEntity.orderId to splitOrderEntity.customerId.orEmpty()] ?: emptyList()
                }
            } ?: emptyList()

            resultList.add(tempBean)
        }
        // Custom sorting runs only when both a column and a direction are given. Otherwise the
        // newest-first order from the query is kept.
        val ordersInfoList =  if (!sortCols.isNullOrEmpty() && !sortType.isNullOrEmpty()) {
            orderByTimeAndNo(resultList, sortCols, sortType)
        } else {
            resultList
        }
        // This must follow the loop above: the totals read the attached payment records, and the
        // totals step then sets each top-level order's record list to null. Split-customer record
        // lists are left in place.
        val totalData = calTotalPaymentData(ordersInfoList)
        val protocol = ResponseProtocol<OrderListStatsData>()
        protocol.code = 1
        protocol.data = totalData
        return protocol
    }
    /**
     * Adds the branch for unsplit orders (split_type 0). stateEnum holds a single value, so at
     * most one of the state groups below is added. The user filter here compares o.user_id
     * directly.
     */
    private fun SqlBuilder.appendUnSplitMainOrderBranch(
        stateEnum: OrderQueryStatus?,
        userIdInt: Int,
        userId: String?,
        search: String?,
        isSearchByTable: Boolean
    ) {
        orGroup {
            and("o.split_type = 0")
            andIf(userIdInt > 0, "o.user_id = ?", userId)

            andGroupIf(stateEnum == OrderQueryStatus.PAID) {
                and("o.status = ?", OrderStatusEnum.COMPLETED.status)
                andNeIf(true, "o.payment_status", OrderPaymentStatusEnum.FULL_REFUND.status)
            }
            andIf(stateEnum == OrderQueryStatus.CANCELED, "o.status = ?", OrderStatusEnum.CANCELED.status)
            andGroupIf(stateEnum == OrderQueryStatus.REFUNDED) {
                and("o.status = ?", OrderStatusEnum.COMPLETED.status)
                and("o.payment_status = ?", OrderPaymentStatusEnum.FULL_REFUND.status)
            }
            // For unsplit orders, "unpaid" also includes uncompleted orders whose payment status
            // is full refund.
            andGroupIf(stateEnum == OrderQueryStatus.UNPAID) {
                and("o.status = ?", OrderStatusEnum.UNCOMPLETED.status)
                andInIf(true, "o.payment_status",
                     listOf(OrderPaymentStatusEnum.UNPAID.status, OrderPaymentStatusEnum.FULL_REFUND.status)
                )
            }
            andGroupIf(stateEnum == OrderQueryStatus.PAID_PARTIALLY) {
                and("o.status = ?", OrderStatusEnum.UNCOMPLETED.status)
                and("o.payment_status = ?", OrderPaymentStatusEnum.PARTIAL_PAID.status)
            }
            andGroupIf(stateEnum == OrderQueryStatus.REFUNDED_PARTIALLY) {
                and("o.status = ?", OrderStatusEnum.UNCOMPLETED.status)
                and("o.payment_status = ?", OrderPaymentStatusEnum.PARTIAL_REFUND.status)
            }
            // A table search matches only the card number. Any other search matches the order
            // number, username or card number containing the text.
            andLikeContainsIf(!search.isNullOrEmpty() && isSearchByTable, "o.card_num", search)
            andGroupIf(!search.isNullOrEmpty() && !isSearchByTable) {
                orLikeContainsIf(true, "o.order_no", search)
                orLikeContainsIf(true, "o.username", search)
                orLikeContainsIf(true, "o.card_num", search)
            }
        }
    }
    /**
     * “当前订单是分单可查询的主订单”
     */
    private fun SqlBuilder.appendSplitMainOrderBranch(
        stateEnum: OrderQueryStatus?,
        userIdInt: Int,
        userId: String?,
        search: String?,
        isSearchByTable: Boolean,
        shopId: String
    ) {
        // Each EXISTS below is correlated through s.order_id = o.order_id and limited to the same
        // shop and to non-deleted rows. A split order therefore matches when at least one of its
        // customer rows meets the condition.
        val subSelectForm = "SELECT 1 FROM ORDER_SPLIT_CUSTOMER_ENTITY s"
        orGroup {
            and("o.split_type > 0")

            // A split order counts as paid when the main order is completed and at least one
            // customer is completed with a status of partial refund or full paid.
            andGroupIf(stateEnum == OrderQueryStatus.PAID) {
                and("o.status = ?", OrderStatusEnum.COMPLETED.status)
                andExistsIf(true, subSelectForm) {
                    and("s.shop_id = ?", shopId)
                    and("s.is_deleted = 0")
                    and("s.order_id = o.order_id")
                    and("s.status = ?", OrderStatusEnum.COMPLETED.status)
                    andInIf(true, "s.payment_status",
                         listOf(OrderPaymentStatusEnum.PARTIAL_REFUND.status, OrderPaymentStatusEnum.FULL_PAID.status)
                    )
                }
            }
            andIf(stateEnum == OrderQueryStatus.CANCELED, "o.status = ?", OrderStatusEnum.CANCELED.status)
            andGroupIf(stateEnum == OrderQueryStatus.REFUNDED) {
                and("o.status = ?", OrderStatusEnum.COMPLETED.status)
                andExistsIf(true, subSelectForm) {
                    and("s.shop_id = ?", shopId)
                    and("s.is_deleted = 0")
                    and("s.order_id = o.order_id")
                    and("s.status = ?", OrderStatusEnum.COMPLETED.status)
                    and("s.payment_status = ?", OrderPaymentStatusEnum.FULL_REFUND.status)
                }
            }
            andGroupIf(stateEnum == OrderQueryStatus.UNPAID) {
                and("o.status = ?", OrderStatusEnum.UNCOMPLETED.status)
                andExistsIf(true, subSelectForm) {
                    and("s.shop_id = ?", shopId)
                    and("s.is_deleted = 0")
                    and("s.order_id = o.order_id")
                    and("s.status = ?", OrderStatusEnum.UNCOMPLETED.status)
                    andInIf(true, "s.payment_status",
                        listOf(OrderPaymentStatusEnum.UNPAID.status, OrderPaymentStatusEnum.FULL_REFUND.status)
                    )
                }
            }
            andGroupIf(stateEnum == OrderQueryStatus.PAID_PARTIALLY) {
                and("o.status = ?", OrderStatusEnum.UNCOMPLETED.status)
                andExistsIf(true, subSelectForm) {
                    and("s.shop_id = ?", shopId)
                    and("s.is_deleted = 0")
                    and("s.order_id = o.order_id")
                    and("s.status = ?", OrderStatusEnum.UNCOMPLETED.status)
                    and("s.payment_status = ?", OrderPaymentStatusEnum.PARTIAL_PAID.status)
                }
            }
            andGroupIf(stateEnum == OrderQueryStatus.REFUNDED_PARTIALLY) {
                and("o.status = ?", OrderStatusEnum.UNCOMPLETED.status)
                andExistsIf(true, subSelectForm) {
                    and("s.order_id = o.order_id")
                    and("s.shop_id = ?", shopId)
                    and("s.is_deleted = 0")
                    and("s.status = ?", OrderStatusEnum.UNCOMPLETED.status)
                    and("s.payment_status = ?", OrderPaymentStatusEnum.PARTIAL_REFUND.status)
                }
            }

            // For split orders, the user filter checks the customers' user_id through EXISTS, not
            // o.user_id.
            andExistsIf(userIdInt > 0, subSelectForm) {
                and("s.order_id = o.order_id")
                and("s.shop_id = ?", shopId)
                and("s.is_deleted = 0")
                and("s.user_id = ?", userId)
            }
            // A table search still checks the main order's card number. A text search instead
            // looks for a customer row whose order number or username contains the text.
            andLikeContainsIf(!search.isNullOrEmpty() && isSearchByTable, "o.card_num", search)
            andExistsIf(!search.isNullOrEmpty() && !isSearchByTable, subSelectForm) {
                and("s.order_id = o.order_id")
                and("s.shop_id = ?", shopId)
                and("s.is_deleted = 0")
                andGroup {
                    orLikeContainsIf(true,"s.order_no", search)
                    orLikeContainsIf(true,"s.username", search)
                }
            }
        }
    }
    /**
     * Produces a single "name=value" line of every argument for the debug log. Null values appear
     * as "null".
     */
    private fun buildQueryOrdersLogParams(
        shopId: String,
        userId: String?,
        startTime: Long,
        endTime: Long,
        channelType: String?,
        type: String?,
        state: String?,
        phone: String?,
        customerName: String?,
        search: String?,
        isSearchByTable: String?,
        sortType: String?,
        sortCols: String?,
        splitType: String?,
        limit: Int
    ): String {
        return buildString {
            append("params: shopId=").append(shopId)
            append(", userId=").append(userId)
            append(", startTime=").append(startTime)
            append(", endTime=").append(endTime)
            append(", channelType=").append(channelType)
            append(", type=").append(type)
            append(", state=").append(state)
            append(", phone=").append(phone)
            append(", customerName=").append(customerName)
            append(", search=").append(search)
            append(", isSearchByTable=").append(isSearchByTable)
            append(", sortType=").append(sortType)
            append(", sortCols=").append(sortCols)
            append(", splitType=").append(splitType)
            append(", limit=").append(limit)
        }
    }
    /**
     * 计算统计数据
     */
    private fun calTotalPaymentData(orderInfoBeans: List<OrderInfoBean>): OrderListStatsData {
        // One accumulator is shared across all orders, and each order adds to it in list order.
        val collectBean = OrderListTotalBean()
        orderInfoBeans.forEach { orderInfoBean ->
            if (orderInfoBean.splitType == 1.toShort()) {
                // 分桌时  累计顾客维度数据
                orderInfoBean.customerList.forEach { subOrderInfoBean ->
                    calOrderTotal(
                        collectBean,
                        subOrderInfoBean.status.toInt(),
                        subOrderInfoBean.paymentStatus,
                        0,//分桌是按顾客维度  不存在整单退款
                        subOrderInfoBean.price,
                        subOrderInfoBean.actualPrice,
                        subOrderInfoBean.tipGPrice,
                        subOrderInfoBean.tipPrice,
                        subOrderInfoBean.paymentRecordList,
                        1
                    )
                }
            } else if (orderInfoBean.splitType == 2.toShort() && orderInfoBean.status.toInt() == OrderStatusEnum.COMPLETED.status) {
                // 分单样本上一次的统计数据  用于下面判断此分订单支付张数统计
                val refundedAmount = collectBean.refundedAmount
                // Amounts are captured before adding this order's customers. Customers are added
                // with an orderCount of 0, so the counts are raised here at most once per main
                // order. Example: customers who paid 10 and 5 add 15 to paidAmount and 1 to
                // paidCount.
                val paidAmount = collectBean.paidAmount
                // 分单时  累计顾客维度数据
                orderInfoBean.customerList.forEach { subOrderInfoBean ->
                    calOrderTotal(
                        collectBean,
                        subOrderInfoBean.status.toInt(),
                        subOrderInfoBean.paymentStatus,
                        0,//分单是按顾客维度  不存在整单退款
                        subOrderInfoBean.price,
                        subOrderInfoBean.actualPrice,
                        subOrderInfoBean.tipGPrice,
                        subOrderInfoBean.tipPrice,
                        subOrderInfoBean.paymentRecordList,
                        0 // 订单张数需要以主分单来计算统计 不需要顾客
                    )
                }
                // 如果包含退款金额说明存在退款记录
                if (collectBean.refundedAmount.subtract(refundedAmount).compareTo(BigDecimal.ZERO) > 0) {
                    // This runs only if the customers of this order raised the refunded total.
                    collectBean.refundedCount += 1
                }
                // 如果包含支付金额说明存在支付记录
                if (collectBean.paidAmount.subtract(paidAmount).compareTo(BigDecimal.ZERO) > 0) {
                    collectBean.paidCount += 1
                }
            } else {
                // 交易单维度
                calOrderTotal(
                    collectBean,
                    orderInfoBean.status.toInt(),
                    orderInfoBean.paymentStatus,
                    orderInfoBean.dealMethod,
                    orderInfoBean.price,
                    orderInfoBean.actualPrice,
                    orderInfoBean.tipGPrice,
                    orderInfoBean.tipPrice,
                    orderInfoBean.paymentRecordList,
                    1
                )
            }
            // 清空支付流水
            orderInfoBean.paymentRecordList = null
        }
        // The same bean list is returned, now sorted and with the top-level payment records
        // cleared.
        return OrderListStatsData(
            orderInfoBeans,
            collectBean
        )
    }

    /**
     * Adds one order or customer into totalBean. orderCount is the amount added to the matching
     * counter; 0 adds money without counting. Amounts are decimal strings: null counts as "0", and
     * a non-numeric string makes the BigDecimal constructor throw.
     */
    private fun calOrderTotal(
        totalBean: OrderListTotalBean,
        orderStatus: Int,
        paymentStatus: Int,
        dealMethod: Int,
        price: String?,
        actualPrice: String?,
        gtipPrice: String?,
        tipPrice: String?,
        payRecords: List<OrderPayRecordEntity>?,
        orderCount: Int
    ) {
        // Completed rows are valued at actualPrice and all other rows at price. Example:
        // completed, price "20", actualPrice "18" gives 18.
        val priceStr = if (orderStatus == OrderStatusEnum.COMPLETED.status) actualPrice ?: "0" else price ?: "0"
        val totalOrderPrice = BigDecimal(priceStr)
        when (orderStatus) {
            OrderStatusEnum.CANCELED.status -> {
                // Cancelled rows with dealMethod 1 are left out of the void totals. Split
                // customers always pass 0, so they are always counted.
                if (dealMethod != 1) {
                    totalBean.voidCount += orderCount
                    totalBean.voidAmount = totalBean.voidAmount.add(totalOrderPrice)
                }
            }
            // Only the "uncompleted" status reaches the open totals. Every other status falls into
            // the branch below.
            OrderStatusEnum.UNCOMPLETED.status -> {
                totalBean.openCount += orderCount
                totalBean.openAmount = totalBean.openAmount.add(totalOrderPrice)
            }
            else -> {
                when {
                    // For a full refund, only the last record in the newest-first list is summed,
                    // which is the earliest record.
                    paymentStatus == OrderPaymentStatusEnum.FULL_REFUND.status && orderStatus == OrderStatusEnum.COMPLETED.status -> {
                        totalBean.refundedCount += orderCount
                        val lastRecord = payRecords?.lastOrNull()
                        if (!payRecords.isNullOrEmpty() && lastRecord != null) {
                            totalBean.refundedAmount = totalBean.refundedAmount.add(getRefundTotal(lastRecord))
                        }
                    }
                    paymentStatus == OrderPaymentStatusEnum.PARTIAL_REFUND.status && orderStatus == OrderStatusEnum.COMPLETED.status -> {
                        totalBean.refundedCount += orderCount
                        var refundTipTotal = BigDecimal.ZERO
                        var refundGtipTotal = BigDecimal.ZERO
                        // takeWhile keeps only the leading run of refund records, which are the
                        // newest ones. Example: types [REFUND, REFUND, PAY, REFUND] give the first
                        // two.
                        val refunds = payRecords.orEmpty().takeWhile { it.type == PaymentRecordTypeEnum.REFUND.type }
                        refunds.forEach { refund ->
                            totalBean.refundedAmount = totalBean.refundedAmount.add(getRefundTotal(refund))
                            refundTipTotal = refundTipTotal.add(BigDecimal(refund.tipPrice ?: "0"))//小费总计
                            refundGtipTotal = refundGtipTotal.add(BigDecimal(refund.payGtip ?: "0"))//附加费小总计
                        }
                        // A partially refunded order also counts as paid at its full actualPrice.
                        // Only the tip and additional fee totals are reduced by the refunded
                        // parts.
                        totalBean.paidCount += orderCount
                        totalBean.paidAmount = totalBean.paidAmount.add(totalOrderPrice)
                        totalBean.closeGtip = totalBean.closeGtip.add(BigDecimal(gtipPrice ?: "0").subtract(refundGtipTotal))
                        totalBean.paidTip = totalBean.paidTip.add(BigDecimal(tipPrice ?: "0").subtract(refundTipTotal))
                    }
                    else -> {
                        // This covers completed rows that are not refunded and any status value
                        // not handled above.
                        totalBean.paidCount += orderCount
                        totalBean.paidAmount = totalBean.paidAmount.add(totalOrderPrice)
                        totalBean.closeGtip = totalBean.closeGtip.add(BigDecimal(gtipPrice ?: "0"))
                        totalBean.paidTip = totalBean.paidTip.add(BigDecimal(tipPrice ?: "0"))
                    }
                }
            }
        }
    }

    /**
     * 获取退款订单总金额
     */
    private fun getRefundTotal(payRecord: OrderPayRecordEntity): BigDecimal {
        // A card refund is the card amount plus the tip, while any other method uses the cash
        // amount alone. Example: cardPrice "10.00" and tipPrice "1.50" give 11.50.
        return if (payRecord.payMethod == PayMethodEnum.CARD.type) {
            BigDecimal(payRecord.cardPrice ?: "0").add(BigDecimal(payRecord.tipPrice ?: "0"))
        } else {
            return BigDecimal(payRecord.cashPrice?: "0")
        }
    }

    /**
     * Sorts by three keys: the named column, then createTime, then the order number by segments.
     * It returns a new list and leaves the input unchanged.
     */
    fun orderByTimeAndNo(orderedOrderList: List<OrderInfoBean>,
                         orderedFieldName: String, orderedType: String) : List<OrderInfoBean>{
        // Only "OrderNo" in ascending order flips the second and third keys to ascending; in every
        // other case they are descending.
        val isOrderNoAsc = orderedFieldName == "OrderNo" && orderedType == "1"

        // "1" means ascending and "-1" descending. Any other value gives no primary key.
        // compareValues places null before any non-null value.
        val primaryComparator = when (orderedType) {
            "1" -> Comparator<OrderInfoBean> { o1, o2 ->
                compareValues(queryOrderedFieldByName(o1, orderedFieldName), queryOrderedFieldByName(o2, orderedFieldName))
            }
            "-1" -> Comparator<OrderInfoBean> { o1, o2 ->
                compareValues(queryOrderedFieldByName(o2, orderedFieldName), queryOrderedFieldByName(o1, orderedFieldName))
            }
            else -> null
        }

        // 固定的二级排序：根据 createTime 升序或降序
        val createTimeSecondaryComparator = if (isOrderNoAsc) {
            // Because queryOrderedFieldByName has no "OrderNo" entry, an "OrderNo" sort yields
            // null for both sides. The primary key then ties and this key decides.
            Comparator<OrderInfoBean> { o1, o2 ->
                compareValues(o1.createTime, o2.createTime)
            }
        } else {
            Comparator<OrderInfoBean> { o1, o2 ->
                compareValues(o2.createTime, o1.createTime)
            }
        }

        // Order numbers are split on "-" and compared segment by segment as integers. Only the
        // first segment has its non-digit characters removed. A segment that does not parse as an
        // Int, including one that overflows, counts as 0. Example, ascending: "A12-3" sorts before
        // "A12-10" because 3 < 10.
        val orderNoTertiaryComparator = Comparator<OrderInfoBean> { o1, o2 ->
            val parts1 = o1.orderNo.split("-")
            val parts2 = o2.orderNo.split("-")
            val len = minOf(parts1.size, parts2.size)
            for (i in 0 until len) {
                // 仅第一段过滤非数字字符
                val numStr1 = if (i == 0) parts1[i].filter { it.isDigit() } else parts1[i]
                val numStr2 = if (i == 0) parts2[i].filter { it.isDigit() } else parts2[i]
                // 无法解析的按0处理
                val num1 = numStr1.toIntOrNull() ?: 0
                val num2 = numStr2.toIntOrNull() ?: 0

                if (num1 != num2) {
                    return@Comparator if (isOrderNoAsc) {
                        num1.compareTo(num2)
                    } else {
                        num2.compareTo(num1)
                    }
                }
            }
            // When all shared segments are equal, the number with fewer segments comes first in
            // ascending order and last otherwise.
            if (isOrderNoAsc) parts1.size.compareTo(parts2.size) else parts2.size.compareTo(parts1.size)
        }

        // then() consults each later key only when the earlier ones tie.
        val finalComparator = primaryComparator?.then(createTimeSecondaryComparator)?.then(orderNoTertiaryComparator)
            ?: createTimeSecondaryComparator.then(orderNoTertiaryComparator)

        // sortedWith is stable, so orders that tie on every key keep their newest-first query
        // order.
        return orderedOrderList.sortedWith(finalComparator)
    }


    /**
     * Maps a column name to a comparable value. Price and tip strings are parsed as BigDecimal so
     * they compare by number, and an unparsable value gives null. An unknown name gives null for
     * every order, so that key always ties.
     */
    private fun queryOrderedFieldByName(orderInfoBean: OrderInfoBean, orderedFieldName: String): Comparable<*>? {
        return when (orderedFieldName) {
            "ClientName" -> orderInfoBean.clientName
            "Username" -> orderInfoBean.username
            "PayMethodTitle" -> orderInfoBean.payMethodTitle
            "ClientPhoneNum" -> orderInfoBean.clientPhoneNum
            "TerminalCreatedAt" -> orderInfoBean.createTime
            "Status" -> orderInfoBean.status
            "Type" -> orderInfoBean.type
            "Price" -> orderInfoBean.price?.toBigDecimalOrNull()
            "TipPrice" -> orderInfoBean.tipPrice?.toBigDecimalOrNull()
            "CardNum" -> orderInfoBean.cardNum
            else -> null
        }
    }
}
