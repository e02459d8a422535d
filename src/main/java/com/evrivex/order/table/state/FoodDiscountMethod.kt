/*
 * Lists food discount kinds, each with a percent string and a distinct numeric code, and maps a
 * kind to its label.
 */
package com.evrivex.order.table.state

import com.evrivex.order.R
import com.evrivex.order.utils.ResourcesUtils

enum class FoodDiscountMethod(val percent: String, val value: Int) {

    /**
     * Commonly and Cancel share percent "0", so only value tells them apart.
     */
    Commonly("0", 1),// 普通
    Free("100", 2),// 免费
    Military("10",3),// 军队
    Cancel("0", 4),// 取消
    Senior("15", 5);// 老人优惠

    companion object{
        /**
         * Only Commonly reaches else and gets an empty label.
         */
        fun getLabelName(method: FoodDiscountMethod): String {
            return when (method) {
                Free -> ResourcesUtils.getString(R.string.discount_method_free)
                Cancel -> ResourcesUtils.getString(R.string.discount_method_cancel)
                Military -> ResourcesUtils.getString(R.string.discount_method_military)
                Senior -> ResourcesUtils.getString(R.string.discount_method_senior)
                else -> ""
            }
        }
    }
}
