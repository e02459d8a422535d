/*
 * Holds a cloud reply's code, message and typed payload; a missing code stays 0, which counts as
 * failure.
 */
package com.evrivex.loglib.http

/**
 * 云端通用返回：code 为 200 时表示成功
 */
class ResponseBean<T> {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null

    val isSuccessful: Boolean
        get() = code == 200
}
