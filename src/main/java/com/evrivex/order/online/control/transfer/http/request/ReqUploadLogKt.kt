/*
 * Level constants for ReqUploadLog.level, exposed to Java through the ReqUploadLogKt facade class.
 */
@file:JvmName("ReqUploadLogKt")

package com.evrivex.order.online.control.transfer.http.request

// 1=INFO, 2=WARN, 3=ERROR
const val POS_LOG_LEVEL_INFO = 1
const val POS_LOG_LEVEL_WARN = 2
const val POS_LOG_LEVEL_ERROR = 3
