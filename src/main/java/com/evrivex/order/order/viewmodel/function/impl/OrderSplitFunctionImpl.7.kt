package com.evrivex.order.order.viewmodel.function.impl

import android.text.TextUtils
import android.util.Log
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.FractionEntity
import com.evrivex.clientlib.entity.SkuEntity
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.OrderListBeanExt
import com.evrivex.order.common.log.CustomException
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.AbnormalOperateHelper
import com.evrivex.order.order.viewmodel.function.IOrderFunction
import com.evrivex.order.order.viewmodel.function.OrderGoodsSortHelper
import com.evrivex.order.payment.adapter.goodsUniqueId
import com.evrivex.order.payment.adapter.goodsUniqueIdInMainOrder
import com.evrivex.order.payment.cal.GoodsCalculator
import com.evrivex.order.payment.cal.OrderCalculator
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.utils.ResourcesUtils
import java.math.BigDecimal

class OrderSplitFunctionImpl(
    private val getOrderBean: () -> OrderBean,
    private val onUpdate: (updateType: OrderUpdateType) -> Unit,
    private val onError: (throwable: Throwable) -> Unit
) : IOrderFunction {

    override fun updateSkuAndAttr(
        orderListBean: OrderListBean,
        skuEntity: SkuEntity,
        attrEntityList: List<AttrEntity>?,
        discount: String,
        num: Int,
        isTogo: Int
    ) {
        // Matches by goodsUniqueId rather than by reference, so the position is that of the line
        // in the current order. If no line matches, the error is reported and the bean is left
        // unchanged.
        val position = orderBean.orderListBeanList.indexOfFirst {
            it.orderGoodsBean.goodsUniqueId() == orderListBean.orderGoodsBean.goodsUniqueId()
        }
        if (position < 0) {
            onError(CustomException(message = "菜品不存在"))
            return
        }

        // The line's current goodsWeight is passed on, so changing the SKU keeps the weight
        // already entered.
        orderListBean.setSku(skuEntity, num, orderListBean.orderGoodsBean.goodsWeight)

        // A null or empty attribute list clears typeList to a new empty list.
        if (!attrEntityList.isNullOrEmpty()) {
            orderListBean.typeList = if (OrderListBeanExt.Modifier.enableNewMode()) {
                // Keep special requirements and attributes offered by a modifier tag (a tag without an attribute list matches any)
                attrEntityList.filter { attr ->
                    if (attr.isSpecialRequirement) true
                    else {
                        orderListBean.modTags.any { tag ->
                            tag.attrList?.any { it.attrId == attr.attrId } != false
                        }
                    }
                }
            } else {
                attrEntityList
            }
        } else {
            orderListBean.typeList = ArrayList()
        }

        // In the new modifier mode, a line whose attributes are not fully matched is flagged to
        // show the modifier again.
        if (OrderListBeanExt.Modifier.enableNewMode() &&
            !OrderListBeanExt.Modifier.checkHasFullMatched(orderListBean)
        ) {
            orderListBean.shouldForceShowModifier = true
        }

        // The shown flag is reset only for lines not yet ordered, while flagModShown is reset for
        // every line.
        if (!orderListBean.isOrdered) {
            orderListBean.hasShownModifierForThisLine = false
        }
        orderListBean.flagModShown = 0
        // An empty discount keeps the previous discountPrice.
        if (!TextUtils.isEmpty(discount)) {
            orderListBean.discountPrice = discount
        }
        OrderGoodsSortHelper.initAttrSortIndexIfNeeded(orderListBean.orderGoodsBean.attrEntityList)
        orderListBean.togo = isTogo

        // Pricing runs after the SKU, attributes, discount and togo have all been set, so the new
        // price reflects every change.
        calGoodsPrice(orderListBean)

        onUpdate(
            OrderUpdateType.ListData(
                updatePosition = position,
                showPayPlatform = true
            )
        )
    }

    override fun plusGoodsItem(orderListBean: OrderListBean, num: Int) {
        // Stock is checked before anything is mutated, so a refusal leaves the line untouched.
        if (!ProductPresenterImpl.getInstance().isCanSell(orderListBean, BigDecimal.valueOf(num.toLong()))) {
            onError(CustomException(message = ResourcesUtils.getString(R.string.not_in_stock)))
            return
        }

        if (!orderListBean.orderGoodsBean.getFractionNum().isInteger()) {
            // 分数数量、或者分数金额场景下，直接添加一个新的
            addGoodsItem(orderListBean, num)
            return
        }
        // This is reference lookup, so a bean not in the list gives -1, which is passed on to
        // onUpdate as is.
        val position = orderBean.orderListBeanList.indexOf(orderListBean)
        orderListBean.orderGoodsBean.originalSumPrice = queryOriginSumPrice(orderListBean)
        // Quantity and fractionNum advance together. For example, 2 and 2/1 plus 3 give 5 and 5/1.
        orderListBean.orderGoodsBean.quantity += num
        orderListBean.orderGoodsBean.fractionNum =
            orderListBean.orderGoodsBean.getFractionNum().add(FractionEntity(num, 1))

        calGoodsPrice(orderListBean)
        // Stock is booked only after the line has been repriced.
        ProductPresenterImpl.getInstance().addOrder(orderListBean.orderProductBean, num)
        onUpdate(
            OrderUpdateType.ListData(
                updatePosition = position,
                showPayPlatform = true
            )
        )
    }

    override fun editGoodsPrice(orderListBean: OrderListBean, price: String, onSuccess: () -> Unit) {
        val quantityOrFraction = orderListBean.getQuantityOrFraction(true)
        // A whole-number fraction supplies the quantity; otherwise the stored quantity is used.
        // The same divisor gives the old and the new unit price.
        val quantity: Double =
            (if (quantityOrFraction.second) quantityOrFraction.first.toLong()
            else orderListBean.orderGoodsBean.quantity).toDouble()
        val singleItemPrice: Double = orderListBean.orderGoodsBean.sumPrice.toDouble() / quantity
        val position: Int = orderBean.orderListBeanList.indexOf(orderListBean)
        // The discount is originalSumPrice minus the entered price. For example, 30 and "25" give
        // "5". The price must parse as a BigDecimal, or this throws.
        orderListBean.orderGoodsBean.singleItemDiscountPrice =
            BigDecimal(orderListBean.orderGoodsBean.originalSumPrice).subtract(
                BigDecimal(
                    price
                )
            ).toString()
        calGoodsPrice(orderListBean)
        val newSingleItemPrice: Double = orderListBean.orderGoodsBean.sumPrice.toDouble() / quantity

        AbnormalOperateHelper.saveAbnormalOperateTYPE_OPERATOR_INFO_EDIT_GOODS_PRICE(
            orderListBean,
            orderBean.orderInfoBean,
            singleItemPrice.toString(),
            newSingleItemPrice.toString()
        )
        onUpdate(
            OrderUpdateType.ListData(
                updatePosition = position,
                showPayPlatform = true
            )
        )
        onSuccess()
    }

    override fun updateGoodsWeight(
        listBean: OrderListBean,
        weight: String,
        amount: String,
        weightNo: String?
    ) {
        // The position is taken before the weight changes.
        val position = orderBean.orderListBeanList.indexOf(listBean)
        listBean.updateGoodsWeight(weight, amount)
        // A null weightNo leaves extInfo untouched.
        if (weightNo != null) {
            val extInfo = GsonUtil.fromJson(listBean.orderGoodsBean.extInfo, OrderItemEntity.ItemExtInfo::class.java)
            extInfo.weightNo = weightNo
            listBean.orderGoodsBean.extInfo = GsonUtil.jsonToString(extInfo)
        }
        calGoodsPrice(listBean)

        // The line is priced first, then its weight is copied to the main order.
        updateGoodsInMainOrder(listBean)

        onUpdate(
            OrderUpdateType.ListData(
                updatePosition = position,
                showPayPlatform = true
            )
        )
    }

    private fun updateGoodsInMainOrder(listBean: OrderListBean) {
        val goodsBean = listBean.orderGoodsBean
        // Returns silently when the main order has no goods with the same main-order id.
        val bean = orderBean.orderInfoBean.list.firstOrNull { it.goodsUniqueIdInMainOrder() == goodsBean.goodsUniqueIdInMainOrder() } ?: return
        bean.goodsWeight = goodsBean.goodsWeight
        // Copy the weight number from the edited goods' ext info into the main order goods' ext info
        var mainExtInfo = bean.extInfo
        val sourceExtInfo = goodsBean.extInfo
        // If parsing fails, the error is logged and the old extInfo is kept, but the weight is
        // still applied.
        try {
            val target = if (!mainExtInfo.isNullOrBlank()) {
                GsonUtil.fromJson(mainExtInfo, OrderItemEntity.ItemExtInfo::class.java)
            } else {
                // A blank extInfo starts from a new empty ItemExtInfo.
                OrderItemEntity.ItemExtInfo::class.java.getDeclaredConstructor().newInstance()
            }
            val source = GsonUtil.fromJson(sourceExtInfo, OrderItemEntity.ItemExtInfo::class.java)
            target.weightNo = source.weightNo
            mainExtInfo = GsonUtil.jsonToString(target)
        } catch (e: Exception) {
            Log.e("OrderSplitRelativeExt", "copyFieldFromOtherExtInfo error", e)
        }
        bean.extInfo = mainExtInfo
        // The main goods are priced first, then the main order totals are updated.
        GoodsCalculator.calGoodsPrice(bean, false)
        val orderInfoBean = orderBean.orderInfoBean
        OrderCalculator.updateOrderPrice(orderInfoBean)

        // When this line's fraction equals the main goods quantity as a whole number (e.g. 2/1
        // against 2), other customers' sub-orders are not touched.
        if (goodsBean.fractionNum.compareTo(FractionEntity(bean.quantity.toInt(), 1)) == 0) {
            return
        }

        // The current customer is skipped. Each other sub-order holding the same goods gets the
        // weight and weightNo, and then its totals are recomputed.
        for (subOrderBean in orderBean.orderInfoBean.customerList.filter { it.customerId != getCurOrder().customerId }) {
            val goods =
                subOrderBean.goodsList.firstOrNull { it.goodsUniqueIdInMainOrder() == goodsBean.goodsUniqueIdInMainOrder() }
            if (goods != null) {
                goods.goodsWeight = goodsBean.goodsWeight
                var goodsExtInfo = goods.extInfo
                val goodsSourceExtInfo = goodsBean.extInfo
                try {
                    val target = if (!goodsExtInfo.isNullOrBlank()) {
                        GsonUtil.fromJson(goodsExtInfo, OrderItemEntity.ItemExtInfo::class.java)
                    } else {
                        OrderItemEntity.ItemExtInfo::class.java.getDeclaredConstructor().newInstance()
                    }
                    val source = GsonUtil.fromJson(goodsSourceExtInfo, OrderItemEntity.ItemExtInfo::class.java)
                    target.weightNo = source.weightNo
                    goodsExtInfo = GsonUtil.jsonToString(target)
                } catch (e: Exception) {
                    Log.e("OrderSplitRelativeExt", "copyFieldFromOtherExtInfo error", e)
                }
                goods.extInfo = goodsExtInfo
                GoodsCalculator.calGoodsPrice(goods, true)
                val orderInfoBean = orderBean.orderInfoBean
                OrderCalculator.updateOrderPrice(subOrderBean, orderInfoBean)
            }
        }

    }



    /**
     * Returns extInfo as JSON with the meal-void operator id, the account username and the
     * creation time set. An empty input starts from a new ItemExtInfo.
     */
    private fun addMealVoidOperator(oPId: String, extInfo: String): String {
        val accountInfo = CacheModel.getAccountInfo()
        val itemExtInfo = if (TextUtils.isEmpty(extInfo)) {
            OrderItemEntity.ItemExtInfo()
        } else {
            GsonUtil.fromJson(extInfo, OrderItemEntity.ItemExtInfo::class.java)
        }
        itemExtInfo.mealVoidOpId = oPId
        itemExtInfo.mealVoidOperatorName = accountInfo.username
        itemExtInfo.mealVoidOperatorTime = CommonUtil.createTime()
        return GsonUtil.jsonToString(itemExtInfo)
    }

}
