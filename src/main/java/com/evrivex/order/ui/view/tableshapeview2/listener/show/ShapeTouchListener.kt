/*
 * Handles touch input in display mode, turning gestures on table shapes into long-click, tap,
 * check or add-order callbacks on the adapter. A down selects the shape under the finger and posts
 * an 800 ms long-click runnable, and moves beyond 15 px cancel it. On up, a press held 800 ms or
 * longer is ignored; otherwise, if the finger stayed within 5 px, the tap goes to the first shape
 * hit. Tap handling prefers add-new-order mode, then check mode, then the multi-order corner
 * shortcut, and finally a plain click. The down position and time are kept in fields because the
 * up handler and the corner test read them.
 */
package com.evrivex.order.ui.view.tableshapeview2.listener.show

import android.text.TextUtils
import android.view.MotionEvent
import android.view.View

import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.ui.view.tableshapeview2.adapter.TableShapeAdapter
import com.evrivex.order.ui.view.tableshapeview2.childview.TableShapeView
import com.evrivex.order.ui.view.tableshapeview2.enums.TableShapeTypeEnum

class ShapeTouchListener {
    /**
     * Must be set before the first event; the tableShapeAdapter getter throws otherwise, since
     * this path has no null check.
     */
    var adapter: TableShapeAdapter? = null

    private var firstClickTime: Long = 0L
    private var isLongClick = false
    private var downClickX = 0f
    private var downClickY = 0f

    private val longCLickRunnable: LongCLickRunnable = LongCLickRunnable()

    private val tableShapeAdapter
        get() = adapter!!

    fun onTouchEvent(
        parentView: View,
        event: MotionEvent
    ): Boolean {
        return onShapeTouchEvent(parentView, event)
    }
    private fun onShapeTouchEvent(parentView: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downClickX = event.x
                downClickY = event.y
                firstClickTime = System.currentTimeMillis()
                // Selection is not cleared here, so a down on empty space keeps the previous
                // selection; when several shapes match, the last one in the list is selected and
                // the timer is reposted for it.
                tableShapeAdapter.tableShapeViewList.forEachIndexed { i, view ->
                    if (view.isShowClicked(event.x, event.y)) { // 优先识别下面的控件
                        tableShapeAdapter.selectedShape = view

                        longCLickRunnable.setXY(event.x, event.y)
                        parentView.removeCallbacks(longCLickRunnable)
                        parentView.postDelayed(longCLickRunnable, 800)
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // Staying within 15 px of the down point keeps the long click pending; any larger
                // move, or any move with no selection, cancels it.
                if (adapter?.selectedShape != null &&
                    (Math.abs(event.x - downClickX) < 15f && Math.abs(event.y - downClickY) < 15f)
                ) {

                } else {
                    parentView.removeCallbacks(longCLickRunnable)
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                parentView.removeCallbacks(longCLickRunnable)
            }

            MotionEvent.ACTION_UP -> {
                parentView.removeCallbacks(longCLickRunnable)

                // A press held 800 ms or more yields no tap, whether or not the long-click
                // callback actually ran.
                if ((System.currentTimeMillis() - firstClickTime) >= 800) {
                    firstClickTime = 0L
                    return true
                } else if (
                    (Math.abs(event.y - downClickY) < 5f && Math.abs(event.x - downClickX) < 5f)
                ) {
                    // A tap needs less than 5 px of movement on both axes, which is stricter than
                    // the 15 px long-click tolerance, so a 10 px wobble can still long-click but
                    // cannot tap. The return inside forEach leaves the whole method, so only the
                    // first matching shape is handled, unlike down, where the last match is
                    // selected.
                    tableShapeAdapter.tableShapeViewList.forEach { view ->
                        if (view.isShowClicked(event.x, event.y)) {
                            // Partitions swallow the tap without any callback.
                            if (view.tableShapeBean.tableShapeType != TableShapeTypeEnum.V_PARTITION &&
                                view.tableShapeBean.tableShapeType != TableShapeTypeEnum.H_PARTITION
                            ) {
                                if (adapter!!.showAddNewOrderTag) {
                                    val dinnerTableEntity =
                                        adapter!!.getDinnerTableEntity(view.tableShapeBean.tableId)
                                    adapter!!.shapeAddNewOrderListener?.invoke(dinnerTableEntity)
                                } else if (adapter!!.checkExecute) {
                                    val dinnerTableEntity =
                                        adapter!!.getDinnerTableEntity(view.tableShapeBean.tableId)
                                    // The checked flag flips only when the table entity exists and
                                    // checkEnable allows it; the listener then receives the bean
                                    // with its new state.
                                    if (adapter != null && dinnerTableEntity != null && adapter!!.checkEnable(dinnerTableEntity)) {
                                        view.tableShapeBean.checked = !view.tableShapeBean.checked
                                        adapter?.shapeCheckListener?.invoke(view.tableShapeBean, dinnerTableEntity)
                                    }
                                } else {
                                    // A tap in the multi-order corner of a table that has an order
                                    // goes to the add-order listener instead of the click
                                    // listener.
                                    if (clickMultiOrderTable(adapter!!, view)){
                                        return true
                                    }
                                    val shapeClickListener = adapter!!.shapeClickListener
                                    shapeClickListener?.invoke(view.tableShapeBean.tableId)
                                }
                            }
                            return true
                        }
                    }
                }
            }
        }

        return true
    }

    // 多订单桌台特殊处理，【桌台】右上角区域，快捷点击添加新订单
    private fun clickMultiOrderTable(adapter: TableShapeAdapter, tableShape: TableShapeView):Boolean{
        // Runs only when the multi-order mode setting equals 1.
        if (SettingManger.getMultiOrderTableMode() == 1) {
            val tableShapeBean = tableShape.tableShapeBean
            // The hot area is the top-right part of the shape: from right - width / 2.2 to right +
            // 5 horizontally and from top - 5 to top + height / 2.2 vertically. Example: left 0,
            // right 220, top 0 and bottom 110 accept x in [120, 225] and y in [-5, 50]. It tests
            // the down point, not the up point.
            val rctBRLeft = tableShapeBean.right - (tableShapeBean.right - tableShapeBean.left) / 2.2f
            val rcTBRTop = tableShapeBean.top + (tableShapeBean.bottom - tableShapeBean.top) / 2.2f

            if (rctBRLeft <= downClickX && downClickX <= tableShapeBean.right + 5f &&
                tableShapeBean.top - 5f <= downClickY && downClickY <= rcTBRTop) {
                val dinnerTableEntity = adapter.getDinnerTableEntity(tableShapeBean.tableId)
                // 是否已经存在订单
                if (TextUtils.isEmpty(dinnerTableEntity?.orderId)) return false
                adapter.shapeAddNewOrderListener?.invoke(dinnerTableEntity)
                return true
            }
        }
        return false
    }

    inner class LongCLickRunnable : Runnable {
        var eventX: Float = 0f
        var eventY: Float = 0f

        fun setXY(eventX: Float, eventY: Float) {
            this.eventX = eventX
            this.eventY = eventY
        }

        override fun run() {
            // Requires a selected shape; the !! throws if the adapter or its selection is null
            // when the timer fires.
            val shape = adapter?.selectedShape!!
            val isClicked = shape.isShowClicked(eventX, eventY)
            // Fires only if the selected shape still contains the down point and is not a
            // partition; the listener receives the bean and the looked-up table entity, which may
            // be null.
            if (isClicked && shape.tableShapeBean.tableShapeType != TableShapeTypeEnum.V_PARTITION &&
                shape.tableShapeBean.tableShapeType != TableShapeTypeEnum.H_PARTITION
            ) {
                adapter?.shapeLongClickListener?.invoke(
                    shape.tableShapeBean,
                    adapter?.getDinnerTableEntity(shape.tableShapeBean.tableId)
                )
            }
            isLongClick = false
        }
    }
}
