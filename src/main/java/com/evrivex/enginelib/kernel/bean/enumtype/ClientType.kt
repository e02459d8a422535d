/*
 * Enumerates client kinds, each with an integer code. Through the nested Serializer bound by
 * @JsonAdapter, Gson writes and reads that code instead of the constant name. A kind can also be
 * resolved from a code or from an app id; unknown codes fall back to OTHER and unknown app ids to
 * STATION.
 */
package com.evrivex.enginelib.kernel.bean.enumtype

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type

@JsonAdapter(value = ClientType.Serializer::class)
enum class ClientType(val code: Int) {
    STATION(0),
    KIOST(1),
    PICKUP(2),
    KDS(3),

    OTHER(99999);

    class Serializer : JsonSerializer<ClientType>, JsonDeserializer<ClientType> {

        override fun serialize(src: ClientType, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            return JsonPrimitive(src.code)
        }

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ClientType {
            // Reads the element as an int and maps it through withCode, so 7 gives OTHER; a
            // non-numeric element makes asInt throw.
            return withCode(json.asInt)
        }
    }

    companion object {
        @JvmStatic
        fun withAppId( appId: String?): ClientType {
            // Matches against fixed app id strings; null or any other id yields STATION, so this
            // lookup never returns OTHER.
            return when(appId){
                "0811dd74d47d47e4b994bf7417b8e5de" -> KDS
                "a3177ca6bccb41b08f04aef93e488b98" -> PICKUP
                "7501b695c6bc21ad85cc5e65ae325b7b" -> KIOST
                else -> STATION
            }
        }
        @JvmStatic
        fun withCode( code: Int?): ClientType {
            // A null or unmatched code, e.g. 5, returns OTHER, and so does OTHER's own code 99999,
            // through the final else.
            return if (STATION.code == code) STATION
            else if (KIOST.code == code) KIOST
            else if (PICKUP.code == code) PICKUP
            else if (KDS.code == code) KDS
            else OTHER
        }
    }
}
