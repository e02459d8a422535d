/*
 * Draws the edit-mode marker for a selected shape: four L-shaped brackets just outside its
 * corners. draw first rewrites the bean's shapeDragAnchorArray with 32 numbers, which are sixteen
 * x,y points, four per corner. It then builds the reused Path from those points and draws it with
 * a paint that is created on the first draw. Path and Paint persist between calls, so each draw
 * resets the path instead of allocating a new one.
 */
package com.evrivex.order.ui.view.tableshapeview2.proxy.edit

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import com.evrivex.order.ui.view.tableshapeview2.bean.TableShapeBean
import com.evrivex.order.ui.view.tableshapeview2.configs.TableShapeStyleConfig
import com.evrivex.order.ui.view.tableshapeview2.proxy.BaseProxyShapeDraw

/**
 * 功能 ：
 *  1、编辑时，编辑已选择的锚点绘制代理
 */
class ProxyEditShapeDragAnchorDraw : BaseProxyShapeDraw() {

    /**
     * Reused on every draw; initDragAnchorPathPaint creates it together with dragPaint, so it is
     * non-null whenever dragPaint is.
     */
    private var dragPath: Path? = null
    private var dragPaint: Paint? = null


    override fun draw(canvas: Canvas, tableShapeBean: TableShapeBean) {
        // Checking only dragPaint is enough because both objects are set in the same call, and the
        // dragPath!! below relies on that.
        if (dragPaint == null) initDragAnchorPathPaint()
        // Clearing first leaves only this draw's 32 values in the array; without it, indices 0..31
        // read below would still point at an earlier frame's coordinates.
        tableShapeBean.shapeDragAnchorArray.clear()

        // 左上角
        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.left - TableShapeStyleConfig.lineSize)
        // Each corner adds four points: the corner pushed out by lineSize on both axes, a point
        // 2*lineSize along the horizontal edge, the corner again, and a point 2*lineSize along the
        // vertical edge. Example: left 100, top 50, lineSize 2 gives (98,48), (102,48), (98,48),
        // (98,52).
        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.top - TableShapeStyleConfig.lineSize)
        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.left + TableShapeStyleConfig.lineSize)
        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.top - TableShapeStyleConfig.lineSize)

        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.left - TableShapeStyleConfig.lineSize)
        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.top - TableShapeStyleConfig.lineSize)
        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.left - TableShapeStyleConfig.lineSize)
        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.top + TableShapeStyleConfig.lineSize)


        // 左下角
        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.left - TableShapeStyleConfig.lineSize)
        // Bottom-left mirrors top-left vertically: the corner sits at bottom + lineSize and the
        // vertical arm rises to bottom - lineSize.
        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.bottom + TableShapeStyleConfig.lineSize)
        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.left + TableShapeStyleConfig.lineSize)
        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.bottom + TableShapeStyleConfig.lineSize)

        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.left - TableShapeStyleConfig.lineSize)
        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.bottom + TableShapeStyleConfig.lineSize)
        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.left - TableShapeStyleConfig.lineSize)
        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.bottom - TableShapeStyleConfig.lineSize)


        // 右下角
        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.right + TableShapeStyleConfig.lineSize)
        // On the right side the horizontal arm runs inward to right - lineSize, so every bracket
        // opens toward the shape.
        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.bottom + TableShapeStyleConfig.lineSize)
        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.right - TableShapeStyleConfig.lineSize)
        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.bottom + TableShapeStyleConfig.lineSize)

        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.right + TableShapeStyleConfig.lineSize)
        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.bottom + TableShapeStyleConfig.lineSize)
        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.right + TableShapeStyleConfig.lineSize)
        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.bottom - TableShapeStyleConfig.lineSize)


        // 右上角
        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.right + TableShapeStyleConfig.lineSize)
        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.top - TableShapeStyleConfig.lineSize)
        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.right - TableShapeStyleConfig.lineSize)
        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.top - TableShapeStyleConfig.lineSize)

        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.right + TableShapeStyleConfig.lineSize)
        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.top - TableShapeStyleConfig.lineSize)
        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.right + TableShapeStyleConfig.lineSize)
        tableShapeBean.shapeDragAnchorArray.add(tableShapeBean.top + TableShapeStyleConfig.lineSize)

        // 根据锚点构建Path
        dragPath?.apply {
            // Without reset, the path would keep piling up brackets at earlier positions.
            reset()
            // Each group of four points becomes one contour: move to the corner, draw out along
            // the horizontal arm, draw back to the corner, then draw along the vertical arm. The
            // result is an L that encloses no area.
            moveTo(
                tableShapeBean.shapeDragAnchorArray[0].toFloat(),
                tableShapeBean.shapeDragAnchorArray[1].toFloat()
            )
            lineTo(
                tableShapeBean.shapeDragAnchorArray[2].toFloat(),
                tableShapeBean.shapeDragAnchorArray[3].toFloat()
            )
            lineTo(
                tableShapeBean.shapeDragAnchorArray[4].toFloat(),
                tableShapeBean.shapeDragAnchorArray[5].toFloat()
            )
            lineTo(
                tableShapeBean.shapeDragAnchorArray[6].toFloat(),
                tableShapeBean.shapeDragAnchorArray[7].toFloat()
            )

            // Indices 8..15 are bottom-left, 16..23 bottom-right and 24..31 top-right, so this
            // order must match the add calls above.
            moveTo(
                tableShapeBean.shapeDragAnchorArray[8].toFloat(),
                tableShapeBean.shapeDragAnchorArray[9].toFloat()
            )
            lineTo(
                tableShapeBean.shapeDragAnchorArray[10].toFloat(),
                tableShapeBean.shapeDragAnchorArray[11].toFloat()
            )
            lineTo(
                tableShapeBean.shapeDragAnchorArray[12].toFloat(),
                tableShapeBean.shapeDragAnchorArray[13].toFloat()
            )
            lineTo(
                tableShapeBean.shapeDragAnchorArray[14].toFloat(),
                tableShapeBean.shapeDragAnchorArray[15].toFloat()
            )

            moveTo(
                tableShapeBean.shapeDragAnchorArray[16].toFloat(),
                tableShapeBean.shapeDragAnchorArray[17].toFloat()
            )
            lineTo(
                tableShapeBean.shapeDragAnchorArray[18].toFloat(),
                tableShapeBean.shapeDragAnchorArray[19].toFloat()
            )
            lineTo(
                tableShapeBean.shapeDragAnchorArray[20].toFloat(),
                tableShapeBean.shapeDragAnchorArray[21].toFloat()
            )
            lineTo(
                tableShapeBean.shapeDragAnchorArray[22].toFloat(),
                tableShapeBean.shapeDragAnchorArray[23].toFloat()
            )

            moveTo(
                tableShapeBean.shapeDragAnchorArray[24].toFloat(),
                tableShapeBean.shapeDragAnchorArray[25].toFloat()
            )
            lineTo(
                tableShapeBean.shapeDragAnchorArray[26].toFloat(),
                tableShapeBean.shapeDragAnchorArray[27].toFloat()
            )
            lineTo(
                tableShapeBean.shapeDragAnchorArray[28].toFloat(),
                tableShapeBean.shapeDragAnchorArray[29].toFloat()
            )
            lineTo(
                tableShapeBean.shapeDragAnchorArray[30].toFloat(),
                tableShapeBean.shapeDragAnchorArray[31].toFloat()
            )
            // close joins only the last contour, the top-right one, back to its starting corner,
            // which retraces its vertical arm.
            close()
        }
        // Since no contour encloses any area, FILL_AND_STROKE shows only the stroke, drawn four
        // pixels wide.
        canvas.drawPath(dragPath!!, dragPaint!!)
    }

    override fun release() {

    }

    //初始化一个固定的画笔
    private fun initDragAnchorPathPaint() {
        dragPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        dragPath = Path()
        dragPaint?.apply {
            this.isAntiAlias = true
            this.strokeWidth = 4.0f //线宽
            this.color = Color.parseColor("#2E8EFF") //颜色
            this.style = Paint.Style.FILL_AND_STROKE
        }
    }
}
