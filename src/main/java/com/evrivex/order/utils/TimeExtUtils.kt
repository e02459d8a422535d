/*
 * Time helpers that return formatted date strings, remaining-time labels and epoch-millisecond end
 * times, using the system default zone. getFormatDHM picks Chinese or English units from
 * LanguageUtil unless isOnlyEN forces English. The date-list builders and end-time methods are
 * paired: each end time falls on the last day of its matching list.
 */
package com.evrivex.order.utils

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

object TimeExtUtils {
    /**
     * "hh" is a 12-hour clock and "a" adds the AM/PM marker.
     */
    const val DATE_FORMAT_MM_DD_YYYY = "MM/dd/yyyy hh:mm a"

    /**
     * 时间戳格式化
     */
    @JvmStatic
    fun formatTime(
        millis: Long?,
        pattern: String
    ) = millis?.let {
        // A null millis produces an empty string, not an exception.
        val date = Date(it)
        val sdf = SimpleDateFormat(pattern, Locale.ENGLISH)
        sdf.format(date)
    }.orEmpty()

    @JvmStatic
    fun getFormatDHM(millis: Long, isOnlyEN: Boolean): String {
        val ss = 1000
        val mi = ss * 60
        val hh = mi * 60
        val dd = hh * 24
        // Example: 90,061,000 ms is 1 day, leaving 3,661,000 ms, which is 1 hour and 1 minute, so
        // the result is "1d 1h 1m".
        val day = millis / dd
        val hour = (millis - day * dd) / hh
        val minute = (millis - day * dd - hour * hh) / mi
        // Anything under one minute, zero and negative values included, is shown as one minute.
        if(day <= 0 && hour <= 0 && minute <= 0){
            return if (LanguageUtil.getInstance()
                    .isChines() && !isOnlyEN
            ) "1分钟" else "1min"
        }
        if(day <= 0 && hour <= 0){
            return minute.toString() + if (LanguageUtil.getInstance().isChines() && !isOnlyEN) "分钟" else if(minute > 1) "mins" else "min"
        }
        // Exactly one hour reaches this branch because the previous check needed hour <= 0.
        // 3,600,000 ms gives "60mins".
        if(day <= 0 && hour == 1L && minute == 0L){
            return if (LanguageUtil.getInstance()
                    .isChines() && !isOnlyEN
            ) "60分钟" else "60mins"
        }
        val newStr: StringBuilder = StringBuilder()
        if (day > 0) newStr.append(day).append(if (LanguageUtil.getInstance()
                .isChines() && !isOnlyEN
        ) "天 " else "d ")
        return newStr.append(hour)
            .append(if (LanguageUtil.getInstance().isChines() && !isOnlyEN) "时 " else "h ")
            .append(minute)
            .append(if (LanguageUtil.getInstance().isChines() && !isOnlyEN) "分" else "m")
            .toString()

    }

    /**
     * 获取近30天日期列表
     */
    @JvmStatic
    fun getLast30DateList() : List<String>{
        // 1. 获取当前日期（基于系统默认时区）
        val today = LocalDate.now()

        // 2. 定义日期格式化器
        val formatter = DateTimeFormatter.ofPattern("MM/dd/yyyy")

        // 3. 创建结果列表，并填充日期数据
        return mutableListOf<String>().apply {
            // Starts at today plus two days, so today and tomorrow are excluded; the list has 29
            // entries.
            for (i in 2..30) { // 从2天后到30天后
                // 4. 计算目标日期，并立刻格式化为字符串
                val formattedDate = today.plusDays(i.toLong()).format(formatter)
                // 5. 将格式化后的字符串直接添加到列表中
                add(formattedDate)
            }
        }
    }

    /**
     * 获取近30天结束时间（Java 8 API）
     */
    @JvmStatic
    fun getLast30EndTimeMills(): Long {
        // Returns 23:59:10 on the day 30 days from now, matching the last entry of
        // getLast30DateList.
        return LocalDateTime.now()
            .plusDays(30)
            .withHour(23)
            .withMinute(59)
            .withSecond(10)
            .withNano(0)
            .atZone(ZoneId.systemDefault()) // 必须明确指定时区
            .toInstant()
            .toEpochMilli()
    }


    @JvmStatic
    fun getTwoYearsLaterDateList(): List<String> {
        // 1. 获取当前日期
        val startDate = LocalDate.now()
        // 2. 计算两年后的同一天作为结束日期
        val endDate = startDate.plusYears(2)

        // 3. 定义日期格式化器
        val formatter = DateTimeFormatter.ofPattern("MM/dd/yyyy")

        // 4. 循环生成从开始到结束的日期列表
        val dateList = mutableListOf<String>()
        var currentDate = startDate

        // 使用循环从 startDate 一直走到 endDate
        while (!currentDate.isAfter(endDate)) {
            dateList.add(currentDate.format(formatter)) // 格式化并添加
            currentDate = currentDate.plusDays(1)      // 日期加1天
        }

        return dateList
    }

    /**
     * 获取两年后结束时间（Java 8 API）
     */
    @JvmStatic
    fun getTwoYearsLaterEndTimeMills(): Long {
        // Returns 23:59:10 on the same date two years from now, the last day produced by
        // getTwoYearsLaterDateList.
        return LocalDateTime.now()
            .plusYears(2)
            .withHour(23)
            .withMinute(59)
            .withSecond(10)
            .withNano(0)
            .atZone(ZoneId.systemDefault()) // 必须明确指定时区
            .toInstant()
            .toEpochMilli()
    }

}
