/*
 * Reads a named field declared on the object's exact runtime class (not inherited fields) through
 * reflection, forcing access first. The string reader catches any failure, prints its trace and
 * returns null, also giving null for non-String values; the int and float readers throw to the
 * caller instead.
 */
package com.evrivex.order.common.data

import java.lang.reflect.Field

object ReflectTools {

    @JvmStatic
    fun getStringValue(obj: Any, fieldName: String): String? {
        var value: String? = null
        try {
            val cls: Class<*> = obj.javaClass
            val updateFailReason: Field = cls.getDeclaredField(fieldName)
            updateFailReason.isAccessible = true
            value = updateFailReason.get(obj) as? String
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
        return value

    }

    @JvmStatic
    fun getIntValue(obj: Any, fieldName: String): Int {
        val cls: Class<*> = obj.javaClass
        val field: Field = cls.getDeclaredField(fieldName)
        field.isAccessible = true
        return field.getInt(obj)

    }

    @JvmStatic
    fun getFloatValue(obj: Any, fieldName: String): Float {
        val cls: Class<*> = obj.javaClass
        val field: Field = cls.getDeclaredField(fieldName)
        field.isAccessible = true
        return field.getFloat(obj)

    }

}
