/*
 * Wraps JSON parsing and serialization with Gson. One shared instance with default settings turns
 * text into a map or a JsonObject and turns objects back into JSON. List parsing goes through
 * GsonUtil's instance instead.
 */
package com.evrivex.order.common.data

import com.evrivex.enginelib.kernel.util.GsonUtil
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * 当前对 json 操作统一使用 gson
 */
object JsonTools {

    /**
     * 转换类型
     */
    private val MAP_TYPE = object : TypeToken<Map<String, Any>>() {}.getType()
    private val JOBJ_TYPE = object : TypeToken<JsonObject>() {}.getType()


    /**
     * 当前一个 gson 对象
     */
    private val gson = GsonBuilder().create()

    fun getGson(): Gson {
        return gson
    }


    /**
     * json 转为 map
     */
    fun jsonToMap(json: String): Map<String, Any> {
        // Gson's default handling turns untyped numbers in the map into Double, so an integer 5
        // comes back as 5.0. Malformed text throws JsonSyntaxException.
        return getGson().fromJson(json, MAP_TYPE)
    }


    fun jsonToList(json: String): List<String> {
        val type: Type = object : TypeToken<ArrayList<String>>() {}.getType()
        // Uses GsonUtil.gson, not the local instance, so that instance's settings decide how the
        // list is parsed.
        return GsonUtil.gson.fromJson(json, type)
    }

    /**
     * json 转为 JsonObject
     */
    fun jsonToJsonObject(json: String): JsonObject {
        return getGson().fromJson(json, JOBJ_TYPE)
    }


    /**
     * any 转为 Json
     */
    fun toJson(any: Any): String {
        return getGson().toJson(any)
    }

}
