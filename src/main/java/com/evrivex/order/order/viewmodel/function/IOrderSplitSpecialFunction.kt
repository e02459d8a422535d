/*
 * Declares the operations of a split-bill session: choosing a split type, moving, dividing or
 * merging goods between OrderSplitCustomerEntity orders, adding, switching and deleting those
 * orders, then saving, upgrading, submitting or cancelling the split. Several goods operations
 * carry a singleQuantityMode flag that defaults to false, and divideEquallyGoods defaults
 * splitCount to 1. Outcomes come back through onSuccess with an OrderBean or a goods list, and
 * through onFailed or onField with a String message.
 */
package com.evrivex.order.order.viewmodel.function

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.order.viewmodel.function.impl.OrderSplitType
import com.evrivex.order.payment.viewmodel.ZBSSplitFixPriceModel

/**
 * saveSplitOrders takes fixed-price and equal-price lists of ZBSSplitFixPriceModel, and both
 * default to empty lists.
 */
interface IOrderSplitSpecialFunction {

    /**
     * 切换拆单类型
     */
    fun switchSplitType(splitType: OrderSplitType, isSingleQuantityMode: Boolean = false)

    /**
     * 平均分配商品
     */
    fun divideEquallyGoods(
        goodsBeans: List<OrderInfoBean.OrderGoodsBean>,
        sourceOrder: OrderSplitCustomerEntity,
        orders: List<OrderSplitCustomerEntity>,
        splitCount: Int = 1,
    )

    /**
     * 合并所有订单的商品，商品重复的情况下将数量相加
     */
    fun mergeOrders(
        orders: List<OrderSplitCustomerEntity>,
        singleQuantityMode: Boolean = false,
    )

    /**
     * 保存分单，并创建订单
     */
    fun saveSplitOrders(
        fixPriceList: List<ZBSSplitFixPriceModel> = emptyList(),
        equallyPriceList: List<ZBSSplitFixPriceModel> = emptyList(),
        onField: (error:String) -> Unit,
        onSuccess: (OrderBean) -> Unit
    )

    /**
     * 移动部分商品到其他订单
     */
    fun moveGoods(
        sourceOrder: OrderSplitCustomerEntity,
        targetOrder: OrderSplitCustomerEntity,
        goodsBeans: List<OrderInfoBean.OrderGoodsBean>,
        singleQuantityMode: Boolean = false,
    )

    /**
     * 更新备注
     */
    fun updateNote(order: OrderSplitCustomerEntity, note: String)

    /**
     * 取消拆单
     */
    fun cancelSplitOrder(onSuccess: (OrderBean) -> Unit)

    /**
     * 提交分单
     */
    fun submitSplitOrder(
        onFailed: (String) -> Unit,
        commitUuid: String? = null,
        onSuccess: (List<OrderInfoBean.OrderGoodsBean>, Boolean, Boolean) -> Unit
    )

    /**
     * 按数量拆分全部商品
     */
    fun splitGoodsWithQuantity()

    /**
     * 添加新订单
     */
    fun addNewSplitOrder()

    /**
     * order is nullable, so callers may pass null here.
     */
    fun switchCurrentSplitOrder(order: OrderSplitCustomerEntity?)

    /**
     * 升级分单，并创建订单
     */
    fun upgradeSplitOrder(
        splitOrderIds: List<String>,
        onSuccess: (OrderBean?) -> Unit,
        onFailed: (String) -> Unit
    )

    /**
     * 删除指定订单
     */
    fun deleteSplitOrder(order: OrderSplitCustomerEntity)

    /**
     * 格式化分单附加价格
     */
    fun formatGoods()

    /**
     * 重置按照金额拆分的金额
     */
    fun resetSplitOrderByAmount()


}
