package com.evrivex.enginelib.business.model.refactor

import com.evrivex.enginelib.kernel.bean.ResponseProtocol

/**
 * 验证结果数据类
 *
 * @property success 验证是否成功
 * @property response 响应实体
 */
data class ValidationResult(
    val success: Boolean,
    val response: ResponseProtocol<*>
)
