package com.evrivex.enginelib.util

import com.evrivex.calculatorlib.OrderCommonCalculator
import com.evrivex.calculatorlib.bean.CalcGoodsBean
import com.evrivex.calculatorlib.bean.CalcGoodsTax
import com.evrivex.enginelib.calculator.CacheModel
import com.evrivex.enginelib.entity.OrderAttrItemEntity
import com.evrivex.enginelib.entity.OrderEntity
import com.evrivex.enginelib.entity.OrderGoodsTaxEntity
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.kernel.util.GsonUtil

object SettleUtil {
    fun calculateOrder(order: OrderEntity?, orderGoodsList: List<OrderItemEntity>?, orderAttrList: List<OrderAttrItemEntity>?) {
        if (order != null) {

            orderGoodsList?.filter { it.orderId == order.orderId && it.isDeleted == 0 }?.forEach { goods ->
                goods.attrEntityList = orderAttrList
                    ?.filter { order.orderId == it.orderId && goods.getOPId() == it.getOPId() && it.isDeleted == 0 }
                    ?.sortedBy { it.sequence }

                // Second-level attributes are those whose OPId equals the parent attribute's
                // itemId.
                goods.attrEntityList?.forEach { goodsAttr ->
                    goodsAttr.attrEntityList = orderAttrList
                        ?.filter {
                            order.orderId == it.orderId &&
                                    goodsAttr.itemId == it.getOPId() &&
                                    it.isDeleted == 0
                        }
                        ?.sortedBy { it.sequence }
                }
            }
            calculateOrder(order, orderGoodsList)
        }
    }

    fun calculateOrder(order: OrderEntity?, orderGoodsList: List<OrderItemEntity>?) {
        if (order != null) {
            // Only non-deleted rows of this order, sorted by sequence, go into detailList, and
            // computed results are later written back to these rows by index.
            order.detailList = orderGoodsList
                ?.filter { it.orderId == order.orderId && it.isDeleted == 0 }
                ?.sortedBy { it.sequence }
            calculateOrder(order)
        }
    }

    fun calculateOrder(order: OrderEntity) {

        // Without cached payment settings nothing is recalculated, though a caller overload may
        // already have replaced detailList.
        val paymentSettingBean = CacheModel.paymentSettingsBean ?: return

        val result = OrderCommonCalculator.updateOrderPrice(
            toCalOrderInput(order),
            toCalcPaymentSettings(paymentSettingBean)
        )

        //把order里一些表单级别字段更新下
        order.totalPrice = result.totalPrice
        order.price = result.price
        // An empty or null tax list is stored as null, not as an empty JSON array.
        order.goodsTaxs = if (result.goodsTaxs.isNullOrEmpty()) null else GsonUtil.jsonToString(result.goodsTaxs)
        order.taxPrice = result.taxPrice
        order.originPrice = result.originPrice
        order.tipGPrice = result.tipGPrice
        order.taxPrice = result.taxPrice
        order.serviceFeeList = if (result.serviceFeeList.isNullOrEmpty()) null else GsonUtil.jsonToString(result.serviceFeeList)
        order.discountPrice = result.discountPrice

        //明细表里计算出来的结果更新到对象
        updateCalGoods(result.goods, order.detailList)

    }

    private fun updateCalGoods(calGoods: List<CalcGoodsBean>?, goods: List<OrderItemEntity>?) {

        if (goods.isNullOrEmpty()) {
            return
        }
        // Results are paired with detail rows by position, so any count mismatch skips every
        // per-item update while the order-level totals above are already written.
        if (calGoods == null || calGoods.size != goods.size) {
            return
        }
        for ((index, i) in calGoods.withIndex()) {
            val good = goods[index]
            good.price = i.price
            good.sumPrice = i.sumPrice
            good.discountPrice = i.discountPrice
            good.sumTaxPrice = i.sumTaxPrice
            good.realPayPrice = i.realPayPrice
            updateGoodTaxPrice(i.changeTaxVOS, good.getGoodsTaxList())
            good.setGoodsTaxs(good.getGoodsTaxList())
        }

    }

    fun updateGoodTaxPrice(calGoodTax: List<CalcGoodsTax>, taxEntity: List<OrderGoodsTaxEntity>) {

        // Taxes are also matched by position; a size mismatch leaves every tax price unchanged.
        if (calGoodTax.size != taxEntity.size) {
            return
        }
        for ((index, i) in calGoodTax.withIndex()) {
            val tax = taxEntity[index]
            // A null tax price is stored as "0".
            tax.taxPrice = i.taxPrice ?: "0"
        }
    }
}
