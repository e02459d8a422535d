/*
 * Names table states by integer code. getTableStatus resolves a possibly null code and returns
 * NO_DEFINE for null or unlisted codes such as 0.
 */
package com.evrivex.enginelib.business.bean.enumtype

enum class TableStatusEnum(val status: Int, val desc: String) {

    NO_DEFINE(-1, "noDefine"),
    IDLE(1, "idle"),
    OPENED(2, "open"),
    ORDERED(3, "ordered"),
    CLOSED(4, "closed");

}

fun getTableStatus(status: Int?): TableStatusEnum {
    for (tse in TableStatusEnum.values()) {
        if (status == tse.status) {
            return tse
        }
    }
    return TableStatusEnum.NO_DEFINE
}
