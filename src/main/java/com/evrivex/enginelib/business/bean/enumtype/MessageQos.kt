/*
 * MQTT-style delivery quality levels, ordered from weakest to strongest by declaration order.
 * Ordinals double as wire codes: the Gson adapter writes a level as its ordinal and reads it back
 * through withCode, and min() picks the weaker of two levels.
 */
package com.evrivex.enginelib.business.bean.enumtype

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type

// MQTT 协议的消息发送质量分级
// 枚举该对象，提供序列化功能

@JsonAdapter(MessageQos.Serializer::class)
enum class MessageQos {

    AtMostOnce, /* amqp:AmqpDefaultSettled=true(不需要Accepted)    |mqtt:AtMostOnce */
    AtLeastOnce, /* amqp:AmqpDefaultSettled=false(需要Accepted)    |mqtt:AtLeastOnce */
    ExactlyOnce; /* amqp:AmqpExactlyOnceSettled=true(两次0acked)  |mqtt:ExactlyOnce 保留 */


    /**
     * Compares by declaration order, so AtMostOnce.min(ExactlyOnce) is AtMostOnce; reordering the
     * constants changes both this result and the serialized codes.
     */
    fun min(t: MessageQos): MessageQos {
        return if (this <= t) this else t
    }

    companion object {
        fun withCode(code: Int?): MessageQos? {
            return when (code) {
                AtMostOnce.ordinal -> AtMostOnce
                AtLeastOnce.ordinal -> AtLeastOnce
                ExactlyOnce.ordinal -> ExactlyOnce
                else -> null
            }
        }

        fun min(s: MessageQos?, t: MessageQos?): MessageQos? {
            if (s == null && t == null) {
                return null
            }
            // A single null side counts as AtMostOnce, so min(null, ExactlyOnce) is AtMostOnce.
            return (s ?: AtMostOnce).min(t ?: AtMostOnce)
        }
    }

    /* JSON 序列化器 */
    class Serializer : JsonSerializer<MessageQos>, JsonDeserializer<MessageQos> {

        override fun serialize(
            src: MessageQos,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement {
            return JsonPrimitive(src.ordinal)
        }


        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): MessageQos? {
            // An integer outside 0..2 yields null rather than an exception.
            return withCode(json.asInt)
        }
    }
}
