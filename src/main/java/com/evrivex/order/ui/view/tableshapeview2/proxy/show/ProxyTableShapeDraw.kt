/*
 * Fills each table shape and, in some states, outlines it. getTableState yields -1 when the
 * adapter is in edit mode or has no entity for the table; otherwise it yields the entity's status.
 * State -1 picks fixed colours: grey-blue for partitions, and white for tables, which also get a
 * lazily built blue stroke paint. Any other state takes its colour from showShapeBgColor. draw
 * then dispatches on shape type. The fill paint and path are shared fields rewritten on every
 * call, so they only ever hold the most recent table's values.
 */
package com.evrivex.order.ui.view.tableshapeview2.proxy.show

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextUtils

import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.order.R
import com.evrivex.order.ui.view.tableshapeview2.adapter.TableShapeAdapter
import com.evrivex.order.ui.view.tableshapeview2.bean.TableShapeBean
import com.evrivex.order.ui.view.tableshapeview2.enums.TableShapeTypeEnum
import com.evrivex.order.ui.view.tableshapeview2.proxy.BaseProxyShapeDraw
import com.evrivex.order.utils.ResourcesUtils

/**
 * 绘制图形
 */

class ProxyTableShapeDraw(private val adapter: TableShapeAdapter) : BaseProxyShapeDraw() {

    /**
     * Shared fill paint; draw sets its colour before every shape.
     */
    private val shapePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var shapePath: Path = Path()

    private var shapeBackgroundColor: String = "#FFFFFF"
    //边框颜色
    private val borderColor: String = "#2E8EFF"
    /**
     * Created only when a non-partition is drawn in state -1. The borderPaint getter throws if it
     * is read earlier, so it is read only under tableState == -1, in the rectangle, oval and
     * diamond paths, which are the same cases that create it.
     */
    private var _borderPaint: Paint? = null
    private val borderPaint: Paint
        get() {
            return _borderPaint!!
        }

    init {
        initShapePaint()
    }
    override fun draw(canvas: Canvas, tableShapeBean: TableShapeBean) {
        val tableState = getTableState(tableShapeBean.tableId)
        when(tableState){
            -1 ->{
                if (tableShapeBean.tableShapeType == TableShapeTypeEnum.V_PARTITION || tableShapeBean.tableShapeType == TableShapeTypeEnum.H_PARTITION){
                    shapeBackgroundColor = "#BDC5E3"
                }else{
                    shapeBackgroundColor = "#FFFFFF"
                    if (_borderPaint == null){
                        initShapeBorderPaint()
                    }
                }
                shapePaint.color = Color.parseColor(shapeBackgroundColor)
            }
            else ->{
                // For a non -1 state the entity is fetched again to choose the fill colour.
                adapter.getDinnerTableEntity(tableShapeBean.tableId)?.let {
                    shapePaint.color = Color.parseColor(showShapeBgColor(it))
                }
            }
        }
        when(tableShapeBean.tableShapeType) {
            TableShapeTypeEnum.RECTANGLE -> {
                drawRectangle(canvas, tableState, tableShapeBean)
            }
            TableShapeTypeEnum.OVAL -> {
                drawOval(canvas, tableState, tableShapeBean)
            }
            TableShapeTypeEnum.DIAMOND -> {
                drawDiamond(canvas, tableState, tableShapeBean)
            }
            TableShapeTypeEnum.V_PARTITION -> {
                  drawVPartition(canvas, tableState, tableShapeBean)
            }
            TableShapeTypeEnum.H_PARTITION -> {
                drawHPartition(canvas, tableState, tableShapeBean)
            }
            else -> {

            }
        }

    }

    private fun getTableState(tableId: String): Int{
        // Edit mode forces -1 even when an entity exists, so every table is drawn white with a
        // border while editing.
        if (adapter.editEnable){
            return -1
        }
        adapter.getDinnerTableEntity(tableId)?.let {
           return it.status
        }
        return -1
    }

    /**
     * 绘制圆角矩形
     */
    private fun drawRectangle(canvas: Canvas, tableState: Int, tableShapeBean: TableShapeBean) {
        // The corner radius comes from a dimension resource and is used for both axes.
        val rbPX: Float = ResourcesUtils.getDimen(R.dimen.front_10px).toFloat()
        val rectF = RectF(tableShapeBean.left, tableShapeBean.top, tableShapeBean.right, tableShapeBean.bottom)
        canvas.drawRoundRect(rectF, rbPX, rbPX, shapePaint)

        if (tableState == -1){
            canvas.drawRoundRect(rectF, rbPX, rbPX, borderPaint)
        }
    }
    /**
     * 绘制椭圆
     */
    private fun drawOval(canvas: Canvas, tableState: Int, tableShapeBean: TableShapeBean) {
        canvas.drawOval(tableShapeBean.left, tableShapeBean.top, tableShapeBean.right, tableShapeBean.bottom, shapePaint)
        if (tableState == -1){
            canvas.drawOval(tableShapeBean.left, tableShapeBean.top, tableShapeBean.right, tableShapeBean.bottom, borderPaint)
        }
    }

    /**
     * 绘制菱形
     */
    private fun drawDiamond(canvas: Canvas, tableState: Int, tableShapeBean: TableShapeBean) {
        val center_x: Float = (tableShapeBean.left + tableShapeBean.right) * 0.5f
        val center_y: Float = (tableShapeBean.top + tableShapeBean.bottom) * 0.5f
        // Stores the four vertices as x,y pairs (left, top, right, bottom midpoints) into the
        // bean's anchor list, rewritten on every draw. Example: bounds 0, 0, 100, 60 give (0, 30),
        // (50, 0), (100, 30), (50, 60).
        tableShapeBean.shapeAnchorArray.clear()
        tableShapeBean.shapeAnchorArray.add(tableShapeBean.left)
        tableShapeBean.shapeAnchorArray.add(center_y)
        tableShapeBean.shapeAnchorArray.add(center_x)
        tableShapeBean.shapeAnchorArray.add(tableShapeBean.top)
        tableShapeBean.shapeAnchorArray.add(tableShapeBean.right)
        tableShapeBean.shapeAnchorArray.add(center_y)
        tableShapeBean.shapeAnchorArray.add(center_x)
        tableShapeBean.shapeAnchorArray.add(tableShapeBean.bottom)
        shapePath.reset()
        shapePath.moveTo(tableShapeBean.shapeAnchorArray[0], tableShapeBean.shapeAnchorArray[1])
        shapePath.lineTo(tableShapeBean.shapeAnchorArray[2], tableShapeBean.shapeAnchorArray[3])
        shapePath.lineTo(tableShapeBean.shapeAnchorArray[4], tableShapeBean.shapeAnchorArray[5])
        shapePath.lineTo(tableShapeBean.shapeAnchorArray[6], tableShapeBean.shapeAnchorArray[7])
        shapePath.close()
        canvas.drawPath(shapePath, shapePaint)

        if (tableState == -1){
            canvas.drawPath(shapePath, borderPaint)
        }
    }

    /**
     * 绘制矩形
     */
    private fun drawVPartition(canvas: Canvas, tableState: Int, tableShapeBean: TableShapeBean) {
        // Partitions are plain filled rectangles with no border; tableState is not used.
        canvas.drawRect(tableShapeBean.left, tableShapeBean.top, tableShapeBean.right, tableShapeBean.bottom, shapePaint)
    }
    /**
     * 绘制矩形
     */
    private fun drawHPartition(canvas: Canvas, tableState: Int, tableShapeBean: TableShapeBean) {
        canvas.drawRect(tableShapeBean.left, tableShapeBean.top, tableShapeBean.right, tableShapeBean.bottom, shapePaint)
    }

    private fun initShapePaint() {
        shapePaint.isAntiAlias = true
        shapePaint.style = Paint.Style.FILL
    }

    private fun initShapeBorderPaint(){
        _borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        _borderPaint?.let {
            it.isAntiAlias = true
            // A 1-pixel stroke in borderColor, drawn over the fill.
            it.strokeWidth = 1f
            it.color = Color.parseColor(borderColor)
            it.style = Paint.Style.STROKE
        }
    }

    /**
     @param dinnerTableEntity 餐桌实体类
     */
    private fun showShapeBgColor(dinnerTableEntity: DinnerTableEntity): String{

        //餐桌背景颜色
        var backgroundColor = "#404066"
        // Precedence runs as follows: first, red for status 2 or 3 with an order open longer than
        // 3,600,000 ms (60 minutes); then magenta for an unsent order; then a colour by status.
        // Example: status 3, order opened 61 minutes ago gives #F04A41; opened 30 minutes ago with
        // isNoSendOrder 0 gives #F89F3C.
        if (dinnerTableEntity.status > 1 && dinnerTableEntity.status < 4 && !TextUtils.isEmpty(dinnerTableEntity.orderId)){
            if (System.currentTimeMillis() - dinnerTableEntity.startTableTime > 60 * 60 * 1000){
                //存在订单：开台时间超过60分钟
                return "#F04A41"
            }
        }
        if (!TextUtils.isEmpty(dinnerTableEntity.orderId) && dinnerTableEntity.isNoSendOrder == 1) {
            return "#CC4C9C"
        }

        backgroundColor = when(dinnerTableEntity.status) {
            //订单未完成
            3 -> {
                "#F89F3C"
            }
            //空闲
            1 -> {
                // Idle tables get a lighter shade than idle partitions, which keep the default.
                if (dinnerTableEntity.tableType != TableShapeTypeEnum.H_PARTITION.shapeType && dinnerTableEntity.tableType != TableShapeTypeEnum.V_PARTITION.shapeType) {
                    "#707096"
                }else{
                    "#404066"
                }
            }
            //备单
            2 -> {
                "#F0E36F"
            }
            //中单、已上桌
            4 -> {
                "#D1DCFF"
            }

            else -> {
                "#404066"
            }
        }
        return backgroundColor
    }

    /**
     * Nothing is freed here; the paints and path hold no bitmaps.
     */
    override fun release() {

    }

}
