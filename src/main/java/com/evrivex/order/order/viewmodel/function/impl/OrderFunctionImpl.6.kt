package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.EntityInfoBean
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderGoodsBeanExt.revertOrderedModify
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.OrderListBeanExt
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.common.log.CustomException
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.viewmodel.function.CartSelectedContext
import com.evrivex.order.order.viewmodel.function.IOrderFunction
import com.evrivex.order.order.viewmodel.function.OrderGoodsSortHelper
import com.evrivex.order.payment.adapter.isOrdered
import com.evrivex.order.payment.cal.GoodsCalculator
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.table.adapter.CartSelectedType

class OrderFunctionImpl(
    private val getOrderBean: () -> OrderBean,
    val cartSelectedContext: CartSelectedContext,
    val onUpdate: (OrderUpdateType) -> Unit,
    val onError: (Throwable) -> Unit
) : IOrderFunction {
    /**
     * 删除所有未下单的商品
     */
    override fun deleteAllUnOrderedGoodsItem() {
        getOrderBean().apply {
            // 空判断
            if (orderInfoBean == null) {
                onError(CustomException(message = "订单信息为空"))
                return
            }
            var prevOrderListBean: OrderListBean? = null
            // 删除所有未下单的点单详情
            val orderListBeanIterator = orderListBeanList.iterator()
            while (orderListBeanIterator.hasNext()) {
                val orderListBean = orderListBeanIterator.next()
                if (!orderListBean.orderGoodsBean.isOrdered()) {
                    // Removal goes through the iterator so the list can shrink while it is being
                    // walked.
                    orderListBeanIterator.remove()
                    // 退菜的菜品不需要删除
                    if (!orderListBean.isRefund()) {
                        ProductPresenterImpl.getInstance().deleteOrder(
                            orderListBean.orderProductBean,
                            orderListBean.num
                        )
                    }
                    // 转移分割线
                    if (orderListBean.orderGoodsBean.isWithDivider()) {
                        // The divider moves to the nearest earlier item that was kept. If no
                        // ordered item comes before it, prevOrderListBean is null and the divider
                        // is dropped.
                        prevOrderListBean?.orderGoodsBean?.isWithDivider = true
                    }
                } else {
                    // Ordered items stay, have their unsent modifications reverted, and become the
                    // divider anchor for later removed items.
                    orderListBean.orderGoodsBean.revertOrderedModify(orderInfoBean)
                    prevOrderListBean = orderListBean
                }
            }
            // 额外信息
            orderInfoBean!!.list.removeIf {
                it is EntityInfoBean && it.isOrderSingleExtra
            }
            // The list refresh keeps the selection snapshot, and the selection is checked against
            // the shortened list afterwards.
            onUpdate(OrderUpdateType.ListData(keepSelectionSnapshot = true, refreshTotal = true))
            // 选择信息的第一个position对应的点单不存在时，清除选择信息
            val targetPosition = (cartSelectedContext.cartSelectedInfo)
                .positions.firstOrNull()
            if (targetPosition != null) {
                // Only the first selected position is checked. For example, with 5 items where 3
                // are removed, 2 remain, so a selected position of 4 clears the selection.
                val isTargetExist = targetPosition >= 0 && targetPosition < orderListBeanList.size
                if (!isTargetExist) {
                    cartSelectedContext.clearSelectedCartItems()
                }
            }
        }
    }

    /**
     * 增加选中的特殊标签数量
     * @param orderListBean [OrderListBean]
     * @param num 特殊标签数量[Int]
     */
    override fun addSpecialTag(orderListBean: OrderListBean, num: Int, callback: (Boolean)-> Unit) {
        val position = getOrderBean().orderListBeanList.indexOf(orderListBean)
        // With no product bean, the callback gets false and nothing is changed.
        if (orderListBean.orderProductBean?: kotlin.run { callback(false); return } == null) return
        // 选中的加料，或者选中的加料的子加料
        val selectedAttrEntity = orderListBean.selectedAttrEntity().run {
            // A selected sub-attribute takes precedence over its selected parent attribute.
            orderListBean.selectedSubAttrEntity(this) ?: this
        }
        // 增加数量
        if (selectedAttrEntity.isModifier()) {
            // Modifiers go through incrementAttr, which can refuse. Plain attributes are
            // incremented directly.
            if (!OrderListBeanExt.Modifier.incrementAttr(orderListBean, selectedAttrEntity, num)) {
                callback(false)
                return
            }
        } else {
            selectedAttrEntity.num += num
        }
        // 更新总价
        GoodsCalculator.calGoodsPrice(orderListBean.orderGoodsBean)
        // 有折扣的菜品修改后需要吐司
        if (orderListBean.hasFoodDiscount()) {
            EventToast
                .ToastResource(R.string.food_has_discount_modify_food_toast)
                .postEvent()
        }
        // 回调
        onUpdate(OrderUpdateType.ListData(position = position, refreshTotal = true))
        callback(true)
    }

    /**
     * 减少选中的特殊标签数量
     * @param orderListBean [OrderListBean]
     * @param num 特殊标签数量[Int]
     */
    override fun subtractSpecialTag(
        orderListBean: OrderListBean,
        num: Int,
        callback: (Boolean) -> Unit
    ) {
        //检查是否有必要的对象
        val position = getOrderBean().orderListBeanList.indexOf(orderListBean)
        if (orderListBean.orderProductBean == null) {
            callback(false)
            return
        }
        var selectedAttrEntityList: MutableList<AttrEntity> =
            orderListBean.orderGoodsBean?.attrEntityList ?: kotlin.run { callback(false); return }
        //找到要删除的选中项，
        val parentSelectedIndex = selectedAttrEntityList.indexOfFirst { it.selected }
            .takeIf { it >= 0 }
            ?: kotlin.run { callback(false); return }
        val parentAttrEntity = selectedAttrEntityList[parentSelectedIndex]
        var attrEntity = parentAttrEntity
        var selectedIndex = parentSelectedIndex
        //判断加料下面是否有选中的子加料
        val selectedAttrEntityListSelectedSubIndex = parentAttrEntity.attrEntityList?.indexOfFirst {
            it.selected
        }?.takeIf { it >= 0 }
        // From here on, the list and index point at the sub-attribute level, so removal and the
        // next selection stay within that level.
        if (selectedAttrEntityListSelectedSubIndex != null) {
            //加料下面有选中的子加料，就直接使用该选中的子加料，用作删除计算
            selectedAttrEntityList = parentAttrEntity.attrEntityList!!
            attrEntity = selectedAttrEntityList[selectedAttrEntityListSelectedSubIndex]
            selectedIndex = selectedAttrEntityListSelectedSubIndex
        }
        //删除和选中位置修改
        attrEntity.num = (attrEntity.num - num).coerceAtLeast(0L)
        if (attrEntity.num <= 0) {
            // 先删除
            when {
                // Modifiers are removed by the helper. Other entries are removed by index from the
                // list at the level found above.
                attrEntity.isModifier() -> OrderListBeanExt.Modifier.deleteAttr(orderListBean, attrEntity)
                else -> selectedAttrEntityList.removeAt(selectedIndex)
            }
            // 查找下一个选中项
            val nextSelectedIndex = OrderGoodsSortHelper.computeNextSelectedIndex(selectedAttrEntityList, selectedIndex)
            // 再选中
            when {
                nextSelectedIndex >= 0 -> {
                    if (selectedAttrEntityListSelectedSubIndex != null/*子加料被选中*/) {
                        // 选中父加料下的下一个子加料
                        cartSelectedContext.toggleItemSelection(position, CartSelectedType.ATTR, parentAttrEntity, selectedAttrEntityList[nextSelectedIndex])
                    } else {
                        // 选中下一个加料
                        cartSelectedContext.toggleItemSelection(position, CartSelectedType.ATTR, selectedAttrEntityList[nextSelectedIndex])
                    }
                }
                // 子加料没有下一个选中项
                selectedAttrEntityListSelectedSubIndex != null -> {
                    //选中加料
                    cartSelectedContext.toggleItemSelection(position, CartSelectedType.ATTR, parentAttrEntity)
                }
                // 不能选中加料，选中基础项
                else -> {
                    //选中商品
                    cartSelectedContext.toggleItemSelection(position, CartSelectedType.ITEM)
                }
            }
        }
        // 更新总价
        GoodsCalculator.calGoodsPrice(orderListBean.orderGoodsBean)
        // 有折扣的菜品修改后需要吐司
        if (orderListBean.hasFoodDiscount()) {
            EventToast
                .ToastResource(R.string.food_has_discount_modify_food_toast)
                .postEvent()
        }
        // 回调
        onUpdate(OrderUpdateType.ListData(position = position, refreshTotal = true))
        callback(true)
    }

    override fun updateOrderModify(orderListBean: OrderListBean, attrEntity: AttrEntity, addOrUpdate: Int) {
        // The price is recalculated before the discount toast and the refresh. The refresh covers
        // all data, not a single position.
        GoodsCalculator.calGoodsPrice(orderListBean.orderGoodsBean)
        // 有折扣的菜品修改后需要吐司
        if (orderListBean.hasFoodDiscount()) {
            EventToast
                .ToastResource(R.string.food_has_discount_modify_food_toast)
                .postEvent()
        }
        onUpdate(OrderUpdateType.AllData(true))
    }
}
