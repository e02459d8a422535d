package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.FractionEntity
import com.evrivex.clientlib.entity.SkuEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.enginelib.util.DeepCloneUtils
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderGoodsBeanExt
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.OrderListBeanExt
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.common.log.CustomException
import com.evrivex.order.order.state.CopyResult
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.OrderGoodsHelper
import com.evrivex.order.order.viewmodel.OrderControlModel
import com.evrivex.order.order.viewmodel.function.CartSelectedContext
import com.evrivex.order.order.viewmodel.function.IOrderFunction
import com.evrivex.order.order.viewmodel.function.OrderGoodsSortHelper
import com.evrivex.order.payment.adapter.goodsUniqueIdInMainOrder
import com.evrivex.order.payment.cal.GoodsCalculator
import com.evrivex.order.payment.cal.OrderCalculator
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.table.adapter.CartSelectedType

/**
 * 分单模式下的订单操作
 */
class OrderSplitFunctionImpl(
    private val model: OrderControlModel,
    // 订单数据提供
    private val getOrderBean: () -> OrderBean,
    private val cartSelectedContext: CartSelectedContext,
    private val onUpdate: (updateType: OrderUpdateType) -> Unit,
    private val onError: (Throwable) -> Unit
) : IOrderFunction {

    override fun splitOrder() {
        // Without order info there is nothing to split.
        if(orderBean.orderInfoBean == null){
            onError(CustomException(msg = "订单信息为空"))
            return
        }
        // 非按金额分单时按菜品生成分单
        if (orderBean.orderInfoBean.splitType != OrderSplitType.AMOUNT.ordinal.toShort()) {
            orderBean.orderInfoBean.generateSplitByFoodOrders()
            orderBean.splitType = OrderSplitType.GOODS.ordinal
            orderBean.orderInfoBean.splitType = OrderSplitType.GOODS.ordinal.toShort()
        }
        onUpdate.invoke(OrderUpdateType.SplitOrderListData(details = orderBean.orderInfoBean.customerList, refresh = true))
    }

    override fun delayCommit(delayTime:Long, vararg orderListBeans: OrderListBean) {
        onError(CustomException(msg = "分单延时下单功能暂未实现"))
    }

    override fun delayBatchCommit(vararg orderListBeans: OrderListBean) {
        onError(CustomException(msg = "批量延时下单功能暂未实现"))
    }

    override fun getGoodsList(): List<OrderListBean> {
        return orderBean.orderListBeanList
    }

    override fun addGoodsItem(
        orderListBean: OrderListBean,
        num: Int,
        isModify: Boolean,
        fromMenuAddForSkuAutoOpen: Boolean
    ): OrderListBean? {
        val originOrderListBean = orderListBean
        val modifyInputGoodsOffset = orderListBean.modifyInputGoodsOffset
        // The offset is read and cleared before the change check, so it is consumed even when the
        // order is locked and the call returns null.
        orderListBean.modifyInputGoodsOffset = null
        if (!orderBean.orderCanChange()) {
            onError(CustomException(msg = orderBean.orderCanNotChangeToastMsg))
            return null
        }

        var modifyShouldSelectAttr = orderListBean.modifyShouldSelectAttr
        var modifyShouldSelectSubAttr = orderListBean.modifyShouldSelectSubAttr

        var outerIndex = -1
        var innerIndex = -1

        // 取消所有类型的菜品选择
        for (item in orderBean.orderListBeanList) {
            for (attr in item.typeList.withIndex()) {
                var i = attr.index
                attr.value.run {
                    // Identity match. With no explicit attr, the first selected attr of this item
                    // wins, because after that modifyShouldSelectAttr is no longer null. Every
                    // other item loses its selection.
                    if (item === orderListBean && (this === modifyShouldSelectAttr || (modifyShouldSelectAttr == null && this.selected))) {
                        outerIndex = i
                        modifyShouldSelectAttr = this
                    }
                    this.selected = false

                }
                attr.value.attrEntityList?.let {
                    for (attr in it.withIndex()) {
                        attr.value.apply {
                            // innerIndex is the position within that attr's own sub-list. It is
                            // reapplied to the attr found at outerIndex on the copy.
                            if (item === orderListBean && (this === modifyShouldSelectSubAttr || (modifyShouldSelectSubAttr == null && this.selected))) {
                                innerIndex = attr.index
                                modifyShouldSelectSubAttr = this
                            }
                            this.selected = false
                        }
                    }
                }


            }
        }
        // 使用安全的复制方法
        when (val copyResult = OrderGoodsHelper.addOrderListBean(orderListBean, num)) {
            is CopyResult.Success -> {
                val newItem = copyResult.data as OrderListBean

                newItem.orderGoodsBean.apply {
                    quantity = num
                    fractionNum = FractionEntity(num, 1)
                    shopId = getCurOrder().shopId
                    orderId = getCurOrder().orderId
                    customerId = getCurOrder().customerId
                    // Ids copied from the source are kept. Only missing ones are generated.
                    if (itemId.isNullOrEmpty()) {
                        itemId = CommonUtil.createId()
                    }
                    if (subOpId.isNullOrEmpty()) {
                        subOpId = CommonUtil.createId()
                    }
                    if (localOPid.isNullOrEmpty()) {
                        localOPid = CommonUtil.createId()
                    }
                    time = 0L
                }

                val orderItemExt = OrderGoodsBeanExt.ext(orderListBean.orderGoodsBean)
                var selectedAttr: AttrEntity? = null
                var selectedSubAttr: AttrEntity? = null
                if (isModify) {
                    if (OrderGoodsBeanExt.isRefundOrFullModified(orderListBean.orderGoodsBean, orderItemExt)) {
                        with(OrderGoodsBeanExt) {
                            newItem.orderGoodsBean.modifyExt { data ->
                                data.modifyRef = orderListBean.ref()
                            }
                        }
                    }
                    // If no attr was found, outerIndex stays -1, getOrNull returns null and
                    // nothing is reselected. The cart then falls back to ITEM selection.
                    selectedAttr = newItem.typeList?.getOrNull(outerIndex)?.also {
                        it.selected = true
                        selectedSubAttr = it.attrEntityList?.getOrNull(innerIndex)?.also {
                            it.selected = true
                        }
                    }
                }
                calGoodsPrice(newItem)

                // 按购物车当前选中的最大位置插入
                val insertPosition = cartSelectedContext.getCartSelectedInfo().positions.maxOrNull()?:-1
                    val index = OrderGoodsSortHelper.insertGoods(
                        getCurOrder().getGoodsMutableList(),
                        newItem.orderGoodsBean,
                        insertPosition
                    )
                if (newItem.shouldForceShowModifier || isModify || OrderListBeanExt.Modifier.shouldUpdateModelsForSkuAutoOpen(newItem)) {
                    OrderListBeanExt.Modifier.updateModels(newItem, originModel = originOrderListBean.modifyOriginBean ?: originOrderListBean)
                }
                // 按修改输入的偏移量调整原菜品数量
                if (modifyInputGoodsOffset != null && modifyInputGoodsOffset != 0) {
                    orderListBean.orderGoodsBean.apply {
                        fractionNum = fractionNum.add(FractionEntity(modifyInputGoodsOffset, 1))
                        quantity = fractionNum.intValue
                    }
                    calGoodsPrice(orderListBean)
                }

                // 2. 更新当前订单数据
                orderBean.orderListBeanList.add(
                    index.coerceIn(0, orderBean.orderListBeanList.size),
                    newItem
                )

                // 3. 更新主订单数据

                // 复制 orderGoodsBean 避免引用问题，并重置关键ID字段
                val goodsBeanForMain = DeepCloneUtils.deepClone(newItem.orderGoodsBean).apply {
                    // 重置ID
                    customerId = ""
                    itemId = ""

                    if (isModify) {
                        OrderGoodsBeanExt.setModifyOriginOrderedId(
                            this,
                            orderItemExt?.modifyRefundInMainOpId
                                ?: orderListBean.orderGoodsBean.goodsUniqueIdInMainOrder()
                        )
                    }
                }

                // Previous row, clamped at 0. For example, index 3 gives 2, but index 0 gives 0,
                // which is the new item itself.
                val index2 = (index - 1).coerceAtLeast(0)
                val item = getCurOrder().getGoodsMutableList()[index2]
                val mainUniqueId = item.goodsUniqueIdInMainOrder()
                // 在主订单中定位前一个菜品的位置
                val mainInsertPos = orderBean.orderInfoBean.getGoodsMutableList().indexOfFirst {
                    it.goodsUniqueIdInMainOrder() == mainUniqueId
                }
                OrderGoodsSortHelper.insertGoods(
                    orderBean.orderInfoBean.getGoodsMutableList(),
                    goodsBeanForMain,
                    mainInsertPos
                )

                // The split order is priced against the main order first, then the main order is
                // priced on its own.
                OrderCalculator.updateOrderPrice(getCurOrder(),orderBean.orderInfoBean)
                OrderCalculator.updateOrderPrice(orderBean.orderInfoBean)

                // 4. 更新产品数据
                ProductPresenterImpl.getInstance().addOrder(newItem.orderProductBean, num)

                onUpdate.invoke(
                    OrderUpdateType.ListData(
                        changeStartIndex = index,
                        changePositions = listOf(
                            index2,
                            index,
                            index+1,
                        ).filter {
                            // Neighbours outside the list are dropped. For example, index 0 in a
                            // two-row list gives [0, 1].
                            it >= 0 && it < orderBean.orderListBeanList.size
                        }.distinct().toTypedArray(),
                        updateUnselected = true,
                        updatePrice = true
                    )
                )

                // Selection follows the new row only in single-select mode. A modify never counts
                // as a menu add.
                if(model.isMultiSelect().value != true){
                    val realFromMenuAdd = fromMenuAddForSkuAutoOpen && !isModify
                    if(selectedAttr != null){
                        cartSelectedContext.toggleItemSelection(
                            index, CartSelectedType.ATTR,
                            selectedAttr,
                            selectedSubAttr, realFromMenuAdd
                        )
                    }else{
                        cartSelectedContext.toggleItemSelection(
                            index, CartSelectedType.ITEM,
                            fromMenuAddForSkuAutoOpen = realFromMenuAdd
                        )
                    }
                }

                return newItem
            }

            is CopyResult.Failed -> {
                onError(CustomException(msg = copyResult.message))
            }
        }
        return null
    }

    private fun calGoodsPrice(newItem: OrderListBean) {
        // A price of empty or "0" is treated as unset and filled from the SKU whose skuId matches.
        if (newItem.orderGoodsBean.originalSumPrice.isNullOrEmpty() || newItem.orderGoodsBean.originalSumPrice == "0") {
            newItem.orderGoodsBean.originalSumPrice = queryOriginSumPrice(newItem)
        }
        GoodsCalculator.calSplitGoodsPrice(newItem.orderGoodsBean)
    }

    private fun queryOriginSumPrice(newItem: OrderListBean): String {
        val sum = (newItem.orderProductBean?.Sku() as List<SkuEntity>).find {
            it.skuId == newItem.orderGoodsBean.skuId
        }
        // Returns an empty string when no SKU matches.
        return sum?.price ?: ""
    }

    override fun subtractGoodsItem(orderListBean: OrderListBean, num: Int) {
        // Fractional quantities are left untouched and nothing is refreshed.
        if (!orderListBean.orderGoodsBean.fractionNum.isInteger()) {
            return
        }

        // 减不了就删除当前菜品
        if (orderListBean.orderGoodsBean.fractionNum <= FractionEntity(num, 1)) {
            deleteGoodsItem(orderListBean)
            return
        }

        // Taken before the change. It is -1 if the item is not in this split order.
        val index = orderBean.orderListBeanList.indexOf(orderListBean)
        // 更新当前订单
        orderListBean.orderGoodsBean.apply {
            fractionNum = fractionNum.subtract(FractionEntity(num, 1))
            quantity = fractionNum.intValue
        }

        // 更新价格
        calGoodsPrice(orderListBean)


        // 同时更新产品数据
        ProductPresenterImpl.getInstance().deleteOrder(orderListBean.orderProductBean, num)


        // 刷新界面
        onUpdate.invoke(OrderUpdateType.ListData(changeStartIndex = index, refreshAll = false, updatePrice = true))
    }

    override fun addSpecialTag(
        orderListBean: OrderListBean,
        num: Int,
        callback: (Boolean) -> Unit
    ) {
        val index = orderBean.orderListBeanList.indexOf(orderListBean)

        // Without a product nothing changes and the callback reports failure.
        orderListBean.orderProductBean ?: return callback(false)
        val selected = orderListBean.selectedAttrEntity()
        // A selected sub-attr takes precedence over its parent attr.
        val selectedAttr = orderListBean.selectedSubAttrEntity(selected) ?: selected

        if(selectedAttr.isModifier()){
            // A refused modifier increment ends the call before any price update or refresh.
            if(!OrderListBeanExt.Modifier.incrementAttr(orderListBean, selectedAttr, num)){
                return callback(false)
            }
        } else {
            selectedAttr.num += num
        }

        // 更新价格
        calGoodsPrice(orderListBean)

        // 菜品有折扣时提示
        if(orderListBean.hasFoodDiscount()){
            postEvent(EventToast.ToastResource(R.string.food_has_discount_modify_food_toast))
        }
        // 刷新界面
        onUpdate.invoke(OrderUpdateType.ListData(changeStartIndex = index, updatePrice = true))
        callback(true)
    }
}
