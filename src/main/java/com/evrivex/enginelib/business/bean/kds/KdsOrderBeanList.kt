/*
 * One page of KDS order beans; by default it starts at offset 0 with a limit of 20.
 */
package com.evrivex.enginelib.business.bean.kds

class KdsOrderBeanList @JvmOverloads constructor(
    var orders: List<KdsOrderBean> = listOf(),
    var offset: Int = 0,
    var limit: Int = 20
)
