/*
 * Extensions that swap in a default for a null or empty string, or for an empty list.
 */
@file:JvmName("StringFilterKt")

package com.evrivex.order.common.data

import android.text.TextUtils

fun String?.isEmptyOrElse(default: String): String {
    if (TextUtils.isEmpty(this)) {
        return default
    }
    // Not null here, since TextUtils.isEmpty returns true for null.
    return this!!
}

fun List<String>.isEmptyOrElse(default: String): List<String>{
    if (this.isEmpty()) {
        val list = arrayListOf<String>()
        list.add(default)
        return list
    }
    return this
}
