/*
 * Caps a weight entered in the popup so that it plus the amount already ordered does not go past
 * the SKU's remaining stock.
 */
package com.evrivex.order.product.ui

import com.evrivex.clientlib.entity.SkuEntity
import com.evrivex.order.bean.order.OrderProductExt
import com.evrivex.order.bean.order.ProductBean
import com.evrivex.order.order.mvp.OrderPresenterImpl
import java.math.BigDecimal

/**
 * GoodsPagerFragment
 *
 */
class GoodsPagerFragmentPopupWeightLimit(
    private val productBean: ProductBean,
    private val skuEntity: SkuEntity,
) : (BigDecimal) -> BigDecimal {
    override fun invoke(num: BigDecimal): BigDecimal {
        val newWeight = num
        // Both lookups prefer the product's first SKU and fall back to the passed skuEntity only
        // when none is listed.
        val currentWeight = (productBean.productBean?.skuList?.firstOrNull() ?: skuEntity).let {
            OrderPresenterImpl.getInstance().calHasOrderNumber(productBean, it)
        }
        val left = (productBean.productBean?.skuList?.firstOrNull() ?: skuEntity).let {
            OrderProductExt.skuHasLeftCount(it)
        }
        // A remaining count equal to Long.MAX_VALUE is treated as no limit, so the input is
        // returned unchanged.
        if (left == BigDecimal.valueOf(Long.MAX_VALUE)) {
            return newWeight
        }
        // E.g. left 5, already ordered 3, input 4: 7 > 5, so 2 is returned; input 1 gives 8? no, 4
        // ≤ 5, so 1 is returned.
        val result = if (newWeight.add(currentWeight) > left) left.subtract(currentWeight) else newWeight
        return result
    }
}
