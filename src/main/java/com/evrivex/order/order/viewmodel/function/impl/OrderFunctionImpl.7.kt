package com.evrivex.order.order.viewmodel.function.impl

import android.text.TextUtils
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.SkuEntity
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.bean.AccountInfo
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.OrderListBeanExt
import com.evrivex.order.bean.order.modifyExt
import com.evrivex.order.bean.order.numAfterModified
import com.evrivex.order.common.log.CustomException
import com.evrivex.order.common.state.order.OrderActionState
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.AbnormalOperateHelper
import com.evrivex.order.order.util.OrderGoodsHelper
import com.evrivex.order.order.util.OrderSettingHelper
import com.evrivex.order.order.viewmodel.function.CartSelectedContext
import com.evrivex.order.order.viewmodel.function.IOrderFunction
import com.evrivex.order.order.viewmodel.function.OrderGoodsSortHelper
import com.evrivex.order.payment.adapter.goodsUniqueIdInMainOrder
import com.evrivex.order.payment.cal.GoodsCalculator
import com.evrivex.order.payment.cal.OrderCalculator
import com.evrivex.order.product.mvp.ProductPresenterImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OrderFunctionImpl(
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
        onSuccess: (OrderInfoBean.OrderGoodsBean) -> Unit
    ) {
        val state = getOrderBean()
        var refundOrderListBean = orderListBean
        val isRefundAll = orderListBean.num == num// 退菜数量等于商品总数
        // In modify mode this compares against the quantity after modification, not the original
        // num.
        val isRefundAllInModify = orderListBean.orderGoodsBean.numAfterModified() == num// 退菜数量等于修改后的商品总数
        var refundedItemId: OrderInfoBean.OrderGoodsBean = orderListBean.orderGoodsBean
        //去除已选择的属性和做法
        orderListBean.typeList.forEach { bean ->
            bean.selected = false
            bean.attrEntityList?.forEach {
                it.selected = false
            }
        }
        // A full refund changes the line itself and adds no row. A partial refund splits off a
        // copy holding num and inserts it next to the selection.
        if (isRefundAll || (isModify && isRefundAllInModify)) {
            if (isModify) {
                orderListBean.orderGoodsBean.modifyExt(block = refundAllModifyHandler(orderListBean))
            } else {
                orderListBean.orderGoodsBean.dishType = 1
                orderListBean.orderGoodsBean.quitDishReason = reason//退菜原因
                orderListBean.setMealVoidOperator()
            }
        } else {
            if (isModify) {
                orderListBean.orderGoodsBean.modifyExt(block = modifyOnlyHandler(num))
            } else {
                // The original keeps num minus the refunded amount. For example, 5 minus 2 leaves
                // 3 and the copy carries 2.
                orderListBean.num -= num//退掉就可以了
                // 数量等于修改后的商品总数，把修改取消
                if (isRefundAllInModify) {
                    orderListBean.orderGoodsBean.modifyExt(block = resetModifyHandler)
                }
            }
            // The copy is made after the original's quantity or modify state changes, so the two
            // rows stay consistent.
            val refundOrder = OrderGoodsHelper.copyRefundOrderListBean(orderListBean, num)
            refundOrderListBean = refundOrder
            if (isModify) {
                refundOrder.orderGoodsBean.saveStatus = -1
                refundOrder.orderGoodsBean.modifyExt(block = markModifiedHandler(orderListBean))
            }
            refundOrder.orderGoodsBean.dishType = 1
            refundOrder.orderGoodsBean.quitDishReason = reason//退菜原因
            val refundOrderItemId = refundOrder.orderGoodsBean
            if (refundOrderItemId != null) {//扩展字段带上退菜人的信息
                val accountInfo: AccountInfo = CacheModel.getAccountInfo()
                // An empty extInfo starts a new object. Otherwise existing fields are kept and
                // only the void fields are overwritten.
                val extInfo =
                    if (TextUtils.isEmpty(refundOrderItemId.extInfo)) OrderItemEntity.ItemExtInfo() else GsonUtil.fromJson(
                        refundOrderItemId.extInfo, OrderItemEntity.ItemExtInfo::class.java
                    )
                // The refund row's mealVoidOpId points back to the source line's oPId.
                val itemId = orderListBean.orderGoodsBean.oPId
                extInfo.mealVoidOpId = itemId
                extInfo.mealVoidOperatorName = accountInfo.username
                extInfo.mealVoidOperatorTime = CommonUtil.createTime()
                refundOrderItemId.extInfo = GsonUtil.jsonToString(extInfo)
            }
            // Both rows are repriced because the quantity was split between them.
            GoodsCalculator.calGoodsPrice(refundOrderListBean.orderGoodsBean)
            GoodsCalculator.calGoodsPrice(orderListBean.orderGoodsBean)
            // The highest selected cart position anchors the insert, or -1 when nothing is
            // selected.
            val clickPosition = cartSelectedContext.getCartSelectedInfo().getPositions().maxOrNull()
                ?: -1
            // The insert index is clamped to 0..size so add() cannot go out of range. With 5 rows,
            // a returned 7 appends at 5.
            val position = OrderGoodsSortHelper.insertGoods(
                state.orderInfoBean!!.list,
                refundOrderListBean.orderGoodsBean,
                clickPosition
            ).coerceIn(0, state.orderListBeanList.size)
            state.orderListBeanList.add(position, refundOrderListBean)
            refundedItemId = refundOrderListBean.orderGoodsBean
        }
        OrderCalculator.updateOrderPrice(state.orderInfoBean)
        if (isModify) {
            // Modify mode skips saving and the abnormal-operation log. Callbacks run in
            // GlobalScope, not in scope.
            GlobalScope.launch(block = {
                onUpdate(OrderUpdateType.ListData(refreshPrice = true, scrollToPosition = false))
                onSuccess(refundedItemId)// 修改模式下不在此处调用AbnormalOperate
            })
        } else {
            // The operation log is written before the save. On failure, saveFailHandler still gets
            // the refunded item and onSuccess.
            AbnormalOperateHelper.saveOperator(1, state.orderInfoBean, refundOrderListBean.orderGoodsBean)
            onProgress(OrderActionState.DOING)
            OrderSettingHelper.saveOrder(state, saveDoneHandler(isRefundAll, orderListBean, num, state, this)) {
                saveFailHandler(state, this, refundedItemId, onSuccess)(it)
            }
        }

    }

    /**
     * 修改sku、商品属性、附加属性、数量、价格等信息
     */
    override fun updateSkuAndAttr(orderListBean: OrderListBean, skuEntity: SkuEntity, attrEntityList: List<AttrEntity>?, discount: String, num: Int, isTogo: Int) {
        val state = getOrderBean()
        val position = state.orderListBeanList.indexOfFirst {
            goodsUniqueIdInMainOrder(it.orderGoodsBean) == goodsUniqueIdInMainOrder(
                orderListBean.orderGoodsBean
            )
        }
        // If the line is not in the order, it reports an error and nothing is changed.
        if (position < 0) {
            onError(CustomException(msg = "商品不存在"))
            return
        }
        orderListBean.setSku(skuEntity, num, orderListBean.orderGoodsBean.goodsWeight)
        ProductPresenterImpl.getInstance().deleteOrder(
            orderListBean.orderProductBean,
            num
        )
        // A null or empty list clears typeList.
        if (attrEntityList != null && !attrEntityList.isNullOrEmpty()) {
            orderListBean.typeList = if (!OrderListBeanExt.Modifier.enableNewMode()) {
                attrEntityList
            } else {
                // 保留特殊要求，以及属于某个做法标签的属性
                attrEntityList.filter { attr ->
                    attr.isSpecialRequirement() || orderListBean.modTags.any { modify ->
                        modify.attrList?.any {
                            // A tag whose attrList is null matches every attribute, so all of them
                            // are kept when such a tag exists.
                            it.attrId == attr.attrId
                        } ?: true
                    }
                }
            }
        } else {
            orderListBean.typeList = arrayListOf()
        }
        // In new mode, a line whose modifiers are not fully matched is forced to show the modifier
        // panel.
        if (
            OrderListBeanExt.Modifier.enableNewMode() &&
            OrderListBeanExt.Modifier.checkHasFullMatched(orderListBean).not()
        ) {
            orderListBean.shouldForceShowModifier = true
        }
        // Only lines not yet ordered get the shown flag reset.
        if (!orderListBean.isOrdered()) orderListBean.hasShownModifierForThisLine = false
        orderListBean.flagModShown = 0
        // An empty discount leaves any existing discount in place.
        if (!TextUtils.isEmpty(discount)) {
            orderListBean.setDiscountPrice(discount)
        }
        val att = orderListBean.orderGoodsBean.attrEntityList
        OrderGoodsSortHelper.initAttrSortIndexIfNeeded(att)
        orderListBean.setTogo(isTogo)
        GoodsCalculator.calGoodsPrice(orderListBean.orderGoodsBean)
        onUpdate(OrderUpdateType.ListData(position = position, refreshPrice = true))
    }

    /**
     * 即时编辑商品价格
     */
    override fun editGoodsPrice(orderListBean: OrderListBean, price: String, onSuccess: () -> Unit) {
        val state = getOrderBean()
        val index = state.orderListBeanList.indexOf(orderListBean)
        orderListBean.setModifyPrice(price)
        // Per-unit price is read before recalculation, so it reflects the old total. For example,
        // sumPrice 30 with quantity 3 gives 10.0.
        val oldPrice = orderListBean.orderGoodsBean.sumPrice.toDouble() / orderListBean.orderGoodsBean.quantity//修改前的原价
        GoodsCalculator.calGoodsPrice(orderListBean.orderGoodsBean)
        // Read after calGoodsPrice, this is the unit price with the edited price applied.
        val newPrice = orderListBean.orderGoodsBean.sumPrice.toDouble() / orderListBean.orderGoodsBean.quantity//计算后的原价

        //编辑商品价格,直接生成操作日志
        AbnormalOperateHelper.saveAbnormalOperateTYPE_OPERATOR_INFO_EDIT_GOODS_PRICE(orderListBean, state.orderInfoBean, oldPrice.toString(), newPrice.toString())
        onSuccess()
        onUpdate(OrderUpdateType.ListData(position = index, refreshPrice = true))
    }

    /**
     * 更新称重商品重量
     */
    override fun updateGoodsWeight(listBean: OrderListBean, weight: String, amount: String, weightNo: String?) {
        val state = getOrderBean()
        val index = state.orderListBeanList.indexOf(listBean)
        listBean.updateGoodsWeight(weight, amount)
        // A null weightNo leaves extInfo untouched.
        weightNo?.let {
            val extInfo =
                if (TextUtils.isEmpty(listBean.orderGoodsBean.extInfo)) OrderItemEntity.ItemExtInfo() else GsonUtil.fromJson(
                    listBean.orderGoodsBean.extInfo, OrderItemEntity.ItemExtInfo::class.java
                )
            extInfo.weightNo = it
            listBean.orderGoodsBean.extInfo = GsonUtil.jsonToString(extInfo)
        }
        // Price is recalculated from the new weight and amount before the list refresh.
        GoodsCalculator.calGoodsPrice(listBean.orderGoodsBean)
        onUpdate(OrderUpdateType.ListData(position = index, refreshPrice = true))
    }


}
