/*
 * Mutable holder pairing an optional OrderInfoBean with an optional MsnHolderBean.
 */
package com.evrivex.order.bean

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.business.bean.MsnHolderBean

data class OrderLockBean(var orderBean: OrderInfoBean? = null, var msnHolderBean: MsnHolderBean? = null)
