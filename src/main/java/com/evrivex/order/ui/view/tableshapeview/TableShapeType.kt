/*
 * Table shape kinds, each holding the string key that shape code compares in when branches.
 */
package com.evrivex.order.ui.view.tableshapeview

enum class TableShapeType(val shapeType: String) {
    TABLE_SHAPE_TYPE_RECTANGLE("RECTANGLE"),
    TABLE_SHAPE_TYPE_OVAL("OVAL"),
    TABLE_SHAPE_TYPE_DIAMOND("DIAMOND"),
    TABLE_SHAPE_TYPE_H_PARTITION("H_PARTITION"),
    TABLE_SHAPE_TYPE_V_PARTITION("V_PARTITION")
}
