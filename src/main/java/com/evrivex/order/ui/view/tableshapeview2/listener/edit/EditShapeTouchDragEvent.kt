/*
 * Resizes a table shape by dragging one of its four corners, and edits the TableShapeBean's left,
 * top, right and bottom in place. getSelectedAnchors turns a touch point into a corner index (0
 * top-left, 1 bottom-left, 2 bottom-right, 3 top-right) or -1. That index is then passed to
 * xySynchroDraw or xyFreeDraw together with the finger's movement. Both keep every edge at least
 * minGap inside the canvas bounds from TableShapeStyleConfig, and keep the shape at least minW by
 * minH. An index of -1, or any value outside 0..3, changes nothing.
 */
package com.evrivex.order.ui.view.tableshapeview2.listener.edit

import com.evrivex.order.ui.view.tableshapeview2.bean.TableShapeBean
import com.evrivex.order.ui.view.tableshapeview2.configs.TableShapeStyleConfig
import kotlin.math.abs

/**
 * 拖动图形的数据处理
 *
 */
class EditShapeTouchDragEvent {

    private val step = 20f
    /**
     * minGap is the margin kept from each canvas edge. minW and minH are the smallest width and
     * height a corner drag may leave.
     */
    private val minGap = 10f
    private val minW = 80f
    private val minH = 80f

    /**
     * 单纯用于判断，是否选中图形的锚点
     */
    fun getSelectedAnchors(tableShapeBean: TableShapeBean, x: Float, y: Float): Int {
        //未选中锚点不会移动，只有选中锚点才会移动图形
        var selectAnchors = -1
        // A corner counts as hit when the touch lies within canDragClickSize of it on both axes,
        // with each corner point set lineSize outside the bounds. Corners are tested in order 0 to
        // 3 and the first hit wins, which matters only when the shape is small enough for two hit
        // areas to overlap.
        if (abs(x - (tableShapeBean.left - TableShapeStyleConfig.lineSize)) < TableShapeStyleConfig.canDragClickSize
                && abs(y - (tableShapeBean.top - TableShapeStyleConfig.lineSize)) < TableShapeStyleConfig.canDragClickSize) {
            selectAnchors = 0
        } else if (abs(x - (tableShapeBean.left - TableShapeStyleConfig.lineSize)) < TableShapeStyleConfig.canDragClickSize
                && abs(y - (tableShapeBean.bottom + TableShapeStyleConfig.lineSize)) < TableShapeStyleConfig.canDragClickSize) {
            selectAnchors = 1
        } else if (abs(x - (tableShapeBean.right + TableShapeStyleConfig.lineSize)) < TableShapeStyleConfig.canDragClickSize
                && abs(y - (tableShapeBean.bottom + TableShapeStyleConfig.lineSize)) < TableShapeStyleConfig.canDragClickSize) {
            selectAnchors = 2
        } else if (abs(x - (tableShapeBean.right + TableShapeStyleConfig.lineSize)) < TableShapeStyleConfig.canDragClickSize
                && abs(y - (tableShapeBean.top - TableShapeStyleConfig.lineSize)) < TableShapeStyleConfig.canDragClickSize) {
            selectAnchors = 3
        }
        return selectAnchors
    }

    /**
     * 执行拖动图形
     * @param dX 执行拖动是触碰点 - 原来点，正数是向右，负数是向左边
     * @param dY 执行拖动是触碰点 - 原来点，正数是向下，负数是向上
     * @param anchor ：0-左上角  1-左下角   2-右下角   3 - 右上角
     */
    fun xySynchroDraw(tableShapeBean: TableShapeBean, dX: Float, dY: Float, anchor: Int) {

        var mnDX = dX
        var mnDY = dY
        // Each branch picks the delta with the larger magnitude (a tie picks dY) and reuses it for
        // the other axis, flipping its sign where needed. As a result, width and height change by
        // the same amount before clamping. For example, anchor 2 with dX=12, dY=-5 uses 12 for
        // both, so right and bottom each grow by 12.
        when (anchor) {
            0 -> {
                var changeVal = mnDX
                if (abs(mnDX) - abs(mnDY) > 0) {
                    changeVal = mnDX
                } else {
                    changeVal = mnDY
                }
                mnDX = changeVal
                mnDY = changeVal

                val mLeft = minGap.coerceAtLeast((tableShapeBean.left + mnDX).coerceAtMost(tableShapeBean.right - minW))
                val mTop = minGap.coerceAtLeast((tableShapeBean.top + mnDY).coerceAtMost(tableShapeBean.bottom - minH))

                // If either edge already sits at one of its limits and the clamp leaves it
                // unchanged, the whole step is dropped so the other edge does not move alone. A
                // clamp that only shortens the step does not return, so near a limit the edges can
                // move by different amounts. For example, left=15, top=100 and a delta of -10 give
                // left 10 and top 90.
                if(mLeft == tableShapeBean.left && (mLeft == minGap || mLeft == tableShapeBean.right - minW)) return
                if(mTop == tableShapeBean.top && (mTop == minGap || mTop == tableShapeBean.bottom - minH)) return

                tableShapeBean.left = minGap.coerceAtLeast((tableShapeBean.left + mnDX).coerceAtMost(tableShapeBean.right - minW))
                // mnDX equals mnDY at this point, so using it for top gives the same result as
                // mnDY.
                tableShapeBean.top = minGap.coerceAtLeast((tableShapeBean.top + mnDX).coerceAtMost(tableShapeBean.bottom - minH))
            }
            1 -> {
                var changeVal = mnDX
                if (abs(mnDX) - abs(mnDY) > 0) {
                    changeVal = mnDX
                    // The signs are opposite here, so moving this corner left also moves the
                    // bottom down. For example, dX=-12, dY=3 gives left -12 and bottom +12,
                    // widening and heightening the shape by 12 each.
                    mnDY = -changeVal
                } else {
                    changeVal = mnDY
                    mnDX = -changeVal
                }
                val mLeft = minGap.coerceAtLeast((tableShapeBean.left + mnDX).coerceAtMost(tableShapeBean.right - minW))
                // Bottom is raised to at least top + minH and then capped at canvasMaxH - minGap,
                // so the cap wins if the two bounds cross.
                val mBottom = (tableShapeBean.top + minH).coerceAtLeast((tableShapeBean.bottom + mnDY).coerceAtMost(TableShapeStyleConfig.canvasMaxH - minGap))

                if(mLeft == tableShapeBean.left && (mLeft == minGap || mLeft == tableShapeBean.right - minW)) return
                // The step is dropped when bottom is already at either bound and would not change.
                if (mBottom == tableShapeBean.bottom && (mBottom == tableShapeBean.top + minH || mBottom == TableShapeStyleConfig.canvasMaxH - minGap)) return

                tableShapeBean.left = minGap.coerceAtLeast((tableShapeBean.left + mnDX).coerceAtMost(tableShapeBean.right - minW))
                tableShapeBean.bottom = (tableShapeBean.top + minH).coerceAtLeast((tableShapeBean.bottom + mnDY).coerceAtMost(TableShapeStyleConfig.canvasMaxH - minGap))
            }

            2 -> {
                var changeVal = mnDX
                if (abs(mnDX) - abs(mnDY) > 0) {
                    changeVal = mnDX
                } else {
                    changeVal = mnDY
                }
                mnDX = changeVal
                mnDY = changeVal
                // For example, left=100, right=300, canvasMaxW=1000 and a delta of 800 give 1100,
                // which stays above 180 and is then capped to 990.
                val mRight = (tableShapeBean.left + minW).coerceAtLeast(tableShapeBean.right + mnDX).coerceAtMost(TableShapeStyleConfig.canvasMaxW - minGap)
                // mnDX equals mnDY in this branch, so bottom moves by the same chosen delta as
                // right.
                val mBottom = (tableShapeBean.top + minH).coerceAtLeast((tableShapeBean.bottom + mnDX).coerceAtMost(TableShapeStyleConfig.canvasMaxH - minGap))

                if (mRight == tableShapeBean.right && (mRight == tableShapeBean.left + minW || mRight == TableShapeStyleConfig.canvasMaxW - minGap)) return
                if (mBottom == tableShapeBean.bottom && (mBottom == tableShapeBean.top + minH || mBottom == TableShapeStyleConfig.canvasMaxH - minGap)) return

                tableShapeBean.right = (tableShapeBean.left + minW).coerceAtLeast(tableShapeBean.right + mnDX).coerceAtMost(TableShapeStyleConfig.canvasMaxW - minGap)
                tableShapeBean.bottom = (tableShapeBean.top + minH).coerceAtLeast((tableShapeBean.bottom + mnDX).coerceAtMost(TableShapeStyleConfig.canvasMaxH - minGap))

            }

            3 -> {
                var changeVal = mnDX
                if (abs(mnDX) - abs(mnDY) > 0) {
                    changeVal = mnDX
                    // Moving this corner right also moves the top up. For example, dX=12 gives
                    // right +12 and top -12, so both width and height grow by 12.
                    mnDY = -changeVal
                } else {
                    changeVal = mnDY
                    mnDX = -changeVal
                }
                val mRight = (tableShapeBean.left + minW).coerceAtLeast(tableShapeBean.right + mnDX).coerceAtMost(TableShapeStyleConfig.canvasMaxW - minGap)
                val mTop = minGap.coerceAtLeast((tableShapeBean.top + mnDY).coerceAtMost(tableShapeBean.bottom - minH))

                if(mRight == tableShapeBean.right && (mRight == tableShapeBean.left + minW || mRight == TableShapeStyleConfig.canvasMaxW - minGap)) return
                if(mTop == tableShapeBean.top && (mTop == minGap || mTop == tableShapeBean.bottom - minH)) return

                tableShapeBean.right = (tableShapeBean.left + minW).coerceAtLeast(tableShapeBean.right + mnDX).coerceAtMost(TableShapeStyleConfig.canvasMaxW - minGap)
                tableShapeBean.top = minGap.coerceAtLeast((tableShapeBean.top + mnDY).coerceAtMost(tableShapeBean.bottom - minH))

            }
        }
    }

    /**
     * 执行拖动图形
     * @param dX 执行拖动是触碰点 - 原来点，正数是向右，负数是向左边
     * @param dY 执行拖动是触碰点 - 原来点，正数是向下，负数是向上
     * @param anchor ：0-左上角  1-左下角   2-右下角   3 - 右上角
     */
    fun xyFreeDraw(tableShapeBean: TableShapeBean, dX: Float, dY: Float, anchor: Int) {
        // Unlike xySynchroDraw, each axis takes its own delta, so width and height can change by
        // different amounts. There is no early return, so each edge is clamped on its own even
        // when the other is pinned.
        when (anchor) {
        0 -> {
            // For example, left=100, right=200, dX=-120 gives -20, which stays under 120 and is
            // then raised to minGap, 10.
            tableShapeBean.left = minGap.coerceAtLeast((tableShapeBean.left + dX).coerceAtMost(tableShapeBean.right - minW))
            tableShapeBean.top = minGap.coerceAtLeast((tableShapeBean.top + dY).coerceAtMost(tableShapeBean.bottom - minH))
        }
        1 -> {
            tableShapeBean.left = minGap.coerceAtLeast((tableShapeBean.left + dX).coerceAtMost(tableShapeBean.right - minW))
            tableShapeBean.bottom = (tableShapeBean.top + minH).coerceAtLeast((tableShapeBean.bottom + dY).coerceAtMost(TableShapeStyleConfig.canvasMaxH - minGap))
        }
        2 -> {
            tableShapeBean.right = (tableShapeBean.left + minW).coerceAtLeast(tableShapeBean.right + dX).coerceAtMost(TableShapeStyleConfig.canvasMaxW - minGap)
            tableShapeBean.bottom = (tableShapeBean.top + minH).coerceAtLeast((tableShapeBean.bottom + dY).coerceAtMost(TableShapeStyleConfig.canvasMaxH - minGap))
        }
        3 -> {
            tableShapeBean.right = (tableShapeBean.left + minW).coerceAtLeast(tableShapeBean.right + dX).coerceAtMost(TableShapeStyleConfig.canvasMaxW - minGap)
            tableShapeBean.top = minGap.coerceAtLeast((tableShapeBean.top + dY).coerceAtMost(tableShapeBean.bottom - minH))
        }
    }
    }


}
