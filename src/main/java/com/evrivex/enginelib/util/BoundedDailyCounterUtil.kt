/*
 * Hands out a daily sequence number kept in shared preferences: it counts from 1 to 999, wraps
 * back to 1, and restarts at 1 whenever the saved date differs from today's.
 */
package com.evrivex.enginelib.util

import android.content.Context
import com.evrivex.enginelib.EngineHelper
import java.text.SimpleDateFormat
import java.util.Date

/**
 * @description 我需要一个数字从1 到999 循环往复，当到达999后再循环到1；但是新的一天开始，就要从1开始
 */
object BoundedDailyCounterUtil {
    private val context by lazy {
        EngineHelper.getInstance().context
    }

    private const val SP_CURRENT_DAY = "sp_current_day"
    private const val SP_DAY_NUM = "sp_day_num"

    private const val startNum = 1
    private const val endNum = 999


    /**
     * 获取当前数值，并自动加1，处理循环和日期变化
     */
    fun getAndIncrementNo(): Int {
        val currentDate = getCurrentDate()
        val lastSavedDate = SpUtil.getString(context, SP_CURRENT_DAY, "")

        return if (currentDate == lastSavedDate) {
            // 日期相同，获取当前数值并加1
            var currentNum = SpUtil.getInt(context, SP_DAY_NUM, startNum)
            currentNum++
            // 处理循环逻辑：如果超过999，重置为1
            if (currentNum > endNum) {
                currentNum = startNum
            }
            SpUtil.putInt(context, SP_DAY_NUM, currentNum)

            currentNum
        } else {
            // A new day, or no saved date yet, stores today's date and restarts the count at 1.
            SpUtil.putString(context, SP_CURRENT_DAY, currentDate)
            SpUtil.putInt(context, SP_DAY_NUM, 1)

            1
        }
    }

    /**
     * Local calendar day as yyyy-MM-dd, compared as a string with the saved date.
     */
    private fun getCurrentDate(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(Date())
    }

}
