/*
 * Draws one table as a rounded rectangle, an oval or a diamond, and lets its corners be dragged to
 * resize it. draw fills the shape with shapePaint, outlines it with borderPaint only in edit mode,
 * places the check view and order tag at per-shape offsets, then calls the base draw.
 * getSelectedAnchors turns a touch into a corner index, and resize applies a drag to that corner.
 * Ovals and diamonds grow evenly on both axes, while rectangles move each edge freely.
 */
package com.evrivex.order.ui.view.tableshapeview

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import kotlin.math.abs

class TableDeskShape (
    context: Context,
    tableShapeType: TableShapeType,
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
    minW: Float = 80f,
    minH: Float = 80f,
    shapeName: String = "",
    isEditTable: Boolean = true
) : BaseTableShape(
    context = context,
    tableShapeType = tableShapeType,
    left = left,
    top = top,
    right = right,
    bottom = bottom,
    minW = minW,
    minH = minH,
    label = shapeName,
    isEditTable = isEditTable
) {


    override fun draw(canvas: Canvas) {
        when {
            // These branches compare the shapeType field, while resize compares the type objects
            // themselves; any other type draws nothing here but still reaches super.draw.
            tableShapeType.shapeType == TableShapeType.TABLE_SHAPE_TYPE_RECTANGLE.shapeType -> { //矩形
                RectF(left, top, right, bottom).let {
                    canvas.drawRoundRect(it, 10f, 10f, shapePaint)
                    if (isEditTable){
                        canvas.drawRoundRect(it, 10f, 10f, borderPaint)
                    }
                }
                drawCheckView(canvas, right - 5f, top + 5f)
                drawOrderTag(canvas, left + 5f, top + 10)
            }

            tableShapeType.shapeType == TableShapeType.TABLE_SHAPE_TYPE_OVAL.shapeType -> { //椭圆
                canvas.drawOval(left, top, right, bottom, shapePaint)
                if (isEditTable){
                    canvas.drawOval(left, top, right, bottom, borderPaint)
                }
                // Tags are inset by 29% of the half-width; for a 200 px wide oval this is 29, so
                // the check view sits at (right-29, top+29). The tag's y is top+29-4.83≈24.2, and
                // its x inset halves to 14.5 when both tags show.
                val custOrderTagWidth = (right - left) / 2 * 0.29f
                drawCheckView(canvas, right - custOrderTagWidth, top + custOrderTagWidth)
                if (isShowPrintTag && isShowSplitTag) { //同时显示，向左移动
                    drawOrderTag(canvas, left + custOrderTagWidth / 2, top + custOrderTagWidth - custOrderTagWidth / 6)
                } else {
                    drawOrderTag(canvas, left + custOrderTagWidth, top + custOrderTagWidth - custOrderTagWidth / 6)
                }
            }

            tableShapeType.shapeType == TableShapeType.TABLE_SHAPE_TYPE_DIAMOND.shapeType -> { //菱形
                val centerX = (left + right) * 0.5f
                val centerY = (top + bottom) * 0.5f
                // The left-middle, top-middle, right-middle and bottom-middle points are rewritten
                // into shapeAnchorArray on every draw, then joined into a closed path.
                shapeAnchorArray.let{
                    it.clear()
                    it.add(left)
                    it.add(centerY)
                    it.add(centerX)
                    it.add(top)
                    it.add(right)
                    it.add(centerY)
                    it.add(centerX)
                    it.add(bottom)

                    shapePath.reset()
                    shapePath.moveTo(it[0].toFloat(), it[1].toFloat())
                    shapePath.lineTo(it[2].toFloat(), it[3].toFloat())
                    shapePath.lineTo(it[4].toFloat(), it[5].toFloat())
                    shapePath.lineTo(it[6].toFloat(), it[7].toFloat())
                    shapePath.close()
                    canvas.drawPath(shapePath, shapePaint)
                    if (isEditTable){
                        canvas.drawPath(shapePath, borderPaint)
                    }
                }

                // For a 200 px wide diamond squareWidth is 200/4-6=44, so the check view goes at
                // (right-44, top+44). The tag goes at left+22 when both tags show, otherwise at
                // left+88-14.7≈73.3, and at top+22 in both cases.
                val squareWidth = (right - left) / 4 - 6f
                drawCheckView(canvas, right - squareWidth, top + squareWidth)
                if (isShowPrintTag && isShowSplitTag) {
                    drawOrderTag(canvas, left + squareWidth / 2, top + squareWidth / 2)
                } else {
                    drawOrderTag(canvas, left + squareWidth * 2 - squareWidth / 3, top + squareWidth / 2)
                }
            }
        }
        // Called last, so whatever the base class paints lands on top of the shape.
        super.draw(canvas)
    }

    /**
     * [getSelectedAnchors] 返回值分别为(左上锚点[0]->左下锚点[1]->右下锚点[2]->右上锚点[3])
     *      默认 -1 表示没有选中锚点
     */
    override fun getSelectedAnchors(x: Float, y: Float): Int {
        // Each corner's hit box is centred lineSize outside the shape's edges and extends
        // canDragClickSize each way, using strict comparisons. Checks run top-left, bottom-left,
        // bottom-right, top-right, so if boxes overlap on a small shape the earlier corner wins.
        return when {
            abs(x - (left - lineSize)) < canDragClickSize && abs(y - (top - lineSize)) < canDragClickSize -> 0
            abs(x - (left - lineSize)) < canDragClickSize && abs(y - (bottom + lineSize)) < canDragClickSize -> 1
            abs(x - (right + lineSize)) < canDragClickSize && abs(y - (bottom + lineSize)) < canDragClickSize -> 2
            abs(x - (right + lineSize)) < canDragClickSize && abs(y - (top - lineSize)) < canDragClickSize -> 3
            else -> -1
        }
    }

    override fun resize(
        dX: Float,
        dY: Float,
        screenWidth: Int,
        screenHeight: Int,
        anchor: Int
    ) {
        when {
            tableShapeType == TableShapeType.TABLE_SHAPE_TYPE_OVAL
                    || tableShapeType == TableShapeType.TABLE_SHAPE_TYPE_DIAMOND -> xySynchroDraw(dX, dY, screenWidth, screenHeight, anchor)

            else -> xyFreeDraw(dX, dY, screenWidth, screenHeight, anchor)
        }
    }

    /**
     * 椭圆、菱形 宽高同步调整锚点位置
     */
    private fun xySynchroDraw(dX: Float, dY: Float, screenWidth: Int, screenHeight: Int, anchor: Int) {
        // The larger drag component (dY on a tie) drives both edges, so width and height change by
        // the same amount. If one edge's clamp leaves it unchanged at a limit, the method returns
        // without moving the other edge, keeping the axes in step. Example for anchor 0: with left
        // at minGap, dValue=-10 gives newLeft=minGap=left, so top does not move either.
        when (anchor) {
            0 -> { // 左上
                val dValue = if (abs(dX) - abs(dY) > 0) dX else dY
                val newLeft = maxOf(minGap, minOf(left + dValue, right - minW))
                val newTop = maxOf(minGap, minOf(top + dValue, bottom - minH))
                if (newLeft == left && (newLeft == minGap || newLeft == right - minW)) return
                if (newTop == top && (newTop == minGap || newTop == bottom - minH)) return
                left = newLeft
                top = newTop
            }

            1 -> { // 左下
                // For the bottom-left corner, realDx is dX or the negated dY and is subtracted
                // from bottom. So dY=+10 gives realDx=-10, which moves left out by 10 and bottom
                // down by 10.
                val realDx = if (abs(dX) - abs(dY) > 0) dX else -dY
                val newLeft = maxOf(minGap, minOf(left + realDx, right - minW))
                val newBottom = maxOf(minOf(screenHeight - minGap, bottom - realDx), top + minH)
                if (newLeft == left && (newLeft == minGap || newLeft == right - minW)) return
                if (newBottom == bottom && (newBottom == top + minH || newBottom == screenHeight - minGap)) return
                left = newLeft
                bottom = newBottom
            }

            2 -> { // 右下
                val dValue = if (abs(dX) - abs(dY) > 0) dX else dY
                // For right, the outer minOf lets the screen limit win if it crosses left+minW;
                // for bottom, the outer maxOf lets the minimum height win over the screen limit.
                val newRight = minOf(maxOf(left + minW, right + dValue), screenWidth - minGap)
                val newBottom = maxOf(minOf(screenHeight - minGap, bottom + dValue), top + minH)
                if (newRight == right && (newRight == left + minW || newRight == screenWidth - minGap)) return
                if (newBottom == bottom && (newBottom == top + minH || newBottom == screenHeight - minGap)) return
                right = newRight
                bottom = newBottom
            }

            3 -> { // 右上
                // Mirrors anchor 1: realDx adds to right and subtracts from top, so either dX=+10
                // or dY=-10 widens the shape by 10 and raises its top by 10.
                val realDx = if (abs(dX) - abs(dY) > 0) dX else -dY
                val newRight = minOf(maxOf(left + minW, right + realDx), screenWidth - minGap)
                val newTop = maxOf(minGap, minOf(top - realDx, bottom - minH))
                if (newRight == right && (newRight == left + minW || newRight == screenWidth - minGap)) return
                if (newTop == top && (newTop == minGap || newTop == bottom - minH)) return
                right = newRight
                top = newTop
            }
        }
    }

    /**
     * 非椭圆、菱形 自由绘制锚点位置
     */
    private fun xyFreeDraw(dX: Float, dY: Float, screenWidth: Int, screenHeight: Int, anchor: Int) {
        // Each edge follows only its own drag axis and is clamped on its own, so the aspect ratio
        // can change. Example: left=100, right=300, minW=80 and dX=+150 give min(250, 220)=220,
        // which stops the shape at its minimum width.
        when (anchor) {
            0 -> { // 左上
                left = maxOf(minGap, minOf(left + dX, right - minW))
                top = maxOf(minGap, minOf(top + dY, bottom - minH))
            }

            1 -> { // 左下
                left = maxOf(minGap, minOf(left + dX, right - minW))
                bottom = maxOf(minOf(screenHeight - minGap, bottom + dY), top + minH)
            }

            2 -> { // 右下
                right = minOf(maxOf(left + minW, right + dX), screenWidth - minGap)
                bottom = maxOf(minOf(screenHeight - minGap, bottom + dY), top + minH)
            }

            3 -> { // 右上
                right = minOf(maxOf(left + minW, right + dX), screenWidth - minGap)
                top = maxOf(minGap, minOf(top + dY, bottom - minH))
            }
        }
    }
}
