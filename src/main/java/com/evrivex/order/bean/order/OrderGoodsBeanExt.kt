/*
 * Extension functions on OrderGoodsBean that keep pending modification state (a quantity to
 * remove, a dish type to switch to, link ids and void-operator data) inside the extInfo JSON
 * string, and then apply, revert or split that state. Reads parse extInfo through ext(), and
 * writes go back through modifyExt or GsonUtil.jsonToString, so a parsed ItemExtInfo only persists
 * once it is serialized again. In split orders, applyOrderedModify and revertOrderedModify also
 * locate the matching main-order goods by goodsUniqueIdInMainOrder and call themselves on it with
 * curOrder null, which stops the main-order call from going further. refundGoodsItemInMainOrder
 * either shrinks a main-order item and inserts a refund copy, or marks the whole item, and
 * splitToNew carves a quantity off into a new bean. After changes, prices are recomputed through
 * GoodsCalculator and OrderCalculator.
 */
package com.evrivex.order.bean.order

import com.evrivex.clientlib.entity.FractionEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderInfoBean.OrderGoodsBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.clientlib.util.GsonUtil
import com.evrivex.enginelib.business.model.refactor.DishType
import com.evrivex.enginelib.entity.OrderItemEntity.ItemExtInfo
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.enginelib.util.DeepCloneUtils
import com.evrivex.order.bean.order.OrderBeanExt.isSplit
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.viewmodel.function.OrderGoodsSortHelper
import com.evrivex.order.order.viewmodel.function.impl.getGoodsMutableList
import com.evrivex.order.order.viewmodel.function.impl.isRefund
import com.evrivex.order.payment.adapter.goodsUniqueId
import com.evrivex.order.payment.adapter.goodsUniqueIdInMainOrder
import com.evrivex.order.payment.adapter.isOrdered
import com.evrivex.order.payment.cal.GoodsCalculator
import com.evrivex.order.payment.cal.OrderCalculator
import com.evrivex.order.utils.deepCopy
import java.lang.reflect.Type

object OrderGoodsBeanExt {

    /**
     * 是否为修改菜品
     */
    @JvmStatic
    @JvmOverloads
    fun OrderGoodsBean.isModified(ext: ItemExtInfo? = null): Boolean {
        // A caller that has already parsed ItemExtInfo can pass it to skip another parse; a null
        // parse result counts as not modified.
        return (ext ?: this.ext())?.isModified() ?: false
    }

    /**
     * 修改后点单数量
     */
    @JvmStatic
    @JvmOverloads
    fun OrderGoodsBean.qualityAfterModify(ext: ItemExtInfo? = null): Long {
        // A modifiedQuality in the passed ext wins, but a null there falls back to the stored
        // value. Example: quantity 5 with modifiedQuality 2 gives 3.
        val modifiedQuality = ext?.modifiedQuality ?: this.modifiedQuality
        return modifiedQuality?.let {
            quantity - it
        } ?: quantity
    }

    /**
     * 修改后份数
     */
    @JvmStatic
    @JvmOverloads
    fun OrderGoodsBean.numAfterModified(ext: ItemExtInfo? = null): Int {

        // Same fallback as qualityAfterModify, applied to realNumInt with the Long truncated to
        // Int. Example: realNumInt 4 with modifiedQuality 1 gives 3.
        val modifiedQuality = ext?.modifiedQuality ?: this.modifiedQuality
        return modifiedQuality?.let {
            realNumInt - it.toInt()
        } ?: realNumInt
    }

    /**
     * Each of these property getters parses extInfo again, and each setter parses, mutates and
     * reserializes the whole JSON.
     */
    @JvmStatic
    var OrderGoodsBean.modifyOriginOrderedId: String?
        get() = ext()?.modifyOriginOrderedId
        set(value) {
            modifyExt { it.modifyOriginOrderedId = value }
        }

    @JvmStatic
    var OrderGoodsBean.modifyRefundInMainOpId: String?
        get() = ext()?.modifyRefundInMainOpId
        set(value) {
            modifyExt { it.modifyRefundInMainOpId = value }
        }

    @JvmStatic
    var OrderGoodsBean.modifiedQuality: Long?
        get() = ext()?.modifiedQuality
        set(value) {
            modifyExt { it.modifiedQuality = value }
        }

    /**
     * A value of 1 here makes isRefundOrFullModified return true.
     */
    @JvmStatic
    var OrderGoodsBean.modifiedDishType: Int?
        get() = ext()?.modifiedDishType
        set(value) {
            modifyExt { it.modifiedDishType = value }
        }

    @JvmStatic
    var OrderGoodsBean.mealVoidOpId: String?
        get() = ext()?.mealVoidOpId
        set(value) {
            modifyExt { it.mealVoidOpId = value }
        }

    /**
     * 修改后份数(分数形式)
     */
    @JvmStatic
    @JvmOverloads
    fun OrderGoodsBean.fractionAfterModified(ext: ItemExtInfo? = null): FractionEntity? {
        // Returns null whenever the bean has no fraction number, even if a modification is
        // pending. Example: 5/2 minus a pending 1 gives 3/2.
        val fractionNum = getFractionNum() ?: return null
        val modifiedQuality = ext?.modifiedQuality ?: this.modifiedQuality
        return modifiedQuality?.let {
            fractionNum.subtract(FractionEntity(it.toInt(), 1))
        } ?: fractionNum
    }

    /**
     * 分单支付且是客户点的单
     */
    @JvmStatic
    fun OrderGoodsBean.shouldUseSplitCalc(isSplit: Boolean): Boolean {
        // All three must hold: split payment, a non-empty customerId and a fraction number.
        return isSplit && !customerId.isNullOrEmpty() && getFractionNum() != null
    }

    @JvmStatic
    @JvmOverloads
    fun OrderGoodsBean.isRefundOrFullModified(ext: ItemExtInfo? = null): Boolean {
        // A dishType of 1 returns true at once; otherwise the pending modifiedDishType decides,
        // taken from ext when it is given.
        if (dishType == 1) {
            return true
        }
        return (ext?.modifiedDishType ?: modifiedDishType) == 1
    }

    @JvmStatic
    fun OrderGoodsBean.ext(): ItemExtInfo? {
        // Each call parses a new object, so mutating the result leaves extInfo unchanged until it
        // is written back.
        return GsonUtil.fromJson(extInfo, ItemExtInfo::class.java as Type)
    }

    fun OrderGoodsBean.setOrderDishGrant(orderDishGrant: Int) {
        val extInfo = ext() ?: ItemExtInfo()
        extInfo.orderDishGrant = orderDishGrant
        this.extInfo = GsonUtil.jsonToString(extInfo)
    }

    @JvmStatic
    fun OrderGoodsBean.modifyExt(
        origin: ItemExtInfo? = null,
        block: ((ItemExtInfo) -> Unit)? = null
    ) {
        // Passing origin lets a caller write back an object it has already mutated; with no block,
        // modifyExt(obj) only serializes it.
        val ext = origin ?: ext() ?: ItemExtInfo()
        block?.invoke(ext)
        extInfo = GsonUtil.jsonToString(ext)
    }

    /**
     * 设置退菜操作人
     */
    @JvmStatic
    fun OrderGoodsBean.setMealVoidOperator(oPId: String = this.oPId, ext: ItemExtInfo? = null) {
        // When the caller supplies ext, only that object is stamped and extInfo is not written, so
        // the caller must serialize it. The name comes from the cached account and the time from
        // CommonUtil.createTime.
        val itemExtInfo = ext ?: ext() ?: ItemExtInfo()
        val accountInfo = CacheModel.getAccountInfo()
        itemExtInfo.mealVoidOpId = oPId
        itemExtInfo.mealVoidOperatorName = accountInfo.username
        itemExtInfo.mealVoidOperatorTime = CommonUtil.createTime()
        if (ext == null) {
            extInfo = GsonUtil.jsonToString(itemExtInfo)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun OrderGoodsBean.revertOrderedModify(
        orderBean: OrderInfoBean,
        ext: ItemExtInfo? = null,
        curOrder: OrderSplitCustomerEntity? = null,
        revertQuality: Long? = null,
        recalculate: Boolean = true
    ): Boolean {
        var anyChanged = false
        val itemExtObj = ext ?: ext()
        // Main-order work happens only for a split order with curOrder given, and the main-order
        // call passes null, so it only clears its own ext.
        val isSplitOrder = orderBean.isSplit() && curOrder != null
        val modifyRefundInMainOpId = itemExtObj?.modifyRefundInMainOpId
        // Drops the main-order refund item that this modification created, which is found by the
        // id stored in modifyRefundInMainOpId.
        if (isSplitOrder && modifyRefundInMainOpId != null) {
            orderBean.getGoodsMutableList().removeIf {
                it.goodsUniqueIdInMainOrder() == modifyRefundInMainOpId
            }
        }
        // Runs before the fields below are cleared, because the main-order revert reads the
        // pending quantity and dish type.
        if (itemExtObj != null && itemExtObj.isModified() && isSplitOrder) {
            revertOrderedModifyInMain(orderBean, curOrder!!, itemExtObj, recalculate)
        }

        if (itemExtObj?.modifiedQuality != null) {
            anyChanged = true
            // A partial revert keeps the rest pending. Example: pending 3 with revertQuality 1
            // leaves 2, while revertQuality 3 reaches 0 and clears it.
            if (revertQuality == null) {
                itemExtObj.modifiedQuality = null
            } else {
                itemExtObj.modifiedQuality = itemExtObj.modifiedQuality!! - revertQuality
                if (itemExtObj.modifiedQuality!! <= 0) {
                    itemExtObj.modifiedQuality = null
                }
            }
        }
        // The dish type and link ids are cleared fully, whatever revertQuality is.
        if (itemExtObj?.modifiedDishType != null) {
            anyChanged = true
            itemExtObj.modifiedDishType = null
        }
        if (itemExtObj?.modifyRefundInMainOpId != null) {
            anyChanged = true
            itemExtObj.modifyRefundInMainOpId = null
        }
        if (itemExtObj?.modifyOriginOrderedId != null) {
            anyChanged = true
            itemExtObj.modifyOriginOrderedId = null
        }

        if (anyChanged) {
            // Writes the mutated object back, because it is separate from the extInfo string.
            modifyExt(itemExtObj)
        }
        if (anyChanged && recalculate) {
            // Passing recalculate false lets a caller defer repricing; the return value reports
            // whether any field was cleared.
            GoodsCalculator.calGoodsPrice(this, isSplitOrder)
        }
        return anyChanged
    }

    @JvmStatic
    @JvmOverloads
    fun OrderGoodsBean.applyOrderedModify(
        orderBean: OrderInfoBean,
        ext: ItemExtInfo? = null,
        curOrder: OrderSplitCustomerEntity? = null,
        applyQuality: Long? = null,
        onModifyQuality: ((ItemExtInfo, Long?) -> Unit)? = null,
        onModifyRefund: ((ItemExtInfo) -> Unit)? = null,
    ): Boolean {
        var calNeeded = false
        // Without any ext data there is nothing to apply.
        val itemExt = ext ?: ext() ?: return false
        val isSplitOrder = orderBean.isSplit() && curOrder != null

        val modifiedQuality = itemExt.modifiedQuality
        // applyQuality is capped at the pending amount. Example: pending 3 with applyQuality 5
        // applies 3, and applyQuality 2 applies 2.
        val requestModifyQuality: Long? = when {
            modifiedQuality == null -> null
            applyQuality != null -> applyQuality.coerceAtMost(modifiedQuality)
            else -> modifiedQuality
        }

        if (isSplitOrder) {
            val hasRefund = itemExt.modifiedDishType == DishType.REFUND.ordinal
            if (requestModifyQuality != null || hasRefund) {
                // For a pending refund the main order gets one more than the requested quantity.
                // Example: request 2 sends 3, and a refund with no quantity sends 1.
                applyOrderedModifyInMain(
                    orderBean, itemExt, curOrder!!,
                    if (hasRefund) (requestModifyQuality ?: 0L) + 1 else requestModifyQuality
                )
            }
        }

        if (requestModifyQuality != null) {
            if (isSplitOrder) {
                // In split orders the fraction is reduced and quantity follows its intValue.
                // Example: 5/2 minus 1 gives 3/2.
                fractionNum = getFractionNum().subtract(FractionEntity(requestModifyQuality.toInt(), 1))
                quantity = fractionNum!!.intValue.toLong()
            } else {
                quantity -= requestModifyQuality
            }
            // The callback sees itemExt before its pending quantity is reduced.
            onModifyQuality?.invoke(itemExt, requestModifyQuality)
            // Any unapplied remainder stays pending. Example: pending 3 with 2 applied leaves 1,
            // and anything below 1 clears it.
            itemExt.modifiedQuality = itemExt.modifiedQuality!! - requestModifyQuality
            if (itemExt.modifiedQuality!! < 1) {
                itemExt.modifiedQuality = null
            }
            calNeeded = true
        } else if (itemExt.modifiedDishType != null) {
            onModifyQuality?.invoke(itemExt, null)
        }

        // The dish type is applied only once no quantity remains pending, so a partial application
        // defers it.
        if (itemExt.modifiedDishType != null && itemExt.modifiedQuality == null) {
            dishType = itemExt.modifiedDishType!!
            calNeeded = true
            if (itemExt.modifiedDishType == DishType.REFUND.ordinal) {
                if (this.isOrdered()) {
                    quitDishReason = ""
                    // Stamps the void operator into itemExt without writing extInfo; the write
                    // happens in the calNeeded block below.
                    setMealVoidOperator(ext = itemExt)
                }
                onModifyRefund?.invoke(itemExt)
            }
            itemExt.modifiedDishType = null
        }

        if (calNeeded) {
            // Only an ext parsed here is written back, and a caller-supplied ext is left for the
            // caller to persist.
            if (ext == null) {
                modifyExt(itemExt)
            }
            GoodsCalculator.calGoodsPrice(this, isSplitOrder)
        }
        return calNeeded
    }

    @JvmStatic
    @JvmOverloads
    fun OrderGoodsBean.refundGoodsItemInMainOrder(
        mainOrder: OrderInfoBean, curOrder: OrderSplitCustomerEntity,
        num: Int, reason: String, opIdIfAddItem: String = "", isModify: Boolean = false
    ): String? {
        // Matches by the main-order goods oPId; if there is no match, null is returned and nothing
        // changes.
        val orderedGoodsList = mainOrder.getGoodsMutableList()
        val originGoodsId = goodsUniqueIdInMainOrder()
        val index = orderedGoodsList.indexOfFirst {
            it.oPId == originGoodsId
        }
        val modifiedGoods = orderedGoodsList.getOrNull(index) ?: return null
        // Example: quantity 5, pending modifiedQuality 1 and num 2 give numAfterModify 3 and
        // qualityAfterModify 2.
        val numAfterModify = modifiedGoods.quantity - num
        val qualityAfterModify = modifiedGoods.qualityAfterModify() - num

        val goodsRef: OrderGoodsBean
        // Takes the partial branch when units remain and, in modify mode, the pending reductions
        // have not used them up.
        if (numAfterModify > 0 && (!isModify || qualityAfterModify > 0)) {
            // Modify mode only adds num to the pending quantity. Otherwise quantity drops at once,
            // and modifiedDishType 1 is set if pending reductions consume the remainder.
            if (isModify) {
                modifiedGoods.modifyExt {
                    it.modifiedQuality = (it.modifiedQuality ?: 0) + num
                }
            } else {
                modifiedGoods.quantity = numAfterModify
                if (qualityAfterModify <= 0) {
                    modifiedGoods.modifyExt {
                        it.modifiedDishType = 1
                    }
                }
            }
            // The refund copy gets num as its quantity, a cleared oPId, customer and time, and
            // fresh attribute ids so it stays distinct from the original.
            val item = modifiedGoods.deepCopy()
            item.dishType = DishType.REFUND.ordinal
            item.quitDishReason = reason
            item.fractionNum = FractionEntity(num, 1)
            item.quantity = num.toLong()
            item.oPId = ""
            item.customerId = null
            // A non-empty opIdIfAddItem is used as the local id; otherwise a new id is created.
            item.localOPid = opIdIfAddItem.ifEmpty { null } ?: CommonUtil.createId()
            item.time = 0
            item.attrEntityList?.forEach {
                it.itemId = CommonUtil.createId()
                it.attrEntityList?.forEach { sub_it ->
                    sub_it.itemId = CommonUtil.createId()
                }
            }
            item.modifyExt {
                it.modifiedQuality = null
                it.modifiedDishType = null
                it.modifyRefundInMainOpId = null
                // In modify mode the copy points back to the original main-order item.
                it.modifyOriginOrderedId =
                    if (isModify) modifiedGoods.goodsUniqueIdInMainOrder() else null
                // Mutates it inside the block, and modifyExt serializes it afterwards, so the void
                // operator persists under the original's oPId.
                item.setMealVoidOperator(modifiedGoods.oPId, it)
            }
            if (isModify) {
                item.saveStatus = -1
            }
            GoodsCalculator.calGoodsPrice(item)
            // Inserted relative to the original's index in the main-order list.
            OrderGoodsSortHelper.insertGoods(orderedGoodsList, item, index)
            goodsRef = item
        } else {
            // No units remain, so modify mode records a full pending change linked to itself,
            // while the other mode turns the item into a refund in place.
            if (isModify) {
                modifiedGoods.modifyExt {
                    it.modifiedDishType = 1
                    it.modifyOriginOrderedId = modifiedGoods.goodsUniqueIdInMainOrder()
                }
            } else {
                modifiedGoods.dishType = DishType.REFUND.ordinal
                modifiedGoods.setMealVoidOperator(modifiedGoods.oPId)
                modifiedGoods.quitDishReason = reason
            }
            goodsRef = modifiedGoods
        }
        // The original is repriced in both branches before the main-order totals are updated.
        GoodsCalculator.calGoodsPrice(modifiedGoods)
        OrderCalculator.updateOrderPrice(mainOrder)
        // Returns the main-order id of the refund copy or of the original.
        return goodsRef.goodsUniqueIdInMainOrder()
    }

    /**
     * 撤销主单中对应商品的修改
     */
    @JvmStatic
    @JvmOverloads
    fun OrderGoodsBean.revertOrderedModifyInMain(
        mainOrderBean: OrderInfoBean, curOrder: OrderSplitCustomerEntity,
        extSplit: ItemExtInfo? = null, recalculate: Boolean = true
    ): Boolean {
        val extSplit = extSplit ?: ext() ?: return false
        var requestRevertQuality = extSplit.modifiedQuality
        // For a pending refund, the refunded count is the total minus the pending quantity.
        // Example: total 4 with pending 1 gives 3, so requestRevertQuality becomes 4.
        val modifiedRefundNum = if (extSplit.modifiedDishType == DishType.REFUND.ordinal) {
            val totalQuantity = fractionNum?.intValue?.toLong() ?: quantity
            totalQuantity - (extSplit.modifiedQuality ?: 0)
        } else null
        requestRevertQuality = if (modifiedRefundNum != null) {
            requestRevertQuality?.plus(modifiedRefundNum) ?: modifiedRefundNum
        } else {
            requestRevertQuality
        }
        // Returns false when nothing is pending to revert.
        requestRevertQuality ?: return false
        val originGoods = mainOrderBean.getGoodsMutableList().find {
            it.goodsUniqueIdInMainOrder() == this.goodsUniqueIdInMainOrder()
        } ?: return false
        val originExt = originGoods.ext()
        // True when the main item is not a refund but holds a pending REFUND dish type.
        val revertByRefund = !originGoods.isRefund() && originExt?.modifiedDishType == DishType.REFUND.ordinal
        // Unless a separate refund item exists, a main-level pending refund removes the refunded
        // units from the revert amount. Example: 4 minus 3 reverts 1.
        originGoods.revertOrderedModify(
            mainOrderBean, originExt, null,
            if (revertByRefund && modifiedRefundNum != null && extSplit.modifyRefundInMainOpId == null)
                requestRevertQuality - modifiedRefundNum else requestRevertQuality,
            recalculate
        )
        // The main goods and order totals are repriced here whatever recalculate is.
        GoodsCalculator.calGoodsPrice(originGoods)
        OrderCalculator.updateOrderPrice(mainOrderBean)
        return true
    }

    /**
     * 将修改应用到主单中对应商品
     */
    @JvmStatic
    @JvmOverloads
    fun OrderGoodsBean.applyOrderedModifyInMain(
        orderBean: OrderInfoBean, extSplit: ItemExtInfo,
        curOrder: OrderSplitCustomerEntity, applyQuality: Long? = null
    ): Boolean {
        val originGoods = orderBean.getGoodsMutableList().find {
            it.goodsUniqueIdInMainOrder() == this.goodsUniqueIdInMainOrder()
        } ?: return false
        // Applies the main goods' own pending data from its extInfo, with curOrder null, and
        // returns true once a match is found even if nothing was applied.
        originGoods.applyOrderedModify(orderBean, applyQuality = applyQuality)
        return true
    }

    @JvmStatic
    fun OrderGoodsBean.setFoodDiscountPercent(
        discountPercent: String?,
        reason: String?,
        printFlag: String?
    ) {
        // A null or empty percent becomes "0", a null print flag becomes "0", and the reason is
        // stored as given.
        foodDiscountPercent = if (discountPercent.isNullOrEmpty()) {
            "0"
        } else {
            discountPercent
        }
        foodDiscountReason = reason
        foodDiscountPrintReason = printFlag ?: "0"
    }

    @JvmStatic
    @JvmOverloads
    fun OrderGoodsBean.splitToNew(num: Int = 1): OrderGoodsBean {
        // The deep clone records the source's unique id in copyOriginItemId, then gets a cleared
        // oPId and a new local id.
        val newBean = with(DeepCloneUtils) { this@splitToNew.deepClone() }
        newBean.copyOriginItemId = newBean.goodsUniqueId()
        newBean.oPId = ""
        newBean.localOPid = CommonUtil.createId()
        newBean.quantity = num.toLong()
        // The source loses num units, and its fraction too if it has one. Example: quantity 5
        // split by 2 leaves 3 and a new bean of 2.
        this.quantity -= num
        fractionNum?.let {
            this.fractionNum = it.subtract(FractionEntity(num, 1))
        }
        // Customer-owned copies also get new sub ids and a fraction of num/1.
        if (!newBean.customerId.isNullOrEmpty()) {
            newBean.subOpId = CommonUtil.createId()
            newBean.itemId = CommonUtil.createId()
            newBean.fractionNum = FractionEntity(num, 1)
        }
        // Pending modification state is not carried into the new bean.
        newBean.modifyExt {
            it.modifiedQuality = null
            it.modifiedDishType = null
            it.modifyRefundInMainOpId = null
            it.modifyOriginOrderedId = null
        }
        // Attribute ids are regenerated at both levels, and the old ids are kept in
        // copyOriginItemId.
        newBean.attrEntityList?.forEach {
            it.copyOriginItemId = it.itemId
            it.itemId = CommonUtil.createId()
            it.attrEntityList?.forEach { sub_it ->
                sub_it.copyOriginItemId  = sub_it.itemId
                sub_it.itemId = CommonUtil.createId()
            }
        }
        return newBean
    }
}
