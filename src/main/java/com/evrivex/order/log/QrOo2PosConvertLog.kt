/*
 * Carries one log entry: a uuid, order id, message, the isOO flag and an optional payload of any
 * type.
 */
package com.evrivex.order.log

data class QrOo2PosConvertLog<T>(val uuid: String,
                                 val orderId: String,
                                 val msg: String,
                                 val isOO: Boolean,
                                 val data: T? = null)
