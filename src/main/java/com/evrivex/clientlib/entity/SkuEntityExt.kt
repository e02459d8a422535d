/*
 * Reads two SkuEntity display flags as booleans, normalizing the raw strings so that only a
 * trimmed "1" counts as on and an empty value falls back to a default.
 */
package com.evrivex.clientlib.entity

import android.text.TextUtils

private const val FLAG_ON = "1"

private const val FLAG_OFF = "0"

/** Empty values are treated as default [DEFAULT_AUTO_OPEN]. */
private const val DEFAULT_AUTO_OPEN = FLAG_OFF

/** Empty values are treated as default [DEFAULT_FULL_SCREEN]. */
private const val DEFAULT_FULL_SCREEN = FLAG_OFF

fun SkuEntity.isAutoOpenModifierEnabled(): Boolean {
    val v = normalizeSkuDisplayFlag(autoOpenEnable, DEFAULT_AUTO_OPEN)
    return FLAG_ON == v
}

fun SkuEntity.isModifierAreaFullScreen(): Boolean {
    val v = normalizeSkuDisplayFlag(fullScreenEnable, DEFAULT_FULL_SCREEN)
    return FLAG_ON == v
}

/**
 * Example: " 1 " trims to "1" and returns "1"; "true", "2" or a blank " " return "0"; null or ""
 * return defaultWhenEmpty.
 */
private fun normalizeSkuDisplayFlag(raw: String?, defaultWhenEmpty: String): String {
    if (TextUtils.isEmpty(raw)) {
        return defaultWhenEmpty
    }
    // isEmpty returned false, so raw is non-null here.
    val t = raw!!.trim()
    return if (FLAG_ON == t) FLAG_ON else FLAG_OFF
}
