package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.FractionEntity
import com.evrivex.clientlib.entity.OrderInfoBean.OrderGoodsBean
import com.evrivex.enginelib.business.model.refactor.DishType
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.fractionAfterModified
import com.evrivex.order.bean.order.modifyExt
import com.evrivex.order.bean.order.qualityAfterModify
import com.evrivex.order.bean.order.refundGoodsItemInMainOrder
import com.evrivex.order.common.log.CustomException
import com.evrivex.order.common.state.order.OrderActionState
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.AbnormalOperateHelper
import com.evrivex.order.order.viewmodel.function.CartSelectedContext
import com.evrivex.order.order.viewmodel.function.IOrderFunction
import com.evrivex.order.order.viewmodel.function.OrderGoodsSortHelper
import com.evrivex.order.payment.adapter.goodsUniqueId
import com.evrivex.order.payment.adapter.goodsUniqueIdInMainOrder
import com.evrivex.order.payment.cal.GoodsCalculator
import com.evrivex.order.payment.cal.OrderCalculator
import com.evrivex.order.utils.deepCopy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OrderSplitFunctionImpl(
    private val getOrderBean: () -> OrderBean,
    private val cartSelectedContext: CartSelectedContext,
    private val scope: CoroutineScope,
    private val onUpdate: (OrderUpdateType) -> Unit,
    private val onProgress: (OrderActionState) -> Unit,
    private val onError: (Throwable) -> Unit
) : IOrderFunction {

    override fun refundGoodsItem(
        orderListBean: OrderListBean,
        num: Int,
        reason: String,
        isModify: Boolean,
        onSuccess: (OrderGoodsBean) -> Unit
    ) {
        if (!isModify) {
            onProgress(OrderActionState.DOING)
        }
        val fractionNum = orderListBean.orderGoodsBean.fractionNum
        // Refunds remove whole portions only. DOING has already been reported when this returns
        // early.
        if (!fractionNum.isInteger) {
            onError(CustomException(msg = "非整数份数的菜品不能退菜"))
            return
        }
        // Serialized before any change, so this snapshot holds the order as it was before the
        // refund and is handed over together with the undo action.
        val orderContent = GsonUtil.jsonToString(getOrderBean().orderInfoBean)
        val mainOrderGoodsItemIndex = getOrderBean().orderListBeanList.indexOf(orderListBean)
        // With 3/1 portions and num 2, 1/1 remains and the refund is partial.
        val fractionNumRemained = fractionNum.subtract(FractionEntity(num, 1))
        // With no modified fraction this falls back to ZERO, so any modify-mode refund then counts
        // as whole.
        val fractionNumModifiedRemained = orderListBean.orderGoodsBean.fractionAfterModified()
            ?.subtract(FractionEntity(num, 1)) ?: FractionEntity.ZERO
        var newGoods: OrderGoodsBean = orderListBean.orderGoodsBean
        var newGoodsUniqueId : String = ""
        var orderBeanNew = orderListBean
        // A whole refund turns the line itself into a refund dish. A partial one keeps the line
        // and adds a separate refund line.
        val isRefundWhole = (fractionNumRemained.compareTo(FractionEntity.ZERO) <= 0)
                || (isModify && fractionNumModifiedRemained.compareTo(FractionEntity.ZERO) <= 0)
        // Clears the selection on every type and its attributes before the line changes.
        orderListBean.typeList.forEach {
            it.selected = false
            it.attrEntityList?.forEach {  attrItem ->
                attrItem.selected = false
            }
        }
        // 整个菜品退完 则转化为废菜
        if (isRefundWhole) {
        //**************菜品退全份数量********************
            if (!isModify) {
                orderListBean.orderGoodsBean.dishType = DishType.REFUND.ordinal
                orderListBean.orderGoodsBean.quitDishReason = reason
                orderListBean.setMealVoidOperator()
            } else {
                // This id is compared later with the id returned by the main-order refund to
                // decide whether to relink originUniqueId.
                newGoodsUniqueId = CommonUtil.createId()
                orderListBean.orderGoodsBean.modifyExt(
                    onModify = {
                        it.fractionNum = FractionEntity.ZERO
                        it.originUniqueId = orderListBean.orderGoodsBean.goodsUniqueId()
                    }
                )
            }
        } else {
            // **************菜品退部份数量********************
            if (!isModify) {
                orderListBean.orderGoodsBean.fractionNum = fractionNumRemained
                // Quantity follows the integer part of the remaining fraction, which is whole
                // because of the check above.
                orderListBean.orderGoodsBean.quantity = fractionNumRemained.intValue.toLong()
                if (fractionNumModifiedRemained <= FractionEntity.ZERO) {
                    orderListBean.orderGoodsBean.modifyExt(
                        onModify = {
                            it.isVisible = 0
                        }
                    )
                }
            } else {
                orderListBean.orderGoodsBean.modifyExt(
                    onModify = {
                        it.fractionNum = it.fractionNum.subtract(FractionEntity(num, 1))
                    }
                )
            }
            // Reprices the kept line for its reduced portions before it is copied.
            orderListBean.calGoodsPrice()
        //************* 菜品退部分份数, 将退掉的菜品生成废菜加入购物车 **************
            orderBeanNew = OrderListBean()
            // The copy starts from the already reduced line. Its portions, ids and price are then
            // overwritten for the refunded part.
            orderBeanNew.copy(orderListBean)
            orderBeanNew.clearTempModifiedStock()
            if (isModify) {
                orderBeanNew.orderGoodsBean.saveStatus = -1
            }
            val refundGoods = orderBeanNew.orderGoodsBean
        //    退菜的菜品设为废菜 新加入购物车中
            refundGoods.dishType = DishType.REFUND.ordinal
            refundGoods.quitDishReason = reason
            // Fresh ids keep the refund line distinct from the source line. copyOriginItemId keeps
            // the link back to it.
            refundGoods.copyOriginItemId = refundGoods.goodsUniqueId()
            refundGoods.oPId = ""   // 退菜商品 oPId为空
            refundGoods.itemId = CommonUtil.createId()
            refundGoods.localOPid = CommonUtil.createId()
            refundGoods.fractionNum = FractionEntity(num, 1)
            refundGoods.quantity = num.toLong()
            refundGoods.time = 0L
            // The refund line's localOPid is passed to the main-order refund as its id.
            newGoodsUniqueId = refundGoods.localOPid
            refundGoods.attrEntityList?.forEach {
                it.copyOriginItemId = it.itemId
                it.itemId = CommonUtil.createId()
                it.attrEntityList?.forEach {
                    it.copyOriginItemId = it.itemId
                    it.itemId = CommonUtil.createId()
                }
            }
            refundGoods.modifyExt(
                onModify = {
                    it.fractionNum = refundGoods.fractionNum
                    it.isVisible = if (isModify) 1 else 0
                    it.originUniqueId = orderListBean.orderGoodsBean.goodsUniqueId()
                }
            )
            orderBeanNew.calGoodsPrice()
            // Inserts after the last selected position, or -1 when nothing is selected.
            val insertIndex = cartSelectedContext.cartSelectedInfo.positions.maxOrNull() ?: -1
            val sortedGoodsList = getGoodsMutableList(getCurOrder())
            val insertPosition =
                OrderGoodsSortHelper.insertGoods(sortedGoodsList, orderBeanNew.orderGoodsBean, insertIndex)
            // add accepts 0..size, so the helper's position is clamped into that range.
            getOrderBean().orderListBeanList.add(insertPosition.coerceIn(0, getOrderBean().orderListBeanList.size), orderBeanNew)
            newGoods = orderBeanNew.orderGoodsBean
        }
        // Current-order totals are updated before the main order is changed. Main-order totals are
        // updated after.
        OrderCalculator.updateOrderPrice(getCurOrder(), getOrderBean().orderInfoBean)
        // *********** 主单中该菜品退菜 ***********
        val originGoodsUniqueId = orderListBean.orderGoodsBean.refundGoodsItemInMainOrder(
            getOrderBean().orderInfoBean,
            getCurOrder(),
            num,
            reason,
            newGoodsUniqueId,
            isModify
        )
        OrderCalculator.updateOrderPrice(getOrderBean().orderInfoBean)
        AbnormalOperateHelper.saveOperator(1, getOrderBean().orderInfoBean, orderBeanNew.orderGoodsBean)
        if (isModify) {
            // Only in a whole modify-mode refund where the main order returned the new id does the
            // line take that id as its origin.
            if (isRefundWhole && originGoodsUniqueId == newGoodsUniqueId) {
                orderListBean.orderGoodsBean.modifyExt(
                    onModify = {
                        it.originUniqueId = newGoodsUniqueId
                    }
                )
            }
            // Modify mode returns here and never reaches saveOrderToLocalServer.
            GlobalScope.launch {
                onUpdate(OrderUpdateType.ListData(refreshAll = true, smoothScroll = false))
                onSuccess(newGoods)
            }
            return
        }
        if (isRefundWhole) {
            // A whole refund adopts the id returned by the main-order refund.
            orderListBean.orderGoodsBean.oPId = originGoodsUniqueId
        }
        saveOrderToLocalServer(orderContent,
            undoAction = {
                if (orderBeanNew !== orderListBean) {
                    getOrderBean().orderListBeanList.remove(orderBeanNew)
                }
            },
            redoAction = {
            val redoNewGoods = getCurOrder().goodsList?.firstOrNull {
                it.goodsUniqueId() == newGoods.goodsUniqueId()
            }
            if (redoNewGoods != null) {
                onSuccess(redoNewGoods)
            }
        })
    }

    private fun refundGoodsItemInMainOrder(
        destOPId: String,
        num: Int,
        reason: String,
        opIdIfAddItem: String = "",
        isModify: Boolean = false,
    ): String? {
        val goodsList = getGoodsMutableList(getOrderBean().orderInfoBean)
        // Returns null when no main-order goods has destOPId.
        val goodsBean = goodsList.firstOrNull { it.oPId == destOPId } ?: return null
        var curOrderGoods = goodsBean
        val quantity: Long = goodsBean.quantity
        // With quantity 5 and num 2, 3 are kept and a 2-portion refund copy is added.
        val quantityReserve: Long = quantity - num
        val quantityReserveModify = goodsBean.qualityAfterModify() - num
        val isRefundWhole = (quantityReserve <= 0) || (isModify && quantityReserveModify <= 0)
        if (!isRefundWhole) {
            if (!isModify) {
                goodsBean.quantity = quantityReserve
                if (quantityReserveModify <= 0) {
                    goodsBean.modifyExt(
                        onModify = {
                            it.isVisible = 0
                        }
                    )
                }
            } else {goodsBean.modifyExt(
                onModify = {
                    it.fractionNum = it.fractionNum.subtract(FractionEntity(num, 1))
                }
            )
            }
            GoodsCalculator.calGoodsPrice(goodsBean)
            // Deep copy, so changing the refund copy leaves the kept goods untouched.
            val orderGoodsBean: OrderGoodsBean = goodsBean.deepCopy()
            orderGoodsBean.dishType = DishType.REFUND.ordinal
            orderGoodsBean.quitDishReason = reason
            orderGoodsBean.fractionNum = FractionEntity(num, 1)
            orderGoodsBean.quantity = num.toLong()
            orderGoodsBean.oPId = ""
            // Reuses the caller's id when one is given, otherwise creates a new one.
            orderGoodsBean.localOPid = opIdIfAddItem.takeIf { it.isNotEmpty() } ?: CommonUtil.createId()
            orderGoodsBean.attrEntityList?.forEach {
                it.itemId = CommonUtil.createId()
                it.attrEntityList?.forEach {
                    it.itemId = CommonUtil.createId()
                }
            }
            orderGoodsBean.modifyExt(
                onModify = {
                    it.fractionNum = orderGoodsBean.fractionNum
                    it.originUniqueId = goodsBean.goodsUniqueIdInMainOrder()
                }
            )
            GoodsCalculator.calGoodsPrice(orderGoodsBean)
            if (isModify) {
                orderGoodsBean.saveStatus = -1
            }
            orderGoodsBean.modifyExt(
                onModify = {
                    it.isVisible = if (isModify) 1 else 0
                    it.originUniqueId = goodsBean.goodsUniqueIdInMainOrder()
                }
            )
            goodsList.add(orderGoodsBean)
            curOrderGoods = orderGoodsBean
        } else {
            if (isModify) {
                goodsBean.modifyExt(
                    onModify = {
                        it.fractionNum = FractionEntity.ZERO
                    }
                )
            } else {
                goodsBean.dishType = DishType.REFUND.ordinal
                goodsBean.extInfo = addMealVoidOperator(goodsBean.oPId, goodsBean.extInfo)
                goodsBean.quitDishReason = reason
            }
        }
        // Returns the refund copy's id after a partial refund and the original goods' id after a
        // whole refund.
        return curOrderGoods.goodsUniqueIdInMainOrder()
    }

}
