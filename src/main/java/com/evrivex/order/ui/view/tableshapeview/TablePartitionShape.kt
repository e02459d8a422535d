/*
 * Defines a table-layout partition: a filled rectangle that the user can stretch along one axis by
 * dragging either end. Horizontal partitions expose left and right anchors, and vertical ones
 * expose top and bottom. getSelectedAnchors turns a touch point into an anchor index. resize then
 * moves that edge by the drag delta, clamped so the shape keeps its minimum size and stays minGap
 * from the screen border.
 */
package com.evrivex.order.ui.view.tableshapeview

import android.content.Context
import android.graphics.Canvas
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class TablePartitionShape(
    context: Context,
    tableShapeType: TableShapeType,
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
    minW: Float = 20f,
    minH: Float = 20f,
    label: String = "",
    isEditTable: Boolean = false
) : BaseTableShape(context, tableShapeType, left, top, right, bottom, minW, minH, label, isEditTable) {

    /**
     * Both partition types fill the same bounds with shapePaint on top of the base drawing; other
     * shape types add nothing here.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        when (tableShapeType.shapeType) {
            TableShapeType.TABLE_SHAPE_TYPE_H_PARTITION.shapeType -> {
                canvas.drawRect(left, top, right, bottom, shapePaint)
            }
            TableShapeType.TABLE_SHAPE_TYPE_V_PARTITION.shapeType -> {
                canvas.drawRect(left, top, right, bottom, shapePaint)
            }
        }
    }

    /**
     * Returns 0 for the start edge, 1 for the end edge and -1 otherwise. The hit line sits
     * lineSize outside the edge, and the start edge is tested first. Example: left=100,
     * lineSize=2, canDragClickSize=10 puts the hit line at 98, so any x from 88 to 108, exclusive,
     * returns 0.
     */
    override fun getSelectedAnchors(x: Float, y: Float): Int {
        when (tableShapeType.shapeType) {
            TableShapeType.TABLE_SHAPE_TYPE_H_PARTITION.shapeType -> {
                if (abs(x - (left - lineSize)) < canDragClickSize)
                    return 0
                else if (abs(x - (right + lineSize)) < canDragClickSize)
                    return 1
            }
            TableShapeType.TABLE_SHAPE_TYPE_V_PARTITION.shapeType -> {
                if (abs(y - (top - lineSize)) < canDragClickSize)
                    return 0
                else if (abs(y - (bottom + lineSize)) < canDragClickSize)
                    return 1
            }
        }
        return -1
    }

    /**
     * Horizontal partitions use only dX and vertical ones only dY. Example: left=50, right=100,
     * minW=20, dX=40 gives min(90, 80)=80, so left becomes 80.
     */
    override fun resize(dX: Float, dY: Float, screenWidth: Int, screenHeight: Int, anchor: Int) {
        when (tableShapeType.shapeType) {
            TableShapeType.TABLE_SHAPE_TYPE_H_PARTITION.shapeType -> {
                when (anchor) {
                    0 ->
                        left = max(minGap, min(left + dX, right - minW))
                    1 ->
                        right = min(max(left + minW, right + dX), screenWidth - minGap)
                }
            }
            TableShapeType.TABLE_SHAPE_TYPE_V_PARTITION.shapeType -> {
                when (anchor) {
                    0 ->
                        top = max(minGap, min(top + dY, bottom - minH))
                    1 ->
                        bottom = max(top + minH, min(bottom + dY, screenHeight - minGap))
                }
            }
        }
    }
}
