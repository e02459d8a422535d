/*
 * Holds one printer's settings as received, with getters that parse its JSON string fields again
 * on every read: extendJson into PrintExtend, languageIds into a string list, and ticketConfig
 * either into TickConfig or into a two-level map for single-value lookups.
 */
package com.evrivex.order.online.bean

import com.evrivex.clientlib.GsonUtil
import com.evrivex.order.common.data.JsonTools
import com.evrivex.order.common.log.LocalLog
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

data class PrintInfo(
    val id: String,
    val dingStyleIds: String,
    val type: Int,
    val printerIp: String,
    val extendJson: String?,
    val languageCodeByIdMap: Map<String, String>,
    val languageIds: String,
    val merchantId: Int,
    val name: String,
    val ticketConfig: String?,
    val createTime: String,
    val deviceId: String,
    val deviceName: String
) {

    val extend: PrintExtend? get() = JsonTools.getGson().fromJson(extendJson, object : TypeToken<PrintExtend?>() {}.type)

    /**
     * If parsing gives null, an empty list is returned, so callers never get null.
     */
    val lanIds: List<String> get() = JsonTools.getGson().fromJson(languageIds, object : TypeToken<List<String>>() {}.type) ?: mutableListOf()

    /**
     * 小票配置信息
     */
    val tKConfig: TickConfig?
        get() {
            // Any parse failure is logged and turns into null, so a bad ticketConfig never throws
            // to the caller.
            return try { // 容错性处理，解析失败时返回null
                JsonTools.getGson().fromJson(ticketConfig, object : TypeToken<TickConfig?>() {}.type)
            } catch (e: Exception) {
                LocalLog.e("Print", "PrintInfo : id=$id 的TickConfig结构不存在")

                e.printStackTrace()
                null
            }
        }


    /**
     * ticketConfig is read as a map of maps and the value at key1, then key2, is returned. For
     * example, {"a":{"b":1}} with ("a","b") gives the value at "b". A missing key, a null result
     * or any exception gives null.
     */
    fun getTicketConfigByKey(key1: String, key2: String): Any? {
        return try {
            val mapType: Type = object : TypeToken<Map<String?, Map<String?, Any?>?>?>() {}.type
            val configMap: Map<String, Map<String, Any>> = GsonUtil.fromJson(ticketConfig, mapType)
            configMap[key1]?.get(key2)
        } catch (e: Exception) {
            null
        }
    }
}
