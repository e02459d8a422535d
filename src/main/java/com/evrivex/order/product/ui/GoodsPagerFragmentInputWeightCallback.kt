/*
 * Adapts the four-argument weight-input lambda to OnInputWeightListener, forwarding only weight
 * and text; the index and extra arguments are dropped.
 */
package com.evrivex.order.product.ui

import com.evrivex.order.product.ProductContract
import java.math.BigDecimal

class GoodsPagerFragmentInputWeightCallback(private val callback: ProductContract.OnInputWeightListener) : (Int?, BigDecimal, BigDecimal?, String?) -> Unit {
    override fun invoke(index: Int?, weight: BigDecimal, extra: BigDecimal?, text: String?) {
        callback.inputWeight(weight, text)
    }

}
