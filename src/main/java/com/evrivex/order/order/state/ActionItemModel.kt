/*
 * Holds one action button's label, type code, optional icon and enabled flag.
 */
package com.evrivex.order.order.state

class ActionItemModel(
    var title: String = "",
    val type: String = "",
    val iconResId: Int? = null,
    var enable: Boolean = true
)
