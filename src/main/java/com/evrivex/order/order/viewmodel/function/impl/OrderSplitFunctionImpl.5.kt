package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.business.model.refactor.GoodsSaveStatus
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.OrderListBeanExt
import com.evrivex.order.bean.order.applyOrderedModify
import com.evrivex.order.bean.order.ext
import com.evrivex.order.bean.order.modifyExt
import com.evrivex.order.bean.order.modifyOriginOrderedId
import com.evrivex.order.bean.order.qualityAfterModify
import com.evrivex.order.bean.order.revertOrderedModify
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.AbnormalOperateHelper
import com.evrivex.order.order.viewmodel.function.CartSelectedContext
import com.evrivex.order.order.viewmodel.function.IOrderFunction
import com.evrivex.order.order.viewmodel.function.OrderGoodsSortHelper
import com.evrivex.order.payment.adapter.goodsUniqueId
import com.evrivex.order.payment.adapter.goodsUniqueIdInMainOrder
import com.evrivex.order.payment.adapter.isOrdered
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.table.adapter.CartSelectedType

class OrderSplitFunctionImpl(
    private val getOrderBean: () -> OrderBean,
    val cartSelectedContext: CartSelectedContext,
    val onUpdate: (OrderUpdateType) -> Unit,
) : IOrderFunction {

    /**
     * 减少特殊的附加属性
     * num减少的数量
     * callback 回调是否成功
     */
    override fun subtractSpecialTag(
        orderListBean: OrderListBean,
        num: Int,
        callback: (Boolean) -> Unit,
    ) {
        // Taken before any change; -1 if the row is not in the list, and that value is still
        // passed on to the update and selection calls.
        val index = getOrderBean().orderListBeanList.indexOf(orderListBean)
        orderListBean.orderProductBean?.also {
            orderListBean.orderGoodsBean?.attrEntityList?.also { attrs ->
                attrs.indexOfFirst { it.selected }.takeIf { it >= 0 }?.also { selectedAttrIndex ->
                    val parentAttr = attrs[selectedAttrIndex]
                    // 二级属性
                    val selectedChildAttrIndex =
                        parentAttr.attrEntityList?.indexOfFirst { it.selected }?.takeIf { it >= 0 }
                    // With a selected child attribute the subtraction works on the parent's child
                    // list; otherwise it works on the top-level list.
                    val targetAttrs =
                        if (selectedChildAttrIndex != null) parentAttr.attrEntityList!! else attrs
                    val targetIndex = selectedChildAttrIndex ?: selectedAttrIndex
                    val targetAttr = targetAttrs[targetIndex]
                    // Clamped at zero, so num 2 minus 5 gives 0, not -3, and the attribute is then
                    // removed.
                    targetAttr.num = (targetAttr.num - num).coerceAtLeast(0L)
                    if (targetAttr.num <= 0L) {
                        // Modifiers go through Modifier.deleteAttr; other attributes are removed
                        // from targetAttrs by position.
                        if (targetAttr.isModifier()) {
                            OrderListBeanExt.Modifier.deleteAttr(orderListBean, targetAttr)
                        } else {
                            targetAttrs.removeAt(targetIndex)
                        }
                        // Computed after the removal, so targetIndex may now point at the
                        // following sibling.
                        val nextSelectedIndex =
                            OrderGoodsSortHelper.computeNextSelectedIndex(
                                targetAttrs,
                                targetIndex
                            )
                        // Selection falls back in steps: a remaining sibling attribute, then the
                        // parent attribute, then the whole item.
                        if (nextSelectedIndex >= 0) {
                            if (selectedChildAttrIndex != null) {
                                cartSelectedContext.toggleItemSelection(
                                    index,
                                    CartSelectedType.ATTR,
                                    parentAttr,
                                    targetAttrs[nextSelectedIndex]
                                )
                            } else {
                                cartSelectedContext.toggleItemSelection(
                                    index,
                                    CartSelectedType.ATTR,
                                    targetAttrs[nextSelectedIndex]
                                )
                            }
                        } else {
                            if (selectedChildAttrIndex != null) {
                                cartSelectedContext.toggleItemSelection(
                                    index,
                                    CartSelectedType.ATTR,
                                    parentAttr
                                )
                            } else {
                                cartSelectedContext.toggleItemSelection(
                                    index,
                                    CartSelectedType.ITEM
                                )
                            }
                        }
                    }
                    calGoodsPrice(orderListBean)
                    if (orderListBean.hasFoodDiscount()) {
                        postEvent(EventToast.ToastResource(R.string.food_has_discount_modify_food_toast))
                    }
                    onUpdate.invoke(
                        OrderUpdateType.ListData(
                            index = index,
                            onItemUpdate = true,
                        )
                    )
                    // true only after the count changed and the price and row were refreshed.
                    callback.invoke(true)
                } ?: run {
                    callback.invoke(false)
                }
            } ?: run {
                // false with nothing changed: the goods have no attribute list.
                callback.invoke(false)
            }
        } ?: run {
            // false with nothing changed: the row has no product bean.
            callback.invoke(false)
        }
    }

    /**
     * 删除单个商品
     */
    override fun deleteGoodsItem(orderListBean: OrderListBean) {
        AbnormalOperateHelper.deleteOperatorByGoods(orderListBean.orderGoodsBean)
        // Taken before innerDeleteGoodsItem removes the row, so the update and the next selection
        // use the old position, which now holds the following row.
        val index = getOrderBean().orderListBeanList.indexOf(orderListBean)
        innerDeleteGoodsItem(orderListBean)
        val deleteIndexFirst = mutableSetOf<Int>()
        val deleteIndexEnd = mutableSetOf<Int>()
        // 看看里边有没有退菜的, 下面有退里面的菜也删除, 恢复已点的状态
        val leftGoodsGoodsBean = orderListBean.orderGoodsBean
        // A link to another row means that row's modified state is rolled back to its originally
        // ordered record.
        val modifyOriginOrderedId = leftGoodsGoodsBean.modifyOriginOrderedId
        if (modifyOriginOrderedId != null) { // 这个菜是改之前的, 现在是退菜
            val indexOfFirst = getOrderBean().orderListBeanList.indexOfFirst {
                it.orderGoodsBean.goodsUniqueId() == modifyOriginOrderedId
            }
            if (indexOfFirst > -1) {
                val newItem = getOrderBean().orderListBeanList[indexOfFirst]
                val newItemInfo = newItem.orderGoodsBean.ext()
                newItemInfo?.modifyOriginOrderedId = null
                // Without a recorded main-order id, the linked row's own main-order id is used.
                val modifyRefundInMainOpId =
                    newItemInfo?.modifyRefundInMainOpId
                        ?: newItem.orderGoodsBean.goodsUniqueIdInMainOrder()
                // 恢复原来的菜
                getOrderBean().orderInfoBean.list.firstOrNull { rec ->
                    rec.goodsUniqueIdInMainOrder() == modifyRefundInMainOpId
                }?.also { originOrdered ->
                    val originOrderedInfo = originOrdered.ext()
                    // An unordered record is itself a modification; one more hop through its
                    // modifyOriginOrderedId reaches the ordered one.
                    val targetGoods = if (!originOrdered.isOrdered()) {
                        // 这是改之前的数据, 找原点的数据
                        getOrderBean().orderInfoBean.list.firstOrNull {
                            it.goodsUniqueIdInMainOrder() == originOrderedInfo?.modifyOriginOrderedId
                        }
                    } else {
                        originOrdered
                    }
                    if (targetGoods != null) {
                        // 找到原点, 恢复
                        val targetInfo =
                            if (originOrdered !== targetGoods) targetGoods.ext() else originOrderedInfo
                        // The quantity comes from originOrdered, the record found one step before
                        // the hop.
                        targetGoods.applyOrderedModify(
                            getOrderBean().orderInfoBean,
                            targetInfo,
                            modify = originOrdered.qualityAfterModify(originOrderedInfo)
                        ) // 最原始下单信息
                        targetInfo?.apply {
                            this.modifyOriginOrderedId = null // 最后修改的id 原点已还原, 清空
                        }
                        targetGoods.modifyExt(targetInfo) // 更新原点的修改
                    }
                    // Only when the extra hop was taken; the intermediate record has its link
                    // cleared and is marked ordered again if the linked row is ordered.
                    if (originOrdered !== targetGoods) {
                        if (newItem.isOrdered()) { // 已点的菜要恢复成原点的状态
                            originOrdered.saveStatus = GoodsSaveStatus.ORDERED.ordinal
                        }
                        originOrderedInfo?.apply {
                            this.modifyOriginOrderedId = null // 原始的id已还原, 清空
                        }
                        originOrdered.modifyExt(originOrderedInfo)
                    }
                }
                // 最后的还原
                newItem.orderGoodsBean.oPId = modifyRefundInMainOpId
                newItemInfo?.apply {
                    this.modifyRefundInMainOpId = null
                }
                // 改完属性需要刷新当前, 当前的数据id已经改变
                newItemInfo?.run {
                    // Written back because the id and the link fields just changed.
                    newItem.orderGoodsBean.modifyExt(this)
                }
            }
        }
        // The row refresh comes before the new selection, which relies on the list without the
        // deleted row.
        onUpdate.invoke(
            OrderUpdateType.ListData(
                index = index,
                removeRangeStart = deleteIndexFirst.takeIf { it.isNotEmpty() }?.toTypedArray(),
                removeRangeSize = deleteIndexEnd.takeIf { it.isNotEmpty() }?.toTypedArray(),
                removeData = true,
                onItemUpdate = true,
            )
        )
        // Selects the row now at the old position, or clears the selection when none is left.
        getOrderBean().orderListBeanList.also { list ->
            OrderGoodsSortHelper.computeNextSelectedIndex(list, index).takeIf { it >= 0 }
                ?.also { nextSelectedIndex ->
                    cartSelectedContext.toggleItemSelection(
                        nextSelectedIndex,
                        CartSelectedType.ITEM
                    )
                } ?: cartSelectedContext.clearSelectedCartItems()
        }
    }

    /**
     * 内部删除某个cellData
     */
    private fun innerDeleteGoodsItem(orderListBean: OrderListBean) {
        // 退菜要保留已点的内容
        if (!orderListBean.isRefund()) {
            // Refund rows skip deleteOrder so the ordered quantity stays.
            ProductPresenterImpl.getInstance()
                .deleteOrder(orderListBean.orderProductBean, orderListBean.num)
        }
        // 未点的删除只是修改模型
        getOrderBean().orderListBeanList.removeIf {
            // Identity comparison: only this instance is removed, not equal copies.
            it is OrderListBean && it === orderListBean
        }
        // The goods bean is removed from curOrder and from the order bean's info, both by
        // identity.
        curOrder.getGoodsMutableList().removeIf {
            it is OrderInfoBean.OrderGoodsBean && it === orderListBean.orderGoodsBean
        }
        getOrderBean().orderInfoBean.getGoodsMutableList().removeIf {
            it is OrderInfoBean.OrderGoodsBean && it === orderListBean.orderGoodsBean
        }
    }

    /**
     * 删除所有未点菜品
     */
    override fun deleteAllUnOrderedGoodsItem() {
        innerDeleteAllUnOrderedGoodsItem()
        onUpdate.invoke(
            OrderUpdateType.ListData(
                removeData = true,
                onItemUpdate = true,
            )
        )
        // Only the first selected position is checked; after removals it may point past the end,
        // or the list may be empty.
        val selectedIndex = cartSelectedContext.cartSelectedInfo.positions.firstOrNull()
        // 如果选中的下标超出范围，则清除选中
        if (selectedIndex != null && (selectedIndex < 0 || selectedIndex >= getOrderBean().orderListBeanList.size)) {
            cartSelectedContext.clearSelectedCartItems()
        }
    }

    fun innerDeleteAllUnOrderedGoodsItem() {
        val listBeans = getOrderBean().orderListBeanList
        // Removal goes through the iterator, so the list is changed while it is walked.
        val iterator = listBeans.iterator()
        val list = mutableListOf<OrderListBean>()
        var withDivider = false
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (!next.orderGoodsBean.isOrdered()) {
                iterator.remove()
                list.add(next)
                // 删除菜, 检查一下是不是需要覆盖分割线
                if (next.orderGoodsBean.isWithDivider) {
                    withDivider = true
                }
            } else {
                // Ordered rows stay, with their modifications reverted.
                next.orderGoodsBean.revertOrderedModify(
                    getOrderBean().orderInfoBean,
                    curOrder = curOrder
                )
            }
        }
        // Rows are already out of the list; this still calls deleteOrder and removes the goods
        // beans from both orders.
        list.forEach {
            innerDeleteGoodsItem(it)
        }
        // A divider on any removed row moves to the last remaining row; with no rows left nothing
        // is set.
        if (withDivider) {
            listBeans.lastOrNull()?.orderGoodsBean?.isWithDivider = true
        }
    }

    override fun updateOrderModify(
        orderListBean: OrderListBean,
        attrEntity: AttrEntity,
        addOrUpdate: Int,
    ) {
        calGoodsPrice(orderListBean)
        if (orderListBean.hasFoodDiscount()) {
            postEvent(EventToast.ToastResource(R.string.food_has_discount_modify_food_toast))
        }
        // Full refresh rather than a single row update.
        onUpdate(OrderUpdateType.AllData(true))
    }

}
