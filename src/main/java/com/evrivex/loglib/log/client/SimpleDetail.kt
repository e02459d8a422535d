/*
 * Operation detail with no fields beyond the shared extra string.
 */
package com.evrivex.loglib.log.client

data class SimpleDetail(
    // 公共扩展字段
    override val extra: String
) : OperationDetail
