/*
 * Pairs an optional OrderBean with an id, by default a random UUID's low 64 bits as decimal text.
 */
package com.evrivex.order.bean.order

import java.util.UUID

data class OrderBeanCompat constructor(
    val id: String = UUID.randomUUID().leastSignificantBits.toString(),
    val order: OrderBean? = null,
)
