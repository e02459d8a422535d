/*
 * Applies one kitchen-display processing operation to an order. It first updates the state and
 * processed quantity of each listed attribute row, then each listed item row, then recomputes the
 * order-level state from all live items and attributes and saves the order. Each step works on the
 * row's own kds columns when op.deviceGroupId is empty. Otherwise it works on that group's entry
 * inside a per-row list that is serialized to JSON in kdsGroupOpStates. Item rows that reach
 * PROCESSED with their full quantity may queue a meal print, depending on order origin and shop
 * print mode, and a follow-up processOrderUpdate is launched after the save.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.business.bean.enumtype.KdsStateEnum
import com.evrivex.enginelib.business.bean.kds.KdsGroupOpState
import com.evrivex.enginelib.business.bean.kds.KdsOrderBean
import com.evrivex.enginelib.business.bean.kds.KdsProcessOp
import com.evrivex.enginelib.entity.MerchantSetExtOfflineEntity
import com.evrivex.enginelib.gen.MerchantSetExtOfflineEntityDao
import com.evrivex.enginelib.gen.OrderAttrItemKdsEntityDao
import com.evrivex.enginelib.gen.OrderItemKdsEntityDao
import com.evrivex.enginelib.gen.OrderKdsEntityDao
import com.evrivex.enginelib.kernel.bean.ResponseProtocol
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.enginelib.managers.KdsProcessMealPrintManager
import com.evrivex.enginelib.managers.KdsProcessMealPrintParams
import com.evrivex.enginelib.util.CommonUtil
import kotlinx.coroutines.launch

/**
 * Callable task: invoking it runs the whole operation once and returns a ResponseProtocol; shopId
 * and accountId may be null, and accountId is stamped as the operator on each row it changes.
 */
internal class KdsProcessOrderTask(
    private val op: KdsProcessOp,
    private val kdsModel: KdsModel,
    private val shopId: String?,
    private val accountId: String?
) : () -> ResponseProtocol<KdsOrderBean> {
    
    /**
     * All changes share one opId and one opTime, so the attribute, item and order rows touched by
     * a single invoke carry the same stamps. The order is looked up first because its originType
     * and shopId feed the print checks. A missing order only ends the call after items and
     * attributes have already been updated.
     */
    override fun invoke(): ResponseProtocol<KdsOrderBean> {
        val response = ResponseProtocol<KdsOrderBean>()
        
        // 生成操作ID
        val opId = CommonUtil.createId()
        
        // 默认目标状态（订单级）
        val targetKdsState = op.stateCode
        // 操作时间
        val opTime = System.currentTimeMillis()
        // 查询order
        val orderKds = kdsModel.daoOrderExt.queryBuilder()
            .where(OrderKdsEntityDao.Properties.OrderId.eq(op.orderId))
            .unique()
        
        // 查询设置
        val shopSettings = try {
            // An explicit shopId wins; otherwise the order's own shopId is used, so settings can
            // still be found when the caller passes none.
            val actualShopId = if (shopId.isNullOrEmpty()) {
                orderKds?.shopId
            } else {
                shopId
            }
            if (actualShopId.isNullOrEmpty()) {
                // With no shop id, no matching row or a failing query, a default settings entity
                // is used, so shopSettings is never null below.
                MerchantSetExtOfflineEntity()
            } else {
                kdsModel.shopSetExtOfflineDao.queryBuilder()
                    .where(MerchantSetExtOfflineEntityDao.Properties.MerchantId.eq(actualShopId))
                    .unique() ?: MerchantSetExtOfflineEntity()
            }
        } catch (e: Exception) {
            MerchantSetExtOfflineEntity()
        }

        // 更新属性
        op.items?.flatMap { it.attrs ?: emptyList() }?.mapNotNull { attr ->
            val itemKdsState = attr.stateCode ?: targetKdsState
            // Attributes are matched by dishAttrId against OrderAttrId among non-deleted rows;
            // when nothing matches, the let block is skipped and the attribute contributes null.
            var attrKds = kdsModel.daoItemAttrKds.queryBuilder()
                .where(
                    OrderAttrItemKdsEntityDao.Properties.OrderAttrId.eq(attr.dishAttrId),
                    OrderAttrItemKdsEntityDao.Properties.IsDeleted.eq(0)
                )
                .unique()
            attrKds?.let {
                val kdsGroupOpState = if (op.deviceGroupId.isNullOrEmpty()) {
                    // Without a device group, the state is taken from the row itself, and changes
                    // are copied back onto its own columns further down.
                    KdsGroupOpState.from(it)
                } else {
                    // groupOpStates is parsed from the JSON column only when not parsed yet; a
                    // group with no entry gets a fresh state whose empty groupId later marks it to
                    // be appended.
                    if (!it.kdsGroupOpStates.isNullOrEmpty() && it.groupOpStates == null) {
                        it.groupOpStates = KdsGroupOpState.listFrom(it.kdsGroupOpStates)
                    }
                    it.groupOpStates?.find { item -> item.groupId == op.deviceGroupId } ?: KdsGroupOpState()
                }
                // A row is written only if the state or processed quantity changes, with a missing
                // attr.num stored as -1.0. Example: stored PROCESSED with 2.0 and incoming
                // PROCESSED with num 2.0 gives null and no database write, so repeating an
                // operation is harmless.
                if (kdsGroupOpState.kdsState != itemKdsState || kdsGroupOpState.kdsProcessedQuality != (attr.num ?: -1.0)) {
                    kdsGroupOpState.apply {
                        kdsState = itemKdsState
                        kdsOpId = opId
                        kdsOpAccountId = accountId
                        kdsProcessedQuality = attr.num ?: -1.0
                    }
                    if (op.deviceGroupId.isNullOrEmpty()) {
                        it.kdsState = kdsGroupOpState.kdsState
                        it.kdsOpId = kdsGroupOpState.kdsOpId
                        it.kdsOpAccountId = kdsGroupOpState.kdsOpAccountId
                        it.kdsProcessedQuality = kdsGroupOpState.kdsProcessedQuality ?: -1.0
                    } else {
                        // A new group entry is tagged with the group id and appended, and then the
                        // whole list is re-serialized so the JSON column matches the in-memory
                        // list.
                        if (it.groupOpStates == null) {
                            it.groupOpStates = ArrayList()
                        }
                        if (kdsGroupOpState.groupId.isNullOrEmpty()) {
                            kdsGroupOpState.groupId = op.deviceGroupId
                            it.groupOpStates!!.add(kdsGroupOpState)
                        }
                        it.kdsGroupOpStates = GsonUtil.jsonToString(it.groupOpStates)
                    }
                    it.kdsUpdateTime = opTime
                    // isUpdated = 1 and terminalUpdatedAt mark the row as changed on this
                    // terminal.
                    it.isUpdated = 1
                    it.terminalUpdatedAt = opTime
                    kdsModel.daoItemAttrKds.update(attrKds)
                    attrKds
                } else {
                    null
                }
                
            }
        }?.toList()

        // 更新商品
        val itemKdsList = op.items?.mapNotNull { item ->
            val quality = item.num
            val itemKdsState = item.stateCode ?: targetKdsState
            // Items are matched by dishId against the OPId column among non-deleted rows;
            // unmatched items yield null and are dropped by mapNotNull.
            var itemKds = kdsModel.daoItemKds.queryBuilder()
                .where(
                    OrderItemKdsEntityDao.Properties.OPId.eq(item.dishId),
                    OrderItemKdsEntityDao.Properties.IsDeleted.eq(0)
                )
                .unique()
            itemKds?.let {
                val kdsGroupOpState = if (op.deviceGroupId.isNullOrEmpty()) {
                    KdsGroupOpState.from(it)
                } else {
                    if (!it.kdsGroupOpStates.isNullOrEmpty() && it.groupOpStates == null) {
                        it.groupOpStates = KdsGroupOpState.listFrom(it.kdsGroupOpStates)
                    }
                    it.groupOpStates?.find { item -> item.groupId == op.deviceGroupId } ?: KdsGroupOpState()
                }
                // With no num, nothing is written; this branch only queues a meal print again if
                // the item is already PROCESSED for this scope. The 0.0000001 bound tolerates
                // floating error: quantity 3.0 with 3.0 processed gives 0 and prints, while 2.0
                // processed gives 1.0 and does not.
                if (quality == null) {
                    // 未传数量：不更新商品，仅在已完成时补发出餐打印
                    val diffQuality = it.quantity - (kdsGroupOpState.kdsProcessedQuality ?: 0.0)
                    // orderKds?.originType != 4 is also true when the order was not found, so a
                    // missing order does not block printing here; shops whose kdsPrintSetMode is
                    // not 0 never print.
                    val ifNeedPrint =
                        (kdsGroupOpState.kdsState == KdsStateEnum.PROCESSED.code
                                && diffQuality < 0.0000001
                                && orderKds?.originType != 4
                                && shopSettings.kdsPrintSetMode == 0)

                    if (ifNeedPrint) {
                        KdsProcessMealPrintManager.addTask(
                            KdsProcessMealPrintParams(
                                shopId,
                                op.orderId,
                                it.oPId,
                                op.deviceGroupId
                            )
                        )
                    }
                    null
                } else {
                    // PROCESSED together with num -1.0 means the whole item, so quantity 4.0
                    // stores 4.0 processed; any other num, including -1.0 with another state, is
                    // stored as given.
                    val state = if (itemKdsState == KdsStateEnum.PROCESSED.code && quality == -1.0) {
                        it.quantity
                    } else {
                        quality
                    }
                    // Same change test as for attributes: an unchanged state and quantity leave
                    // the row untouched and return null.
                    if (kdsGroupOpState.kdsState != itemKdsState
                        || kdsGroupOpState.kdsProcessedQuality != state) {
                        //产品状态发生变更
                        kdsGroupOpState.apply {
                            kdsState = itemKdsState
                            kdsOpId = opId
                            kdsOpAccountId = accountId
                            kdsProcessedQuality = state
                        }
                        if (op.deviceGroupId.isNullOrEmpty()) {
                            it.kdsState = kdsGroupOpState.kdsState
                            it.kdsOpId = kdsGroupOpState.kdsOpId
                            it.kdsOpAccountId = kdsGroupOpState.kdsOpAccountId
                            // kdsProcessedQuality was just set to state, which is non-null, so the
                            // !! holds here.
                            it.kdsProcessedQuality = kdsGroupOpState.kdsProcessedQuality!!
                        } else {
                            if (it.groupOpStates == null) {
                                it.groupOpStates = ArrayList()
                            }
                            if (kdsGroupOpState.groupId.isNullOrEmpty()) {
                                kdsGroupOpState.groupId = op.deviceGroupId
                                it.groupOpStates!!.add(kdsGroupOpState)
                            }
                            it.kdsGroupOpStates = GsonUtil.jsonToString(it.groupOpStates)
                        }
                        it.kdsUpdateTime = opTime
                        it.isUpdated = 1
                        it.terminalUpdatedAt = opTime
                        kdsModel.daoItemKds.update(itemKds)
                        // Printing is queued only after the row is saved and only when this change
                        // leaves it PROCESSED with its full quantity, under the same origin and
                        // print-mode conditions as above.
                        if (kdsGroupOpState.kdsState == KdsStateEnum.PROCESSED.code) {
                            //如果item变成制作完成
                            val diffQuality = it.quantity - (kdsGroupOpState.kdsProcessedQuality ?: 0.0)
                            val ifNeedPrint =
                                (diffQuality < 0.0000001
                                        && orderKds?.originType != 4
                                        && shopSettings.kdsPrintSetMode == 0)
                                
                            if (ifNeedPrint) {
                                KdsProcessMealPrintManager.addTask(
                                    KdsProcessMealPrintParams(
                                        shopId,
                                        op.orderId,
                                        it.oPId,
                                        op.deviceGroupId
                                    )
                                )
                            }
                        }
                        // Only changed item rows are collected into itemKdsList.
                        itemKds
                    } else {
                        null
                    }

                }
            }
        }

        // 处理Order更新
        orderKds ?: run {
            // Code 0 with a message reports failure; any matched items and attributes have already
            // been saved by this point.
            response.code = 0
            response.msg = "order not found"
            return response
        }
        // The order state is recomputed from the stored rows, not from op, so items outside this
        // operation count too; rows with dishType 1 are left out.
        val currentOrderKdsList = kdsModel.daoItemKds.queryBuilder()
            .where(
                OrderItemKdsEntityDao.Properties.OrderId.eq(op.orderId),
                OrderItemKdsEntityDao.Properties.IsDeleted.eq(0),
                OrderItemKdsEntityDao.Properties.DishType.notEq(1)
            ).list()
        // Only attributes belonging to the counted items, matched by OPId, are loaded.
        val attrItemList = kdsModel.daoItemAttrKds.queryBuilder()
            .where(
                OrderAttrItemKdsEntityDao.Properties.OrderId.eq(op.orderId),
                OrderAttrItemKdsEntityDao.Properties.OPId.`in`( currentOrderKdsList.map { it.oPId }),
                OrderAttrItemKdsEntityDao.Properties.IsDeleted.eq(0)
            ).list()

        // The order is finished when no counted item is unfinished. An item is unfinished if it
        // has no entry for the group, is not PROCESSED, has processed less than its quantity, or
        // has an unfinished attribute. Example: quantity 2.0 with 1.0 processed is unfinished; an
        // empty item list makes none return true, so the order becomes PROCESSED.
        val isAllItemFinished = currentOrderKdsList.none {
            val itemKdsGroupOpState = if (op.deviceGroupId.isNullOrEmpty()) {
                KdsGroupOpState.from(it)
            } else {
                // These rows come from a fresh query, so the group list is parsed from JSON each
                // time instead of using a cached groupOpStates.
                KdsGroupOpState.listFrom(it.kdsGroupOpStates)?.find { item ->
                    item.groupId == op.deviceGroupId
                } ?: return@none true//如果状态找不到，就认为没有完成
            }
            (it.isDeleted.toInt() != 1 && it.dishType.toInt() != 1) &&
                    (
                            (itemKdsGroupOpState.kdsState != KdsStateEnum.PROCESSED.code
                                    || (itemKdsGroupOpState.kdsProcessedQuality?:0.0) - it.quantity < 0
                                    ) || attrItemList.any { s ->
                                        val attrItemKdsGroupOpState = if (op.deviceGroupId.isNullOrEmpty()) {
                                            KdsGroupOpState.from(s)
                                        } else {
                                            // The missing-entry check returns before the oPId
                                            // match, so any attribute in attrItemList lacking an
                                            // entry for the group marks the current item
                                            // unfinished.
                                            KdsGroupOpState.listFrom(s.kdsGroupOpStates)?.find { item ->
                                                item.groupId == op.deviceGroupId
                                            } ?: return@any true//如果状态找不到，就认为没有完成
                                        }
                                        // An attribute is unfinished if not PROCESSED, or if its
                                        // processed quantity is not -1.0 and falls below num times
                                        // the item quantity, or num alone when weightEnable is 1.
                                        // Example: num 1.0 on an item of quantity 3.0 needs 3.0
                                        // processed.
                                        s.isDeleted.toInt() != 1 && s.oPId ==it.oPId
                                                && (attrItemKdsGroupOpState.kdsState != KdsStateEnum.PROCESSED.code
                                                || (attrItemKdsGroupOpState.kdsProcessedQuality != -1.0
                                                && ((attrItemKdsGroupOpState.kdsProcessedQuality?:0.0) - s.num * (if (it.weightEnable == 1) 1.0 else it.quantity)) < 0))
                                        
                                    }
         
                    )
        }
        val newOrderKdsState = if (isAllItemFinished) {
            KdsStateEnum.PROCESSED.code
        } else {
            KdsStateEnum.PROCESSING.code
        }
        val finalKdsGroupOpState = if (op.deviceGroupId.isNullOrEmpty()) {
            KdsGroupOpState.from(orderKds)
        } else {
            if (!orderKds.kdsGroupOpStates.isNullOrEmpty() && orderKds.groupOpStates == null) {
                orderKds.groupOpStates = KdsGroupOpState.listFrom(orderKds.kdsGroupOpStates)
            }
            orderKds.groupOpStates?.find { item -> item.groupId == op.deviceGroupId } ?: KdsGroupOpState()
        }.apply {
            // opId, operator and the order's update time change only when the state actually
            // flips; kdsLastOpId is set on every call below.
            if (kdsState != newOrderKdsState) {
                kdsState = newOrderKdsState
                kdsOpId = opId
                kdsOpAccountId = accountId
                orderKds.kdsUpdateTime = opTime
            }
        }
        //单据全部完成，处理打印方案
        if (!op.printSchemeIds.isNullOrEmpty() && op.isFullProcessed) {
            // When the operation reports full processing, the comma-separated scheme ids are
            // removed from the '#'-delimited recall set, which is rewritten only if something was
            // removed. Example: '#a#b#' minus 'a' becomes '#b#'; removing every id yields '##'.
            val mutableSet = finalKdsGroupOpState.kdsPrintSchemeRecalls?.split("#")
                ?.filter { it.isNotEmpty() }?.toMutableSet() ?: mutableSetOf()
            val removeResult = mutableSet.removeAll(op.printSchemeIds.split(","))
            if (removeResult) {
                finalKdsGroupOpState.kdsPrintSchemeRecalls = "#" + mutableSet.joinToString("#") + "#"
            }
        }
        finalKdsGroupOpState.kdsLastOpId = opId
        // Same write-back rule as for items: own columns without a group, otherwise tag and append
        // a new entry and re-serialize the list.
        if (op.deviceGroupId.isNullOrEmpty()) {
            orderKds.kdsState = finalKdsGroupOpState.kdsState
            orderKds.kdsOpId = finalKdsGroupOpState.kdsOpId
            orderKds.kdsOpAccountId = finalKdsGroupOpState.kdsOpAccountId
            orderKds.kdsPrintSchemeRecalls = finalKdsGroupOpState.kdsPrintSchemeRecalls
            orderKds.kdsLastOpId = finalKdsGroupOpState.kdsLastOpId
        } else {
            if (orderKds.groupOpStates == null) {
                orderKds.groupOpStates = ArrayList()
            }
            if (finalKdsGroupOpState.groupId.isNullOrEmpty()) {
                finalKdsGroupOpState.groupId = op.deviceGroupId
                orderKds.groupOpStates!!.add(finalKdsGroupOpState)
            }
            orderKds.kdsGroupOpStates = GsonUtil.jsonToString(orderKds.groupOpStates)
        }
        orderKds.isUpdated = 1
        orderKds.terminalUpdatedAt = opTime
        // The order row is saved before reloading, so the returned order reflects the stored
        // values.
        kdsModel.daoOrderExt.updateInTx(orderKds)
        val loadOrder = KdsModel.model.loadOrder(op.orderId, false)
        // If the reload returns null, no follow-up is launched and the response carries null data
        // while still reporting code 1.
        loadOrder?.let {
            // processOrderUpdate runs on kdsModel.scope, so invoke returns without waiting for it.
            kdsModel.scope.launch {
                processOrderUpdate(
                    shopId,
                    accountId,
                    opId,
                    op,
                    it,
                    shopSettings
                )
            }
        }
        response.data = loadOrder
        response.code = 1
        response.msg = "Success"
        return response
    }

}

/**
 * Builds the task for this model and invokes it at once, so all queries and updates run on the
 * calling thread.
 */
internal fun KdsModel.processOrderTask(op: KdsProcessOp, shopId: String?, accountId: String?): ResponseProtocol<KdsOrderBean> =
    KdsProcessOrderTask(op, this, shopId, accountId)()
