/*
 * Kinds of translatable keys, each with an integer type and a Chinese description; -1 stands for
 * an undefined kind.
 */
package com.evrivex.enginelib.business.bean.enumtype

/**
 * 国际化key类型
 *
 * | 国际化key类型  | 描述   |
 * |   ---        | ---   |
 * |   -1         | 未定义  |
 * |   1          | 菜单    |
 * |   2          | 菜单分组  |
 * |   3	        | 餐品名称  |
 * |   4	        | 餐品描述  |
 * |   5	        | 餐品规格  |
 * |   6	        | 口味加料库-组 |
 * |   7	        | 口味加料库-选项 |
 * |   8	        | 就餐方式 |
 * |   9	        | 快速备注 |
 * |   10	        | 菜品-厨房名称 |
 * |   11	        | 口味加料库-组-厨房名称 |
 * |   12	        | 口味加料库-选项-厨房名称 |
 * |   13	        | 特殊要求-组 |
 * |   14	        | 特殊要求-选项 |
 */
enum class LanguageKeyTypeEnum (
    val type: Int,
    val desc: String,
) {
    /**
     * getLanguageKeyType returns NO_DEFINE for null or unmatched types, and a stored -1 also
     * resolves to it.
     */
    NO_DEFINE(-1, "noDefine"),
    MENU(1, "菜单"),
    CATEGORY(  2, "菜单分组"),
    GOODS_NAME(  3, "餐品名称"),
    GOODS_DESC(  4, "餐品描述"),
    GOODS_SKU( 5, "餐品规格"),
    MODIFY_GROUP(  6, "口味加料库-组"),
    MODIFY_ITEM(  7, "口味加料库-选项"),
    DINING_STYLE( 8, "就餐方式"),
    QUICK_REMARK(  9, "快速备注"),
    /**
     * Types 10 to 12 are kitchen-name variants of the goods name, modifier group and modifier item
     * keys (3, 6 and 7).
     */
    GOODS_KITCHEN_NAME(10, "菜品-厨房名称"),
    MODIFY_GROUP_KITCHEN_NAME(11, "口味加料库-组-厨房名称"),
    MODIFY_ITEM_KITCHEN_NAME(12, "口味加料库-选项-厨房名称"),
    SPECIAL_REQUIRE_GROUP(13, "特殊要求-组"),
    SPECIAL_REQUIRE_ITEM(14, "特殊要求-选项"),
}
