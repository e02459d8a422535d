/*
 * Holds one log record to upload, with param defaulting to an empty list.
 */
package com.evrivex.order.online.control.transfer.http.request

data class ReqUploadLog(
    val title: String,
    val message: String,
    val level: Int,
    val param: List<Any> = emptyList()
)
