/*
 * Holds one log row; LogMsgConvert stores the msg object in its column as JSON through Gson.
 */
package com.evrivex.loglib.data

import com.google.gson.Gson

import org.greenrobot.greendao.converter.PropertyConverter

/**
 * 日志表：一条日志一行，msg 以 JSON 存储
 */
class LogEntity(
    var id: Long? = null,
    var level: Int = 0,
    var tag: String? = null,
    var msg: LogMsg? = null
) {

    class LogMsgConvert : PropertyConverter<LogMsg?, String?> {
        /**
         * Malformed JSON gives null instead of failing the row read, and a null column also reads
         * as null.
         */
        override fun convertToEntityProperty(databaseValue: String?): LogMsg? {
            return try {
                Gson().fromJson(databaseValue, LogMsg::class.java)
            } catch (e: Exception) {
                null
            }
        }

        override fun convertToDatabaseValue(entityProperty: LogMsg?): String? {
            // A null msg is written as the JSON text "null", which reads back as null.
            return Gson().toJson(entityProperty)
        }
    }
}
