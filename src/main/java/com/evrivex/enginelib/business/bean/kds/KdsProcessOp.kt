/*
 * Read-only holder for one KDS processing operation on an order: an order-level state code and
 * full-processed flag, plus optional dish items that each nest optional attribute entries with
 * their own state code and quantity.
 */
package com.evrivex.enginelib.business.bean.kds

import com.evrivex.enginelib.business.bean.enumtype.KdsStateEnum

class KdsProcessOp(
    val printSchemeIds: String?=null,
    val orderId: String = "",
    val stateCode:Int = KdsStateEnum.NONE.code,
    val isFullProcessed: Boolean = false,
    val items: List<Item>? = null,
    val deviceGroupId: String? = null
) {
    class Item(
        val dishId: String = "",
        val dishName: String = "",
        val stateCode: Int? = null,
        val num: Double? = null,
        val attrs: List<Attr>? = null
    )
    class Attr(
        val dishAttrId: String = "",
        val dishAttrName: String = "",
        val stateCode: Int? = null,
        val num: Double? = null
    )
}
