/*
 * Wraps one TableShapeBean for drawing and hit-testing. draw walks two draw-proxy queues supplied
 * by the caller. A ProxyTableShapeDraw in the first queue runs for every shape, other first-queue
 * proxies run only for non-partition shapes, and second-queue proxies run only for V_PARTITION or
 * H_PARTITION shapes. isClicked and isShowClicked test a point against the padded bounding box.
 * isPointInShape tests the exact outline of a rectangle, oval or diamond, using a barycentric
 * triangle test for the diamond.
 */
package com.evrivex.order.ui.view.tableshapeview2.childview

import android.graphics.Canvas
import com.evrivex.order.ui.view.tableshapeview2.bean.TableShapeBean
import com.evrivex.order.ui.view.tableshapeview2.configs.TableShapeStyleConfig
import com.evrivex.order.ui.view.tableshapeview2.enums.TableShapeTypeEnum
import com.evrivex.order.ui.view.tableshapeview2.proxy.IBaseProxyShapeDraw
import com.evrivex.order.ui.view.tableshapeview2.proxy.show.ProxyTableShapeDraw
import kotlin.math.pow

class TableShapeView(
    val tableShapeBean: TableShapeBean
) {
    /**
     * 绘制
     */
    fun draw(
        canvas: Canvas,
        mProxyShapeDrawQueue: MutableList<IBaseProxyShapeDraw>,
        mProxyPartitionDrawQueue: MutableList<IBaseProxyShapeDraw>
    ) {
        //绘制形状
        for (iBaseProxyShapeDraw in mProxyShapeDrawQueue) {
            // ProxyTableShapeDraw is applied to partitions too, while any other shape proxy skips
            // them.
            if (iBaseProxyShapeDraw is ProxyTableShapeDraw) {
                iBaseProxyShapeDraw.draw(canvas, tableShapeBean)
            } else if (tableShapeBean.tableShapeType != TableShapeTypeEnum.V_PARTITION && tableShapeBean.tableShapeType != TableShapeTypeEnum.H_PARTITION) {
                iBaseProxyShapeDraw.draw(canvas, tableShapeBean)
            }
        }
        //绘制分割线
        for (iBaseProxyShapeDraw in mProxyPartitionDrawQueue) {
            // Partition lines are drawn after the whole first queue, so they paint on top.
            if (tableShapeBean.tableShapeType == TableShapeTypeEnum.V_PARTITION || tableShapeBean.tableShapeType == TableShapeTypeEnum.H_PARTITION) {
                iBaseProxyShapeDraw.draw(canvas, tableShapeBean)
            }
        }
    }

    /**
     * 是否被点击
     */
    fun isClicked(x: Float, y: Float): Boolean {
        // The box grows by canDragClickSize (20) on every side. With left 100 and right 200, x 215
        // still hits but x 221 misses.
        val canDragClickSize = TableShapeStyleConfig.canDragClickSize
        return x <= tableShapeBean.right + canDragClickSize && x >= tableShapeBean.left - canDragClickSize && y <= tableShapeBean.bottom + canDragClickSize && y >= tableShapeBean.top - canDragClickSize
    }

    /**
     * 展示点击的范围
     */
    fun isShowClicked(x: Float, y: Float): Boolean {
        // Padding is lopsided: 5 extra on the right and top only, while the left and bottom edges
        // are exact.
        return x <= tableShapeBean.right + 5 && x >= tableShapeBean.left && y <= tableShapeBean.bottom && y >= tableShapeBean.top - 5
    }


    /**
     * Tests the passed shapeBean, not tableShapeBean. Any type other than the three handled
     * returns false.
     */
    fun isPointInShape(x: Float, y: Float, shapeBean: TableShapeBean): Boolean {
        when (shapeBean.tableShapeType) {
            TableShapeTypeEnum.RECTANGLE -> {
                return x >= shapeBean.left && x <= shapeBean.right && y >= shapeBean.top && y <= shapeBean.bottom
            }

            TableShapeTypeEnum.OVAL -> {
                val centerX = (shapeBean.left + shapeBean.right) / 2
                val centerY = (shapeBean.top + shapeBean.bottom) / 2
                val radiusX = (shapeBean.right - shapeBean.left) / 2
                val radiusY = (shapeBean.bottom - shapeBean.top) / 2
                // Ellipse equation: a 0..200 by 0..100 box gives radii 100 and 50, and point
                // (150,50) scores 0.25, so it is inside. A zero-width or zero-height box gives NaN
                // or infinity, so the result is false.
                val result = (x - centerX).pow(2) / radiusX.pow(2) + (y - centerY).pow(2) / radiusY.pow(2)
                return result <= 1
            }

            TableShapeTypeEnum.DIAMOND -> {
                val centerX = (shapeBean.left + shapeBean.right) / 2
                val centerY = (shapeBean.top + shapeBean.bottom) / 2
                val left = shapeBean.left
                val top = shapeBean.top
                val right = shapeBean.right
                val bottom = shapeBean.bottom

                // Splits the diamond into four triangles that share the centre, each joining it to
                // one vertical tip and one side tip. A point in any triangle counts as inside.
                val pointInTriangle1 = isPointInTriangle(x, y, centerX, top, left, centerY, centerX, centerY)
                val pointInTriangle2 = isPointInTriangle(x, y, centerX, top, right, centerY, centerX, centerY)
                val pointInTriangle3 = isPointInTriangle(x, y, left, centerY, centerX, bottom, centerX, centerY)
                val pointInTriangle4 = isPointInTriangle(x, y, right, centerY, centerX, bottom, centerX, centerY)

                return pointInTriangle1 || pointInTriangle2 ||
                        pointInTriangle3 || pointInTriangle4
            }

            else -> return false
        }
    }


    // 重心坐标法判断点是否在三角形内
    private fun isPointInTriangle(x: Float, y: Float, x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float): Boolean {
        // Solves v2 = u*v0 + v*v1 with dot products. u and v both >= 0 with u+v <= 1 puts the
        // point inside the triangle, edges included.
        val v0x = x3 - x1
        val v0y = y3 - y1
        val v1x = x2 - x1
        val v1y = y2 - y1
        val v2x = x - x1
        val v2y = y - y1
        val dot00 = v0x * v0x + v0y * v0y
        val dot01 = v0x * v1x + v0y * v1y
        val dot02 = v0x * v2x + v0y * v2y
        val dot11 = v1x * v1x + v1y * v1y
        val dot12 = v1x * v2x + v1y * v2y
        val invDenominator = 1 / (dot00 * dot11 - dot01 * dot01)
        val u = (dot11 * dot02 - dot01 * dot12) * invDenominator
        val v = (dot00 * dot12 - dot01 * dot02) * invDenominator
        return u >= 0 && v >= 0 && u + v <= 1
    }
}
