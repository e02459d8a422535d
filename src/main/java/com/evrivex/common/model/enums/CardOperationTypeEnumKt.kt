/*
 * Looks up a card operation by code; a null or unmatched code gives NO_DEFINE.
 */
@file:JvmName("CardOperationTypeEnumKt")

package com.evrivex.common.model.enums

fun getRecordType(type: Int?): CardOperationTypeEnum{
    for(t in CardOperationTypeEnum.values()){
        if(t.type == type){
            return t
        }
    }
    return CardOperationTypeEnum.NO_DEFINE
}
