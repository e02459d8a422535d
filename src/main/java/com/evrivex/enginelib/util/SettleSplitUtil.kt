/*
 * Recalculates the prices of one split of an order and writes the results back onto the split and
 * its item lines. The first overload picks that split's items out of a shared list and hands off
 * to the second. The second does nothing unless payment settings are cached. Split type 2 takes
 * only price and original price from the calculator. Other types take every total, store the tax
 * and service-fee lists as JSON, and then copy per-item results back by position.
 */
package com.evrivex.enginelib.util

import com.evrivex.calculatorlib.OrderCommonCalculator
import com.evrivex.calculatorlib.bean.CalcGoodsBean
import com.evrivex.enginelib.calculator.CacheModel
import com.evrivex.enginelib.entity.OrderEntity
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity
import com.evrivex.enginelib.entity.OrderSplitItemEntity
import com.evrivex.enginelib.kernel.util.GsonUtil

/**
 * 结算页，订单的分单计算
 */
object SettleSplitUtil {

    /**
     * 获取计算后的订单VO
     */
    fun calculateOrder(mainOrder: OrderEntity, order: OrderSplitCustomerEntity?, list: List<OrderSplitItemEntity>?) {
        order?.apply {
            // Keeps this customer's undeleted items, ordered by sequence; this order is what the
            // index-based copy in updateCalGoods relies on. A null list leaves detailList null.
            this.detailList = list?.filter { it.customerId.equals(this.customerId) && it.isDeleted.toInt() == 0 }?.sortedBy { it.sequence }
            calculateOrder(mainOrder, this)
        }
    }

    /**
     * 计算订单(单个分单单独进行计算)
     */
    fun calculateOrder(mainOrder: OrderEntity, order: OrderSplitCustomerEntity) {
        val paymentRule = CacheModel.paymentSettingsBean
        if (paymentRule != null) {
            val calcInput = order.toCalOrderInput(true)
            // The calculator gets the parent order's total alongside the split's own figures.
            calcInput.mainOrderSubTotal = mainOrder.totalPrice
            val calcOutput = OrderCommonCalculator.updateOrderPrice(calcInput, paymentRule.toCalcPaymentSettings())
            if (order.splitType == 2.toShort()) {
                //更改整单的结果
                order.price = calcOutput.price
                order.originPrice = calcOutput.originPrice

            } else {
                //计算订单小计
                order.totalPrice = calcOutput.totalPrice
                order.price = calcOutput.price
                // A null or empty list is stored as null, not as an empty JSON array.
                order.goodsTaxs = if (calcOutput.goodsTaxs.isNullOrEmpty()) null else GsonUtil.jsonToString(calcOutput.goodsTaxs)
                order.originPrice = calcOutput.originPrice
                order.tipGPrice = calcOutput.tipGPrice
                order.taxPrice = calcOutput.taxPrice
                order.serviceFeeList = if (calcOutput.serviceFeeList.isNullOrEmpty()) null else GsonUtil.jsonToString(calcOutput.serviceFeeList)
                order.discountPrice = calcOutput.discountPrice
                //整单计算后再更新商品计算
                updateCalGoods(calcOutput.goods, order.detailList)
            }

        }
    }

    private fun updateCalGoods(calGoods: List<CalcGoodsBean>?, goods: List<OrderSplitItemEntity>) {
        // If the counts differ, no item is touched, so item prices keep their earlier values.
        if (calGoods == null || calGoods.size != goods.size) {
            return
        }
        calGoods.forEachIndexed { index, goodBean ->
            val detailVO = goods[index]
            detailVO.price = goodBean.price
            detailVO.sumPrice = goodBean.sumPrice
            detailVO.discountPrice = goodBean.discountPrice
            detailVO.sumTaxPrice = goodBean.sumTaxPrice
            detailVO.realPayPrice = goodBean.realPayPrice
            SettleUtil.updateGoodTaxPrice(goodBean.changeTaxVOS, detailVO.goodsTaxList)
            detailVO.setGoodsTaxs(detailVO.goodsTaxList)
        }
    }
}
