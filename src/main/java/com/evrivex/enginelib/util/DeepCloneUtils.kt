package com.evrivex.enginelib.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object DeepCloneUtils {

    /**
     * HTML escaping is off, so characters such as < and > survive a round trip through JSON
     * unchanged.
     */
    val gson: Gson by lazy { GsonBuilder().setLenient().disableHtmlEscaping().create() }

    /**
     * The copy is made by a JSON round trip, so fields that Gson does not serialize come back with
     * default values.
     */
    @JvmStatic
    fun <T> clone(src: T, clazz: Class<T>): T {
        //序列化
        val serializerRawBytes = gson.toJson(src)
        //反序列化
        return gson.fromJson(serializerRawBytes, clazz)
    }

    // 按指定 Type 克隆（通过TypeToken获取泛型类型）
    @JvmStatic
    fun <T> cloneByType(src: T, type: Type): T {
        //序列化
        val serializerRawBytes = gson.toJson(src, type)
        //反序列化
        return gson.fromJson(serializerRawBytes, type)
    }

    // 扩展函数（类相关）
    @JvmStatic
    fun <T : Any> T.deepClone(): T {
        // Uses the runtime class, so a subclass instance is cloned as that subclass.
        return cloneByType(this, javaClass)
    }

    // 集合扩展
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T, L : List<T>> L.deepClone(): L {
        // Each element is cloned by its runtime class, since L is not known at runtime.
        return map { e -> if (e == null) e else cloneByType(e, e.javaClass) } as L
    }

    // 转换集合元素类型 inline
    @JvmStatic
    inline fun <T, reified R> List<T>.convert(): List<R> {
        // Elements are mapped to R by JSON field names. R must be reified to build the list type.
        val serialized = gson.toJson(this)
        val type = object : TypeToken<List<R>>() {}.type
        return gson.fromJson(serialized, type)
    }
}
