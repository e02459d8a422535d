/*
 * Handles report requests, but answers only the comprehensive statement label. For it, start and
 * end times pass through CommonUtil.filterTime and the type through tryParse with 0 as fallback.
 * Every other label gets a code 0 not-found reply.
 */
package com.evrivex.enginelib.business.control

import com.evrivex.enginelib.business.model.StatementModel
import com.evrivex.enginelib.kernel.bean.ResponseProtocol
import com.evrivex.enginelib.util.CommonUtil

/**
 * 报表请求(statement/...)
 */
class StatementControl : IControl {

    private val model = StatementModel()

    override fun generateResponse(
        label: String,
        shopId: String,
        token: String,
        msn: String,
        data: Map<String, String>?
    ): ResponseProtocol<*>? {
        // A null map becomes empty, so missing keys simply read as null.
        val params = data ?: emptyMap()
        return when (label) {
            "statement/query/comprehensive" -> model.queryStatementComprehensive(
                shopId,
                CommonUtil.filterTime(params["start_time"]),
                CommonUtil.filterTime(params["end_time"]),
                CommonUtil.tryParse(params["type"], 0)
            )
            else -> ResponseProtocol<Any>().apply {
                code = 0
                msg = "label not found: $label"
            }
        }
    }
}
