/*
 * Pairs each food status code with a label; -1 means undefined.
 */
package com.evrivex.enginelib.business.bean.enumtype

/**
 * 菜品状态枚举
 */
enum class FoodStatusEnum(val type:Int, val desc:String) {

    NO_DEFINE(-1, "noDefine"),
    FOOD_ORDERED(0, "ORDERED"),
    FOOD_SAVED(1, "SAVED")

}
