/*
 * Prepares checkout data for a table order. `checkoutTableOrderStatus` is a plain yes/no test on
 * the order's type, status and first table. `prepareSplitGoodsInfo` first sums, per `oPId`, the
 * fractions already assigned to customers. It then subtracts each total from the ordered quantity
 * and, for every unit left, adds a single-quantity clone from `unfoldGoodsBean` to
 * `unSplitGoodsList`. Each clone gets its own id and recalculated add-on price, item price and
 * tax. The order bean is changed in place.
 */
package com.evrivex.order.table.ui

import android.text.TextUtils
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.FractionEntity
import com.evrivex.clientlib.entity.OrderGoodsTaxEntity
import com.evrivex.clientlib.entity.OrderInfoBean.OrderGoodsBean
import com.evrivex.clientlib.util.GsonUtil
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.enginelib.util.DeepCloneUtils
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.clientlib.util.MathUtils
import java.math.BigDecimal

/**
 * 结账相关的菜单数据处理
 */

object TableOrderMenuFragmentSplitExt {
    /**
     * Returns false only when the type is 2, the status is 1, and the first table exists with a
     * status other than 4; any other combination returns true.
     */
    fun checkoutTableOrderStatus(orderBean: OrderBean): Boolean {
        return orderBean.orderInfoBean.type != 2 || orderBean.orderInfoBean.status.toInt() != 1 ||
                orderBean.orderInfoBean.tableEntityList.isNullOrEmpty()
                || orderBean.orderInfoBean.tableEntityList[0].status == 4
    }

    /**
     *  计算未拆分的菜品，按份展开后存入 unSplitGoodsList
     */
    fun prepareSplitGoodsInfo(orderBean: OrderBean) {
        // The result list is assigned on both return paths, so an order with no goods ends up with
        // an empty `unSplitGoodsList`.
        val unSplitGoodList: MutableList<OrderGoodsBean> = java.util.ArrayList()
        if (orderBean.orderInfoBean.list == null || orderBean.orderInfoBean.list.isEmpty()) {
            orderBean.orderInfoBean.unSplitGoodsList = unSplitGoodList
            return
        }
        //使用map集合
        val opIdFractionAllMap: MutableMap<String, FractionEntity> = java.util.HashMap()

        //按 oPId 累加各客户已分配的数量
        for (customerBean in orderBean.orderInfoBean.customerList) {
            for (goodsBean in customerBean.goodsList) {
                // Customer goods without a fraction count toward nothing.
                if (null == goodsBean.fractionNum) {
                    continue
                }
                var fractionEntity = opIdFractionAllMap[goodsBean.oPId]
                if (fractionEntity == null) {
                    fractionEntity = FractionEntity(0, 1)
                }
                // For example, two customers holding 1/2 each of the same `oPId` accumulate to
                // 1/1.
                fractionEntity = MathUtils.addFraction(fractionEntity, goodsBean.fractionNum)
                opIdFractionAllMap[goodsBean.oPId] = fractionEntity
            }
        }
        LogUtil.i("TTTTT", "opIdFractionAllMap: " + GsonUtil.jsonToString(opIdFractionAllMap))
        for (goodsBean in orderBean.orderInfoBean.list) {
            // Goods with `dishType` 1 are never unfolded.
            if (goodsBean.dishType != 1) {
                var fractionEntity = opIdFractionAllMap[goodsBean.oPId]
                if (fractionEntity == null) {
                    fractionEntity = FractionEntity(0, 1)
                }

                //下单数量 - 已分配数量
                val unassignedCount = goodsBean.quantity.toInt() - fractionEntity.intValue
                // Zero or negative counts, such as over-allocation, add nothing.
                if (unassignedCount > 0) {
                    for (j in 0 until unassignedCount) {
                        val goods = unfoldGoodsBean(
                            orderBean.orderInfoBean.type,
                            goodsBean
                        )
                        unSplitGoodList.add(goods)
                    }
                }
            }
        }
        orderBean.orderInfoBean.unSplitGoodsList = unSplitGoodList
    }


    /**
     * 拆分菜品计算，无分数
     * @param goodsBean
     * @return
     */
    private fun unfoldGoodsBean(orderType: Int,goodsBean: OrderGoodsBean): OrderGoodsBean {
        // The deep clone leaves the ordered item untouched. Each copy represents exactly one unit
        // with fraction 1/1 and gets a fresh `subOpId`.
        val beanEntity =
            DeepCloneUtils.clone(goodsBean, OrderGoodsBean::class.java)
        beanEntity.quantity = 1
        beanEntity.fractionNum = FractionEntity(1, 1)
        beanEntity.subOpId = CommonUtil.createId()
        // For example, an attribute priced 2 with `num` 2 adds 4. A nested attribute priced 0.5
        // with `num` 1 under it adds 0.5 × 1 × 2 = 1, so `plusPrice` is 5. Attributes with an
        // empty price add nothing at their level.
        var plusPrice = BigDecimal(0)
        if (beanEntity.attrEntityList != null && !beanEntity.attrEntityList.isEmpty()) {
            for (attrEntity in beanEntity.attrEntityList) {
                if (!TextUtils.isEmpty(attrEntity.price)) {
                    plusPrice =
                        plusPrice.add(BigDecimal(attrEntity.price).multiply(BigDecimal(attrEntity.num)))
                }
                var attr2Price = BigDecimal(0)
                if (attrEntity.attrEntityList != null && !attrEntity.attrEntityList.isEmpty()) {
                    for (attr2Entity in attrEntity.attrEntityList) {
                        if (!TextUtils.isEmpty(attr2Entity.price)) {
                            attr2Price = attr2Price.add(
                                BigDecimal(attr2Entity.price).multiply(
                                    BigDecimal(attr2Entity.num)
                                ).multiply(BigDecimal(attrEntity.num))
                            )
                        }
                    }
                }
                plusPrice = plusPrice.add(attr2Price)
            }
        }
        beanEntity.plusPrice = plusPrice.toString()

        // 初始化价格信息   计算公式 : ((goods.price+addPrice)-discountPrice)*(1-discountPercent/100)
        // 参与菜品折扣、菜品加价、菜品折扣金额
        var itemSumPrice: BigDecimal = BigDecimal(beanEntity.price).add(
            plusPrice
        ).subtract(
            BigDecimal(
                CommonUtil.checkNull(
                    beanEntity.singleItemDiscountPrice,
                    "0"
                )
            )
        )

        //按 foodDiscountPercent 打折
        itemSumPrice = itemSumPrice.subtract(
            itemSumPrice.multiply(
                BigDecimal(
                    CommonUtil.checkNull(goodsBean.foodDiscountPercent, "0")
                )
            ).divide(BigDecimal("100"))
        )

        beanEntity.sumPrice = itemSumPrice.toString()
        // 参与税费计算
        if (beanEntity.changeTaxVOS != null && beanEntity.changeTaxVOS.isNotEmpty()) {
            // Rates are summed as plain multipliers, so a total of 0.1 on 9 gives a tax of 0.9
            // after four-decimal formatting. Without change taxes, the cloned tax fields are kept
            // as they were.
            var taxTotal = BigDecimal("0")
            for (tax in beanEntity.changeTaxVOS) {
                taxTotal = taxTotal.add(tax.getRealTax(orderType))
            }
            val totalTax = BigDecimal(
                PriceStringFormat.formatWithScale4(
                    itemSumPrice
                        .multiply(taxTotal)
                        .toString()
                )
            )

            beanEntity.sumTaxPrice = totalTax.toString()
            beanEntity.taxPrice = totalTax.toString()
        }
        return beanEntity
    }

}
