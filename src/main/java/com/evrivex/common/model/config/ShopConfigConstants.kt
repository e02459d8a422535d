package com.evrivex.common.model.config

/**
 * Const values are inlined where used, so changing them requires recompiling callers.
 */
object ShopConfigConstants {

    /**
     * Full modifier quantity display mode.
     */
    const val CART_MODIFIER_QTY_DISPLAY_MODE_FULL = 0

    /**
     * Showing modifier quantity once for its product.
     */
    const val CART_MODIFIER_QTY_DISPLAY_MODE_PER_DISH = 1
}
