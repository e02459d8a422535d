/*
 * Maps a shape type string to a table shape, and gives display names for the two partition types
 * from string resources.
 */
package com.evrivex.order.ui.view.tableshapeview2.enums

import com.evrivex.order.R
import com.evrivex.order.utils.ResourcesUtils

/**
 * 桌子的形状类型：矩形、椭圆形、菱形，以及横向/竖向隔断
 */
enum class TableShapeTypeEnum(type: String) {
    RECTANGLE("RECTANGLE"),
    OVAL("OVAL"),
    DIAMOND("DIAMOND"),
    H_PARTITION("H_PARTITION"),
    V_PARTITION("V_PARTITION");

    /**
     * Holds the string passed to the constructor; getTableShapeType matches incoming strings
     * against this value.
     */
    val shapeType: String
    init {
        this.shapeType = type
    }
    companion object {
        @JvmStatic
        fun getTableShapeType(tableType: String): TableShapeTypeEnum {
            // The comparison is exact and case-sensitive, and any string that matches no entry
            // falls back to RECTANGLE.
            var tste = RECTANGLE
            if (tableType == RECTANGLE.shapeType) {
                tste = RECTANGLE
            } else if (tableType == OVAL.shapeType) {
                tste = OVAL
            } else if (tableType == DIAMOND.shapeType) {
                tste = DIAMOND
            } else if (tableType == H_PARTITION.shapeType) {
                tste = H_PARTITION
            } else if (tableType == V_PARTITION.shapeType) {
                tste = V_PARTITION
            }
            return tste
        }

        /**
         * 返回隔断的名称，其他类型返回空字符串
         */
        @JvmStatic
        fun getTableShapeTypeName(tableType: String) : String {
            // Only the two partition types get a name, so other shapes and unknown strings all
            // return the same empty result.
            var name = ""
            if (tableType == H_PARTITION.shapeType) {
                name = ResourcesUtils.getString(R.string.custom_desk_menu_name_transverse)
            } else if( tableType == V_PARTITION.shapeType) {
                name = ResourcesUtils.getString(R.string.custom_desk_menu_name_vertical)
            }
            return name
        }
    }
}
