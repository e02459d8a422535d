/*
 * Message center types keyed by integer code; of() turns a code back into a constant.
 */
package com.evrivex.enginelib.business.bean.enumtype

/**
 * 消息中心类型
 */
enum class InfoCenterTypeEnum(val type: Int, val desc : String){
    ALL(-1,"all"),
    SAVE_ORDER(0, "save_order"),
    CALL_HISTORY(1, "call_in_history")
    ;
    companion object{
        fun of(type: Int): InfoCenterTypeEnum {
            return when(type){
                0 -> SAVE_ORDER
                1 -> CALL_HISTORY
                else ->{
                    // Any other code, including -1 for ALL, falls back to SAVE_ORDER, so of()
                    // never returns ALL.
                    SAVE_ORDER
                }
            }
        }
    }
}
