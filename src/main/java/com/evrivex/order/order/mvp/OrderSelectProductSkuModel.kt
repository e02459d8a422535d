/*
 * Pairs an optional SkuEntity with a selected flag that starts false.
 */
package com.evrivex.order.order.mvp

import com.evrivex.clientlib.entity.SkuEntity

class OrderSelectProductSkuModel {
    var skuEntity: SkuEntity? = null
    var selected = false
}
