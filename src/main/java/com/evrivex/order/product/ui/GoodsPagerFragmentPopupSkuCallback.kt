/*
 * Adapts the SKU popup's selection lambda to OnChooseSkuListener, passing the chosen SkuEntity
 * straight to choosedSku.
 */
package com.evrivex.order.product.ui

import com.evrivex.clientlib.entity.SkuEntity
import com.evrivex.order.product.ProductContract

class GoodsPagerFragmentPopupSkuCallback(private val choose: ProductContract.OnChooseSkuListener) : (SkuEntity) -> Unit {
    override fun invoke(sku: SkuEntity) {
        choose.choosedSku(sku)
    }

}
