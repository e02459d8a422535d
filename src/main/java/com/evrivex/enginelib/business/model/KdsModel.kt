/*
 * Mirrors orders, order items and item attributes into parallel KDS tables through greenDAO DAOs,
 * tracks each row's KDS processing state, and reads the rows back as KdsOrderBean views. Per-order
 * reads take KeyLocker.readonly and writes take KeyLocker.writable, both keyed by
 * lockWithOrder(orderId), so readers and writers of one order meet on the same key.
 * initOrderProcessing is the central write path: mergeOrders, transferGoods and the Java overloads
 * end in it, and it derives the order's KDS state from its item and attribute rows. recallOrder
 * puts rows stamped with one operation id back into PROCESSING. Background work such as
 * notifyChange and recall printing is launched on the shared IO scope.
 */
package com.evrivex.enginelib.business.model


import com.evrivex.enginelib.business.bean.enumtype.KdsStateEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.business.bean.kds.KdsGroupOpState
import com.evrivex.enginelib.business.bean.kds.KdsOrderBean
import com.evrivex.enginelib.business.bean.kds.KdsOrderBeanList
import com.evrivex.enginelib.business.bean.kds.KdsProcessOp
import com.evrivex.enginelib.entity.OrderAttrItemEntity
import com.evrivex.enginelib.entity.OrderAttrItemKdsEntity
import com.evrivex.enginelib.entity.OrderEntity
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.entity.OrderItemKdsEntity
import com.evrivex.enginelib.entity.OrderKdsEntity
import com.evrivex.enginelib.gen.DinnerOrderTableEntityDao
import com.evrivex.enginelib.gen.DinnerTableEntityDao
import com.evrivex.enginelib.gen.MerchantSetExtOfflineEntityDao
import com.evrivex.enginelib.gen.OrderAttrItemEntityDao
import com.evrivex.enginelib.gen.OrderAttrItemKdsEntityDao
import com.evrivex.enginelib.gen.OrderEntityDao
import com.evrivex.enginelib.gen.OrderItemEntityDao
import com.evrivex.enginelib.gen.OrderItemKdsEntityDao
import com.evrivex.enginelib.gen.OrderKdsEntityDao
import com.evrivex.enginelib.kernel.bean.ResponseProtocol
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.enginelib.managers.KdsPrintRecord
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.enginelib.util.KeyLocker
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum

import java.util.concurrent.TimeoutException

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.greenrobot.greendao.query.WhereCondition

/**
 * Holds no per-order state in memory; the mutable state is in the database rows, and the class
 * only shares the lazily built DAOs, the coroutine scope and the tag.
 */
class KdsModel {

    /**
     * Prefix of every lock key built by lockWithOrder, so changing it changes which key each order
     * locks on.
     */
    internal val TAG: String by lazy { createTag() }


    internal val scope: CoroutineScope by lazy {
        // SupervisorJob keeps one failed launch from cancelling the scope or its sibling jobs;
        // uncaught exceptions from launched jobs go to the handler built here with this model.
        CoroutineScope(Dispatchers.IO + SupervisorJob() + KdsModelExceptionHandler(CoroutineExceptionHandler, this))
    }

    /**
     * Each DAO is built on first access. daoOrderExt holds one OrderKdsEntity per orderId (read
     * with unique()), daoItemKds mirrors order items by oPId, and daoItemAttrKds mirrors
     * attributes by orderAttrId.
     */
    val daoOrder: OrderEntityDao by lazy { createDaoOrder() }
    val daoOrderDinnerTable:DinnerOrderTableEntityDao by lazy { createDaoOrderDinnerTable() }
    val daoDinnerTable:DinnerTableEntityDao by lazy { createDaoDinnerTable() }
    val daoOrderExt: OrderKdsEntityDao by lazy { createDaoOrderExt() }
    val daoItem: OrderItemEntityDao by lazy { createDaoItem() }
    val daoItemKds: OrderItemKdsEntityDao by lazy { createDaoItemKds() }
    val daoItemAttr: OrderAttrItemEntityDao by lazy { createDaoItemAttr() }
    val daoItemAttrKds: OrderAttrItemKdsEntityDao by lazy { createDaoItemAttrKds() }
    val shopSetExtOfflineDao: MerchantSetExtOfflineEntityDao by lazy { createShopSetExtOfflineDao() }


    companion object {
        /**
         * Shared instance, created on first access; Kotlin's default lazy makes that first
         * creation synchronized.
         */
        @JvmStatic
        val model: KdsModel by lazy { createModel() }

        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms. Time-filtered queries keep an order only when its
         * kdsStartTime or its readyTime is at or after now minus this span.
         */
        const val orderTimeLimited: Long = 24 * 60 * 60 * 1000L   //处理订单最大时间段
    }

    /**
     * Example: orderId "A1" gives "<TAG>_A1". Every per-order method builds its key here, so one
     * order always maps to one key.
     */
    fun lockWithOrder(orderId: String) = "${TAG}_$orderId"

    /**
     * Overload for callers that cannot use the default argument; time filtering is on.
     */
    fun notifyChange(orderId: String): Job = notifyChange(orderId, true)

    /**
     * Returns at once with the launched Job; notifyChangeTask runs later on the IO dispatcher
     * under the order's read lock. Callers may join the Job or ignore it.
     */
    fun notifyChange(orderId: String, filterTime: Boolean = true): Job {
        return scope.launch {
            KeyLocker.readonly(lockWithOrder(orderId)) {
                notifyChangeTask(orderId, filterTime)
            }
        }
    }


    /**
     * Returns null when no KDS row exists for the order or, with filterTime, when both start and
     * ready time fall outside the last 24 hours.
     */
    fun loadOrder(orderId: String, filterTime: Boolean = true): KdsOrderBean? {
        return KeyLocker.readonly(lockWithOrder(orderId)) {
            val builder = daoOrderExt.queryBuilder()
                .where(OrderKdsEntityDao.Properties.OrderId.eq(orderId))
            // whereOr adds one OR group that is ANDed with the orderId condition: orderId = ? AND
            // (kdsStartTime >= t OR readyTime >= t).
            if (filterTime) {
                builder.whereOr(
                    OrderKdsEntityDao.Properties.KdsStartTime.ge(System.currentTimeMillis() - orderTimeLimited),
                    OrderKdsEntityDao.Properties.ReadyTime.ge(System.currentTimeMillis() - orderTimeLimited)
                )
            }
            // unique() yields null when nothing matches, which skips the detail load.
            builder.unique()?.let { loadOrderDetail(it) }
        }
    }

    /**
     * Pages through a shop's KDS order rows inside the 24-hour window, filtered through the joined
     * order row by type and IsDeleted = 0. Orders whose detail load returns null are dropped, so
     * the returned list can be shorter than limit while offset and limit are echoed back
     * unchanged.
     */
    fun loadOrders(
        shopId: String,
        printSchemeId: String?,
        state: KdsStateEnum = KdsStateEnum.PROCESSING,
        types: List<OrderTypeEnum>,
        offset: Int = 0,
        limit: Int = 20
    ): KdsOrderBeanList {
        val builder = daoOrderExt.queryBuilder()

        // Join to the order table so the order's type, deletion flag and status can filter the KDS
        // rows.
        val joinBuilder = builder.join(
            OrderEntity::class.java, OrderEntityDao.Properties.OrderId
        );

        var join = joinBuilder.where(
            OrderEntityDao.Properties.Type.`in`(types.map(OrderTypeEnum::type)),
            OrderEntityDao.Properties.IsDeleted.eq(0)
        )
        // Only the PROCESSING list hides canceled orders; the other states handle them in the OR
        // below.
        if (state == KdsStateEnum.PROCESSING)
            join = join.where(
                OrderEntityDao.Properties.Status.notEq(OrderStatusEnum.CANCELED.status)
            )

        // Shop and time-window conditions apply to every state.
        builder.where(OrderKdsEntityDao.Properties.ShopId.eq(shopId))
            .whereOr(
                OrderKdsEntityDao.Properties.KdsStartTime.ge(System.currentTimeMillis() - orderTimeLimited),
                OrderKdsEntityDao.Properties.ReadyTime.ge(System.currentTimeMillis() - orderTimeLimited)
            ).let {
                // PROCESSING lists rows in that state, oldest kdsStartTime first. Any other state
                // lists rows in that state OR rows whose joined order is canceled, newest
                // kdsUpdateTime first, with the next three columns as tie-breakers. Example: state
                // PROCESSED returns finished orders together with canceled ones.
                if (state == KdsStateEnum.PROCESSING)
                    builder.where(OrderKdsEntityDao.Properties.KdsState.eq(state.code))
                        .orderAsc(OrderKdsEntityDao.Properties.KdsStartTime)
                else
                    builder.whereOr(
                        OrderKdsEntityDao.Properties.KdsState.eq(state.code),
                        WhereCondition.StringCondition(
                            "${join.tablePrefix}.${OrderEntityDao.Properties.Status.columnName}=?",
                            OrderStatusEnum.CANCELED.status
                        )
                    ).orderDesc(
                        OrderKdsEntityDao.Properties.KdsUpdateTime,
                        OrderKdsEntityDao.Properties.TerminalUpdatedAt,
                        OrderKdsEntityDao.Properties.KdsStartTime,
                        OrderKdsEntityDao.Properties.TerminalCreatedAt
                    )
            }

        // Paging happens in SQL; offset 20 with limit 20 returns rows 21 to 40 of the sorted
        // result.
        val kdsOrders = builder.offset(offset).limit(limit).list()

        val orders = kdsOrders.mapNotNull { loadOrderDetail(it) }

        return KdsOrderBeanList(
            orders, offset, limit
        )
    }

    /**
     * run makes the entity the receiver and with makes this model the receiver, so
     * loadOrderDetailTask gets both while the order's read lock is held.
     */
    private fun loadOrderDetail(orderKdsData: OrderKdsEntity): KdsOrderBean? =
        orderKdsData.run {
            KeyLocker.readonly(lockWithOrder(orderKdsData.orderId)) {
                with(this@KdsModel) { loadOrderDetailTask(orderKdsData) }
            }
        }


    /**
     * 前寓订单相关商品改变时更新订单
     */
    fun initOrderProcessing(
        order: OrderEntity,
        isPartial: Boolean = false,
        orderItems: List<OrderItemEntity> = emptyList(),
        orderItemAttrs: List<OrderAttrItemEntity> = emptyList(),
        kdsItems: List<OrderItemKdsEntity>? = null,
        kdsItemAttrs: List<OrderAttrItemKdsEntity>? = null,
        isChangePrintStatus: Boolean = false
    ) {
        // Loads or creates the order's KDS row, mirrors the given items and attributes into KDS
        // rows and saves them, then recomputes the order's KDS state from the item rows. The order
        // row is written only when something changed, all under the order's write lock.
        KeyLocker.writable(lockWithOrder(order.orderId)) {
            // One timestamp for the whole call, so item rows and the order row saved here carry
            // the same terminalUpdatedAt.
            val nowTime = System.currentTimeMillis()
            var entity: OrderKdsEntity? =
                daoOrderExt.queryBuilder().where(OrderKdsEntityDao.Properties.OrderId.eq(order.orderId))
                    .unique()
            // A new row is always saved; an existing row is saved only if the order's
            // terminalUpdatedAt moved or a later step sets this flag.
            var isNeedUpdate = true
            // PROCESSING for a new row, null for an existing one until an item enters processing
            // below.
            var newState: Int?
            if (entity == null) {
                // A new row starts at the order's creation time, which places it in the 24-hour
                // query window from that moment.
                entity = OrderKdsEntity()
                entity.orderId = order.orderId
                entity.shopId = order.shopId
                entity.kdsStartTime = order.terminalCreatedAt
                entity.terminalCreatedAt = order.terminalCreatedAt
                newState = KdsStateEnum.PROCESSING.code
            } else {
                // Compared before the copy, so an order that has not been touched since the last
                // call does not force a save by itself.
                isNeedUpdate = entity.terminalUpdatedAt != order.terminalUpdatedAt
                entity.terminalUpdatedAt = order.terminalUpdatedAt
                newState = null
            }
            val orderExtInfo = order.extInfoObj
            // originType and readyTime are refreshed on every call but reach the database only if
            // the row is saved.
            entity.originType = order.originType

            entity.readyTime = orderExtInfo.readyTime

            // 更新订单菜品及附加属性
            val kdsOpId = CommonUtil.createId()
            // 直接传入Kds条目时订单也需要更新
            if (kdsItems != null || kdsItemAttrs != null) isNeedUpdate = true

            // A kdsOpId from createId, made once for this call, tags every row this call moves
            // into PROCESSING. When kdsItems or kdsItemAttrs is passed (merge and transfer), that
            // list is used as is, orderItems is ignored and the order row is always saved;
            // otherwise KDS rows are built from orderItems, skipping items with saveStatus other
            // than 0 or an empty oPId.
            val newKdsItems = kdsItems ?: mutableListOf<OrderItemKdsEntity>().apply {
                orderItems.forEach { orderItem ->
                    if (orderItem.saveStatus != 0 || orderItem.oPId.isNullOrEmpty()) return@forEach  // 过滤待保存菜品
                    // An existing KDS row is reused and keeps its KDS state; only its
                    // terminalUpdatedAt is refreshed here.
                    val kdsItem = daoItemKds.queryBuilder()
                        .where(OrderItemKdsEntityDao.Properties.OPId.eq(orderItem.oPId)).unique()?.run {
                            // Kds条目存在只更新terminalUpdatedAt
                            terminalUpdatedAt = orderItem.terminalUpdatedAt
                            this
                        } ?: OrderItemKdsEntity().apply {
                            kdsStartTime = orderItem.terminalCreatedAt
                            terminalCreatedAt = orderItem.terminalCreatedAt
                        }
                    // Replaces drawPrintDishesExtInfo on each kept row with a JSON map whose
                    // KdsPrintRecordList value is itself a JSON string of a one-record list, so
                    // readers must decode twice.
                    if (isChangePrintStatus) {
                        val extMap = HashMap<String, Any>()
                        val recordList = arrayListOf(KdsPrintRecord("-1", "-1", "1"))
                        val recrodsJson = GsonUtil.jsonToString(recordList)
                        extMap["KdsPrintRecordList"] = recrodsJson
                        kdsItem.drawPrintDishesExtInfo = GsonUtil.jsonToString(extMap)
                    }
                    // Kds数据不存在时创建 或 Kds与需要更新数据不同时更新数据并重置状态，
                    if (kdsItem.differentTo(orderItem)) {
                        // Runs only when kdsItem.differentTo(orderItem) is true, which is also the
                        // only path in this loop that forces the order row to be saved.
                        kdsItem.from(orderItem)
                        // Only rows still in NONE are moved to PROCESSING and stamped with this
                        // call's op id; rows already PROCESSING or PROCESSED keep their state and
                        // op id here, and the order-level check below settles the order.
                        if (kdsItem.kdsState == KdsStateEnum.NONE.code) {
                            kdsItem.kdsOpId = kdsOpId
                            kdsItem.kdsState = KdsStateEnum.PROCESSING.code
                            newState = KdsStateEnum.PROCESSING.code
                            entity.kdsLastOpId = kdsOpId
                        }
                        kdsItem.isUpdated = 1 // 强制需要update
                        // Overwrites the terminalUpdatedAt copied during lookup.
                        kdsItem.terminalUpdatedAt = nowTime
                        // kdsStartTime 0 means the row never started, so it starts at its creation
                        // time. Otherwise kdsUpdateTime becomes the later of now and creation
                        // time. Example: created at 1000, now 5000 gives kdsUpdateTime 5000.
                        if (kdsItem.kdsStartTime == 0L) {
                            kdsItem.kdsStartTime = kdsItem.terminalCreatedAt
                        } else {
                            kdsItem.kdsUpdateTime =
                                maxOf(kdsItem.terminalUpdatedAt, kdsItem.terminalCreatedAt)
                        }
                        isNeedUpdate = true
                    }
                    // Unchanged rows are added as well, so the list holds every kept item and all
                    // of them are rewritten below.
                    add(kdsItem)
                }
            }
            @Suppress("NAME_SHADOWING")
            val kdsItemAttrs = kdsItemAttrs ?: mutableListOf<OrderAttrItemKdsEntity>().apply {
                orderItemAttrs.forEach { orderItemAttr ->
                    val orderItem =
                        orderItems.find { it.oPId == orderItemAttr.oPId || it.oPId == orderItemAttrs.find { it2 -> it2.itemId == orderItemAttr.oPId }?.oPId }
                    if (orderItem == null || orderItem.saveStatus != 0) return@forEach  // 过滤待保存菜品属性
                    val kdsItemAttr =
                        daoItemAttrKds.queryBuilder().where(OrderAttrItemKdsEntityDao.Properties.OrderAttrId.eq(orderItemAttr.orderAttrId))
                            .unique()?.run {
                                // kdsAttr存在只更新terminalUpdatedAt
                                terminalUpdatedAt = orderItemAttr.terminalUpdatedAt
                                this
                            } ?: OrderAttrItemKdsEntity().apply {
                            kdsStartTime = orderItemAttr.terminalCreatedAt
                            terminalCreatedAt = orderItemAttr.terminalCreatedAt
                            // Unlike the item path, a newly created attribute row forces the order
                            // row to be saved even when differentTo reports no change.
                            isNeedUpdate = true
                        }
                    if (kdsItemAttr.differentTo(orderItemAttr)) {
                        kdsItemAttr.from(orderItemAttr)
                        // Unlike the item path, this does not set newState; an attribute entering
                        // PROCESSING only moves kdsLastOpId.
                        if (kdsItemAttr.kdsState == KdsStateEnum.NONE.code) {
                            kdsItemAttr.kdsOpId = kdsOpId
                            kdsItemAttr.kdsState = KdsStateEnum.PROCESSING.code
                            entity.kdsLastOpId = kdsOpId
                        }
                        kdsItemAttr.isUpdated = 1
                        kdsItemAttr.terminalUpdatedAt = nowTime
                        if (kdsItemAttr.kdsStartTime == 0L) {
                            kdsItemAttr.kdsStartTime = kdsItemAttr.terminalCreatedAt
                        } else {
                            kdsItemAttr.kdsUpdateTime =
                                maxOf(kdsItemAttr.terminalUpdatedAt, kdsItemAttr.terminalCreatedAt)
                        }
                        isNeedUpdate = true
                    }
                    add(kdsItemAttr)
                }
            }
            // Empty lists, as passed by transferGoods, write nothing here.
            if (newKdsItems.isNotEmpty()) daoItemKds.insertOrReplaceInTx(newKdsItems)
            if (kdsItemAttrs.isNotEmpty()) daoItemAttrKds.insertOrReplaceInTx(kdsItemAttrs)

            // 检查后判断订单完成情况
            val orderItems = if (!isPartial) newKdsItems
            else daoItemKds.queryBuilder()
                .where(
                    OrderItemKdsEntityDao.Properties.OrderId.eq(order.orderId),
                    OrderItemKdsEntityDao.Properties.IsDeleted.eq(0),
                    OrderItemKdsEntityDao.Properties.DishType.notEq(1)
                ).list()

            // 只处理传入的相关条目
            val orderItemsAttr = if (!isPartial) kdsItemAttrs.filter { it.oPId in newKdsItems.map(OrderItemKdsEntity::getOPId ) }
            else daoItemAttrKds.queryBuilder()
                .where(
                    OrderAttrItemKdsEntityDao.Properties.OrderId.eq(order.orderId),
                    OrderAttrItemKdsEntityDao.Properties.OPId.`in`(orderItems.map { it.oPId }),
                    OrderAttrItemKdsEntityDao.Properties.IsDeleted.eq(0)
                ).list()

            // 判断是否完成
            val isComplete = !orderItems.any { orderItem ->
                val orderItemAttr =
                    orderItemsAttr.any {
                        // Completion is checked over orderItems: in non-partial mode only the rows
                        // just built, with attributes limited to those rows' oPIds; in partial
                        // mode every stored non-deleted item of the order whose dishType is not 1,
                        // with their non-deleted attributes. An attribute counts against an item
                        // only if it belongs to it and is not deleted.
                        val isItemAttrChecked =
                            it.isDeleted.toInt() != 1 && it.oPId == orderItem.oPId
                        // True when the attribute's kdsState is anything other than PROCESSED.
                        val isItemAttrProcessed = it.kdsState != KdsStateEnum.PROCESSED.code

                        // Weighted items count as quantity 1.0, so an attribute's target is num ×
                        // quantity. Example: num 2 on quantity 3 needs 6; kdsProcessedQuality 4
                        // gives 4 − 6 < 0, so the item is unfinished. A processed quantity of −1.0
                        // skips the quantity test.
                        val kdsItemQuantity =
                            if (orderItem.weightEnable == 1) 1.0 else orderItem.quantity
                        // 菜品属性终点为完成 或者 菜品终点数量比计算出来的新完成数小
                        // 出现上述情况，该菜品未完成
                        isItemAttrChecked && ((it.kdsProcessedQuality != -1.0 && it.kdsProcessedQuality - it.num * kdsItemQuantity < 0.0)
                                || isItemAttrProcessed)
                    }
                // Example: quantity 3 with kdsProcessedQuality 2 is unfinished even when kdsState
                // is PROCESSED. This test uses the raw quantity for weighted items too.
                val itemNotProcessed =
                    orderItem.kdsState != KdsStateEnum.PROCESSED.code || orderItem.kdsProcessedQuality - orderItem.quantity < 0.0
                // Deleted items and dishType 1 never block completion. An empty item list makes
                // isComplete true, since any on an empty list is false.
                val isOrderItemChecked = orderItem.isDeleted.toInt() != 1 && orderItem.dishType.toInt() != 1

                (orderItemAttr || itemNotProcessed) && isOrderItemChecked
            }

            // Starts from newState: PROCESSING for a new row or when an item entered processing,
            // otherwise null.
            var originalState: Int? = newState

            // Completion overrides everything; an incomplete order whose row says PROCESSED is
            // pulled back to PROCESSING.
            if (isComplete) originalState = KdsStateEnum.PROCESSED.code
            // 最后一个条目有变化时暂离完成状态
            else if (entity.kdsState == KdsStateEnum.PROCESSED.code)
                originalState = KdsStateEnum.PROCESSING.code

            // 更新订单状态
            if (entity.kdsState == KdsStateEnum.NONE.code || (originalState != null && originalState != entity.kdsState)) {
                // Applied when the row is still NONE or the derived state differs. A NONE row with
                // no derived state becomes PROCESSING, and the row is stamped with this call's op
                // id.
                entity.kdsState = originalState ?: KdsStateEnum.PROCESSING.code
                entity.kdsOpId = kdsOpId
                entity.kdsLastOpId = kdsOpId
                isNeedUpdate = true
            }
            if (isNeedUpdate) {
                // kdsUpdateTime moves only when this call's op id is the row's last op, so plain
                // edits leave the sort key of the non-processing list alone.
                if (entity.kdsLastOpId == kdsOpId) entity.kdsUpdateTime = nowTime
                entity.isUpdated = 1
                entity.terminalUpdatedAt = nowTime
                daoOrderExt.insertOrReplaceInTx(entity)
            }
        }
    }

    /**
     * 合单后更新集合
     */
    fun mergeOrders(
        targetOrder: OrderEntity,
        mergeOrderIds: List<String>,
        copyItems: List<OrderItemEntity>,
        copyAttrItems: List<OrderAttrItemEntity>,
        shopId: String
    ) {
        // Runs under the target order's lock. KDS rows of the merged orders that have a copied
        // counterpart (matched by oldOpId or oldOrderAttrId) are re-pointed to the copy's ids and
        // the target order and keep their KDS state; rows without a copy are left untouched.
        KeyLocker.writable(lockWithOrder(targetOrder.orderId)) {
            val kdsItems = daoItemKds.queryBuilder()
                .where(
                    OrderItemKdsEntityDao.Properties.ShopId.eq(shopId),
                    OrderItemKdsEntityDao.Properties.OrderId.`in`(mergeOrderIds),
                    OrderItemKdsEntityDao.Properties.IsDeleted.eq(0)
                ).list().mapNotNull { kdsEntity ->
                    copyItems.find { it.oldOpId == kdsEntity.oPId }?.let {
                        kdsEntity.setOPId(it.getOPId())
                        kdsEntity.orderId = it.orderId
                        kdsEntity.isUpdated = 1
                        kdsEntity.terminalUpdatedAt = it.terminalUpdatedAt
                        kdsEntity
                    }
                }
            val kdsAttrs = daoItemAttrKds.queryBuilder()
                .where(
                    OrderAttrItemKdsEntityDao.Properties.ShopId.eq(shopId),
                    OrderAttrItemKdsEntityDao.Properties.OrderId.`in`(mergeOrderIds),
                    OrderAttrItemKdsEntityDao.Properties.IsDeleted.eq(0)
                ).list().mapNotNull { kdsAttrEntity ->
                    copyAttrItems.find { it.oldOrderAttrId == kdsAttrEntity.orderAttrId }?.let {
                        // Attributes also take the copy's itemId so their link to the parent item
                        // follows the new ids.
                        kdsAttrEntity.orderAttrId = it.orderAttrId
                        kdsAttrEntity.setOPId(it.getOPId())
                        kdsAttrEntity.orderId = it.orderId
                        kdsAttrEntity.itemId = it.itemId
                        kdsAttrEntity.isUpdated = 1
                        kdsAttrEntity.terminalUpdatedAt = it.terminalUpdatedAt
                        kdsAttrEntity
                    }
                }
            // Partial mode re-reads all of the target's stored items for the completion check, and
            // the non-null lists bypass rebuilding from order items.
            initOrderProcessing(
                targetOrder,
                isPartial = true,
                kdsItems = kdsItems,
                kdsItemAttrs = kdsAttrs
            )
        }
    }

    /**
     * 转货
     */
    fun transferGoods(
        shopId: String,
        nowTime: Long,
        originOrder: OrderEntity,
        targetOrder: OrderEntity,
        items: List<OrderItemEntity>,
        itemAttrs: List<OrderAttrItemEntity>
    ) {
        // Runs under the origin order's lock. KDS rows for the given oPIds and orderAttrIds are
        // refreshed from the passed entities and moved to targetOrder, keeping their KDS state.
        // Items take the item's own timestamps, while attributes take the nowTime argument.
        KeyLocker.writable(lockWithOrder(originOrder.orderId)) {
            val kdsItems = daoItemKds.queryBuilder()
                .where(OrderItemKdsEntityDao.Properties.OPId.`in`(items.map { it.oPId })).list()
                .map {
                    items.find { i -> i.oPId == it.oPId }?.let { i ->
                        it.from(i)
                        it.terminalCreatedAt = i.terminalCreatedAt
                        it.terminalUpdatedAt = i.terminalUpdatedAt
                        it.isUpdated = 1
                    }
                    it.orderId = targetOrder.orderId
                    it
                }
            daoItemKds.insertOrReplaceInTx(kdsItems)

            val kdsAttrs = daoItemAttrKds.queryBuilder()
                .where(OrderAttrItemKdsEntityDao.Properties.OrderAttrId.`in`(itemAttrs.map { it.orderAttrId }))
                .list().map {
                    itemAttrs.find { i -> i.orderAttrId == it.orderAttrId }?.let { i ->
                        it.from(i)
                        it.terminalUpdatedAt = nowTime
                        it.isUpdated = 1
                    }
                    it.orderId = targetOrder.orderId
                    it
                }
            daoItemAttrKds.insertOrReplaceInTx(kdsAttrs)
            // Empty, non-null lists skip rebuilding, force the order row to be saved, and
            // recompute the origin's state from what is still stored under it.
            initOrderProcessing(
                originOrder,
                isPartial = true,
                kdsItems = emptyList(),
                kdsItemAttrs = emptyList()
            )
            // Launches the refresh and returns without waiting; the task takes the read lock on
            // this same key.
            notifyChange(originOrder.orderId)
        }
        // The target order is recomputed after the origin's lock is released, under its own key
        // inside initOrderProcessing.
        initOrderProcessing(
            targetOrder,
            isPartial = true,
            kdsItems = emptyList(),
            kdsItemAttrs = emptyList()
        )
        notifyChange(targetOrder.orderId)
    }

    /**
     * Kds 前页面操作
     */
    @Throws(InterruptedException::class, TimeoutException::class)
    fun processOrder(
        shopId: String?,
        accountId: String,
        op: KdsProcessOp
    ): ResponseProtocol<KdsOrderBean> {
        // Delegates to processOrderTask with the shared model as receiver while this order's write
        // lock is held.
        return KeyLocker.writable(lockWithOrder(op.orderId)) {
            with(KdsModel.model) { processOrderTask(op, shopId, accountId) }
        }
    }

    /**
     * Undoes one KDS operation: every non-deleted item and attribute whose op id equals opId goes
     * back to PROCESSING with processed quantity 0 and a fresh op id, and the order itself returns
     * to PROCESSING if it was PROCESSED. With deviceGroupId, the state is read and written in that
     * group's entry of the JSON group list instead of the row's own fields. Returns code 0 with
     * "order not found" when the order has no KDS row, otherwise code 1 with the reloaded order.
     */
    @Throws(InterruptedException::class, TimeoutException::class)
    fun recallOrder(
        accountId: String,
        printSchemeId: String?,
        orderId: String,
        opId: String,
        deviceGroupId: String? = null
    ): ResponseProtocol<KdsOrderBean> {
        // Created outside the lock so that both the early return and the normal path return this
        // same object.
        val res = ResponseProtocol<KdsOrderBean>()
        KeyLocker.writable(lockWithOrder(orderId)) {
            var orderKds: OrderKdsEntity? =
                daoOrderExt.queryBuilder().where(OrderKdsEntityDao.Properties.OrderId.eq(orderId))
                    .unique()
            if (orderKds == null) {
                res.code = 0
                res.msg = "order not found"
                // Leaves only the lambda; the method still returns res with code 0.
                return@writable
            }

            val curOpId = CommonUtil.createId()
            val nowTime = System.currentTimeMillis()
            // The group list is parsed from kdsGroupOpStates only when it is not already in
            // memory. A group with no entry gets a new KdsGroupOpState that is not yet in the
            // list.
            val orderState = when {
                deviceGroupId.isNullOrEmpty() -> KdsGroupOpState.from(orderKds)
                else -> orderKds.run {
                    if (!kdsGroupOpStates.isNullOrEmpty() && groupOpStates == null)
                        groupOpStates = KdsGroupOpState.listFrom(kdsGroupOpStates)
                    groupOpStates?.find { it.groupId == deviceGroupId } ?: KdsGroupOpState()
                }
            }

            // Recalling while the order is already PROCESSING changes only its items and
            // attributes, not the order state.
            val isOrderChanged = orderState.kdsState == KdsStateEnum.PROCESSED.code
            if (isOrderChanged) {
                orderState.kdsState = KdsStateEnum.PROCESSING.code
                orderState.kdsOpId = curOpId
                orderState.kdsOpAccountId = accountId
            }
            val itemsToUpdate = daoItemKds.queryBuilder()
                .where(
                    OrderItemKdsEntityDao.Properties.OrderId.eq(orderId),
                    OrderItemKdsEntityDao.Properties.IsDeleted.eq(0)
                )
                .list().mapNotNull { orderItem ->
                    val itemKdsState =
                        when {
                            deviceGroupId.isNullOrEmpty() -> KdsGroupOpState.from(orderItem)
                            else -> orderItem.run {
                                if (!kdsGroupOpStates.isNullOrEmpty() && groupOpStates == null)
                                    groupOpStates = KdsGroupOpState.listFrom(kdsGroupOpStates)
                                groupOpStates?.find { it.groupId == deviceGroupId }
                                    ?: KdsGroupOpState()
                            }
                        }
                    // Only rows whose last op id is the recalled one are touched; the others map
                    // to null and are not saved.
                    if (itemKdsState.kdsOpId == opId) {
                        itemKdsState.kdsState = KdsStateEnum.PROCESSING.code
                        itemKdsState.kdsProcessedQuality = 0.0
                        itemKdsState.kdsOpId = curOpId
                        itemKdsState.kdsOpAccountId = accountId

                        orderItem.isUpdated = 1
                        // All rows changed by one recall share one timestamp.
                        orderItem.kdsUpdateTime = nowTime // 统一与当前时间一样
                        orderItem.terminalUpdatedAt = nowTime
                        // 未指定设备分组时直接写回条目字段，否则写入分组状态
                        if (deviceGroupId.isNullOrEmpty()) {
                            orderItem.kdsState = itemKdsState.kdsState
                            orderItem.kdsOpId = itemKdsState.kdsOpId
                            orderItem.kdsOpAccountId = itemKdsState.kdsOpAccountId
                            orderItem.kdsProcessedQuality = itemKdsState.kdsProcessedQuality!!
                        } else {
                            if (orderItem.groupOpStates == null) {
                                orderItem.groupOpStates = mutableListOf();
                            }
                            // A state whose groupId is empty is given deviceGroupId and appended;
                            // one found in the list is changed in place. The whole list is then
                            // re-serialised into kdsGroupOpStates.
                            if (itemKdsState.groupId.isEmpty()) {
                                itemKdsState.groupId = deviceGroupId
                                orderItem.groupOpStates!!.add(itemKdsState)
                            }
                            orderItem.kdsGroupOpStates =
                                GsonUtil.jsonToString(orderItem.groupOpStates);
                        }
                        orderItem
                    } else {
                        null
                    }
                }

            // 更新附加属性状态
            val itemAttrsToUpdate = daoItemAttrKds.queryBuilder()
                .where(
                    OrderAttrItemKdsEntityDao.Properties.OrderId.eq(orderId),
                    OrderAttrItemKdsEntityDao.Properties.IsDeleted.eq(0)
                )
                .list().mapNotNull { orderItemAttr ->
                    if (deviceGroupId.isNullOrEmpty()) {
                        KdsGroupOpState.from(orderItemAttr)
                    } else {
                        orderItemAttr.run {
                            if (!kdsGroupOpStates.isNullOrEmpty() && groupOpStates == null)
                                groupOpStates = KdsGroupOpState.listFrom(kdsGroupOpStates)
                            groupOpStates?.find { it.groupId == deviceGroupId }
                                ?: KdsGroupOpState()
                        }
                    }.takeIf { it.kdsOpId == opId }?.run {
                        kdsState = KdsStateEnum.PROCESSING.code
                        kdsProcessedQuality = 0.0
                        kdsOpId = curOpId
                        kdsOpAccountId = accountId

                        orderItemAttr.isUpdated = 1
                        orderItemAttr.kdsUpdateTime =
                            nowTime // 统一与当前时间一样
                        orderItemAttr.terminalUpdatedAt = nowTime
                        // 未指定设备分组时直接写回属性字段，否则写入分组状态
                        if (deviceGroupId.isNullOrEmpty()) {
                            orderItemAttr.kdsState = kdsState
                            orderItemAttr.kdsOpId = kdsOpId
                            orderItemAttr.kdsOpAccountId = kdsOpAccountId
                            orderItemAttr.kdsProcessedQuality = kdsProcessedQuality!!
                        } else {
                            if (orderItemAttr.groupOpStates == null) {
                                orderItemAttr.groupOpStates = mutableListOf();
                            }
                            if (groupId.isEmpty()) {
                                groupId = deviceGroupId
                                orderItemAttr.groupOpStates!!.add(this);
                            }
                            orderItemAttr.kdsGroupOpStates =
                                GsonUtil.jsonToString(orderItemAttr.groupOpStates);
                        }
                        orderItemAttr
                    }
                }

            // The order row is written only if the order state or at least one item or attribute
            // changed.
            if (isOrderChanged || itemsToUpdate.isNotEmpty() || itemAttrsToUpdate.isNotEmpty()) {
                orderState.kdsLastOpId = curOpId
                orderKds.isUpdated = 1
                orderKds.kdsUpdateTime = nowTime // 统一与当前时间一样
                orderKds.terminalUpdatedAt = nowTime
                if (!printSchemeId.isNullOrEmpty()) {
                    // Recalled print schemes are kept as "#id#id#". Example: "#s1#" plus s2 gives
                    // "#s1#s2#"; adding s1 again leaves the string as it was. toMutableSet keeps
                    // insertion order.
                    val schemeIdSet =
                        orderState.kdsPrintSchemeRecalls?.split("#")?.filter { it.isNotEmpty() }?.toMutableSet() ?: mutableSetOf()
                    if (schemeIdSet.add(printSchemeId))
                        orderState.kdsPrintSchemeRecalls = "#${schemeIdSet.joinToString("#")}#"
                }
                // 未指定设备分组时直接写回订单字段，否则写入分组状态
                if (deviceGroupId.isNullOrEmpty()) {
                    orderKds.kdsState = orderState.kdsState
                    orderKds.kdsOpId = orderState.kdsOpId
                    orderKds.kdsOpAccountId = orderState.kdsOpAccountId
                    orderKds.kdsLastOpId = orderState.kdsLastOpId
                    orderKds.kdsPrintSchemeRecalls = orderState.kdsPrintSchemeRecalls
                } else {
                    if (orderKds.groupOpStates == null) {
                        orderKds.groupOpStates = mutableListOf();
                    }
                    if (orderState.groupId.isEmpty()) {
                        orderState.groupId = deviceGroupId
                        orderKds.groupOpStates!!.add(orderState);
                    }
                    orderKds.kdsGroupOpStates = GsonUtil.jsonToString(orderKds.groupOpStates);
                }
                // updateInTx rather than insert, because the row was loaded above.
                daoOrderExt.updateInTx(orderKds)
                if (itemsToUpdate.isNotEmpty()) daoItemKds.updateInTx(itemsToUpdate)
                if (itemAttrsToUpdate.isNotEmpty()) daoItemAttrKds.updateInTx(itemAttrsToUpdate)
            }

            // Reloaded without the time filter, so a recall still returns orders older than 24
            // hours.
            val recallOrder = model.loadOrder(orderId, false)

            LogReport.i(
                LogModuleEnum.KDS.descriptionZh, LogModuleEnum.KDS.descriptionEn,
                GsonUtil.jsonToString(
                    hashMapOf(
                        "action" to "recall",
                        "accountId" to accountId,
                        "orderId" to orderId,
                        "printSchemeId" to printSchemeId,
                        "opId" to opId
                    )
                )
            )
            // Printing runs in the background after the method returns and receives the reloaded
            // order, which may be null.
            scope.launch {
                KdsPrintTaskManager.recallOrderTask(recallOrder)
            }

            res.data = recallOrder
            res.code = 1
            res.msg = "Success"
        }
        return res
    }

    /**
     * Java-facing overloads: each forwards to the full method with empty order lists, null KDS
     * lists (so rows are built from orderItems) and print status unchanged.
     */
    fun initOrderProcessing(order: OrderEntity) {
        initOrderProcessing(order, false, emptyList(), emptyList(), null, null, false)
    }

    fun initOrderProcessing(order: OrderEntity, isPartial: Boolean) {
        initOrderProcessing(order, isPartial, emptyList(), emptyList(), null, null, false)
    }

    fun initOrderProcessing(
        order: OrderEntity,
        isPartial: Boolean,
        orderItems: List<OrderItemEntity>
    ) {
        initOrderProcessing(order, isPartial, orderItems, emptyList(), null, null, false)
    }

    fun initOrderProcessing(
        order: OrderEntity,
        isPartial: Boolean,
        orderItems: List<OrderItemEntity>,
        orderItemAttrs: List<OrderAttrItemEntity>
    ) {
        initOrderProcessing(order, isPartial, orderItems, orderItemAttrs, null, null, false)
    }

    fun initOrderProcessing(
        order: OrderEntity,
        isPartial: Boolean,
        orderItems: List<OrderItemEntity>,
        orderItemAttrs: List<OrderAttrItemEntity>,
        kdsItems: List<OrderItemKdsEntity>?
    ) {
        initOrderProcessing(order, isPartial, orderItems, orderItemAttrs, kdsItems, null, false)
    }

    fun initOrderProcessing(
        order: OrderEntity,
        isPartial: Boolean,
        orderItems: List<OrderItemEntity>,
        orderItemAttrs: List<OrderAttrItemEntity>,
        kdsItems: List<OrderItemKdsEntity>?,
        kdsItemAttrs: List<OrderAttrItemKdsEntity>?
    ) {
        initOrderProcessing(
            order,
            isPartial,
            orderItems,
            orderItemAttrs,
            kdsItems,
            kdsItemAttrs,
            false
        )
    }

}
