/*
 * Names special actions by integer code. getActionType resolves a code with NO_ACTION as the
 * fallback, and isActionTypeFree marks which actions count as free.
 */
package com.evrivex.enginelib.business.bean.enumtype

// 特殊动作
enum class SpecialActionTypeEnum(val type: Int, val desc: String) {
    NO_ACTION(0, "noAction"),
    ADD(1, "add"),
    MORE(2, "more"),
    LESS(3, "less"),
    NO(4, "no"),
    ONLY(5, "only"),
    CHANGE(6, "change"),
    SIDE(7, "side");
}

fun getActionType(type: Int): SpecialActionTypeEnum{
    for (sate in SpecialActionTypeEnum.values()) {
        if (type == sate.type) {
            return sate
        }
    }
    return SpecialActionTypeEnum.NO_ACTION
}

/**
 * Only NO, LESS and ONLY return true. ADD, MORE, CHANGE, SIDE and NO_ACTION return false.
 */
fun isActionTypeFree(type: SpecialActionTypeEnum): Boolean{
    return when(type){
        SpecialActionTypeEnum.NO -> true
        SpecialActionTypeEnum.LESS -> true
        SpecialActionTypeEnum.ONLY -> true
        else -> false
    }
}
