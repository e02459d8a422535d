/*
 * Renders a list of table and partition shapes on one canvas and turns touches into taps, long
 * presses, check toggles, drags and resizes, which it reports through OnDeskClickListener.
 * setTableShape builds each shape from a DinnerTableEntity by choosing a desk or partition factory
 * from tableType, then applies the entity's config and appends the shape through addShape. The
 * order of the list is the paint order. The selection state (selectedShape, selectShapePosition,
 * isClicked, isResizing) is shared by drawing, the selection helpers and both touch paths.
 * onTouchEvent routes events to onShapeClickEvent when isEnableEdit is false and to
 * onShapeEditEvent otherwise, so that flag decides whether gestures move shapes or only report
 * clicks.
 */
package com.evrivex.order.ui.view.tableshapeview

import android.content.Context
import android.graphics.Canvas
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.order.R
import com.evrivex.order.table.state.ShapeBottomMenuType
import com.evrivex.order.table.state.TableShapeSubInfoMethod
import kotlin.math.abs

class DragTableShapeView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {
    /**
     * Shapes in paint order: onDraw draws index 0 first, so later entries cover earlier ones. The
     * positions given to the listener are indices into this list.
     */
    val tableShapeList = mutableListOf<BaseTableShape>()

    /**
     * 当前选中图形的位置
     */
    var selectShapePosition: Int = -1

    /**
     * The shape that taps, long presses and edit gestures act on. In edit mode onDraw also paints
     * its drag handles.
     */
    var selectedShape: BaseTableShape? = null

    /**
     * 触摸起点的X坐标
     */
    private var startx = 0f

    /**
     * 触摸起点的Y坐标
     */
    private var starty = 0f

    /**
     * 拖动距离和大小放大距离
     */
    private var dx = 0f
    /**
     * dx and dy hold the latest move offset after it has been snapped down to a whole multiple of
     * the shape's step.
     */
    private var dy = 0f

    /**
     * Set when an edit-mode ACTION_DOWN hits a shape. A later move drags the shape only while this
     * is true and no anchor was hit.
     */
    var isClicked = false

    /**
     * 编辑模式下选中的锚点索引
     */
    private var selectedAnchorIndex = -1

    /**
     * 是否调整大小中
     */
    var isResizing = false

    /**
     * 是否长按
     */
    private var isLongClick = false


    /**
     * 新创建的图形
     */

    var curNewCreateShape: BaseTableShape? = null

    /**
     * The point where the current gesture began. A pending long press survives moves inside a slop
     * square around it (15 px in click mode, 20 px in edit mode), and a tap must end within 5 px
     * of it.
     */
    private var downClickX = 0f
    private var downClickY = 0f

    var editType: String = ""


    private var onDeskClickListener: OnDeskClickListener? = null

    /**
     * Time of the last ACTION_DOWN. In click mode, an ACTION_UP that comes 800 ms or more later is
     * treated as a long press, not a tap.
     */
    private var firstClickTime: Long = 0

    /**
     * One reusable runnable: each post stores the touch point first, and removeCallbacks on it
     * cancels whatever long press is pending.
     */
    private val longCLickRunnable: LongCLickRunnable = LongCLickRunnable()


    /**
     * 允许桌台编辑，拖动，缩放
     */
    var isEnableEdit = false


    /**
     * Appends the shape at the top of the paint order. In edit mode the new shape also becomes the
     * selection and the listener gets its index, so loading a list while editing leaves the last
     * added shape selected.
     */
    fun addShape(shape: BaseTableShape) {
        tableShapeList.add(shape)
        if (isEnableEdit) {
            selectShapePosition = tableShapeList.size - 1
            selectedShape = shape
            isClicked = true
            onDeskClickListener?.onDeskSelected(selectShapePosition)
        }
        invalidate() // 重绘以显示新图形
    }

    fun findShape(tableId: String): BaseTableShape? {
       return tableShapeList.find { it.getShapeTableId() == tableId }
    }


    /**
     * Removing a shape clears the whole selection, even when the removed shape was not the
     * selected one. A shape that is not in the list still triggers this reset.
     */
    fun removeShape(shape: BaseTableShape?) {
        if (shape == null) return
        tableShapeList.remove(shape)
        unSelectShape()
    }


    /**
     * Only the upper bound is checked. Removal shifts later indices down by one, which is why the
     * selection is dropped instead of kept by index.
     */
    fun removeShapeAt(position: Int) {
        if (position < tableShapeList.size) {
            tableShapeList.removeAt(position)
            unSelectShape()
        }
    }


    fun clearShape() {
        tableShapeList.clear()
        unSelectShape()
    }


    /**
     * Notifies the listener first, then resets every selection field and redraws. The shape list
     * is left as it is.
     */
    fun unSelectShape() {
        onDeskClickListener?.onDeskUnSelected()
        isClicked = false
        selectShapePosition = -1
        selectedShape = null
        isResizing = false
        invalidate()
    }


    /**
     * Throws IndexOutOfBoundsException for a position outside the list. It sets isResizing, but
     * the next edit-mode ACTION_DOWN recomputes that flag from the anchor hit. The listener gets
     * onDeskClick before onDeskSelected.
     */
    fun setSelectShape(position: Int) {
        val shape = tableShapeList[position]
        isClicked = true
        selectShapePosition = position
        selectedShape = shape
        isResizing = true
        onDeskClickListener?.onDeskClick(shape, position)
        onDeskClickListener?.onDeskSelected(position)
        invalidate()
    }


    /**
     * Works like the index version but finds the position with indexOf, which compares by equals.
     * A shape not in the list is ignored without any callback.
     */
    fun setSelectShape(shape: BaseTableShape?) {
        if (shape == null) return
        val position = tableShapeList.indexOf(shape)
        if (position >= 0) {
            isClicked = true
            selectShapePosition = position
            selectedShape = shape
            isResizing = true
            onDeskClickListener?.onDeskClick(shape, position)
            onDeskClickListener?.onDeskSelected(position)
            invalidate()
        }
    }


    fun createTableDeskShape(
        tableShapeType: TableShapeType?,
        tableEntity: DinnerTableEntity
    ): BaseTableShape {
        // The default is a 120 by 120 box from (590, 330) to (710, 450). It is used unless all
        // four edge strings are non-empty, and a non-numeric edge makes toFloat throw
        // NumberFormatException.
        var left = 590f
        var right = 710f
        var top = 330f
        var bottom = 450f
        if (!TextUtils.isEmpty(tableEntity.left) && !TextUtils.isEmpty(tableEntity.right) && !TextUtils.isEmpty(
                tableEntity.top
            ) && !TextUtils.isEmpty(tableEntity.bottom)
        ) {
            left = tableEntity.left.toString().toFloat()
            right = tableEntity.right.toString().toFloat()
            top = tableEntity.top.toString().toFloat()
            bottom = tableEntity.bottom.toString().toFloat()
        }

        lateinit var newTableDeskShape: TableDeskShape
        if (tableShapeType?.shapeType == TableShapeType.TABLE_SHAPE_TYPE_RECTANGLE.shapeType) {
            newTableDeskShape = TableDeskShape(
                context,
                TableShapeType.TABLE_SHAPE_TYPE_RECTANGLE,
                left,
                top,
                right,
                bottom,
                shapeName = tableEntity.name
            )
        } else if (tableShapeType?.shapeType == TableShapeType.TABLE_SHAPE_TYPE_OVAL.shapeType) {
            newTableDeskShape = TableDeskShape(
                context,
                TableShapeType.TABLE_SHAPE_TYPE_OVAL,
                left,
                top,
                right,
                bottom,
                shapeName = tableEntity.name
            )
        } else if (tableShapeType?.shapeType == TableShapeType.TABLE_SHAPE_TYPE_DIAMOND.shapeType) {
            newTableDeskShape = TableDeskShape(
                context,
                TableShapeType.TABLE_SHAPE_TYPE_DIAMOND,
                left,
                top,
                right,
                bottom,
                shapeName = tableEntity.name
            )
        }
        // The entity is attached after construction, so the shape carries the record it was built
        // from.
        newTableDeskShape.setDinnerInfo(tableEntity)
        return newTableDeskShape
    }


    /**
     * Partitions ignore any stored box: a vertical one always starts at (1200, 100)-(1220, 300),
     * and a horizontal one at (100, 700)-(300, 720).
     */
    fun createTablePartitionShape(
        tableShapeType: TableShapeType?,
        tableEntity: DinnerTableEntity
    ): TablePartitionShape {
        lateinit var newTablePartitionShape: TablePartitionShape
        if (tableShapeType?.shapeType == TableShapeType.TABLE_SHAPE_TYPE_V_PARTITION.shapeType) {
            newTablePartitionShape = TablePartitionShape(
                context,
                TableShapeType.TABLE_SHAPE_TYPE_V_PARTITION,
                1200f,
                100f,
                1220f,
                300f,
                30f,
                80f,
                context.getString(R.string.custom_desk_menu_name_vertical)
            )
            // This changes the entity itself: its name becomes the partition label and its people
            // count is set to 1, both before it is attached to the shape.
            tableEntity.name = context.getString(R.string.custom_desk_menu_name_vertical)
            tableEntity.peopleNumber = 1
        } else if (tableShapeType?.shapeType == TableShapeType.TABLE_SHAPE_TYPE_H_PARTITION.shapeType) {
            newTablePartitionShape = TablePartitionShape(
                context,
                TableShapeType.TABLE_SHAPE_TYPE_H_PARTITION,
                100f,
                700f,
                300f,
                720f,
                80f,
                30f,
                context.getString(R.string.custom_desk_menu_name_transverse)
            )
            tableEntity.name = context.getString(R.string.custom_desk_menu_name_transverse)
            tableEntity.peopleNumber = 1
        }
        newTablePartitionShape.setDinnerInfo(tableEntity)
        return newTablePartitionShape
    }


    /**
     * Each entity goes through setTableShape in order, so later entries are drawn above earlier
     * ones. Entities with an empty tableType add nothing.
     */
    fun setTableShapeList(dinnerTableEntityList: List<DinnerTableEntity>) {
        for (table in dinnerTableEntityList) {
            setTableShape(table)
        }
    }


    /**
     * Returns null and leaves the list unchanged when tableType is empty. Otherwise the matching
     * factory builds the shape, the entity's config is applied, and addShape appends the shape
     * before it is returned.
     */
    fun setTableShape(dinnerTableEntity: DinnerTableEntity): BaseTableShape? {
        return if (TextUtils.isEmpty(dinnerTableEntity.tableType)) null else {
            lateinit var shape: BaseTableShape
            when (dinnerTableEntity.tableType) {
                TableShapeType.TABLE_SHAPE_TYPE_RECTANGLE.shapeType -> {
                    shape = createTableDeskShape(
                        TableShapeType.TABLE_SHAPE_TYPE_RECTANGLE,
                        dinnerTableEntity
                    )
                }

                TableShapeType.TABLE_SHAPE_TYPE_OVAL.shapeType -> {
                    shape = createTableDeskShape(TableShapeType.TABLE_SHAPE_TYPE_OVAL, dinnerTableEntity)
                }

                TableShapeType.TABLE_SHAPE_TYPE_DIAMOND.shapeType -> {
                    shape = createTableDeskShape(TableShapeType.TABLE_SHAPE_TYPE_DIAMOND, dinnerTableEntity)
                }

                TableShapeType.TABLE_SHAPE_TYPE_H_PARTITION.shapeType -> {
                    shape = createTablePartitionShape(
                        TableShapeType.TABLE_SHAPE_TYPE_H_PARTITION,
                        dinnerTableEntity
                    )
                }

                TableShapeType.TABLE_SHAPE_TYPE_V_PARTITION.shapeType -> {
                    shape = createTablePartitionShape(
                        TableShapeType.TABLE_SHAPE_TYPE_V_PARTITION,
                        dinnerTableEntity
                    )
                }
            }
            shape.setShapeTableConfig(dinnerTableEntity)
            addShape(shape)
            shape
        }
    }


    /**
     * Colors a shape from the entity's status. For statuses 2 and 3 it first checks for overtime,
     * meaning more than 3,600,000 ms (one hour) since startTableTime. It then checks for a pending
     * pre-order (a non-empty orderId with isNoSendOrder equal to 1); anything else goes to
     * showShapeBgColor. For example, a status 3 table opened 90 minutes ago gets the overtime
     * colors even if it has a pre-order.
     */
    fun updateDeskState(shape: BaseTableShape, dinnerTableEntity: DinnerTableEntity) {
        // The border color is reset on every update, whatever the status.
        shape.setShapeBorderColor("#00000000")
        if (dinnerTableEntity.status > 1 && dinnerTableEntity.status < 4) {
            val isOvertime =
                System.currentTimeMillis() - dinnerTableEntity.startTableTime > 3600000
            if (isOvertime) {
                //超时
                shape.setShapeTextColor("#FFFFFF")
                shape.setShapeBackgroundColor("#F04A41")
            } else if (!TextUtils.isEmpty(dinnerTableEntity.orderId) && dinnerTableEntity.isNoSendOrder == 1) {
                //有预点菜
                shape.setShapeTextColor("#FFFFFF")
                shape.setShapeBackgroundColor("#CC4C9C")
            } else {
                showShapeBgColor(shape, dinnerTableEntity)
            }
        } else {
            showShapeBgColor(shape, dinnerTableEntity)
        }
        // The entity is attached last, after the colors are set.
        shape.setDinnerInfo(dinnerTableEntity)
    }

    /**
     * Maps statuses 1 to 4 to a text and background color pair. Any other status, including 0 or a
     * negative value, gets the same colors as status 1.
     */
    private fun showShapeBgColor(
        shape: BaseTableShape,
        dinnerTableEntity: DinnerTableEntity
    ) {
        when (dinnerTableEntity.status) {
            1 -> {
                shape.setShapeTextColor("#FFFFFF")
                shape.setShapeBackgroundColor("#404066")
            }

            2 -> {
                shape.setShapeTextColor("#000000")
                shape.setShapeBackgroundColor("#F0E36F")
            }

            3 -> {
                shape.setShapeTextColor("#FFFFFF")
                shape.setShapeBackgroundColor("#F89F3C")
            }

            4 -> {
                shape.setShapeTextColor("#000000")
                shape.setShapeBackgroundColor("#D1DCFF")
            }

            else -> {
                shape.setShapeTextColor("#FFFFFF")
                shape.setShapeBackgroundColor("#404066")
            }
        }
    }

    /**
     * 显示桌台副标题
     */
    fun showSubInfo(type: TableShapeSubInfoMethod?, isShowSubInfo: Boolean) {
        // When a type is given, the listener receives the whole list and fills in the subtitles
        // itself; the view only redraws afterward. Passing false or a null type clears every
        // subtitle.
        if (isShowSubInfo && type != null) {
            onDeskClickListener?.onShowSubTitle(type, tableShapeList)
        } else {
            for (shape in tableShapeList) {
                shape.setSubInfo("") //清空副标题
            }
        }
        invalidate()
    }


    /**
     * 是否允许选择
     */
    private var isEnableCheck = false

    /**
     * 设置选中
     */
    fun setCheck(shape: BaseTableShape, isCheck: Boolean) {
        // Only changes the flag and redraws. No listener is notified, so the touch handlers call
        // onCheckChange themselves.
        shape.isCheck = isCheck
        invalidate()
    }


    /**
     * 开始或结束选择模式
     */
    fun startOrFinishCheck(isEnableCheck: Boolean) {
        // The flag is stored here for the touch handlers and is also pushed into every shape, and
        // each shape decides whether it may be checked.
        this.isEnableCheck = isEnableCheck
        for (shape in tableShapeList) {
            shape.setShapeEnableCheck(isEnableCheck)
        }
        invalidate()
    }

    /**
     * 按底部菜单类型开始或结束选择模式
     */
    fun startOrFinishCheck(shapeBottomMenuType: ShapeBottomMenuType, isEnableCheck: Boolean) {
        // Same as the version above, but each shape decides whether it can be checked from the
        // bottom menu type.
        this.isEnableCheck = isEnableCheck
        for (shape in tableShapeList) {
            shape.setShapeEnableCheck(shapeBottomMenuType, isEnableCheck)
        }
        invalidate()
    }

    /**
     * 重置所有桌台的选中状态
     */
    fun resetCheckState() {
        // Clears the checked flags but leaves check mode and each shape's enabled state unchanged.
        for (shape in tableShapeList) {
            shape.isCheck = false
        }
        invalidate()
    }


    /**
     * Paints shapes in list order, then draws the selected shape's drag handles above all of them,
     * but only in edit mode.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (shape in tableShapeList) {
            shape.draw(canvas)
        }
        //不是编辑模式，图形不能拖动
        if (isEnableEdit) {
            selectedShape?.drawDragView(canvas)
        }
    }

    /**
     * Only one listener is held; setting another replaces it.
     */
    fun setOnDeskClickListener(listener: OnDeskClickListener) {
        this.onDeskClickListener = listener
    }


    /**
     * Each callback carries the shape and its index in tableShapeList.
     */
    interface OnDeskClickListener {
        /**
         * 设置副标题信息
         */
        fun onShowSubTitle(
            type: TableShapeSubInfoMethod,
            tableShapeList: List<BaseTableShape>?
        )

        /**
         * 点击图形
         */
        fun onDeskClick(shape: BaseTableShape?, index: Int)

        /**
         * 长按图形
         */
        fun onDeskLongCLick(shape: BaseTableShape?, index: Int)

        /**
         * @param position 选中图形的位置
         */
        fun onDeskSelected(position: Int)

        fun onDeskUnSelected()

        /**
         * 选择模式下切换桌台的选中状态
         */
        fun onCheckChange(shape: BaseTableShape?, index: Int)
    }


    /**
     * Posted on ACTION_DOWN to fire a long press after a delay. It reports only if the selected
     * shape still contains the stored point, and partitions never produce a long press.
     */
    inner class LongCLickRunnable : Runnable {
        var eventX = 0f
        var eventY = 0f
        fun setXY(eventX: Float, eventY: Float) {
            this.eventX = eventX
            this.eventY = eventY
        }

        override fun run() {
            // selectedShape may have been cleared or changed since the post, so the stored point
            // is tested against the current selection.
            if (selectedShape == null) return
            val shapeClick = selectedShape
            if (shapeClick!!.isClicked(eventX, eventY)) {
                if (shapeClick.tableShapeType != TableShapeType.TABLE_SHAPE_TYPE_V_PARTITION
                    && shapeClick.tableShapeType != TableShapeType.TABLE_SHAPE_TYPE_H_PARTITION
                ) {
                    onDeskClickListener?.onDeskLongCLick(shapeClick, selectShapePosition)
                }
            }
            isLongClick = false
        }
    }

    /**
     * Any exception in either handler is logged and the event is reported as unhandled. For
     * ACTION_DOWN, that means the rest of the gesture is not delivered to this view.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return try {
            //是否是编辑模式
            if (!isEnableEdit) {
                onShapeClickEvent(event)
            } else {
                onShapeEditEvent(event)
            }
        } catch (e: Exception) {
            Log.e(TAG, "onTouchEvent error: ${e.message}", e)
            false
        }
    }


    private fun onShapeClickEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downClickX = event.x
                downClickY = event.y
                firstClickTime = System.currentTimeMillis()
                // Every shape is tested without stopping, so the last hit in list order becomes
                // selectedShape. Each hit reposts the long press with an 800 ms delay.
                for (i in tableShapeList.indices) {
                    val shape = tableShapeList[i]
                    if (shape.isClicked(event.x, event.y)) {
                        selectedShape = shape
                        selectShapePosition = i
                        longCLickRunnable.setXY(event.x, event.y)
                        removeCallbacks(longCLickRunnable)
                        postDelayed(longCLickRunnable, 800)
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // The long press is cancelled once the finger leaves the 15 px square around the
                // down point, or at once when nothing was hit.
                if (selectedShape == null || !(abs(event.x - downClickX) < 15 && abs(event.y - downClickY) < 15)) {
                    removeCallbacks(longCLickRunnable) //移动后取消长按
                }
            }

            MotionEvent.ACTION_CANCEL -> removeCallbacks(longCLickRunnable)

            MotionEvent.ACTION_UP -> {
                removeCallbacks(longCLickRunnable)
                val moveTime = System.currentTimeMillis() - firstClickTime
                // An up that comes 800 ms or more after the down counts as a long press already
                // handled by the runnable, so no tap is reported. For example, a down at time t
                // and an up at t + 900 ms returns here.
                if (moveTime >= 800) {
                    firstClickTime = 0
                    return true
                }
                // A tap needs both axes within 5 px. The first hit in list order is used, and
                // hitting a partition ends the search without reporting anything.
                if (abs(event.y - downClickY) < 5 && abs(event.x - downClickX) < 5) {
                    for (i in tableShapeList.indices) {
                        val shape = tableShapeList[i]
                        if (shape.isClicked(event.x, event.y)) {
                            //分隔桌不需要处理点击事件
                            if (shape.tableShapeType == TableShapeType.TABLE_SHAPE_TYPE_V_PARTITION || shape.tableShapeType == TableShapeType.TABLE_SHAPE_TYPE_H_PARTITION) {
                                break
                            }
                            // In check mode a tap toggles the checked flag, if the shape allows
                            // checking, and reports onCheckChange. Otherwise it reports
                            // onDeskClick.
                            if (isEnableCheck) {
                                if (!shape.getShapeEnableCheck()) break
                                if (shape.isCheck) {
                                    setCheck(shape, false)
                                } else {
                                    setCheck(shape, true)
                                }
                                onDeskClickListener?.onCheckChange(shape, i)
                            } else {
                                onDeskClickListener?.onDeskClick(shape, i)
                            }
                            break
                        }
                    }
                }
            }
        }
        return true
    }


    /**
     * Each down resets the selection and reselects the hit shape. The moves that follow then
     * either resize or drag it.
     */
    private fun onShapeEditEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downClickX = event.x
                downClickY = event.y
                firstClickTime = System.currentTimeMillis()
                this.selectedShape = null
                isResizing = false
                isClicked = false
                // The listener hears an unselect on every down, even when the same shape is hit
                // again right after.
                onDeskClickListener?.onDeskUnSelected()
                startx = event.x
                starty = event.y
                // The loop runs from the end and stops at the first hit, so the last matching shape
                // in the list wins. That is the one drawn on top.
                for (i in tableShapeList.indices.reversed()) {
                    val shape = tableShapeList[i]
                    if (shape.isClicked(event.x, event.y)) {
                        this.selectShapePosition = i
                        this.selectedShape = shape
                        isClicked = true
                        if (isEnableCheck) {
                            if (shape.getShapeEnableCheck()) {
                                if (shape.isCheck) {
                                    setCheck(shape, false)
                                } else {
                                    setCheck(shape, true)
                                }
                                onDeskClickListener?.onCheckChange(shape, i)
                            }
                        } else {
                            onDeskClickListener?.onDeskClick(shape, i)
                            onDeskClickListener?.onDeskSelected(i)
                        }
                        longCLickRunnable.setXY(event.x, event.y)
                        // In edit mode the long press waits 1500 ms, longer than the 800 ms used
                        // in click mode.
                        postDelayed(longCLickRunnable, 1500)
                        break
                    }
                }
                // With no hit, the selection stays empty and the return value of the base View
                // decides whether the rest of the gesture comes to this view.
                if (this.selectedShape == null) {
                    invalidate()
                    return super.onTouchEvent(event)
                }

                // 检查锚点是否被选中
                selectedAnchorIndex = selectedShape?.getSelectedAnchors(
                    event.x, event.y
                ) ?: -1
                // 选中锚点时进入调整大小
                isResizing = selectedAnchorIndex != -1
                invalidate() // 重绘以显示选中的图形
                return true
            }

            // Moves within 20 px of the down point are ignored so that a long press can still
            // fire. Beyond that, the pending long press is cancelled and the offset from the last
            // applied position is computed.
            MotionEvent.ACTION_MOVE -> if (selectedShape == null || !(abs(event.x - downClickX) < 20 && abs(event.y - downClickY) < 20)) {
                //能实现移动的时候，长按就不会执行了
                removeCallbacks(longCLickRunnable)
                dx = event.x - startx
                dy = event.y - starty
                selectedShape?.let {
                    //整除桌台移动步径以便是指定台站格子移动
                    dx = ((dx.toInt() / (it.step).toInt()) * (it.step))
                    dy = ((dy.toInt() / (it.step).toInt()) * (it.step))
                    //每次移动都可能小于宫格步径，达不到移动的效果，因此只有等满足步径移动时才重新刷新频率
                    if (dx != 0f || dy != 0f) {
                        // The reference point advances by the snapped amount rather than to the
                        // finger, which keeps the shape on the grid without drift.
                        startx += dx
                        starty += dy
                        // Resizing takes priority over moving when an anchor was hit. Both calls
                        // receive the snapped offset along with the view's width and height.
                        if (isResizing) {
                            // 调整选中图形大小
                            selectedShape?.resize(
                                dx,
                                dy,
                                width,
                                height,
                                selectedAnchorIndex
                            )
                            invalidate() // 重绘以显示调整后的图形
                        } else if (isClicked) {
                            // 移动选中的图形
                            selectedShape?.move(dx, dy, width, height)
                            invalidate() // 重绘以更新图形位置
                        }
                    }
                }
            }

            // Up and cancel only cancel the long press. The selection is kept, so the drag handles
            // stay visible.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> removeCallbacks(longCLickRunnable)
        }
        return true
    }

    /**
     * The edit type constants and the log tag.
     */
    companion object {
        const val EDIT_TYPE_CREATE: String = "create"
        const val EDIT_TYPE_UPDATE: String = "update"
        const val EDIT_TYPE_DELETE: String = "delete"
        const val EDIT_TYPE_CANCEL: String = "cancel"
        const val EDIT_TYPE_SAVE_EXIT: String = "save_exit"
        private const val TAG = "DragTableShapeView"
    }
}
