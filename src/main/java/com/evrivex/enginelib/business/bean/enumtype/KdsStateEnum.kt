/*
 * KDS screen states keyed by code; both with() overloads resolve any input to a constant,
 * defaulting to NONE.
 */
package com.evrivex.enginelib.business.bean.enumtype

/**
 * kds大屏状态
 *
 *
 * | 状态码 | 描述   |
 * | ---  | ---   |
 * | 0    | 无状态 |
 * | 10   | 等待  |
 * | 20   | 完成  |
 */
enum class KdsStateEnum(val code: Int) {
    NONE(0),
    PROCESSING(10),
    PROCESSED(20);

    companion object {
        /**
         * A null or non-numeric string becomes NONE's code 0, so "10" gives PROCESSING and "abc"
         * gives NONE.
         */
        @JvmStatic
        fun with(code: String?) = with(code?.toIntOrNull() ?: NONE.code)

        @JvmStatic
        fun with(code: Int?): KdsStateEnum {
            return when (code) {
                PROCESSING.code -> PROCESSING
                PROCESSED.code -> PROCESSED
                else -> NONE
            }
        }
    }
}
