/*
 * Card operation kinds, each with a numeric code and a label; Gson converts them through the
 * adapter as bare codes.
 */
package com.evrivex.common.model.enums

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(CardOperationTypeEnumAdapter::class)
enum class CardOperationTypeEnum(val type:Int,val desc:String){
    NO_DEFINE(-1,"noDefine"),
    PAYMENT(1,"payment"),
    REFUND(2,"refund"),
    VOID(3,"void"),
    ADJUST_TIP(4,"adjustTip"),
    BATCH(5,"batch"),
    INIT(6,"init"),
    REPORT(7,"report"),
    QUERY(8,"query")
}
