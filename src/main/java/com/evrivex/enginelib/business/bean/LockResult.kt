/*
 * Status code plus optional message; only status 1 counts as success.
 */
package com.evrivex.enginelib.business.bean

data class LockResult(val status: Int, val msg: String? = null) {

    fun isSuccess(): Boolean {
        return status == 1
    }

}
