/*
 * Keeps the sub-orders (customerList) of a split order inside a shared OrderBean and edits them:
 * it moves, merges, divides and unit-splits goods between sub-orders, renumbers sub-orders, and
 * switches or cancels the split type. Every method reads the OrderBean fresh through getOrderBean
 * and changes it in place. Most edits end with onUpdate, carrying the list indices that changed or
 * a full refresh. Persisting operations first snapshot orderInfoBean as JSON, mutate it, then call
 * saveOrderToLocalServer. That call swaps in the server's returned OrderInfoBean on success, or
 * restores the snapshot through handleNewOrderInfoBean on failure.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.order.bean.order.OrderGoodsBeanExt.modifyOriginOrderedId
import android.text.TextUtils
import android.util.Log
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.FractionEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderInfoBean.OrderGoodsBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.business.model.refactor.GoodsSaveStatus
import com.evrivex.enginelib.entity.OrderEntity
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.bean.AccountInfo
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderGoodsBeanExt
import com.evrivex.order.bean.order.OrderGoodsBeanExt.ext
import com.evrivex.order.bean.order.OrderGoodsBeanExt.modifyExt
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.common.log.CustomException
import com.evrivex.order.common.state.order.OrderActionState
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.AbnormalOperateHelper
import com.evrivex.order.order.viewmodel.function.IOrderSplitSpecialFunction
import com.evrivex.order.order.viewmodel.function.OrderGoodsSortHelper
import com.evrivex.order.order.viewmodel.function.OrderGoodsSortHelper.useAndGeneratePrimary
import com.evrivex.order.payment.adapter.canMergeWith
import com.evrivex.order.payment.adapter.goodsUniqueId
import com.evrivex.order.payment.adapter.goodsUniqueIdInMainOrder
import com.evrivex.order.payment.adapter.isDelayed
import com.evrivex.order.payment.adapter.isOrdered
import com.evrivex.order.payment.adapter.mergeCertificate
import com.evrivex.order.payment.cal.GoodsCalculator
import com.evrivex.order.payment.cal.OrderCalculator
import com.evrivex.order.payment.viewmodel.ZBSSplitFixPriceModel
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.deepCopy
import com.evrivex.order.utils.safeFormat
import java.math.BigDecimal
import java.util.UUID

/**
 * getOrderBean is a supplier rather than a stored bean, so every access sees whatever OrderBean
 * the owner currently holds. onUpdate, onProgress and onError are the only ways results leave this
 * class, apart from the per-call success and failure lambdas.
 */
class OrderSplitListFunctionImpl(
    private val getOrderBean: () -> OrderBean,
    private val onUpdate: (OrderUpdateType) -> Unit,
    internal val splitOrderContext: SplitOrderContext,
    private val onProgress: (OrderActionState) -> Unit,
    private val onError: (Throwable) -> Unit
) : IOrderSplitSpecialFunction {

    /**
     * Not cached: each read calls the supplier again, so a replaced OrderBean is picked up on the
     * next access.
     */
    val orderBean: OrderBean
        get() = getOrderBean()

    /**
     * Returns the stored customerList typed as mutable, so callers' add and remove calls change
     * the order itself. When the cast yields null, for example because customerList is null, a
     * mutable copy or an empty list is created and written back before being returned.
     */
    private fun getSplitMutableList(): MutableList<OrderSplitCustomerEntity> {

        return orderBean.orderInfoBean.customerList as? MutableList<OrderSplitCustomerEntity>
            ?: synchronized(this) {
                orderBean.orderInfoBean.customerList as? MutableList<OrderSplitCustomerEntity>
                    ?: (orderBean.orderInfoBean.customerList?.toMutableList()
                        ?: mutableListOf<OrderSplitCustomerEntity>()).also {
                            orderBean.orderInfoBean.customerList = it
                        }
            }
    }

    /**
     * Moves goodsBeans from sourceOrder to targetOrder, inserting at the head of the target.
     * Ordered, non-refunded rows are folded into a matching target row when canMergeWith allows
     * it. With singleQuantityMode, the merged row is then cut back into unit rows. The list view
     * is told that both orders changed.
     */
    override fun moveGoods(
        sourceOrder: OrderSplitCustomerEntity,
        targetOrder: OrderSplitCustomerEntity,
        goodsBeans: List<OrderGoodsBean>,
        singleQuantityMode: Boolean
    ) {
        // Removal happens up front, so a merged row's value is counted only once, in the target.
        sourceOrder.getGoodsMutableList().removeAll(goodsBeans)
        val targetGoodsList = targetOrder.getGoodsMutableList()
        var movedCount = 0
        for (goodsBean in goodsBeans) {
            // Unordered or refunded rows are never merged; they only change owner and go to the
            // head.
            if (!goodsBean.isOrdered() || goodsBean.isRefund()) {
                goodsBean.customerId = targetOrder.customerId
                targetGoodsList.add(0, goodsBean)
                movedCount++
                continue
            }
            val existShadowForMove =
                targetGoodsList.find { it.canMergeWith(goodsBean, singleQuantityMode) }
            if (existShadowForMove != null) {
                // Merging adds both fraction and price. Quantity is refreshed only when the summed
                // fraction is whole, so 1/2 + 1/2 gives quantity 1, while 1/2 + 1/3 leaves the old
                // quantity.
                existShadowForMove.fractionNum =
                    existShadowForMove.getFractionNum().add(goodsBean.getFractionNum())
                val price = BigDecimal(existShadowForMove.price).add(BigDecimal(goodsBean.price))
                if (existShadowForMove.getFractionNum().isInteger) {
                    existShadowForMove.quantity = existShadowForMove.getFractionNum().intValue.toLong()
                }
                existShadowForMove.price = price.toString()
                existShadowForMove.sumPrice = existShadowForMove.price
                // Unit split of the merged row, for example fraction 5/2 and price 10.00. The
                // existing row becomes 1/1, and GoodsCalculator reprices it. splitNum = ceil(5/2)
                // - 1 = 2 copies are added. The last copy takes fraction 5/2 - 2 = 1/2 and price
                // 10.00 minus all earlier rows, so the rows still sum to 10.00.
                if (singleQuantityMode) {
                    if (existShadowForMove.fractionNum > FractionEntity(1, 1)) {
                        val oldFractionNum = existShadowForMove.fractionNum
                        existShadowForMove.quantity = 1
                        existShadowForMove.fractionNum = FractionEntity(1, 1)
                        GoodsCalculator.calSplitGoodsPrice(existShadowForMove)
                        var total = BigDecimal(existShadowForMove.price)
                        val splitNum = oldFractionNum.ceilIntValue - 1
                        repeat(splitNum) {
                            val shadow = existShadowForMove.deepCopy()
                            // Each copy needs its own itemId, because rows are matched by itemId
                            // elsewhere in this class.
                            shadow.itemId = UUID.randomUUID().toString()
                            if (it == splitNum - 1) {
                                shadow.fractionNum =
                                    oldFractionNum.subtract(FractionEntity(splitNum, 1))
                                shadow.price = price.subtract(total).toString()
                                shadow.sumPrice = shadow.price
                            }
                            targetGoodsList.add(0, shadow)
                            // Shadows are also inserted at the head, so they count toward the head
                            // insertions passed to the reorder below.
                            movedCount++
                            total = total.add(BigDecimal(shadow.price))
                        }
                    }
                }
            } else {
                goodsBean.customerId = targetOrder.customerId
                targetGoodsList.add(0, goodsBean)
                movedCount++
            }
        }
        // movedCount tells the helper how many entries were just put at the head. Rows merged into
        // an existing entry are not counted.
        OrderGoodsSortHelper.reorderAfterMoveIfNeeded(
            goodList = targetGoodsList,
            numInsertOnHead = movedCount
        )

        val customerList = getSplitMutableList()
        // If source and target resolve to the same index, the map holds a single entry for it.
        // Orders missing from customerList are simply left out.
        val changeMap = HashMap<Int, SplitListUpdateType>()
        val fromIndex = customerList.indexOfFirst { it.customerId == sourceOrder.customerId }
        if (fromIndex >= 0) {
            changeMap[fromIndex] = SplitListUpdateType.CHANGE_FOOD
        }
        val toIndex = customerList.indexOfFirst { it.customerId == targetOrder.customerId }
        if (toIndex >= 0) {
            changeMap[toIndex] = SplitListUpdateType.CHANGE_FOOD
        }
        onUpdate(
            OrderUpdateType.SplitOrderListData(
                updateData = changeMap,
                pendingSplitOrders = listOf(sourceOrder, targetOrder)
            )
        )
    }

    /**
     * Merges every order in orders into the first one, which is kept. The others are emptied and
     * then deleted when they sit after the last uneditable sub-order. Editable sub-orders after
     * that point are renumbered. The editable check runs before the size check, so even a single
     * uneditable order reports an error.
     */
    override fun mergeOrders(
        orders: List<OrderSplitCustomerEntity>,
        singleQuantityMode: Boolean
    ) {
        val customerList = getSplitMutableList()
        if (orders.any { !it.isEditable() }) {
            val exception = Exception("order can not editable")
            onError(exception)
            return
        }
        if (orders.isEmpty() || orders.size == 1) return

        val lastOrder = orders.first()
        val mergingOrders = orders.drop(1)

        // Notes are joined with ";" and empty or null notes are skipped. For example, "a", null
        // and "b" give "a;b".
        lastOrder.note = (listOf(lastOrder.note ?: "") + mergingOrders.map { it.note ?: "" })
            .filter { it.isNotEmpty() }.joinToString(";")

        val goodsForMerge =
            mutableListOf<OrderInfoBean.OrderGoodsBean>().apply {
                mergingOrders.forEach {
                    addAll(it.goodsList.orEmpty())
                }
            }
        val goodsList = lastOrder.getGoodsMutableList()
        // Appended rows get sort keys starting 10_000 above the kept order's last row, or at
        // 10_000 when it has none. The value returned by useAndGeneratePrimary becomes the key for
        // the next row.
        var nextSortPrimary = (lastOrder.goodsList?.lastOrNull()?.sortPrimary ?: 0) + 10_000
        goodsForMerge.forEach { oldGoods ->
            val existShadowForMerge =
                goodsList.find { it.canMergeWith(oldGoods, singleQuantityMode) }
            // Same merge and unit split as in moveGoods, except that new rows are appended in
            // sort-key order instead of inserted at the head.
            if (existShadowForMerge != null) {
                existShadowForMerge.fractionNum =
                    existShadowForMerge.getFractionNum().add(oldGoods.getFractionNum())
                val price = BigDecimal(existShadowForMerge.price).add(BigDecimal(oldGoods.price))
                if (existShadowForMerge.getFractionNum().isInteger) {
                    existShadowForMerge.quantity = existShadowForMerge.getFractionNum().intValue.toLong()
                }
                existShadowForMerge.price = price.toString()
                existShadowForMerge.sumPrice = existShadowForMerge.price
                if (singleQuantityMode) {
                    if (existShadowForMerge.fractionNum > FractionEntity(1, 1)) {
                        val oldFractionNum = existShadowForMerge.fractionNum
                        existShadowForMerge.quantity = 1
                        existShadowForMerge.fractionNum = FractionEntity(1, 1)
                        GoodsCalculator.calSplitGoodsPrice(existShadowForMerge)
                        var total = BigDecimal(existShadowForMerge.price)
                        val splitNum = oldFractionNum.ceilIntValue - 1
                        repeat(splitNum) {
                            val shadow = existShadowForMerge.deepCopy()
                            shadow.itemId = UUID.randomUUID().toString()
                            if (it == splitNum - 1) {
                                shadow.fractionNum =
                                    oldFractionNum.subtract(FractionEntity(splitNum, 1))
                                shadow.price = price.subtract(total).toString()
                                shadow.sumPrice = shadow.price
                            }
                            nextSortPrimary = shadow.useAndGeneratePrimary(
                                primary = nextSortPrimary
                            )
                            goodsList.add(shadow)
                            total = total.add(BigDecimal(shadow.price))
                        }
                    }
                }

            } else {
                // Rows with no merge partner change owner and are appended with the next sort key.
                oldGoods.customerId = lastOrder.customerId
                nextSortPrimary = oldGoods.useAndGeneratePrimary(
                    primary = nextSortPrimary
                )
                goodsList.add(oldGoods)
            }
        }
        mergingOrders.forEach { it.goodsList = emptyList() }

        // Sub-orders up to the last uneditable one keep their numbers. Numbering resumes after
        // that order's orderNo suffix, for example "123-3" gives 4. A suffix that is not an
        // integer makes toInt throw NumberFormatException.
        val lastUneditableIndex = customerList.indexOfLast { !it.isEditable() }
        val mergeIds = orders.map { it.customerId }.toSet()
        val deleteIds = mutableSetOf<String>()
        var nextIndex = if (lastUneditableIndex < 0) 1 else {
            customerList[lastUneditableIndex].orderNo.substringAfterLast("-").toInt() + 1
        }
        val currentOrderInfoBean = orderBean.orderInfoBean
        customerList.forEachIndexed { index, order ->
            val inMergingList = mergeIds.contains(order.customerId)
            val isFirstOfMergingList = order.customerId == lastOrder.customerId
            // A merged order other than the kept one is deleted only when it lies after the last
            // uneditable entry. Otherwise it stays, with no goods, and its price is recomputed.
            if (index > lastUneditableIndex && inMergingList && !isFirstOfMergingList) {
                deleteIds.add(order.customerId)
            } else {
                if (inMergingList) {
                    OrderCalculator.updateOrderPrice(order, currentOrderInfoBean)
                }
                if (index > lastUneditableIndex) {
                    val subOrderNo =
                        currentOrderInfoBean.createUnusedSubOrderNo(start = nextIndex)
                    customerList[index].orderNo =
                        "${currentOrderInfoBean.orderNo}-$subOrderNo"
                    nextIndex = subOrderNo + 1
                }
            }
        }
        // Deletion is done after the loop, because removing inside forEachIndexed would shift the
        // indices being compared with lastUneditableIndex.
        customerList.removeAll { deleteIds.contains(it.customerId) }
        // A full refresh with no index map, since deletions and renumbering move many positions.
        onUpdate(
            OrderUpdateType.SplitOrderListData()
        )
    }


    /**
     * Appends a blank by-goods sub-order built by orderInfoBean. Its index is the last position in
     * the list.
     */
    override fun addNewSplitOrder() {
        val customerList = getSplitMutableList()
        val currentOrderInfoBean = orderBean.orderInfoBean
        customerList.add(currentOrderInfoBean.newSplitByFoodOrder())
        onUpdate(
            OrderUpdateType.SplitOrderListData(
                updateData = hashMapOf(customerList.size - 1 to SplitListUpdateType.ADD)
            )
        )
    }

    /**
     * Removes the sub-order whose customerId matches, then renumbers the editable tail. When
     * nothing matches, nothing changes and no update is sent.
     */
    override fun deleteSplitOrder(order: OrderSplitCustomerEntity) {
        val customerList = getSplitMutableList()
        val deleteIndex = customerList.indexOfFirst { it.customerId == order.customerId }
        if (deleteIndex >= 0) {
            customerList.removeAt(deleteIndex)
            adjustImpactedSplitOrderNumbers()
            onUpdate(
                OrderUpdateType.SplitOrderListData(
                    updateData = hashMapOf(deleteIndex to SplitListUpdateType.REMOVE)
                )
            )
        }
    }


    /**
     * Renumbers every sub-order after the last uneditable one, in order. For example, with "123-2"
     * uneditable and two editable orders after it, they become "123-3" and "123-4", unless
     * createUnusedSubOrderNo skips a taken number. The ..< range is empty when the last uneditable
     * order is also the last one.
     */
    private fun adjustImpactedSplitOrderNumbers() {
        val customerList = getSplitMutableList()
        val currentOrderInfoBean = orderBean.orderInfoBean
        val lastUneditableIndex = customerList.indexOfLast { !it.isEditable() }
        var nextIndex = if (lastUneditableIndex < 0) 1 else {
            customerList[lastUneditableIndex].orderNo.substringAfterLast("-").toInt() + 1
        }
        ((lastUneditableIndex + 1)..<customerList.size).forEach {
            val newIndex =
                currentOrderInfoBean.createUnusedSubOrderNo(start = nextIndex)
            customerList[it].orderNo =
                "${currentOrderInfoBean.orderNo}-$newIndex"
            nextIndex = newIndex + 1
        }
    }


    /**
     * Reports DOING, then refuses when any sub-order is uneditable. Otherwise it returns the order
     * to unsplit state and saves it, restoring the JSON snapshot on failure. A by-goods split is
     * folded back into the main goods list, and the save carries an order_action parameter. Other
     * split types just drop their sub-orders.
     */
    override fun cancelSplitOrder(onSuccess: (OrderBean) -> Unit) {
        onProgress(OrderActionState.DOING)

        if (orderBean.orderInfoBean.customerList.any { !it.isEditable() }) {
            onError(Exception("order can not editable"))
        } else {
            val backupOrderInfoBean = GsonUtil.jsonToString(orderBean.orderInfoBean)
            val byGoods = orderBean.orderInfoBean.splitType == OrderSplitType.GOODS.ordinal.toShort()
            if (byGoods) {
                cancelSplitByGoods()
            } else {
                orderBean.orderInfoBean.splitType = OrderSplitType.UNSPLIT.ordinal.toShort()
                orderBean.orderInfoBean.customerList = arrayListOf()
            }

            saveOrderToLocalServer(
                originOrderInfoBeanJson = backupOrderInfoBean,
                params = if (byGoods) hashMapOf(
                    "order_action" to "cancel_split_by_food"
                ) else null,
                onSuccess = { onSuccess(orderBean) },
            )
        }
    }

    /**
     * Rebuilds the main goods list from all sub-orders and leaves the order unsplit. Rows with the
     * same mergeCertificate are collapsed into one by adding fractions. The result gets fresh sort
     * keys, quantities and prices, then the order total is recomputed, and the current sub-order
     * is cleared.
     */
    private fun cancelSplitByGoods() {
        val customerList = getSplitMutableList()
        val backupGoodsList = orderBean.orderInfoBean.list
        val hasGoodsDivider = backupGoodsList.any { it.isWithDivider }
        // Each main-order oPId can be reused once. remove returns true only for the first copy
        // seen, and later copies with that id become new local rows.
        val orderedIds = backupGoodsList.map { it.oPId }.toMutableSet()
        val goodsList = mutableListOf<OrderGoodsBean>()
        val tmpCache = mutableMapOf<String, OrderGoodsBean>()
        var lastCustomerId = ""
        customerList.forEach { order ->
            order.goodsList?.forEach { goods ->
                val key = goods.mergeCertificate()
                val cache = tmpCache[key]
                if (cache != null) {
                    cache.fractionNum = cache.fractionNum.add(goods.getFractionNum())
                } else {
                    val copy = goods.deepCopy()
                    copy.customerId = ""
                    copy.oPId = if (orderedIds.remove(goods.oPId)) {
                        goods.oPId
                    } else {
                        // A new row gets a localOPid and fresh attribute item ids, so it does not
                        // share identity with the row it was copied from.
                        copy.localOPid = UUID.randomUUID().toString()
                        copy.attrEntityList?.forEach {
                            it.itemId = CommonUtil.createId()
                            it.attrEntityList?.forEach { aa ->
                                aa.itemId = CommonUtil.createId()
                            }
                        }
                        ""
                    }
                    // The divider is set on the row added just before this one. That row is marked
                    // when the original list had dividers and the sub-order changes here.
                    // lastCustomerId moves only when a new row is added, not on merges.
                    goodsList.lastOrNull()?.apply {
                        isWithDivider =
                            (hasGoodsDivider && lastCustomerId.isNotEmpty() && lastCustomerId != order.customerId)
                    }
                    copy.ext()?.run {
                        if (modifyOriginOrderedId != null) {
                            // 改单商品的 modifyOriginOrderedId 取主订单中对应商品的值
                            modifyOriginOrderedId =
                                backupGoodsList.find { it.goodsUniqueIdInMainOrder() == copy.goodsUniqueIdInMainOrder() }
                                    ?.let { it.modifyOriginOrderedId }
                        }
                        // Writes the edited ext back onto the copy.
                        copy.modifyExt(this@run)
                    }
                    lastCustomerId = order.customerId
                    tmpCache[key] = copy
                    goodsList.add(copy)
                }
            }
        }
        // The final row ends with a divider whenever the original list had any.
        goodsList.lastOrNull()?.apply {
            isWithDivider = hasGoodsDivider
        }

        // Sort keys are reset to 0, 10000, 20000 and so on. Quantity comes from the summed
        // fraction's intValue, and the price is recalculated from it.
        var lastPrimary = 0
        goodsList.forEach { goods ->
            goods.sortPrimary = lastPrimary
            goods.sortSecondary = 0
            goods.quantity = goods.getFractionNum().intValue.toLong()
            GoodsCalculator.calGoodsPrice(goods)
            lastPrimary += 10000
        }

        orderBean.orderInfoBean.apply {
            list = goodsList
            splitType = OrderSplitType.UNSPLIT.ordinal.toShort()
            this.customerList = arrayListOf()
        }

        OrderCalculator.updateOrderPrice(orderBean.orderInfoBean)
        orderBean.customerEntity = null
    }

    /**
     * Divides each row in goodsBeans into orders.size * splitCount equal fractions spread over
     * orders. For example, 1/1 with 2 orders and splitCount 2 gives four pieces of 1/4, two per
     * order. GoodsCalculator's sibling, OrderCalculator.calSplitGoodPrice, then shares the
     * original price among every piece of that row.
     */
    override fun divideEquallyGoods(
        goodsBeans: List<OrderGoodsBean>,
        sourceOrder: OrderSplitCustomerEntity,
        orders: List<OrderSplitCustomerEntity>,
        splitCount: Int,
    ) {
        // True when the only target is the source itself, so all pieces stay in the source order.
        val noNeedNew = orders.size == 1 && sourceOrder.customerId == orders.first().customerId
        goodsBeans.forEach { waitDivideEquallyGoods ->
            val customerList =  ArrayList<OrderGoodsBean>()
            val goodsJoinFractionNum = waitDivideEquallyGoods.getFractionNum().divide(
                orders.size * splitCount
            )
            var hasAssignedCurrent = false
            repeat(splitCount) {
                orders.forEach needHandleOrder@{ needHandleOrder ->
                    if (sourceOrder.customerId == needHandleOrder.customerId) {
                        // Inside the source order, the first piece reuses the original row and
                        // shrinks its fraction. Later pieces are new rows placed at the original's
                        // index, or just after it when noNeedNew.
                        if (hasAssignedCurrent) {
                            val index = sourceOrder.goodsList.indexOfFirst {
                                it.itemId == waitDivideEquallyGoods.itemId
                            } + if (noNeedNew) 1 else 0
                            addNewGoodsToSplitOrderAtIndex(
                                sourceOrder,
                                waitDivideEquallyGoods,
                                goodsJoinFractionNum,
                                customerList,
                                index
                            )
                        } else {
                            waitDivideEquallyGoods.apply {
                                fractionNum = goodsJoinFractionNum
                                if (fractionNum.isInteger) {
                                    quantity = fractionNum.intValue.toLong()
                                }
                            }
                            customerList.add(waitDivideEquallyGoods)
                            hasAssignedCurrent = true
                        }
                    } else {
                        // Pieces for other orders are copies inserted at position 0 of that order.
                        addNewGoodsToSplitOrderAtIndex(
                            needHandleOrder,
                            waitDivideEquallyGoods,
                            goodsJoinFractionNum,
                            customerList,
                            0
                        )
                    }
                }
            }
            // When the source is not among the targets, the original row was never reused and is
            // removed from the source.
            if (!hasAssignedCurrent) {
                sourceOrder.getGoodsMutableList().remove(waitDivideEquallyGoods)
            }
            // The original's price is read after the loop, but the loop changed only its fraction
            // and quantity, so this is still the undivided price being shared out.
            OrderCalculator.calSplitGoodPrice(waitDivideEquallyGoods.price.safeFormat(), customerList)
        }
        val updatedList =  ArrayList<OrderSplitCustomerEntity>()
        updatedList.addAll(orders)
        // The source order is reported as pending too when it lost rows without being a target.
        if (orders.none { it.customerId == sourceOrder.customerId }) {
            updatedList.add(sourceOrder)
        }
        onUpdate(
            OrderUpdateType.SplitOrderListData(
                pendingSplitOrders = updatedList
            )
        )
    }

    /**
     * Adds a copy of originGoods with a new itemId, the target's customerId and newFractionNum.
     * Quantity is updated only when that fraction is whole. The copy is registered for price
     * sharing before being positioned through OrderGoodsSortHelper.
     */
    private fun addNewGoodsToSplitOrderAtIndex(
        order: OrderSplitCustomerEntity,
        originGoods: OrderGoodsBean,
        newFractionNum: FractionEntity,
        waitCalculateGoods: MutableList<OrderGoodsBean>,
        index: Int
    ) {
        val newAdd = originGoods.deepCopy()
        newAdd.itemId = UUID.randomUUID().toString()
        newAdd.customerId = order.customerId
        newAdd.fractionNum = newFractionNum
        if (newAdd.fractionNum.isInteger) {
            newAdd.quantity = newAdd.fractionNum.intValue.toLong()
        }
        waitCalculateGoods.add(newAdd)

        OrderGoodsSortHelper.insertGoodsAtPosition(order.getGoodsMutableList(), newAdd, index)
    }

    /**
     * In every editable sub-order, rows sharing a subOpId are collapsed into the first one, with
     * their fractions added. For example, three rows of 1/3 become one row of 1/1 with quantity 1.
     * groupBy keeps first-appearance order, and only orders that actually collapsed rows are
     * reported as changed.
     */
    override fun formatGoods() {
        val customerList = getSplitMutableList()
        val updateIndexList = mutableMapOf<Int, SplitListUpdateType>()
        customerList.forEachIndexed { counter, order ->
            if (order.isEditable()) {
                order.goodsList?.also { goods ->
                    var needFormat = false
                    val formatList = goods
                        .groupBy {
                            it.subOpId
                        }
                        .map {
                            if (it.value.size > 1) {
                                needFormat = true
                                val fractionNum = it.value.fold(FractionEntity(0, 1)) { f1, f2 ->
                                    f1.add(f2.getFractionNum())
                                }
                                it.value.first().also { first ->
                                    first.fractionNum = fractionNum
                                    if (fractionNum.isInteger) {
                                        first.quantity = fractionNum.intValue.toLong()
                                    }
                                }
                            } else {
                                it.value.first()
                            }
                        }
                    order.goodsList = formatList
                    if (needFormat) {
                        updateIndexList[counter] = SplitListUpdateType.CHANGE_FOOD
                    }

                }
            }
        }
        onUpdate(
            OrderUpdateType.SplitOrderListData(
                updateData = updateIndexList
            )
        )
    }

    /**
     * Sets the note on the listed sub-order with the same customerId and reports it as
     * CHANGE_OTHER. An unknown order is ignored.
     */
    override fun updateNote(order: OrderSplitCustomerEntity, note: String) {
        val customerList = getSplitMutableList()
        val index = customerList.indexOfFirst { it.customerId == order.customerId }
        if (index >= 0) {
            customerList[index].note = note
            onUpdate(
                OrderUpdateType.SplitOrderListData(
                    updateData = hashMapOf(index to SplitListUpdateType.CHANGE_OTHER)
                )
            )
        }
    }

    /**
     * Sets or, with null, clears the sub-order that later calls such as submitSplitOrder act on.
     */
    override fun switchCurrentSplitOrder(order: OrderSplitCustomerEntity?) {
        orderBean.customerEntity = order
    }

    /**
     * Saves the current split state. No snapshot is passed to the save, so a failed save leaves
     * local changes in place and reports the message through onField.
     */
    override fun saveSplitOrders(
        fixPriceList: List<ZBSSplitFixPriceModel>,
        equallyPriceList: List<ZBSSplitFixPriceModel>,
        onField: (String) -> Unit,
        onSuccess: (OrderBean) -> Unit
    ) {
        onProgress(OrderActionState.DOING)
        try {
            // On an amount split, the fixed and equal shares are applied first. A failure there is
            // reported through onField, and the save below is skipped.
            if (orderBean.splitType == OrderSplitType.AMOUNT.ordinal) {
                assembleOrderBean(orderBean.orderInfoBean, fixPriceList, equallyPriceList)
            }
        } catch (e: Exception) {
            onProgress(OrderActionState.DONE)
            // An exception without a message still gives the caller a non-empty text.
            onField(e.message.orEmpty().ifEmpty { "save failed" })
            return
        }

        saveOrderToLocalServer(
            onFailed = { onField(it) },
            onSuccess = { onSuccess(orderBean) }
        )
    }

    /**
     * Swaps in a new OrderInfoBean and re-links dependent state. The current sub-order is looked
     * up again by customerId, and becomes null when absent. Each UI row in orderListBeanList is
     * rebound to the matching new goods row or removed, and its temporary stock change is cleared.
     * No update is sent when orderListBeanList is null.
     */
    private fun handleNewOrderInfoBean(newOrderInfoBean: OrderInfoBean) {
        orderBean.orderInfoBean = newOrderInfoBean
        orderBean.customerEntity = newOrderInfoBean.customerList?.find {
            it.customerId == orderBean.customerEntity?.customerId
        }
        // Rows are matched by itemId only for a by-goods split with a current sub-order. Otherwise
        // the map is keyed by oPId and queried by goodsUniqueIdInMainOrder. For a by-goods split
        // with no current sub-order, the map is empty, so every row is dropped.
        val byGoods =
            newOrderInfoBean.splitType == OrderSplitType.GOODS.ordinal.toShort() && this@OrderSplitListFunctionImpl.orderBean.customerEntity != null
        val map = if (newOrderInfoBean.splitType == OrderSplitType.GOODS.ordinal.toShort()) {
            (orderBean.customerEntity?.goodsList
                ?: listOf()).associateBy { it.itemId }
        } else {
            (newOrderInfoBean.list
                ?: listOf()).associateBy { it.oPId }
        }
        orderBean.orderListBeanList?.let {
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                val newBean = if (byGoods)
                    map[next.orderGoodsBean.itemId]
                else
                    map[next.orderGoodsBean.goodsUniqueIdInMainOrder()]
                if (newBean == null) {
                    iterator.remove()
                } else {
                    next.orderGoodsBean = newBean
                }
                next.clearTempModifiedStock()
            }
            onUpdate(
                OrderUpdateType.AllData()
            )
        }

    }

    /**
     * Switches between amount and by-goods splitting and saves, restoring the snapshot on failure.
     * The pending flag in splitOrderContext is set first. A failed save always clears it, while a
     * successful save clears it only for an amount split, so after a successful by-goods switch it
     * stays set.
     */
    override fun switchSplitType(
        splitType: OrderSplitType,
        isSingleQuantityMode: Boolean
    ) {
        onProgress(OrderActionState.DOING)

        val backupOrderInfoBean = GsonUtil.jsonToString(orderBean.orderInfoBean)

        splitOrderContext.setPendingSplitAfterSwitch(isSingleQuantityMode)

        val byAmount = splitType == OrderSplitType.AMOUNT

        when (byAmount) {
            true -> {
                // cancelSplitByGoods runs first so that any by-goods rows are folded back into the
                // main list before the two amount orders replace customerList.
                cancelSplitByGoods()
                splitOrderByAmount()
            }
            else -> {
                orderBean.orderInfoBean.apply {
                    customerList = mutableListOf()
                    this.splitType = OrderSplitType.UNSPLIT.ordinal.toShort()
                }
                splitOrderContext.splitOrderByFood()
            }
        }
        // Both split-type fields are set after the branch, so they hold the requested type
        // whatever the branch wrote.
        orderBean.splitType = splitType.ordinal
        orderBean.orderInfoBean.splitType = splitType.ordinal.toShort()
        orderBean.customerEntity = null

        saveOrderToLocalServer(
            originOrderInfoBeanJson = backupOrderInfoBean,
            onFailed = {
                splitOrderContext.setPendingSplitAfterSwitch(false)
            },
            onSuccess = {
                if (byAmount) {
                    splitOrderContext.setPendingSplitAfterSwitch(false)
                }
            },
            params = if (byAmount) hashMapOf(
                "order_action" to "cancel_split_by_food"
            ) else null
        )
    }

    /**
     * Replaces customerList with exactly two amount sub-orders, numbered "-1" and "-2", that copy
     * customer and delivery fields from the order. The first gets half the price rounded down to
     * cents, and the second the rest. For example, 10.01 gives 5.00 and 5.01, so the two always
     * add up to the original price.
     */
    private fun splitOrderByAmount() {
        orderBean.orderInfoBean.apply {
            customerList = mutableListOf()
            this.splitType = OrderSplitType.AMOUNT.ordinal.toShort()
        }

        val oldExt = orderBean.orderInfoBean.getExtInfoObj()
        val moneyPerOrder = BigDecimal(orderBean.orderInfoBean.price.safeFormat())
            .divide(BigDecimal(2), 2, BigDecimal.ROUND_DOWN)
        for (i in 0..1) {
            val entity = OrderSplitCustomerEntity().apply {
                goodsList = mutableListOf()
                orderId = orderBean.orderInfoBean.orderId
                splitType = orderBean.orderInfoBean.splitType
                customerId = UUID.randomUUID().toString()
                shopId = orderBean.orderInfoBean.shopId
                isFixedAmount = false
                note = orderBean.orderInfoBean.note
                mergeNum = 1
                totalPrice = if (i == 1) {
                    BigDecimal(orderBean.orderInfoBean.price.safeFormat())
                        .subtract(moneyPerOrder).toString()
                } else {
                    moneyPerOrder.toString()
                }
                price = totalPrice
                status = OrderStatusEnum.UNCOMPLETED.status.toShort()
                orderNo = orderBean.orderInfoBean.orderNo + "-" + (i + 1)
                userId = orderBean.orderInfoBean.userId
                username = orderBean.orderInfoBean.username
                clientPhoneNum = orderBean.orderInfoBean.clientPhoneNum
                clientName = orderBean.orderInfoBean.clientName
                clientAddress = orderBean.orderInfoBean.clientAddress
                clientSupplementAddress = orderBean.orderInfoBean.clientSupplementAddress
                clientCity = orderBean.orderInfoBean.clientCity
                clientState = orderBean.orderInfoBean.clientState
                clientPostalCode = orderBean.orderInfoBean.clientPostalCode
                deliveryTime = orderBean.orderInfoBean.deliveryTime
                deliveryRange = orderBean.orderInfoBean.deliveryRange

                // A happy-hour id above 0 is carried into a fresh ext object holding only those
                // two fields.
                if ((oldExt.happyHourId ?: 0L) > 0) {
                    val newExt = OrderEntity.OrderExtInfo()
                    newExt.happyHourId = oldExt.happyHourId
                    newExt.happyHourDiscountPercent = oldExt.happyHourDiscountPercent
                    extInfo = GsonUtil.jsonToString(newExt)
                }
                if (oldExt.readyTime > 0) {
                    // This reads the entity's own ext, which already holds any happy-hour fields
                    // set just above, so adding readyTime keeps them.
                    val newExt = getExtInfoObj().apply {
                        this.readyTime = oldExt.readyTime
                    }
                    extInfo = GsonUtil.jsonToString(newExt)
                }
            }
            orderBean.orderInfoBean.customerList.add(entity)
        }
    }

    /**
     * Submits the current sub-order's unordered goods, and needs customerEntity to be set (!!
     * throws otherwise). It stops when any of these goods is delayed. The submitted rows are
     * marked ORDERED in both the sub-order and the main list, and stamped with the operator. The
     * JSON snapshot is restored if the save fails.
     */
    override fun submitSplitOrder(
        onFailed: (String) -> Unit,
        commitUuid: String?,
        onSuccess: (List<OrderGoodsBean>, duplicateSmbClient: Boolean, canCancel: Boolean) -> Unit
    ) {
        val backupOrderInfoBean = GsonUtil.jsonToString(orderBean.orderInfoBean)
        var canCancel: Boolean
        val goodsList = orderBean.customerEntity!!.goodsList?.filter {
            !it.isOrdered()
        } ?: emptyList()
        if (goodsList.any { it.isDelayed() }) {
            onFailed(ResourcesUtils.getString(com.evrivex.order.R.string.exist_delay_please_cancel_it_first))
            return
        }
        // canCancel is true only for a partial submission, meaning some goods in the sub-order
        // were already ordered and at least one was not.
        if (goodsList.size >= (orderBean.customerEntity!!.goodsList?.size ?: 0) || goodsList.isEmpty()) {
            // 表示整单提交
            canCancel = false
        } else {
            canCancel = true
        }

        // Main-list rows are found through the same goodsUniqueIdInMainOrder key, so the ORDERED
        // status is mirrored there as well.
        val fullList = orderBean.orderInfoBean.list.associateBy {
            it.goodsUniqueIdInMainOrder()
        }
        goodsList.forEach {
            it.saveStatus = GoodsSaveStatus.ORDERED.ordinal
            fullList[it.goodsUniqueIdInMainOrder()]?.saveStatus =
                GoodsSaveStatus.ORDERED.ordinal

            setMealOpterator(it)
        }


        saveOrderToLocalServer(
            originOrderInfoBeanJson = backupOrderInfoBean,
            commitUuid = commitUuid ?: UUID.randomUUID().toString(),
            onFailed = { onFailed(it) },
            onSuccess = {

                val listOld = orderBean.customerEntity!!.goodsList.orEmpty().associateBy {
                    // After a successful save, customerEntity is the server's copy, so the
                    // submitted rows are matched back to it by goodsUniqueId. Rows the server no
                    // longer returns are dropped, and duplicateSmbClient is always false here.
                    it.goodsUniqueId()
                }
                onSuccess(goodsList.mapNotNull { listOld[it.goodsUniqueId()] }, false, canCancel)
            }
        )
    }

    /**
     * Parses the row's extInfo JSON, or starts an empty ext when it is blank. It sets
     * mealSendOperatorName to the logged-in account's username and writes the JSON back.
     */
    private fun setMealOpterator(it: OrderGoodsBean){
        val accountInfo= CacheModel.getAccountInfo();

        var info: OrderItemEntity.ItemExtInfo
        if(TextUtils.isEmpty(it.extInfo)){
            info=OrderItemEntity.ItemExtInfo()
        }else{
            info = GsonUtil.fromJson(it.extInfo, OrderItemEntity.ItemExtInfo::class.java)
        }
        info.mealSendOperatorName = accountInfo.username
        it.extInfo = GsonUtil.jsonToString(info)
    }

    /**
     * Discards the current amount sub-orders and creates a fresh half-and-half pair. The pair is
     * saved with a snapshot, and because no onFailed is given, errors go to onError.
     */
    override fun resetSplitOrderByAmount() {
        onProgress(OrderActionState.DOING)
        val backupOrderInfoBean = GsonUtil.jsonToString(orderBean.orderInfoBean)
        splitOrderByAmount()
        saveOrderToLocalServer(
            originOrderInfoBeanJson = backupOrderInfoBean
        )
    }

    /**
     * Sends the ids comma-joined, with a loading indicator around the request. A success with data
     * replaces the local order and returns it. A success without data returns null, and a failure
     * returns the server message, or "" when there is none.
     */
    override fun upgradeSplitOrder(
        splitOrderIds: List<String>,
        onSuccess: (OrderBean?) -> Unit,
        onFailed: (String) -> Unit,
    ) {
        showNormalLoading();
        SendToContentServer.upgradeSplitOrder(
            splitOrderIds.joinToString(","),
            orderBean.orderInfoBean.orderId,
            object : NetCallback<ResponseProtocol<OrderInfoBean>> {
                override fun onResult(data: ResponseProtocol<OrderInfoBean>) {
                    hideNormalLoading();
                    if (data.isSuccess && data.data != null) {
                        val newOrderInfoBean = data.data!!
                        handleNewOrderInfoBean(newOrderInfoBean)
                        onSuccess(orderBean)
                    } else if (data.isSuccess) {
                        onSuccess(null)
                    } else {
                        onFailed(data.msg ?: "")
                    }
                }

                override fun onFail(e: Throwable?) {
                    hideNormalLoading();
                    Log.e("upgradeSplitOrder", "onFail: ", e)
                    onFailed(e?.message?:"")
                }

                override fun onComplete() {

                }

            }
        )
    }

    /**
     * Expands rows into single units, both in the main list and in every sub-order, then
     * recomputes all totals and refreshes everything. It does nothing unless some main row has
     * quantity above 1 and some sub-order row has a fraction whose ceiling is above 1.
     */
    override fun splitGoodsWithQuantity() {
        val orderInfoBean = orderBean.orderInfoBean
        val hasGoodsHasQuantityGreater1 = orderInfoBean.list.any {
            it.quantity > 1
        }
        if (!hasGoodsHasQuantityGreater1) {
            return
        }
        val hasGoodsHasFractionNumGreater1 = orderInfoBean.customerList.any { customer ->
            customer.goodsList.any { goods -> goods.fractionNum.ceilIntValue > 1 }
        }
        if (!hasGoodsHasFractionNumGreater1) return

        val goodsList = mutableListOf<OrderGoodsBean>()
        val tmpCache = mutableMapOf<String, MutableList<String>>()
        orderInfoBean.list?.forEach { goods ->
            // 拆出的商品插在原商品所在位置
            val insertIndex = goodsList.size
            goodsList.add(insertIndex, goods)
            if (goods.quantity > 1 && !goods.isOrdered() && !goods.isRefund()) {
                // quantity > 1 && 未下单 && 未退款
                val key = goods.goodsUniqueIdInMainOrder()
                // For each key, tmpCache lists the original's id followed by each copy's new
                // localOPid. For quantity 3, it holds [original, L1, L2], and the original drops
                // to quantity 1 and is repriced.
                val rightList = tmpCache.getOrPut(key) { mutableListOf() }
                val v = goods.quantity - 1
                goods.quantity = 1
                GoodsCalculator.calGoodsPrice(goods)
                rightList.add(goods.goodsUniqueIdInMainOrder())
                repeat(v.toInt()) {
                    goodsList.add(insertIndex, goods.deepCopy().apply {
                        oPId = ""
                        localOPid = UUID.randomUUID().toString()
                        rightList.add(localOPid)
                        attrEntityList?.forEach {
                            it.itemId = UUID.randomUUID().toString()
                            it.attrEntityList?.forEach { aa ->
                                aa.itemId = UUID.randomUUID().toString()
                            }
                        }
                    })
                }
            }
        }
        orderInfoBean.list = goodsList

        orderInfoBean.customerList.forEach { customer ->

            val goodsList = mutableListOf<OrderGoodsBean>()
            // Sub-order rows get new sort keys starting at 10000, all with sortSecondary 1000.
            var nextSortPrimary = 10000
            customer.goodsList?.apply {
                forEach { goods ->
                    nextSortPrimary = goods.useAndGeneratePrimary(
                        primary = nextSortPrimary,
                    )
                    goods.sortSecondary = 1000
                    goodsList.add(goods)
                    // Same unit split as in moveGoods, with the remainder fraction and price on
                    // the last copy. For example, 3/1 at 9.00 gives three rows of 1/1 when the
                    // unit price is 3.00.
                    if (goods.fractionNum.ceilIntValue > 1 && !goods.isRefund()) {
                        val repeatTimes = goods.fractionNum.ceilIntValue - 1
                        val oldFractionNum = goods.fractionNum
                        val oldPrice = BigDecimal(goods.price.safeFormat())
                        goods.quantity = 1
                        goods.fractionNum = FractionEntity(1, 1)
                        GoodsCalculator.calSplitGoodsPrice(goods)
                        var total = BigDecimal(goods.price)
                        repeat(repeatTimes) {
                            val newGoods = goods.deepCopy()
                            newGoods.itemId = UUID.randomUUID().toString()
                            if (!newGoods.isOrdered()) {
                                // Unordered copies take main-list ids from the end of the cached
                                // list, so with [original, L1, L2] the first copy gets L2 and the
                                // next L1. A row whose oPId has no cache entry makes !! throw, as
                                // does an empty list on last().
                                val list = tmpCache[goods.oPId]!!
                                val remove = list.last()
                                list.removeAt(list.lastIndex)
                                newGoods.oPId = remove
                                newGoods.attrEntityList?.forEach { attr ->
                                    attr.itemId = UUID.randomUUID().toString()
                                    attr.attrEntityList?.forEach {
                                        it.itemId = UUID.randomUUID().toString()
                                    }
                                }
                            }
                            if (it == repeatTimes - 1) {
                                newGoods.fractionNum =
                                    oldFractionNum.subtract(FractionEntity(repeatTimes, 1))
                                newGoods.price = oldPrice.subtract(total).toString()
                                newGoods.sumPrice = newGoods.price
                            }
                            nextSortPrimary = newGoods.useAndGeneratePrimary(
                                primary = nextSortPrimary
                            )
                            newGoods.sortSecondary = 1000
                            goodsList.add(newGoods)
                            total = total.add(BigDecimal(newGoods.price))
                        }
                    }
                }
            }
            customer.goodsList = goodsList
            OrderCalculator.updateOrderPrice(customer, orderInfoBean)
        }
        OrderCalculator.updateOrderPrice(
            orderInfoBean
        )
        onUpdate(
            OrderUpdateType.AllData()
        )
    }


    /**
     * Persists orderBean through SendToContentServer, with a start log tagged by commitUuid, the
     * device serial and the waiter as userId-username. A reply counts as success only with code 1
     * and non-null data. In that case the returned bean replaces the local one before onSuccess
     * runs. Otherwise, and on transport failure, the snapshot is restored when given, the error is
     * logged, and onFailed is called, or onError when no onFailed was supplied.
     */
    private fun saveOrderToLocalServer(
        originOrderInfoBeanJson: String? = null,
        commitUuid: String = UUID.randomUUID().toString(),
        onFailed: ((String) -> Unit)? = null,
        onSuccess: (() -> Unit)? = null,
        params: Map<String, String>? = null
    ) {
        val loginWaiter: AccountInfo = CacheModel.getAccountInfo()
        val waiter: String = "${loginWaiter.userId}-${loginWaiter.username}"
        LogReportManger.uploadOrderInfoLog(
            orderInfoBean = orderBean.orderInfoBean,
            tag = "SendToServer start",
            uuid = commitUuid,
            extra = hashMapOf(
                "msn" to DeviceUtils.getSN(),
                "waiter" to waiter,
            )
        )
        // 分单列表2 保存订单触发异常数据上传
        LogUtils.log("分单列表2 保存订单触发异常数据上传")
        AbnormalOperateHelper.sendData2LocalServer(orderId = orderBean?.orderInfoBean?.orderId)
        SendToContentServer.sendOrder<Any>(
            orderBean,
            object : NetCallback<ResponseProtocol<OrderInfoBean?>> {
                override fun onResult(data: ResponseProtocol<OrderInfoBean?>) {
                    // DONE is reported before any other handling, on both success and error
                    // replies.
                    onProgress(OrderActionState.DONE)
                    if (data.code == 1 && data.data != null) {
                        handleNewOrderInfoBean(data.data!!)
                        // 分单列表2 保存订单触发异常数据上传 成功修改订单 上传成功记录
                        onSuccess?.invoke()
                        LogReportManger.uploadOrderInfoLog(
                            orderInfoBean = orderBean.orderInfoBean,
                            tag = "SendToServer end.",
                            uuid = commitUuid,
                            extra = hashMapOf(
                                "msn" to DeviceUtils.getSN(),
                                "waiter" to waiter,
                            )
                        )
                    } else {
                        originOrderInfoBeanJson?.let {
                            val originOrderInfoBean =
                                GsonUtil.fromJson<OrderInfoBean>(it, OrderInfoBean::class.java)
                            handleNewOrderInfoBean(originOrderInfoBean)
                        }
                        LogReportManger.uploadOrderInfoLog(
                            orderInfoBean = orderBean.orderInfoBean,
                            tag = "SendToServer error.",
                            uuid = commitUuid,
                            extra = hashMapOf(
                                "errorMsg" to "${data.msg}",
                            )
                        )
                        // invoke returns Unit, which is not null, so onError runs only when
                        // onFailed itself is null.
                        onFailed?.invoke(data.msg) ?: run {
                            onError(
                                CustomException(
                                    message = "Local server response data error: " + data.msg
                                )
                            )
                        }
                    }
                }

                override fun onFail(e: Throwable) {
                    onProgress(OrderActionState.DONE)
                    // Restoring the snapshot also re-links the current sub-order and the UI rows
                    // through handleNewOrderInfoBean.
                    originOrderInfoBeanJson?.let {
                        val originOrderInfoBean =
                            GsonUtil.fromJson<OrderInfoBean>(it, OrderInfoBean::class.java)
                        handleNewOrderInfoBean(originOrderInfoBean)
                    }
                    LogReportManger.uploadOrderInfoLog(
                        orderInfoBean = orderBean.orderInfoBean,
                        tag = "SendToServer error.",
                        uuid = commitUuid,
                        extra = hashMapOf(
                            "errorMsg" to "${e.message}",
                        )
                    )
                    onFailed?.invoke(e.message.orEmpty()) ?: run {
                        onError(
                            CustomException(
                                message = "Sync data error: " + e.message
                            )
                        )
                    }
                }

                override fun onComplete() {
                }

            },
            params
        )
    }
}
