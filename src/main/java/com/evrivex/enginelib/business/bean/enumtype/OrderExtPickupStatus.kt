/*
 * Pickup states for service-feature orders keyed by Short codes; the with() overloads resolve a
 * string or a Short to a constant.
 */
package com.evrivex.enginelib.business.bean.enumtype

/**
 * 服务特色单-取餐状态
 *
 *
 * | 状态码 | 描述   |
 * | ---  | ---   |
 * | 0    | 无状态 |
 * | 10   | 准备中 |
 * | 20   | 待取餐 |
 * | 30   | 已取餐 |
 * | 100  | 已清除 |
 * | 900  | 已取消 |
 */
enum class OrderExtPickupStatus(val code: Short, val desc: String) {
    NONE(0, ""),
    PREPARING(10, "准备中"),
    WAIT_PICKUP(20, "待取餐"),
    TAKEN(30, "已取餐"),
    AUTO_CLEANED(100, "已清除"),
    CANCELED(900, "已取消");

    companion object {
        /**
         * Null, non-numeric or out-of-Short-range strings become null and so NONE; for example
         * "20" gives WAIT_PICKUP.
         */
        @JvmStatic
        fun with(code: String?) = with(code?.toShortOrNull())

        /**
         * Unlisted codes such as 0 or 50 map to NONE.
         */
        @JvmStatic
        fun with(code: Short?): OrderExtPickupStatus {
            return when (code) {
                PREPARING.code -> PREPARING
                WAIT_PICKUP.code -> WAIT_PICKUP
                TAKEN.code -> TAKEN
                AUTO_CLEANED.code -> AUTO_CLEANED
                CANCELED.code -> CANCELED
                else -> NONE
            }
        }
    }
}
