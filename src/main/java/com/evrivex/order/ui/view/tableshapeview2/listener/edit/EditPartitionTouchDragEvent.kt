/*
 * Resizes a horizontal or vertical partition by dragging one of its two ends, and edits the
 * TableShapeBean in place. getSelectedAnchors maps a touch to end 0 (left or top), end 1 (right or
 * bottom), or -1. That index is then passed to dragShapeSize, which moves only that end along the
 * partition's own axis. Any other shape type, or an anchor other than 0 or 1, leaves the bean
 * unchanged.
 */
package com.evrivex.order.ui.view.tableshapeview2.listener.edit

import com.evrivex.order.ui.view.tableshapeview2.bean.TableShapeBean
import com.evrivex.order.ui.view.tableshapeview2.configs.TableShapeStyleConfig
import com.evrivex.order.ui.view.tableshapeview2.enums.TableShapeTypeEnum
import kotlin.math.abs

/**
 * 拖动图形的数据处理
 *
 */
class EditPartitionTouchDragEvent {

    private val step = 20f
    private val minGap = 10f
    /**
     * dragShapeSize reassigns minW and minH to match the partition's direction before reading
     * them, so these starting values are never used.
     */
    private var minW = 30f
    private var minH = 80f

    /**
     * 单纯用于判断，是否选中图形的锚点
     */
    fun getSelectedAnchors(tableShapeBean: TableShapeBean, x: Float, y: Float): Int {
        val shapeType = tableShapeBean.tableShapeType.shapeType
        var selectAnchors = -1 //未选中锚点不会移动，只有选中锚点才会移动图形
        if (shapeType == TableShapeTypeEnum.H_PARTITION.shapeType) {
            // A horizontal partition tests only x, and a vertical one only y, against ends placed
            // lineSize outside the bounds. The near end is tested first, so it wins when the two
            // hit areas overlap.
            if (abs(x - (tableShapeBean.left - TableShapeStyleConfig.lineSize)) < TableShapeStyleConfig.canDragClickSize) {
                selectAnchors = 0
            } else if (abs(x - (tableShapeBean.right + TableShapeStyleConfig.lineSize)) < TableShapeStyleConfig.canDragClickSize) {
                selectAnchors = 1
            }
        } else if (shapeType == TableShapeTypeEnum.V_PARTITION.shapeType) {
            if (abs(y - (tableShapeBean.top - TableShapeStyleConfig.lineSize)) < TableShapeStyleConfig.canDragClickSize) {
                selectAnchors = 0
            } else if (abs(y - (tableShapeBean.bottom + TableShapeStyleConfig.lineSize)) < TableShapeStyleConfig.canDragClickSize) {
                selectAnchors = 1
            }
        }
        return selectAnchors
    }

    /**
     * 执行拖动图形
     * @param dX 执行拖动是触碰点 - 原来点，正数是向右，负数是向左边
     * @param dY 执行拖动是触碰点 - 原来点，正数是向下，负数是向上
     * @param anchor ：0-左端（竖线则是上端）  1-右端（竖线则是下端）
     */
    fun dragShapeSize(tableShapeBean: TableShapeBean, dX: Float, dY: Float, anchor: Int) {

        val shapeType = tableShapeBean.tableShapeType.shapeType
        if (shapeType == TableShapeTypeEnum.H_PARTITION.shapeType) {
            minW = 30f
            minH = 80f
            when (anchor) {
                // The left end stays between minGap and right - 30, and dY is ignored. For
                // example, left=50, right=100, dX=40 gives 90, which is capped to 70.
                0 -> tableShapeBean.left = minGap.coerceAtLeast((tableShapeBean.left + dX).coerceAtMost(tableShapeBean.right - minW))
                1 -> tableShapeBean.right = (tableShapeBean.left + minW).coerceAtLeast(tableShapeBean.right + dX).coerceAtMost(TableShapeStyleConfig.canvasMaxW - minGap)
            }
        } else if (shapeType == TableShapeTypeEnum.V_PARTITION.shapeType) {
            // A vertical partition keeps at least 30 of length along y. minW is set here but is
            // not read in this branch.
            minW = 80f
            minH = 30f
            when (anchor) {
                0 -> tableShapeBean.top = minGap.coerceAtLeast((tableShapeBean.top + dY).coerceAtMost(tableShapeBean.bottom - minH))
                1 -> tableShapeBean.bottom = (tableShapeBean.top + minH).coerceAtLeast((tableShapeBean.bottom + dY).coerceAtMost(TableShapeStyleConfig.canvasMaxH - minGap))
            }
        }
    }

}
