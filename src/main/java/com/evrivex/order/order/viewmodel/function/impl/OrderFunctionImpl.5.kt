package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.GoodsEntity
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.OrderListBeanExt.Modifier.shouldUpdateModelsForSkuAutoOpen
import com.evrivex.order.bean.order.OrderListBeanExt.Modifier.updateModels
import com.evrivex.order.bean.order.ext
import com.evrivex.order.bean.order.getModifyOriginOrderedId
import com.evrivex.order.bean.order.isRefundOrFullModified
import com.evrivex.order.bean.order.modifyExt
import com.evrivex.order.bean.order.setModifyOriginOrderedId
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.common.log.CustomException
import com.evrivex.order.order.state.CopyResult
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.AbnormalOperateHelper
import com.evrivex.order.order.util.OrderGoodsHelper
import com.evrivex.order.order.viewmodel.OrderControlModel
import com.evrivex.order.order.viewmodel.function.CartSelectedContext
import com.evrivex.order.order.viewmodel.function.IOrderFunction
import com.evrivex.order.order.viewmodel.function.OrderGoodsSortHelper
import com.evrivex.order.payment.adapter.goodsUniqueIdInMainOrder
import com.evrivex.order.payment.cal.calGoodsPrice
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.table.adapter.CartSelectedType
import java.math.BigDecimal
import java.util.ArrayList

/**
 * Applies add, plus, subtract and delete to the order held by getOrderBean(), keeping
 * orderListBeanList and orderInfoBean.list in step. It reports failures through onError and list
 * changes through onUpdate.
 */
class OrderFunctionImpl(
    private val model: OrderControlModel,
    private val getOrderBean: () -> OrderBean,
    private val cartSelectedContext: CartSelectedContext,
    private val onUpdate: (OrderUpdateType) -> Unit,
    private val onError: (Throwable) -> Unit
) : IOrderFunction {


    override fun addGoodsItem(
        orderListBean: OrderListBean,
        num: Int,
        isModify: Boolean,
        fromMenuAddForSkuAutoOpen: Boolean
    ): OrderListBean? {
        val orderBean = getOrderBean()
        // Read and cleared before any early return, so a pending offset is used at most once even
        // when the add fails. It is applied to the source item only after the copy is inserted.
        val modifyInput = orderListBean.modifyInputGoodsOffset
        orderListBean.modifyInputGoodsOffset = null
        
        if (orderBean.orderInfoBean == null) {
            onError(CustomException(msg = "订单信息为空"))
            return null
        }
        if (!orderBean.orderCanChange()) {
            onError(CustomException(msg = orderBean.orderCanNotChangeToastMsg))
            return null
        }
        // The list is created on demand because insertGoods below writes into it.
        if (orderBean.orderInfoBean!!.list == null) {
            orderBean.orderInfoBean!!.list = ArrayList()
        }
        var cachedAttr = orderListBean.modifyShouldSelectAttr
        var cachedSubAttr = orderListBean.modifyShouldSelectSubAttr
        var cachedSelectedAttrIndex = -1
        var cachedSelectedSubAttrIndex = -1
        // Clears every attr and sub-attr selection across the order. It also records the positions
        // of the source item's chosen attr and sub-attr: the cached modify choice first, otherwise
        // the one currently selected. Positions are kept rather than references because the copy
        // holds its own attr objects.
        orderBean.orderListBeanList.forEach { orderListBeanItem ->
            for ((attrIndex, attr) in orderListBeanItem.typeList.withIndex()) {
                if (orderListBeanItem === orderListBean && (attr === cachedAttr || (cachedAttr == null && attr.selected))
                ) {
                    cachedAttr = attr
                    cachedSelectedAttrIndex = attrIndex
                }
                attr.selected = false
                if (attr.attrEntityList != null) {
                    for ((subAttrIndex, subAttr) in attr.attrEntityList.withIndex()) {
                        if (orderListBeanItem === orderListBean
                            && (subAttr === cachedSubAttr
                                    || (cachedSubAttr == null && subAttr.selected)
                                    )
                        ) {
                            cachedSelectedSubAttrIndex = subAttrIndex
                            cachedSubAttr = subAttr
                        }
                        subAttr.selected = false
                    }
                }
            }
        }
        // Selection flags are already cleared here, so the copy starts with nothing selected.
        val result = OrderGoodsHelper.addOrderListBean(orderListBean, num)
        if (result is CopyResult.Success) {
            val newListBean = result.data as OrderListBean
            val bean = newListBean.orderGoodsBean
            val orderGoodsBeanExt = newListBean.extInfoJson
            // The added copy does not keep the points-redeem markers
            if (orderGoodsBeanExt.isPointsRedeem()) {
                orderGoodsBeanExt.pointsMealId = null
                orderGoodsBeanExt.points = null
                // Write the cleared markers back into the goods' ExtInfo
                newListBean.orderGoodsBean?.extInfo = GsonUtil.jsonToString(orderGoodsBeanExt)
                // Reapply the product's matching sku
                newListBean.orderProductBean?.productBean?.let { productBean ->
                    if (productBean is GoodsEntity) {
                        productBean.skuList.firstOrNull { sku -> 
                            sku.skuId == bean.skuId 
                        }?.let { sku ->
                            newListBean.setSku(sku, num, bean.goodsWeight)
                        }
                    }
                }
            }
            var selectedAttr: AttrEntity? = null
            var selectedSubAttr: AttrEntity? = null
            if (isModify) {
                val dstExtBean = newListBean.orderGoodsBean.ext()
                val srcBean = orderListBean.orderGoodsBean
                // The link back to the source is stored only for refunded or fully modified goods.
                // deleteGoodsItem later uses it to release the source.
                if (srcBean.isRefundOrFullModified(dstExtBean)) {
                    newListBean.orderGoodsBean.modifyExt(dstExtBean) { ext ->
                        ext.modifyOriginOrderedId = orderListBean.orderGoodsBean.goodsUniqueIdInMainOrder()
                    }
                }
                // Selection is restored on the copy only when modifying. A recorded position of -1
                // yields null, so nothing is selected.
                selectedAttr = newListBean.typeList?.getOrNull(cachedSelectedAttrIndex)?.also {
                    it.selected = true
                }
                selectedSubAttr = selectedAttr?.attrEntityList
                    ?.getOrNull(cachedSelectedSubAttrIndex)
                    ?.also {
                        it.selected = true
                    }
            }

            newListBean.orderGoodsBean.calGoodsPrice()
            // With no cart selection this is -1.
            val maxIndex = cartSelectedContext.getCartSelectedInfo().positions.maxOrNull() ?: -1
            val insertPosition = OrderGoodsSortHelper.insertGoods(
                goodsList = orderBean.orderInfoBean!!.list,
                orderGoodsBean = newListBean.orderGoodsBean,
                maxIndex = maxIndex,
                hasNextDivider = cartSelectedContext.getCartSelectedInfo().type == CartSelectedType.DIVIDER
            )
            // updateModels takes modifyOriginBean when present, so chained modifications refer
            // back to the first source.
            if (newListBean.shouldForceShowModifier || isModify || newListBean.shouldUpdateModelsForSkuAutoOpen()
            ) {
                newListBean.updateModels(origin = orderListBean.modifyOriginBean ?: orderListBean)
            }
            // Only the list insertion is clamped. positionStart below still uses the raw
            // insertPosition.
            orderBean.orderListBeanList.add(
                insertPosition.coerceIn(0, orderBean.orderListBeanList.size),
                newListBean
            )

            // Null or 0 leaves the source quantity untouched. A negative offset lowers it.
            if (modifyInput != null && modifyInput != 0) {
                orderListBean.orderGoodsBean.quantity += modifyInput.toLong()
                orderListBean.orderGoodsBean.calGoodsPrice()
            }
            onUpdate(
                OrderUpdateType.ListData(
                    positionStart = insertPosition,
                    positionsWithDividerCheckedFalse = listOf(insertPosition - 1, insertPosition, insertPosition + 1)
                        .filter { it in 0 until orderBean.orderListBeanList.size }
                        .distinct()
                        .toTypedArray(),
                    isCartItemChanged = true,
                    isItemChanged = true
                )
            )
            // In multi-select mode the new item is not auto-selected.
            if (model.isMultiSelect().value != true) {
                // Scroll to top only for a fresh add from the menu, never while modifying.
                val shouldAlignTop = fromMenuAddForSkuAutoOpen && !isModify
                if (selectedAttr != null) {
                    cartSelectedContext.toggleItemSelection(
                        insertPosition,
                        CartSelectedType.ATTR,
                        attrEntity = selectedAttr,
                        subAttrEntity = selectedSubAttr,
                        scrollToTop = shouldAlignTop
                    )
                } else {
                    cartSelectedContext.toggleItemSelection(
                        insertPosition,
                        CartSelectedType.ITEM,
                        scrollToTop = shouldAlignTop
                    )
                }
            }
            return newListBean
        }
        // Any result other than Success or Failed returns null without reporting.
        if (result is CopyResult.Failed) {
            onError(CustomException(msg = result.message))
        }
        return null
    }

    override fun subtractGoodsItem(orderListBean: OrderListBean, num: Int) {
        val orderBean = getOrderBean()

        if (orderBean.orderInfoBean == null) {
            onError(CustomException(msg = "订单信息为空"))
            return
        }

        // Subtracting the whole count or more removes the item instead of leaving zero or a
        // negative count.
        if (orderListBean.num <= num) {
            deleteGoodsItem(orderListBean)
            return
        }
        // This is -1 if the item is not in the list, but the count is still reduced.
        val position: Int = orderBean.orderListBeanList.indexOf(orderListBean)
        orderListBean.num = orderListBean.num - num
        orderListBean.orderGoodsBean.calGoodsPrice()
        ProductPresenterImpl.getInstance().deleteOrder(orderListBean.orderProductBean, num)
        onUpdate.invoke(OrderUpdateType.ListData(positionStart = position, isEmpty = false, isItemChanged = true))
    }

    override fun plusGoodsItem(orderListBean: OrderListBean, num: Int) {
        val position: Int = getOrderBean().orderListBeanList.indexOf(orderListBean)
        if (position < 0) {
            onError(CustomException(msg = "商品不存在"))
            return
        }
        // The existence check runs first, so a zero amount on a missing item still reports an
        // error.
        if (num == 0) return
        if (!ProductPresenterImpl.getInstance()
                .isCanSell(orderListBean, BigDecimal.valueOf(num.toLong()))
        ) {  //超过上限
            EventToast.ToastResource(R.string.not_in_stock).postEvent()
            return
        }
        orderListBean.num = orderListBean.num + num
        orderListBean.orderGoodsBean.calGoodsPrice()
        ProductPresenterImpl.getInstance().addOrder(orderListBean.orderProductBean, num)
        onUpdate.invoke(OrderUpdateType.ListData(positionStart = position, isItemChanged = true))
    }

    override fun deleteGoodsItem(orderListBean: OrderListBean) {
        val orderBean = getOrderBean()
        if (orderBean.orderInfoBean == null) {
            onError(CustomException(msg = "订单信息为空"))
            return
        }
        //删除商品主动删除异常操作
        AbnormalOperateHelper.deleteOperatorByGoods(orderListBean.orderGoodsBean)
        
        // The index is taken before removal, so it is the removed item's former slot.
        val position: Int = orderBean.orderListBeanList.indexOf(orderListBean)
        val num = orderListBean.num
        ProductPresenterImpl.getInstance().deleteOrder(orderListBean.orderProductBean, num)
        orderBean.orderListBeanList.remove(orderListBean)
        orderBean.orderInfoBean!!.list.remove(orderListBean.orderGoodsBean)
        // If the removed item carried the divider, the item before it takes it over. The index
        // from orderListBeanList is used on orderInfoBean.list, so both lists are expected to
        // share one order.
        val dividerAdjacentPosition =
            if (orderListBean.orderGoodsBean.isWithDivider) position - 1 else -1
        val dividerItemOffsets = mutableSetOf<Int>()
        val attrMarginOffsets = mutableSetOf<Int>()
        if (dividerAdjacentPosition > -1) {
            orderBean.orderInfoBean!!.list.getOrNull(dividerAdjacentPosition)?.let {
                if (!it.isWithDivider) {
                    dividerItemOffsets += dividerAdjacentPosition
                    it.isWithDivider = true
                }
            }
        }
        // When the removed item was a modification copy, its source is found, an operator record
        // is saved for it, and its link is cleared.
        orderListBean.orderGoodsBean.getModifyOriginOrderedId()
            ?.let { origin ->
                val originIndex =
                    orderBean.orderListBeanList.indexOfFirst { it.orderGoodsBean.goodsUniqueIdInMainOrder() == origin }
                if (originIndex > -1) {
                    val originItem = orderBean.orderListBeanList[originIndex]
                    AbnormalOperateHelper.saveOperator(
                        1,
                        orderBean.orderInfoBean,
                        originItem.orderGoodsBean
                    )
                    originItem.orderGoodsBean.setModifyOriginOrderedId(null)
                }
            }
        onUpdate.invoke(
            OrderUpdateType.ListData(
                positionStart = position,
                isEmpty = true,
                isItemChanged = true,
                positionsWithDividerCheckedFalse = dividerItemOffsets.takeUnless {
                    it.isEmpty()
                }?.toTypedArray(),
                positionsMarginFirst = attrMarginOffsets.takeUnless { it.isEmpty() }?.toTypedArray()
            )
        )
        // Computed on the list after removal. A negative result means nothing is left to select,
        // so the selection is cleared.
        val nextSelectedIndex =
            OrderGoodsSortHelper.computeNextSelectedIndex(orderBean.orderListBeanList, position)
        if (nextSelectedIndex >= 0) {
            cartSelectedContext.toggleItemSelection(nextSelectedIndex, CartSelectedType.ITEM)
        } else {
            cartSelectedContext.clearSelectedCartItems()
        }
    }

}
