package com.evrivex.order.utils

import com.google.gson.Gson

/**
 * Round-trips through Gson JSON, so serialized fields become new objects. Transient fields are not
 * copied. The runtime class is used, so a subtype stays a subtype.
 */
fun <T : Any> T.deepCopy(): T {
    val gson = Gson()
    val json = gson.toJson(this)
    val copyObj = gson.fromJson(json, this::class.java)
    return copyObj as T
}

/**
 * A new list with the same elements, so changing one list leaves the other as it was.
 */
fun <T> deepCopy(list: List<T>): List<T> = ArrayList(list)
