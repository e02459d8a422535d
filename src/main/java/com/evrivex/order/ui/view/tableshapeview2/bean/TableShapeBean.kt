/*
 * Holds one table shape's state: its bounding box as left, top, right and bottom, the shape type,
 * a checked flag, anchor lists and colours.
 */
package com.evrivex.order.ui.view.tableshapeview2.bean

import com.evrivex.order.ui.view.tableshapeview2.enums.TableShapeTypeEnum

class TableShapeBean {
    var tableId: String = ""
    var state = 0
    var left = 0f
    var top = 0f
    var right = 0f
    var bottom = 0f
    var checked = false
    var subContent: String = ""
    var tableShapeType = TableShapeTypeEnum.RECTANGLE
    var shapeAnchorArray: MutableList<Float> = mutableListOf()
    var shapeDragAnchorArray: MutableList<Float> = mutableListOf()
    /**
     * Colours are kept as #RRGGBB strings rather than ints.
     */
    var dragColor: String = "#2E8EFF"
    var borderColor: String = "#FFFFFF"
    var shapeBackgroundColor: String = "#BDC5E3"
    var isExecuteEdit: Boolean = false
}
