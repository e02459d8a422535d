/*
 * Builds a map of event properties for analytics, holding the device SN, time, shop id and package
 * name plus caller-supplied pairs, then serialises it to JSON with Gson.
 */
package com.evrivex.order.utils

import android.annotation.SuppressLint
import android.text.format.DateFormat
import com.evrivex.order.mvp.model.CacheModel
import com.google.gson.Gson
import java.util.Date

@SuppressLint("SimpleDateFormat")
object DataStatisticsUtils {

    /**
     * The varargs are read as key/value pairs: ("a","1","b","2") gives a=1 and b=2. A caller key
     * can overwrite a common field. With an odd count, the last index+1 goes out of bounds, and
     * the exception is caught and printed.
     */
    fun publishEvent(eventId: String, vararg properties: String) {
        try {
            val map = getCommonParam()
            properties.forEachIndexed { index, s ->
                if (index % 2 == 0) {
                    map[s] = properties[index + 1]
                }
            }

            map.let {
                Gson().toJson(it)
            }
        } catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * A new map is built on each call, so events never share state.
     */
    private fun getCommonParam() : MutableMap<String, String>{
        return mutableMapOf<String, String>().apply {
            put("sn", DeviceUtils.getSN())
            put("time", DateFormat.format("yyyy-MM-dd HH:mm:ss", Date()).toString())
            put("shopId", CacheModel.getAccountInfo().shopId)
            put("packageName", AppUtil.getAppPackageName())
        }
    }
}
