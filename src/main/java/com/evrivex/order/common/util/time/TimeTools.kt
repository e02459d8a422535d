/*
 * Gives day boundaries in epoch milliseconds in the default time zone, found by zeroing a
 * Calendar's time-of-day fields.
 */
package com.evrivex.order.common.util.time

import java.util.Calendar

/**
 * 时间工具，时间均为毫秒
 */
object TimeTools {

    /** 今天 0 点 */
    fun getTodayTime(): Long = Calendar.getInstance().getStartTime()

    /** 明天 0 点 */
    fun getNextDayTime(): Long = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.getStartTime()
}

/** 该日 0 点（不改动本 Calendar） */
fun Calendar.getStartTime(): Long = (clone() as Calendar).apply {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.timeInMillis

/** 该日最后一毫秒 23:59:59.999（不改动本 Calendar） */
fun Calendar.getEndTime(): Long = (clone() as Calendar).apply {
    // Adding a day and then stepping back 1 ms keeps month ends right: Jan 31 moves to Feb 1
    // 00:00, minus 1 ms.
    add(Calendar.DAY_OF_MONTH, 1)
}.getStartTime() - 1
