/*
 * Holds payment tax settings as a map from string keys to lists of PaymentTaxBean plus integer
 * codes, and turns the rounding code into a java.math RoundingMode.
 */
package com.evrivex.enginelib.business.bean

import java.io.Serializable
import java.math.RoundingMode

data class PaymentTaxVO(
    var taxListMap: Map<String, MutableList<PaymentTaxBean>>?,
    var taxType: Int? = 1,
    var roundingType: Int? = 1, // 1->HALF_EVEN 2->HALF_UP 3->FLOOR 4->CEILING
    var calculateType: Int? = 1,
) : Serializable {
    /**
     * A null roundingType and any code outside 1 to 4 both fall back to HALF_EVEN, so a mode is
     * always returned.
     */
    fun getTaxRoundingMode(): RoundingMode {
        roundingType?.let {
            return when (it) {
                1 -> RoundingMode.HALF_EVEN
                2 -> RoundingMode.HALF_UP
                3 -> RoundingMode.FLOOR
                4 -> RoundingMode.CEILING
                else -> RoundingMode.HALF_EVEN
            }
        }
        return RoundingMode.HALF_EVEN
    }

    companion object {
        private const val serialVersionUID = 8926413159045755148L
    }
}
