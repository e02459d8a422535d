/*
 * Picks a fallback string: the default wins when the condition is false or the value is empty.
 */
package com.evrivex.order.common.data

import android.text.TextUtils

object StringFilter{

    fun getOrElse(condition: Boolean, value: String, default: String): String{
        if (!condition) {
            return default
        }
        if (TextUtils.isEmpty(value)) {
            return default
        }
        return value
    }
}
