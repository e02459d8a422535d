/*
 * Stock queries over a product's SKU list; a SKU whose status is 3 reports its own stock number.
 * Long.MAX_VALUE stands for an unlimited count whenever no limit applies, such as a missing
 * product, SKU id or list. foodsStockNumber sums SKU stock across the list and falls back to the
 * product's own stockNum. The remaining helpers find a SKU by id or take the first one.
 */
package com.evrivex.order.bean.order

import android.text.TextUtils
import com.evrivex.clientlib.entity.SkuEntity
import java.math.BigDecimal

object OrderProductExt {
    /**
     * 商品（sku）是否设置过库存
     */
    fun skuHasSetStock(skuEntity: SkuEntity?): Boolean {
        if (skuEntity == null) return false
        if (skuEntity.status.toInt() == 3) return true
        return false
    }

    /**
     * 商品（sku）剩余库存
     */
    fun skuHasLeftCount(skuEntity: SkuEntity?): BigDecimal {
        if (skuEntity == null) return BigDecimal.ZERO
        // Status 3 yields the SKU's stock and any other status means unlimited, whereas a null SKU
        // yields zero.
        if (skuEntity.status.toInt() == 3) return skuEntity.fetchStockNum()
        return Long.MAX_VALUE.toBigDecimal()
    }

    /**
     * 商品（sku）剩余库存
     */
    fun foodsNumOfSku(orderProductBean: OrderProductBean<*>?, skuId: String?): BigDecimal {
        if (orderProductBean == null) return Long.MAX_VALUE.toBigDecimal()
        if (skuId == null) return Long.MAX_VALUE.toBigDecimal()
        val list = orderProductBean.Sku()
        if (list == null || list.isEmpty()) return Long.MAX_VALUE.toBigDecimal()

        // Only the first SKU that matches the id and has status 3 counts; a match with another
        // status keeps the search going.
        list.forEach {
            if (TextUtils.equals(skuId, it.skuId)
                && it.status.toInt() == 3) {
                return it.fetchStockNum()
            }
        }
        return Long.MAX_VALUE.toBigDecimal()
    }

    /**
     * 剩余库存
     */
    fun foodsStockNumber(orderProductBean: OrderProductBean<*>): BigDecimal {
        val list = orderProductBean.Sku()
        if ((list != null && list.isNotEmpty()) || !orderProductBean.isTemporaryStock) {
            var stockNum = BigDecimal.ZERO
            list.forEach {
                val skuStockNum = it.fetchStockNum()
                // A repertoryType of 1 makes the whole product unlimited. So does any status other
                // than 3, unless it is status 0 with positive stock. For example, two status-3
                // SKUs with stock 2 and 3 sum to 5.
                if (it.repertoryType == 1) {
                    return Long.MAX_VALUE.toBigDecimal()
                }
                if (it.status.toInt() != 3
                    && (it.status.toInt() != 0 || skuStockNum <= BigDecimal.ZERO)
                ) {
                    return Long.MAX_VALUE.toBigDecimal()
                }
                stockNum = stockNum.add(skuStockNum)
            }
            return stockNum
        }

        // Reached only when the list is null or empty and isTemporaryStock is true.
        return orderProductBean.stockNum
    }

    /**
     * sku id
     */
    fun foodsSkuId(orderProductBean: OrderProductBean<*>?): String? {
        val list = orderProductBean?.Sku()
        if (list == null || list.isEmpty()) return null
        // Takes the first SKU's id; a null product or empty list gives null.
        return list[0].skuId
    }

    /**
     * sku
     */
    @JvmStatic
    fun foodsSku(orderProductBean: OrderProductBean<*>?, skuId: String?): SkuEntity? {
        return orderProductBean?.Sku()?.find {
            it.skuId == skuId
        }
    }

    fun getSku(orderListBean: OrderListBean): SkuEntity? {
        val orderProductBean = orderListBean.orderProductBean ?: return null
        val list = orderProductBean.Sku()
        if (list == null || list.isEmpty()) return null
        list.forEach {
            // Matches on the order goods' skuId; gives null when no SKU matches or the product is
            // missing.
            if (it.skuId == orderListBean.orderGoodsBean.skuId) {
                return it
            }
        }
        return null
    }
}
