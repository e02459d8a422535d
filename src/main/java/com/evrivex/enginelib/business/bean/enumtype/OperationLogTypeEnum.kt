/*
 * Operation history types, each with an integer type and a camel-case description; NO_DEFINE (-1)
 * marks a type that getOperationLogType could not match.
 */
package com.evrivex.enginelib.business.bean.enumtype

/**
 * 操作历史类型
 */
enum class OperationLogTypeEnum (
        val type: Int,
        val desc: String,
){
        NO_DEFINE(-1, "noDefine"),
        ALL_BATCH(1, "allBatch"),
        UN_ALL_SUCCESS_BATCH(2,  "unAllSuccessBatch"),
        ORDER(3 , "order"),
        DISCOUNT(4, "discount"),
        ITEM_PRICE_CHANGE(5,  "itemPriceChange"),
        DISH_RETURN(6,  "dishReturn"),
        ORDER_VOID(7,  "orderVoid"),
        FREE_TAX(8,  "freeTax")
}
