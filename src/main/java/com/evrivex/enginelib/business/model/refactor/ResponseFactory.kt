/*
 * Builds ResponseProtocol replies: success carries optional data with code 1, and error carries a
 * message with code 0.
 */
package com.evrivex.enginelib.business.model.refactor

import com.evrivex.enginelib.kernel.bean.ResponseProtocol

class ResponseFactory {
    companion object {
        fun <T> success(data: T? = null): ResponseProtocol<T> {
            return ResponseProtocol<T>().apply {
                this.data = data
                this.code = 1
            }
        }

        fun error(message: String): ResponseProtocol<Any> {
            return ResponseProtocol<Any>().apply {
                this.msg = message
                this.code = 0
            }
        }
    }
}
