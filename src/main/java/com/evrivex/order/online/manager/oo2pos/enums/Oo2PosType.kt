/*
 * Two conversion kinds, each with the integer code held in type.
 */
package com.evrivex.order.online.manager.oo2pos.enums

enum class Oo2PosType(val type: Int) {
    CONVERTER_REAL(1),//转换真的
    CONVERTER_UNREAL(2)//转换假的
}
