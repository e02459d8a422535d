/*
 * Gson adapter that writes a card operation as its integer code and reads an integer back into the
 * matching constant.
 */
package com.evrivex.common.model.enums

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class CardOperationTypeEnumAdapter:JsonSerializer<CardOperationTypeEnum>,JsonDeserializer<CardOperationTypeEnum> {
    override fun serialize(src: CardOperationTypeEnum?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // A null value is written as -1, the same code NO_DEFINE carries.
        return JsonPrimitive(src?.type?:-1)
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CardOperationTypeEnum {
        val t = json?.asInt?:-1
        CardOperationTypeEnum.values().forEach {
            if(it.type == t){
                return it
            }
        }
        // Unknown codes, such as 99, fall back to NO_DEFINE instead of failing.
        return CardOperationTypeEnum.NO_DEFINE
    }

}
