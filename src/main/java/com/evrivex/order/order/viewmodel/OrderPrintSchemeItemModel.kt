/*
 * Pairs an optional print scheme with a mutable selection flag that starts unselected.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.enginelib.entity.PrintSchemeEntity

data class OrderPrintSchemeItemModel(
    var selected: Boolean = false,
    val printSchemeEntity: PrintSchemeEntity? = null
)
