/*
 * Generic holder of an optional payload of type T and an optional message, both null by default.
 */
package com.evrivex.order.online.manager.qroo2pos.bean

data class ResultData<T>(
    val data: T? = null,
    val msg: String? = null
)
