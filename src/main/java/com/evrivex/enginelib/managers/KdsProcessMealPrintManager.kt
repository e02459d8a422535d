/*
 * Queues KDS print tasks for dishes marked as drawn and works through them one at a time on a
 * background coroutine, deciding which KDS print schemes should print each dish. addTask puts a
 * task in the shared queue, and startTask starts at most one worker loop, which polls the queue
 * and calls executeKdsDrawPrint for each task. That method checks the ids, gathers print schemes
 * from connected KDS clients in the task's group, and loads the scheme rows, the order item and
 * its attributes. It then checks processed state and quantities and matches goods, sku and
 * attributes against print ranges or the scheme's own id lists. If the dish qualifies it
 * broadcasts a notify through DataMapper and, when some scheme matched, saves per-scheme,
 * per-serial print records in the item's ext info JSON, logging each early exit as a JSON
 * KdsDrawDishLog.
 */
package com.evrivex.enginelib.managers

import android.text.TextUtils

import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.business.ConnectRecord
import com.evrivex.enginelib.business.DataMapper
import com.evrivex.enginelib.business.KdsDrawDishNotify
import com.evrivex.enginelib.business.bean.PrintRangeBean
import com.evrivex.enginelib.business.bean.PrintRangeItem
import com.evrivex.enginelib.business.bean.enumtype.KdsStateEnum
import com.evrivex.enginelib.business.bean.kds.KdsGroupOpState
import com.evrivex.enginelib.business.model.OrderModel
import com.evrivex.enginelib.entity.OrderAttrItemKdsEntity
import com.evrivex.enginelib.entity.OrderItemKdsEntity
import com.evrivex.enginelib.entity.PrintRangeEntity
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.enginelib.entity.ext.isModifier
import com.evrivex.enginelib.entity.ext.isSpecialRequirement
import com.evrivex.enginelib.gen.OrderAttrItemEntityDao
import com.evrivex.enginelib.gen.OrderAttrItemKdsEntityDao
import com.evrivex.enginelib.gen.OrderItemKdsEntityDao
import com.evrivex.enginelib.gen.PrintRangeEntityDao
import com.evrivex.enginelib.gen.PrintSchemeEntityDao
import com.evrivex.enginelib.kernel.Constant
import com.evrivex.enginelib.kernel.bean.enumtype.ClientType
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum

import java.util.LinkedList

import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Singleton whose state is shared by all callers: the pending task queue and the isExecuting flag
 * that keeps a second worker from starting.
 */
object KdsProcessMealPrintManager {
    /**
     * FIFO queue of pending tasks; addTask appends to the tail and the worker coroutine polls from
     * the head, both inside synchronized(taskQueue).
     */
    val taskQueue: LinkedList<KdsProcessMealPrintParams> = LinkedList()
    /**
     * True from the moment a worker is launched until its loop ends; it is reset in the worker's
     * finally block.
     */
    private var isExecuting = false
    fun addTask(kdsProcessMealPrintParams: KdsProcessMealPrintParams?) {
        // A null task is ignored.
        kdsProcessMealPrintParams ?: return
        // A task whose dishId is already queued is dropped, and the earlier task is kept as it is.
        // The queue is guarded by its own lock: the print loop polls it from another thread.
        synchronized(taskQueue) {
            // Linear scan by dishId, so each add costs time proportional to the queue length.
            taskQueue.firstOrNull { it.dishId == kdsProcessMealPrintParams.dishId } ?: run {
                taskQueue.add(kdsProcessMealPrintParams)
            }
        }
    }

    /**
     * Returns at once if nothing is queued or a worker is already running; the flag is checked
     * again inside synchronized(this), so of two callers that both pass the first check only one
     * launches a worker.
     */
    fun startTask() {
        if (taskQueue.isEmpty()) {
            return
        }
        if (isExecuting) {
            return
        }
        synchronized(this) {
            if (isExecuting) {
                return
            }
            isExecuting = true
            // A new scope on Dispatchers.Default is made for each launch, so the loop runs off the
            // caller's thread and startTask returns without waiting.
            val mainScope = CoroutineScope(Dispatchers.Default)
            mainScope.launch {
                try {
                    // The emptiness check is repeated under the lock on every pass, so tasks added
                    // while earlier ones are being printed are handled by the same worker.
                    while (synchronized(taskQueue) { taskQueue.isNotEmpty() }) {
                        // poll removes and returns the head, so tasks are handled in the order
                        // they were added.
                        val kdsParams: KdsProcessMealPrintParams = synchronized(taskQueue) { taskQueue.poll() }
                        executeKdsDrawPrint(kdsParams = kdsParams)
                    }
                } catch (e: Exception) {
                    val kdsDrawDishLog = KdsDrawDishLog(
                        printSchemeIds = hashSetOf(),
                        serialNumbers = hashSetOf(),
                        needSkipPrintSchemeIds = hashSetOf(),
                        logMsg = e.message.toString()
                    )
                    LogReport.i(
                        LogModuleEnum.KDS.descriptionZh,
                        LogModuleEnum.KDS.descriptionEn,
                        GsonUtil.jsonToString(kdsDrawDishLog)
                    )
                } finally {
                    // Clearing the flag here, whether the loop ended normally or by an exception,
                    // lets a later startTask launch a new worker.
                    isExecuting = false
                }
            }
        }
    }

    /**
     * Runs the checks in order and returns at the first failure after logging why; nothing is
     * broadcast or saved unless every scheme passes the processed-state and quantity checks.
     */
    suspend fun executeKdsDrawPrint(kdsParams: KdsProcessMealPrintParams) {
        val orderId = kdsParams.orderId
        val mealOpId = kdsParams.dishId
        val kdsGroupId = kdsParams.groupId
        // shopId, orderId and dishId are all required; a null or empty value logs and returns
        // before any database query.
        if (kdsParams.shopId.isNullOrEmpty()) {
            val kdsDrawDishLog = KdsDrawDishLog(
                orderId = orderId,
                printSchemeIds = hashSetOf(),
                serialNumbers = hashSetOf(),
                needSkipPrintSchemeIds = hashSetOf(),
                logMsg = "ShopId is null",
                kdsGroupId = kdsGroupId
            )
            LogReport.i(
                LogModuleEnum.KDS.descriptionZh,
                LogModuleEnum.KDS.descriptionEn,
                GsonUtil.jsonToString(kdsDrawDishLog)
            )
            return
        }
        if (orderId.isNullOrEmpty()) {
            val kdsDrawDishLog = KdsDrawDishLog(
                orderId = orderId,
                printSchemeIds = hashSetOf(),
                serialNumbers = hashSetOf(),
                needSkipPrintSchemeIds = hashSetOf(),
                logMsg = "OrderId is null",
                kdsGroupId = kdsGroupId
            )
            LogReport.i(
                LogModuleEnum.KDS.descriptionZh,
                LogModuleEnum.KDS.descriptionEn,
                GsonUtil.jsonToString(kdsDrawDishLog)
            )
            return
        }
        if (mealOpId.isNullOrEmpty()) {
            val kdsDrawDishLog = KdsDrawDishLog(
                orderId = orderId,
                printSchemeIds = hashSetOf(),
                serialNumbers = hashSetOf(),
                needSkipPrintSchemeIds = hashSetOf(),
                logMsg = "Goods is null",
                kdsGroupId = kdsGroupId
            )
            LogReport.i(
                LogModuleEnum.KDS.descriptionZh,
                LogModuleEnum.KDS.descriptionEn,
                GsonUtil.jsonToString(kdsDrawDishLog)
            )
            return
        }

        // Pair of goodsId (first) and skuId (second) taken from the first order item for this
        // dish; null when the dish has no order item.
        val skuIdList = querySkuIdList(mealOpId)
        if (skuIdList == null) {
            val kdsDrawDishLog = KdsDrawDishLog(
                orderId = orderId,
                mealOpid = mealOpId,
                printSchemeIds = hashSetOf(),
                serialNumbers = hashSetOf(),
                needSkipPrintSchemeIds = hashSetOf(),
                logMsg = "Goods-id is null",
                kdsGroupId = kdsGroupId
            )
            LogReport.i(
                LogModuleEnum.KDS.descriptionZh,
                LogModuleEnum.KDS.descriptionEn,
                GsonUtil.jsonToString(kdsDrawDishLog)
            )
            return
        }
        // Filled by queryKdsPrintScheme with the schemes of KDS clients in other groups, then
        // changed per scheme below as matches are found.
        val needSkipPrintSchemeIds = hashSetOf<String>()
        val serialNumbers = HashSet<String>()
        val queryKdsPrintSchemeMap = queryKdsPrintScheme(kdsParams, needSkipPrintSchemeIds)
        // Scheme ids that at least one connected KDS client in the task's group is set to print.
        val printSchemeIds = queryKdsPrintSchemeMap.keys.toHashSet()

        // Flattens all serial numbers, e.g. {A:[sn1,sn2], B:[sn2]} gives {sn1,sn2}; the set is
        // only written into the logs.
        queryKdsPrintSchemeMap.keys.forEach {
            val queryKdsPrintScheme = queryKdsPrintSchemeMap[it]
            if (!queryKdsPrintScheme.isNullOrEmpty()) {
                serialNumbers.addAll(queryKdsPrintScheme)
            }
        }
        // Empty when no connected KDS client in this group has a scheme, so there is nothing to
        // print.
        if (printSchemeIds.isEmpty()) {
            val kdsDrawDishLog = KdsDrawDishLog(
                orderId = orderId,
                mealOpid = mealOpId,
                printSchemeIds = hashSetOf(),
                serialNumbers = hashSetOf(),
                needSkipPrintSchemeIds = hashSetOf(),
                logMsg = "KDS print Scheme-id is empty",
                kdsGroupId = kdsGroupId
            )
            LogReport.i(
                LogModuleEnum.KDS.descriptionZh,
                LogModuleEnum.KDS.descriptionEn,
                GsonUtil.jsonToString(kdsDrawDishLog)
            )
            return
        }

        // The rows are selected by scheme id only; the first argument does not take part in the
        // query.
        val queryKdsPrintSchemeDetails = queryKdsPrintSchemeDetails(orderId, printSchemeIds)
        if (queryKdsPrintSchemeDetails.isEmpty()) {
            val kdsDrawDishLog = KdsDrawDishLog(
                orderId = orderId,
                mealOpid = mealOpId,
                printSchemeIds = printSchemeIds,
                serialNumbers = serialNumbers,
                needSkipPrintSchemeIds = hashSetOf(),
                logMsg = "KDS print Scheme is empty",
                kdsGroupId = kdsGroupId
            )
            LogReport.i(
                LogModuleEnum.KDS.descriptionZh,
                LogModuleEnum.KDS.descriptionEn,
                GsonUtil.jsonToString(kdsDrawDishLog)
            )
            return
        }
        // Picks the state to judge: with no group id, the state is built from the item itself;
        // with a group id, it is the kdsGroupOpStates entry for that group, or a default
        // KdsGroupOpState when none matches.
        val drawDishOrder = queryMealItem(orderId, mealOpId)?.apply {
            currentGroupState = if (kdsGroupId.isNullOrEmpty()) {
                KdsGroupOpState.from(this)
            } else {
                KdsGroupOpState.listFrom(kdsGroupOpStates)?.firstOrNull { it.groupId == kdsGroupId }
                    ?: KdsGroupOpState()
            }
        }
        if (drawDishOrder == null) {
            val kdsDrawDishLog = KdsDrawDishLog(
                orderId = orderId,
                mealOpid = mealOpId,
                printSchemeIds = printSchemeIds,
                serialNumbers = serialNumbers,
                needSkipPrintSchemeIds = hashSetOf(),
                logMsg = "KDS draw goods is null",
                kdsGroupId = kdsGroupId
            )
            LogReport.i(
                LogModuleEnum.KDS.descriptionZh,
                LogModuleEnum.KDS.descriptionEn,
                GsonUtil.jsonToString(kdsDrawDishLog)
            )
            return
        }

        // Each KDS attribute row is joined with its non-deleted OrderAttrItemEntity by
        // orderAttrId; unique() gives null when nothing matches, and such attributes are left out
        // of the checks.
        val skuAttrIds = queryMealAttrIdList(orderId, mealOpId)
        val skuAttrIdSchemeList = mutableListOf<OrderAttrItemKdsEntity>()
        skuAttrIds.forEach {
            daoItemAttr.queryBuilder().where(
                OrderAttrItemEntityDao.Properties.OrderAttrId.eq(it.orderAttrId),
                OrderAttrItemEntityDao.Properties.IsDeleted.eq(0)
            ).unique()?.run {
                it.orderAttr = this
                // The attribute's group state is chosen the same way as the dish's, so dish and
                // attributes are judged against the same group.
                it.currentGroupState = if (kdsGroupId.isNullOrEmpty()) {
                    KdsGroupOpState.from(it)
                } else {
                    KdsGroupOpState.listFrom(it.kdsGroupOpStates)
                        ?.firstOrNull { it.groupId == kdsGroupId } ?: KdsGroupOpState()
                }
                skuAttrIdSchemeList.add(it)
            }
        }
        var isAddPrintRecord = false
        val drawDishOrderList: HashSet<String> = HashSet()
        // Earlier print records are stored as a JSON list under the key KdsPrintRecordList inside
        // this ext info JSON.
        val drawPrintDishesExtInfo = drawDishOrder.drawPrintDishesExtInfo
        val kdsPrintRecordCacheList = getKdsPrintRecordCacheList(drawPrintDishesExtInfo)
        var isStartPrint = false
        var allPrinting = false
        // isStartPrint is true if any record has status "1"; allPrinting reflects only the last
        // such record, e.g. [(A,sn1,"1"),(-1,-1,"1")] gives true but the reverse order gives
        // false.
        kdsPrintRecordCacheList.forEach {
            if (it.status == "1") {
                isStartPrint = true
                allPrinting = it.sn == "-1" && it.schemeId == "-1"
            }
        }
        // When the last active record is the "-1"/"-1" one, the old records are dropped and only
        // this run's matches are saved, while isStartPrint stays true.
        if (allPrinting) {
            kdsPrintRecordCacheList.clear()
        }
        // Print range rows for this sku, shop and these schemes, grouped by scheme id; the goods
        // and attribute checks below read from this map.
        val queryPrintRange =
            queryPrintRange(kdsParams.shopId, skuIdList.second, printSchemeIds)
        queryKdsPrintSchemeDetails.forEach {
            // The test does not depend on the scheme, so the first pass decides it: the dish must
            // be PROCESSED and its processed quantity (null counts as 0) must be at least its
            // quantity, e.g. 2.0 processed of 3 returns with nothing notified or saved.
            if (drawDishOrder.currentGroupState.kdsState != KdsStateEnum.PROCESSED.code ||
                (drawDishOrder.currentGroupState.kdsProcessedQuality
                    ?: 0.0) - drawDishOrder.quantity < 0
            ) {

                val kdsDrawDishLog = KdsDrawDishLog(
                    orderId = orderId,
                    mealOpid = mealOpId,
                    printSchemeIds = printSchemeIds,
                    serialNumbers = serialNumbers,
                    needSkipPrintSchemeIds = needSkipPrintSchemeIds,
                    logMsg = "Goods not draw",
                    kdsGroupId = kdsGroupId
                )
                LogReport.i(
                    LogModuleEnum.KDS.descriptionZh,
                    LogModuleEnum.KDS.descriptionEn,
                    GsonUtil.jsonToString(kdsDrawDishLog)
                )
                return
            }
            // Decides whether this scheme covers the dish's goods and sku, using its print ranges
            // or, when it has none, its mealSpecIds.
            val printingSchemeContainsGoods = printingSchemeContainsGoodsIdV2(
                queryPrintRange,
                it,
                skuIdList.first,
                skuIdList.second
            )
            // A match removes the scheme from the skip set, even if a client in another group
            // added it there, and marks every serial number of the scheme as printing.
            if (printingSchemeContainsGoods) {
                isAddPrintRecord = true
                needSkipPrintSchemeIds.remove(it.id)
                addKdsPrintRecord(
                    kdsPrintRecordCacheList, queryKdsPrintSchemeMap, it.id
                )
            } else {
                needSkipPrintSchemeIds.add(it.id)
            }
            // Attributes are checked against every scheme; those not skipped below also mark the
            // scheme as printing, even when the goods check failed.
            for (bean in skuAttrIdSchemeList) {
                //商品不在方案范围内时跳过特殊要求
                if (!printingSchemeContainsGoods && bean.orderAttr.isSpecialRequirement()) {
                    continue
                }
                // Modifiers must lie in the scheme's range unless the scheme's type is 3, for
                // which this range check is not applied.
                if (
                    bean.orderAttr.isModifier() &&
                    it.type != 3 &&
                    !printingSchemeContainsAttrIdV2(
                        queryPrintRange,
                        it,
                        skuIdList.first,
                        skuIdList.second,
                        bean.attrId
                    )
                ) {
                    //加料不在方案范围内时跳过
                    continue
                }
                // Required processed amount is num times the dish quantity, or just num for
                // weighed dishes: num 2 and quantity 3 needs at least 6.0, or 2.0 when
                // weightEnable is 1.
                val drawDishAttr = bean.currentGroupState
                if (
                    (drawDishAttr.kdsProcessedQuality
                        ?: 0.0) - bean.num * (if (drawDishOrder.weightEnable == 1) 1.0 else drawDishOrder.quantity) < 0.0
                    || drawDishAttr.kdsState != KdsStateEnum.PROCESSED.code
                ) {
                    // One attribute that is not processed, or not processed in full, aborts the
                    // whole task, including schemes that already matched.
                    val kdsDrawDishLog = KdsDrawDishLog(
                        orderId = orderId,
                        mealOpid = mealOpId,
                        printSchemeIds = printSchemeIds,
                        serialNumbers = serialNumbers,
                        needSkipPrintSchemeIds = needSkipPrintSchemeIds,
                        logMsg = "Goods-attr not draw",
                        kdsGroupId = kdsGroupId
                    )
                    LogReport.i(
                        LogModuleEnum.KDS.descriptionZh,
                        LogModuleEnum.KDS.descriptionEn,
                        GsonUtil.jsonToString(kdsDrawDishLog)
                    )
                    return
                }

                isAddPrintRecord = true
                needSkipPrintSchemeIds.remove(it.id)
                addKdsPrintRecord(
                    kdsPrintRecordCacheList, queryKdsPrintSchemeMap, it.id
                )
            }
            // A set, so it holds mealOpId at most once; every pass either returns or reaches this
            // line.
            drawDishOrderList.add(mealOpId)
        }
        // Reached only after every scheme has passed; because the scheme list was checked to be
        // non-empty, the set holds mealOpId here.
        if (drawDishOrderList.isNotEmpty()) {
            //通知打标
            val kdsDrawDishLog = KdsDrawDishLog(
                orderId = orderId,
                mealOpid = mealOpId,
                printSchemeIds = printSchemeIds,
                serialNumbers = serialNumbers,
                needSkipPrintSchemeIds = needSkipPrintSchemeIds,
                logMsg = "Goods draw notify",
                kdsGroupId = kdsGroupId
            )
            LogReport.i(
                LogModuleEnum.KDS.descriptionZh,
                LogModuleEnum.KDS.descriptionEn,
                GsonUtil.jsonToString(kdsDrawDishLog)
            )
            // Sends the notify under Constant.INT_KSD_DRAW_GOODS_PRINT as JSON with the order id,
            // dish ids, the schemes to skip and isStartPrint.
            DataMapper.getInstance().changeAll(
                Constant.INT_KSD_DRAW_GOODS_PRINT,
                GsonUtil.jsonToString(
                    KdsDrawDishNotify(
                        orderId, drawDishOrderList, needSkipPrintSchemeIds, isStartPrint
                    )
                )
            )
            // Records are saved only when some scheme matched the goods or an attribute passed for
            // it.
            if (isAddPrintRecord) {
                // The ext info is parsed again so its other keys are kept and only
                // KdsPrintRecordList is replaced; when the parse gives null, an empty map is used.
                val type = object : TypeToken<Map<String, String>>() {}.type
                val record: MutableMap<String, String> =
                    GsonUtil.fromJson<MutableMap<String, String>>(drawDishOrder.drawPrintDishesExtInfo, type)
                        ?: mutableMapOf()
                record.put(
                    "KdsPrintRecordList",
                    GsonUtil.jsonToString(kdsPrintRecordCacheList)
                )
                drawDishOrder.drawPrintDishesExtInfo = GsonUtil.jsonToString(record)
                // The KDS update time and terminal update time get the same millisecond value, and
                // isUpdated is set to 1 before the row is written.
                drawDishOrder.kdsUpdateTime = System.currentTimeMillis()
                drawDishOrder.isUpdated = 1
                drawDishOrder.terminalUpdatedAt = drawDishOrder.kdsUpdateTime
                daoItemKds.update(drawDishOrder)

                val kdsDrawDishLog = KdsDrawDishLog(
                    orderId = orderId,
                    mealOpid = mealOpId,
                    printSchemeIds = printSchemeIds,
                    serialNumbers = serialNumbers,
                    needSkipPrintSchemeIds = needSkipPrintSchemeIds,
                    logMsg = "Goods draw add Log",
                    kdsGroupId = kdsGroupId
                )
                LogReport.i(
                    LogModuleEnum.KDS.descriptionZh,
                    LogModuleEnum.KDS.descriptionEn,
                    GsonUtil.jsonToString(kdsDrawDishLog)
                )
            }
        }
    }

    /**
     * Used only by querySkuIdList to read order items; created on first use.
     */
    private val orderModel by lazy {
        OrderModel()
    }


    /**
     * DAOs are taken from EngineHelper's daoSession on first access, so that session has to exist
     * before the first task runs.
     */
    val daoItemKds by lazy {
        com.evrivex.enginelib.EngineHelper.getInstance().daoSession.orderItemKdsEntityDao
    }

    val daoItemAttrKds by lazy {
        EngineHelper.getInstance().daoSession.orderAttrItemKdsEntityDao
    }

    val daoItemAttr by lazy {
        com.evrivex.enginelib.EngineHelper.getInstance().daoSession.orderAttrItemEntityDao
    }

    //获取该菜的打印方案
    private suspend fun queryKdsPrintScheme(
        kdsParams: KdsProcessMealPrintParams,
        needSkipPrintSchemeIds: HashSet<String>
    ): MutableMap<String, HashSet<String>> {
        // Maps each scheme id to the serial numbers of every connected KDS client that prints it.
        val printSchemeIds = mutableMapOf<String, HashSet<String>>()
        val connectRecordList = ConnectRecord.getCurrentRecordList()
        // Only clients that are connected and of type KDS count; all others are ignored.
        connectRecordList.connectedList.forEach { cr ->
            if (cr.isConnected == true && cr.type == ClientType.KDS) {
                // Empty group ids on both sides are turned into null, so a task with groupId ""
                // matches a client whose kdsDeviceGroupId is null.
                val connectGroupId = kdsParams.groupId
                    ?.takeIf { it.isNotEmpty() }
                val clientGroupId = if (cr.kdsDeviceGroupId?.isNotEmpty() == true) {
                    cr.kdsDeviceGroupId
                } else {
                    null
                }
                // All schemes of a client in another group go into the skip set;
                // executeKdsDrawPrint may take them out again when they match.
                if (clientGroupId != connectGroupId) {
                    needSkipPrintSchemeIds.addAll(cr.printSchemeIds)
                    return@forEach
                }
                // A scheme shared by several clients collects all their serial numbers, e.g. two
                // clients with scheme A give A mapped to {sn1, sn2}.
                cr.printSchemeIds.forEach { id ->
                    if (printSchemeIds[id] == null) {
                        printSchemeIds[id] = hashSetOf(cr.sn)
                    }
                    printSchemeIds[id]?.add(cr.sn)
                }
            }
        }
        return printSchemeIds
    }

    //获取该菜的商品ID与规格ID
    private suspend fun querySkuIdList(opId: String): Pair<String, String>? {
        // Only the first item found for this id is used; the others are ignored.
        val list = orderModel.queryOrderItemEntityList(opId)
        if (list.isEmpty()) {
            return null
        }
        val orderItemDO = list[0]
        return Pair(orderItemDO.goodsId, orderItemDO.skuId)
    }

    //获取品类/规格打印设置
    private suspend fun queryPrintRange(
        shopId: String?,
        skuId: String,
        printSchemeIds: HashSet<String>
    ): Map<String, List<PrintRangeBean>> {
        // The three where clauses are combined with AND: scheme id in the set, matching sku and
        // matching merchant.
        val printRangeList: List<PrintRangeEntity>? =
            EngineHelper.getInstance().daoSession.printRangeEntityDao.queryBuilder()
                .where(PrintRangeEntityDao.Properties.SchemeId.`in`(printSchemeIds))
                .where(PrintRangeEntityDao.Properties.MealSpecId.eq(skuId))
                .where(PrintRangeEntityDao.Properties.MerchantId.eq(shopId))
                .list()
        val map = mutableMapOf<String, MutableList<PrintRangeBean>>()
        printRangeList?.forEach {
            // linkedData holds a JSON list of PrintRangeItem; an empty value gives an empty list.
            val printRangeItemList = if (!TextUtils.isEmpty(it.linkedData)) {
                val type = object : TypeToken<List<PrintRangeItem>>() {}.type
                GsonUtil.fromJson<ArrayList<PrintRangeItem>>(it.linkedData, type)
            } else ArrayList()
            val printRangeBean = PrintRangeBean(
                it.id, it.schemeId, it.mealId, it.mealSpecId, printRangeItemList
            )
            // Rows are grouped by schemeId as a string, matching the scheme ids used as keys by
            // the callers.
            if (map[printRangeBean.schemeId.toString()] == null) {
                map[printRangeBean.schemeId.toString()] = mutableListOf()
            }
            map[printRangeBean.schemeId.toString()]?.add(printRangeBean)
        }
        return map
    }

    //获取打印方案
    private suspend fun queryKdsPrintSchemeDetails(
        shopId: String, printSchemeIds: HashSet<String>
    ): List<PrintSchemeEntity> {
        val printSchemeList = EngineHelper.getInstance().daoSession.printSchemeEntityDao
            .queryBuilder()
            .where(PrintSchemeEntityDao.Properties.Id.`in`(printSchemeIds))
            .list()
        return printSchemeList
    }

    /**
     * The non-deleted KDS row for this order and dish; null when there is none.
     */
    private suspend fun queryMealItem(mainOrderId: String, mealOpid: String): OrderItemKdsEntity? {
        return daoItemKds.queryBuilder().where(
            OrderItemKdsEntityDao.Properties.OrderId.eq(mainOrderId),
            OrderItemKdsEntityDao.Properties.OPId.eq(mealOpid),
            OrderItemKdsEntityDao.Properties.IsDeleted.eq(0)
        ).unique()
    }

    /**
     * All non-deleted KDS attribute rows of the dish; an empty list skips the attribute checks.
     */
    private suspend fun queryMealAttrIdList(
        orderId: String, mealOpid: String
    ): List<OrderAttrItemKdsEntity> {
        val attrList = daoItemAttrKds.queryBuilder().where(
            OrderAttrItemKdsEntityDao.Properties.OrderId.eq(orderId),
            OrderAttrItemKdsEntityDao.Properties.OPId.eq(mealOpid),
            OrderAttrItemKdsEntityDao.Properties.IsDeleted.eq(0)
        ).list()
        return attrList
    }

    /**
     * Fallback used when a scheme has no print range rows: the sku is looked up in mealSpecIds,
     * and a null mealSpecIds means the scheme covers every sku.
     */
    private fun printingSchemeContainsGoodsId(
        firstPrintingScheme: PrintSchemeEntity, goodId: String
    ): Boolean {
        val mealIds = firstPrintingScheme.mealSpecIds
        return mealIds?.contains(goodId) ?: true
    }

    /**
     * True only if a range row of this scheme has mealId equal to goodsId and mealSpecId equal to
     * skuId, and one of its items has specId equal to skuId; an empty scheme id, goodsId or skuId
     * gives false.
     */
    private suspend fun printingSchemeContainsGoodsIdV2(
        map: Map<String, List<PrintRangeBean>>,
        firstPrintingScheme: PrintSchemeEntity,
        goodsId: String,
        skuId: String
    ): Boolean {
        if (TextUtils.isEmpty(firstPrintingScheme.id)) {
            return false
        }
        if (TextUtils.isEmpty(goodsId)) {
            return false
        }
        if (TextUtils.isEmpty(skuId)) {
            return false
        }
        // The map holds only rows already filtered by skuId, so a scheme with no rows for this sku
        // falls back to its mealSpecIds.
        if (map[firstPrintingScheme.id].isNullOrEmpty()) {
            return printingSchemeContainsGoodsId(firstPrintingScheme, skuId)
        }

        val list = map[firstPrintingScheme.id]?.filter {
            it.mealId.toString() == goodsId
        }
        list?.forEach {
            if (it.mealSpecId.toString() == skuId) {
                it.printRangeItem.forEach { item ->
                    if (item.specId.toString() == skuId) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Same fallback as for goods, but it looks up the attribute id in materialIds; null means
     * every attribute is covered.
     */
    fun printingSchemeContainsAttrId(
        firstPrintingScheme: PrintSchemeEntity, goodId: String
    ): Boolean {
        val mealAttrIds = firstPrintingScheme.materialIds
        return mealAttrIds?.contains(goodId) ?: true
    }

    /**
     * Same walk as the goods check, but an item matches on optionId equal to attrId; skuId is not
     * checked for emptiness and is only compared with mealSpecId.
     */
    fun printingSchemeContainsAttrIdV2(
        map: Map<String, List<PrintRangeBean>>,
        firstPrintingScheme: PrintSchemeEntity,
        goodsId: String?,
        skuId: String?,
        attrId: String?
    ): Boolean {
        if (TextUtils.isEmpty(firstPrintingScheme.id)) {
            return false
        }
        if (TextUtils.isEmpty(goodsId)) {
            return false
        }
        if (TextUtils.isEmpty(attrId)) {
            return false
        }
        if (map[firstPrintingScheme.id].isNullOrEmpty()) {
            return printingSchemeContainsAttrId(firstPrintingScheme, attrId!!)
        }

        val list = map[firstPrintingScheme.id]?.filter {
            it.mealId.toString() == goodsId
        }
        list?.forEach {
            if (it.mealSpecId.toString() == skuId) {
                it.printRangeItem.forEach { item ->
                    if (item.optionId.toString() == attrId) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Returns an empty list when the ext info is empty, has no KdsPrintRecordList entry, or that
     * entry parses to null; callers change the returned list directly.
     */
    private suspend fun getKdsPrintRecordCacheList(drawPrintDishesExtInfo: String?): MutableList<KdsPrintRecord> {
        if (TextUtils.isEmpty(drawPrintDishesExtInfo)) {
            return mutableListOf()
        }
        val map = GsonUtil.jsonToMap(drawPrintDishesExtInfo!!)
        var kdsPrintRecordCacheList = mutableListOf<KdsPrintRecord>()
        if (map.isNullOrEmpty()) {
            return kdsPrintRecordCacheList
        }
        val kdsPrintRecordCache = map["KdsPrintRecordList"]
        if (TextUtils.isEmpty(kdsPrintRecordCache)) {
            return kdsPrintRecordCacheList
        }
        val typeToken: TypeToken<MutableList<KdsPrintRecord>> =
            object : TypeToken<MutableList<KdsPrintRecord>>() {}

        val kdsPrintRecordCached: MutableList<KdsPrintRecord>? =
            GsonUtil.fromJson<MutableList<KdsPrintRecord>>(kdsPrintRecordCache, typeToken.type)
        kdsPrintRecordCached?.let {
            kdsPrintRecordCacheList = it
        }
        return kdsPrintRecordCacheList
    }

    /**
     * For each serial number of the scheme, adds a record with status "1" or sets an existing
     * record for the same scheme and serial to "1", so no pair is added twice; a scheme with no
     * serial numbers changes nothing.
     */
    private fun addKdsPrintRecord(
        kdsPrintRecordCacheList: MutableList<KdsPrintRecord>,
        queryKdsPrintSchemeMap: MutableMap<String, HashSet<String>>,
        printSchemeId: String
    ) {
        queryKdsPrintSchemeMap[printSchemeId]?.forEach { serialNumber ->
            var sameKdsPrintRecord = kdsPrintRecordCacheList.firstOrNull {
                it.schemeId == printSchemeId && it.sn == serialNumber
            }
            if (sameKdsPrintRecord == null) {
                kdsPrintRecordCacheList.add(
                    KdsPrintRecord(printSchemeId, serialNumber, "1")
                )
            } else {
                sameKdsPrintRecord.status = "1"
            }
        }
    }
}
