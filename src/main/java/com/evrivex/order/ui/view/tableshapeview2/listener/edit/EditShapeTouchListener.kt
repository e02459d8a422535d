/*
 * Handles touch input while the table layout is in edit mode. On a down event it picks the shape
 * under the finger and decides whether an anchor was hit. Later move events then either resize
 * that shape through the drag helpers or move it whole, snapped to a step size and clamped inside
 * the canvas. A long-click runnable is posted on down and withdrawn once the finger leaves a small
 * dead zone or lifts. Selection lives in the shared adapter, while the drag origin, anchor index
 * and resize/move flags carry over between events of one gesture, so a down must precede the
 * moves.
 */
package com.evrivex.order.ui.view.tableshapeview2.listener.edit

import android.view.MotionEvent
import android.view.View

import com.evrivex.order.ui.view.tableshapeview2.adapter.TableShapeAdapter
import com.evrivex.order.ui.view.tableshapeview2.bean.TableShapeBean
import com.evrivex.order.ui.view.tableshapeview2.configs.TableShapeStyleConfig
import com.evrivex.order.ui.view.tableshapeview2.enums.TableShapeTypeEnum

import kotlin.math.abs

class EditShapeTouchListener {
    /**
     * Must be set before events arrive; while it is null every event returns false and nothing
     * changes.
     */
    var adapter: TableShapeAdapter? = null

    /**
     * Drag origin for snapping; it advances only by the snapped distance actually applied, so the
     * unapplied remainder carries into the next move event.
     */
    private var startx = 0f
    private var starty = 0f
    private var dx = 0f
    private var dy = 0f
    /**
     * Anchor hit at down, or -1 when the touch landed on the shape but not on an anchor; it is
     * passed unchanged to the resize helpers.
     */
    private var selectedAnchorIndex = -1
    private var selectShapePosition = -1
    private var firstClickTime: Long = 0L
    private var isClicked = false
    /**
     * Set at down when an anchor was hit; it makes moves resize instead of translate and takes
     * precedence over isClicked.
     */
    private var isResizing = false
    private var isLongClick = false
    private var downClickX = 0f
    private var downClickY = 0f

    private val editShapeTouchDragEvent: EditShapeTouchDragEvent by lazy { EditShapeTouchDragEvent() }
    private val editPartitionTouchDragEvent: EditPartitionTouchDragEvent by lazy { EditPartitionTouchDragEvent() }
    private val longCLickRunnable: LongCLickRunnable = LongCLickRunnable()

    /**
     * Throws if adapter is null, which onShapeEditEvent rules out with its first check.
     */
    private val tableShapeAdapter
        get() = adapter!!


    fun onTouchEvent(
        parentView: View,
        event: MotionEvent
    ): Boolean {
        return onShapeEditEvent(parentView, event)
    }

    private fun onShapeEditEvent(parentView: View, event: MotionEvent): Boolean {
        if (adapter == null) return false
        // Outside edit mode the event is not consumed, and selection and the long-click timer stay
        // untouched.
        if (!tableShapeAdapter.executeEdit) return false
        // 编辑模式
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downClickX = event.x
                downClickY = event.y
                firstClickTime = System.currentTimeMillis()
                // Selection is cleared first, so a down on empty space deselects everything.
                tableShapeAdapter.selectedShape = null
                isResizing = false
                isClicked = false
                startx = event.x
                starty = event.y
                // Every shape is tested and a later hit overwrites an earlier one, so the last
                // matching shape in the list wins; each hit also reposts the 1500 ms long-click
                // timer with this point.
                tableShapeAdapter.tableShapeViewList.forEachIndexed { i, view ->
                    if (view.isClicked(event.x, event.y)) { // 优先识别下面的控件
                        tableShapeAdapter.selectedShape = view
                        selectShapePosition = i
                        isClicked = true

                        longCLickRunnable.setXY(event.x, event.y)
                        parentView.removeCallbacks(longCLickRunnable)
                        parentView.postDelayed(longCLickRunnable, 1500)
                    }
                }
                val selectedShape = tableShapeAdapter.selectedShape
                if (selectedShape != null) {
                    if (selectedShape.tableShapeBean.tableShapeType == TableShapeTypeEnum.H_PARTITION ||
                        selectedShape.tableShapeBean.tableShapeType == TableShapeTypeEnum.V_PARTITION
                    ) {
                        selectedAnchorIndex =
                            editPartitionTouchDragEvent.getSelectedAnchors(
                                selectedShape.tableShapeBean,
                                event.x,
                                event.y
                            )
                    } else {
                        selectedAnchorIndex =
                            editShapeTouchDragEvent.getSelectedAnchors(
                                selectedShape.tableShapeBean,
                                event.x,
                                event.y
                            )
                    }
                    // 检测是否点击了控制点
                    isResizing = selectedAnchorIndex != -1

                }
                // The redraw runs before the early return, so a cleared selection is also shown.
                adapter?.notifyDataChange()
                // 未选中任何图形时不消费该事件
                if (selectedShape == null) return false
            }

            MotionEvent.ACTION_MOVE -> {
                // Within 20 px of the down point on both axes, moves are swallowed while a shape
                // is selected, so small jitter neither moves it nor cancels the pending long
                // click.
                if (abs(event.x - downClickX) < 20f
                    && abs(event.y - downClickY) < 20f
                ) {
                    if (tableShapeAdapter.selectedShape != null) {
                        return true
                    }
                }

                // Past the dead zone the gesture counts as a drag and the long click is cancelled.
                parentView.removeCallbacks(longCLickRunnable)
                dx = event.x - startx
                dy = event.y - starty

                val selectedShape = tableShapeAdapter.selectedShape
                if (selectedShape != null) {
                    val tableShapeBean = selectedShape.tableShapeBean
                    if (tableShapeBean != null) {
                        // 按步长对齐移动
                        var realdx = (dx.toInt() / TableShapeStyleConfig.step.toInt()) * TableShapeStyleConfig.step
                        var realdy = (dy.toInt() / TableShapeStyleConfig.step.toInt()) * TableShapeStyleConfig.step
                        if (realdx != 0f || realdy != 0f) {
                            startx += realdx
                            starty += realdy
                        }
                        if (isResizing) {
                            tableShapeBean.isExecuteEdit = true
                            // Partitions resize through their own helper, DIAMOND and OVAL through
                            // xySynchroDraw and every other type through xyFreeDraw, all with the
                            // same snapped deltas and anchor index.
                            if (tableShapeBean.tableShapeType == TableShapeTypeEnum.H_PARTITION ||
                                tableShapeBean.tableShapeType == TableShapeTypeEnum.V_PARTITION
                            ) {
                                editPartitionTouchDragEvent.dragShapeSize(
                                    tableShapeBean,
                                    realdx,
                                    realdy,
                                    selectedAnchorIndex
                                )
                            } else if (tableShapeBean.tableShapeType == TableShapeTypeEnum.DIAMOND || tableShapeBean.tableShapeType == TableShapeTypeEnum.OVAL) {
                                editShapeTouchDragEvent.xySynchroDraw(
                                    tableShapeBean,
                                    realdx,
                                    realdy,
                                    selectedAnchorIndex
                                )
                            } else {
                                editShapeTouchDragEvent.xyFreeDraw(
                                    tableShapeBean,
                                    realdx,
                                    realdy,
                                    selectedAnchorIndex
                                )
                            }
                            adapter?.notifyDataChange()
                        } else if (isClicked) {
                            tableShapeBean.isExecuteEdit = true
                            moveShape(
                                tableShapeBean,
                                realdx,
                                realdy,
                                TableShapeStyleConfig.canvasMaxW,
                                TableShapeStyleConfig.canvasMaxH
                            )
                            adapter?.notifyDataChange()
                        }
                    }
                }
            }

            // Lifting or cancelling only withdraws the long-click timer; the selection stays until
            // the next down.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parentView.removeCallbacks(longCLickRunnable)
            }
        }
        return true
    }


    /**
     * Translates the shape while keeping its size, clamping left and top to [minGap, canvas size -
     * shape size - minGap]. Example: canvas width 1000, width 200, minGap 10, left 750 and dX 100
     * give 850, which is capped to 790, so right becomes 990. The lower bound is applied last, so
     * a shape wider than the canvas ends at minGap.
     */
    private fun moveShape(
        tableShapeBean: TableShapeBean,
        dX: Float,
        dY: Float,
        screenWidth: Int,
        screenHeight: Int
    ) {
        val width = tableShapeBean.right - tableShapeBean.left
        val height = tableShapeBean.bottom - tableShapeBean.top

        // 限制图形位置在屏幕范围内
        tableShapeBean.left = (tableShapeBean.left + dX)
            .coerceAtMost(screenWidth - width - TableShapeStyleConfig.minGap)
            .coerceAtLeast(TableShapeStyleConfig.minGap)
        tableShapeBean.top = (tableShapeBean.top + dY)
            .coerceAtMost(screenHeight - height - TableShapeStyleConfig.minGap)
            .coerceAtLeast(TableShapeStyleConfig.minGap)
        // Right and bottom are rebuilt from the clamped corner, so clamping never changes the
        // width or height.
        tableShapeBean.right = tableShapeBean.left + width
        tableShapeBean.bottom = tableShapeBean.top + height
    }


    /**
     * Delayed long-click action; it stores the down coordinates because it runs after that event
     * is gone.
     */
    inner class LongCLickRunnable : Runnable {
        var eventX: Float = 0f
        var eventY: Float = 0f

        fun setXY(eventX: Float, eventY: Float) {
            this.eventX = eventX
            this.eventY = eventY
        }

        override fun run() {
            if (adapter == null) return
            val shape = adapter?.selectedShape
            if (shape == null) return
            // Fires only if the still-selected shape contains the original down point and is not a
            // partition; the callback receives the shape's bean.
            if (shape.isClicked(eventX, eventY) &&
                shape.tableShapeBean.tableShapeType != TableShapeTypeEnum.V_PARTITION &&
                shape.tableShapeBean.tableShapeType != TableShapeTypeEnum.H_PARTITION
            ) {
                adapter?.editShapeLongClickListener?.invoke(shape.tableShapeBean)
            }
            isLongClick = false
        }
    }
}
