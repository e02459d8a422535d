/*
 * Groups an order wrapper with a holder bean, and either field may be null.
 */
package com.evrivex.enginelib.business.bean

data class OrderWrapperLockBean(
    var orderBean: OrderWrapperBean? = null,
    var msnHolderBean: MsnHolderBean? = null
)
