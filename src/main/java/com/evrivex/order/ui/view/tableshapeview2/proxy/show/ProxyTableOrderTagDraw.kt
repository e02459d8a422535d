/*
 * Draws order badges on top of one table shape. A table gets badges only if the adapter has an
 * entity for it. If the table has spare orders, it gets a count badge; otherwise it gets an icon
 * chosen from its split and print state. That badge sits at a shape-dependent offset in from the
 * top-left corner. Unless the adapter's checkExecute is set, an add-new-order icon can then go at
 * the mirrored offset in from the top-right. Bitmaps are kept in fields between draws: the
 * new-order icon once, and count badges keyed by count. release() recycles them and drops the
 * inflated badge layout.
 */
package com.evrivex.order.ui.view.tableshapeview2.proxy.show

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.R
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.ui.view.tableshapeview2.adapter.TableShapeAdapter
import com.evrivex.order.ui.view.tableshapeview2.bean.TableShapeBean
import com.evrivex.order.ui.view.tableshapeview2.configs.TableShapeStyleConfig
import com.evrivex.order.ui.view.tableshapeview2.enums.TableShapeTypeEnum
import com.evrivex.order.ui.view.tableshapeview2.proxy.BaseProxyShapeDraw
import com.evrivex.order.utils.ActivityManager

/**
 * 订单标签
 */
class ProxyTableOrderTagDraw(val adapter: TableShapeAdapter) : BaseProxyShapeDraw() {

    /**
     * Add-new-order icon, loaded on the first drawAddNewOrderTag call and reused until release()
     * recycles it and sets it back to null.
     */
    private var cacheNewOrderTag : Bitmap?= null
    // 缓存的标签布局，避免重复创建
    private var cachedTagLayout: View? = null
    private var cachedTextView: TextView? = null
    // 根据角标值缓存布局的bitmap
    private val numTagCache = mutableMapOf<Int, Bitmap>()
    /**
     * Both badges share the same two offsets: the left badge is shifted right from left, and the
     * new-order icon is shifted left from right, so they mirror each other on the shape's top
     * edge.
     */
    override fun draw(canvas: Canvas, tableShapeBean: TableShapeBean) {
        adapter.getDinnerTableEntity(tableShapeBean.tableId)?.let { dinnerTableEntity ->
            val placeVertical = getPlaceVertical(tableShapeBean)
            val placeTransverse = getPlaceTransverse(tableShapeBean)
            val orderTagApp = checkOrderTagType(dinnerTableEntity)
            // A table with spare orders shows only the count badge, never the split/print icon.
            if (dinnerTableEntity.hasSpareOrder()){
                drawOrderNumLayoutTag(curActivity, canvas, tableShapeBean.left + placeTransverse, tableShapeBean.top + placeVertical, dinnerTableEntity)
            }else{
                drawOrderTag(orderTagApp, canvas, tableShapeBean.left + placeTransverse, tableShapeBean.top + placeVertical)
            }
            //处理新订单icon
            if (adapter.checkExecute){
                // The left badge has already been drawn at this point; checkExecute suppresses
                // only the new-order icon.
                return@let
            }
            if (dinnerTableEntity.hasSpareOrder() || !TextUtils.isEmpty(dinnerTableEntity.orderId)){
                if (adapter.showAddNewOrderTag){
                    drawAddNewOrderTag(canvas, tableShapeBean.right - placeTransverse, tableShapeBean.top + placeVertical)
                }else{
                    // With showAddNewOrderTag false, the icon still appears when the multi-order
                    // table mode setting equals 1.
                    if (SettingManger.getMultiOrderTableMode() == 1){
                        //点击即显示模式
                        drawAddNewOrderTag(canvas, tableShapeBean.right - placeTransverse, tableShapeBean.top + placeVertical)
                    }
                }
            }
        }
    }

    /**
     * Returns 0 for no icon, 1 for split, 2 for print, 3 for split plus print; an empty orderId or
     * a status of 2 or less gives 0. Example: status 3, splitType 2, printingType 1, paymentStatus
     * 4 gives 1, which the print check then raises to 3.
     */
    private fun checkOrderTagType(dinnerTableEntity: DinnerTableEntity): Int {
        if (TextUtils.isEmpty(dinnerTableEntity.orderId)){
            return 0
        }else if (dinnerTableEntity.status > 2){
            var orderType = 0
            if (dinnerTableEntity.splitType > 0 ){
                orderType = 1
            }
            if (dinnerTableEntity.printingType == 1 && dinnerTableEntity.paymentStatus < 5){
                orderType = if (orderType == 1){
                    3
                }else{
                    2
                }
            }
            return orderType
        }
        return 0
    }

    /**
     * 垂直方向上为右上角偏移量
     */
    private fun getPlaceVertical(tableShapeBean: TableShapeBean): Float {
        // Rectangles use a fixed 10. Ovals use half the width minus half the width divided by
        // 1.41, so for a width of 100 the offset is 50 − 35.46 ≈ 14.5. Diamonds use a sixth of the
        // height, so a height of 120 gives 20. Other types get 0.
        return when(tableShapeBean.tableShapeType) {
            TableShapeTypeEnum.RECTANGLE -> {
                10f
            }
            TableShapeTypeEnum.OVAL -> {
                (tableShapeBean.right - tableShapeBean.left)/2 - (tableShapeBean.right - tableShapeBean.left)/2/1.41f
            }
            TableShapeTypeEnum.DIAMOND -> {
                (tableShapeBean.bottom - tableShapeBean.top).toFloat()/6
            }
            else -> {
                0f
            }
        }
    }

    /**
     * 水平方向上为右上角偏移量
     */
    private fun getPlaceTransverse(tableShapeBean: TableShapeBean): Float {
        // Same offsets as the vertical case, except that diamonds use a third of the width (a
        // width of 90 gives 30).
        return when(tableShapeBean.tableShapeType) {
            TableShapeTypeEnum.RECTANGLE -> {
                10f
            }
            TableShapeTypeEnum.OVAL -> {
                (tableShapeBean.right - tableShapeBean.left)/2 - (tableShapeBean.right - tableShapeBean.left)/2/1.41f
            }
            TableShapeTypeEnum.DIAMOND -> {
                (tableShapeBean.right - tableShapeBean.left).toFloat()/3
            }
            else -> {
                0f
            }
        }
    }

    /**
     * Type 3 gets a wider, flatter box (66 by 32 scaled units) than the other types (42 by 38).
     * Neither box is centred on the point: each extends further to the right than to the left.
     * Type 0 builds the box but draws nothing.
     */
    private fun drawOrderTag(isType: Int, orderTagCanvas: Canvas, point_x: Float, point_y: Float){
        var target : Rect
        if (isType == 3){
            target = Rect((point_x - 26 * TableShapeStyleConfig.widthScaleRate).toInt(),
                (point_y - 16 * TableShapeStyleConfig.heightScaleRate).toInt(),
                (point_x + 40 * TableShapeStyleConfig.widthScaleRate).toInt(),
                (point_y + 16 * TableShapeStyleConfig.heightScaleRate).toInt())
        }else{
            target = Rect((point_x - 23 * TableShapeStyleConfig.widthScaleRate).toInt(),
                (point_y - 19 * TableShapeStyleConfig.heightScaleRate).toInt(),
                (point_x + 19 * TableShapeStyleConfig.widthScaleRate).toInt(),
                (point_y + 19 * TableShapeStyleConfig.heightScaleRate).toInt())
        }
        when(isType){
            1 ->{
                orderTagCanvas.drawBitmap(TableShapeStyleConfig.getOrderSplitTag(curActivity), null, target, null)
            }
            2 -> {
                orderTagCanvas.drawBitmap(TableShapeStyleConfig.getIcOrderPrintTag(curActivity), null, target, null)
            }
            3 -> {
                orderTagCanvas.drawBitmap(TableShapeStyleConfig.getIcOrderSplitPrintOrderTag(curActivity), null, target, null)
            }
            else ->{

            }
        }

    }

    //绘制已经创建多个订单的角标
    private fun drawOrderNumLayoutTag(context: Context, tagCanvas: Canvas, point_x: Float, point_y: Float, table: DinnerTableEntity) {
        val orderCount = table.orderCount
        // A count below 1 draws no badge.
        if (orderCount < 1){
            return
        }

        // 检查缓存
        val cachedBitmap = numTagCache[orderCount]
        // A recycled bitmap counts as a cache miss and is rendered again.
        if (cachedBitmap != null && !cachedBitmap.isRecycled) {
            drawCachedBitmap(tagCanvas, point_x, point_y, cachedBitmap)
            return
        }

        // 初始化布局（只执行一次）
        if (cachedTagLayout == null) {
            // The layout is inflated once with no parent and reused for every count; its text view
            // is captured at the same time, so only the text changes between renders.
            cachedTagLayout = LayoutInflater.from(context).inflate(R.layout.layout_order_num_tag, null).also {
                cachedTextView = it.findViewById(R.id.tv_num)
            }
        }

        // 更新文本内容
        cachedTextView?.text = orderCount.toString()

        // 测量和布局
        cachedTagLayout?.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val tagWidth: Int = cachedTagLayout?.measuredWidth ?: 0
        val tagHeight: Int = cachedTagLayout?.measuredHeight ?: 0
        // The view must be measured and laid out before draw(), or it has no size and its children
        // have no positions; UNSPECIFIED lets it take its natural size.
        cachedTagLayout?.layout(0, 0, tagWidth, tagHeight)

        // 创建新bitmap并缓存
        val newBitmap: Bitmap = Bitmap.createBitmap(tagWidth, tagHeight, Bitmap.Config.ARGB_8888)
        val numTagCanvas = Canvas(newBitmap)
        cachedTagLayout?.draw(numTagCanvas)

        // 限制缓存数量
        if (numTagCache.size < 20) { // 最多缓存20种不同的角标
            // Once 20 distinct counts are stored, any new count is rendered into a fresh bitmap on
            // every draw and never stored.
            numTagCache[orderCount] = newBitmap
        }
        drawCachedBitmap(tagCanvas, point_x, point_y, newBitmap)
    }

    /**
     * The bitmap is drawn at its own pixel size, centred on the point, without the scale rates the
     * other icons use. Example: a 40×30 bitmap at (100, 50) fills (80, 35, 120, 65).
     */
    private fun drawCachedBitmap(tagCanvas: Canvas, point_x: Float, point_y: Float, newBitmap: Bitmap) {
        // 计算目标绘制位置
        val drawLeft = point_x - newBitmap.width / 2f
        val drawTop = point_y - newBitmap.height / 2f
        val drawRight = point_x + newBitmap.width / 2f
        val drawBottom = point_y + newBitmap.height / 2f

        tagCanvas.drawBitmap(
            newBitmap,
            null,
            Rect(
                drawLeft.toInt(),
                drawTop.toInt(),
                drawRight.toInt(),
                drawBottom.toInt()
            ),
            null
        )
    }

    /**
     * The icon fills a 46-by-46 scaled-unit square centred on the point.
     */
    private fun drawAddNewOrderTag(orderTagCanvas: Canvas, point_x: Float, point_y: Float){
        val target = Rect((point_x - 23 * TableShapeStyleConfig.widthScaleRate).toInt(),
            (point_y - 23 * TableShapeStyleConfig.heightScaleRate).toInt(),
            (point_x + 23 * TableShapeStyleConfig.widthScaleRate).toInt(),
            (point_y + 23 * TableShapeStyleConfig.heightScaleRate).toInt())
        // Loaded once from the activity current at that moment and reused until release().
        if (cacheNewOrderTag == null){
            cacheNewOrderTag = TableShapeStyleConfig.getIcNewOrderTag(curActivity)
        }
        cacheNewOrderTag?.let {
            orderTagCanvas.drawBitmap(it, null, target, null)
        }
    }
    /**
     * Looked up on each access, so each draw uses whichever activity is current.
     */
    private val curActivity: Activity
        get() = ActivityManager.getInstance().currentActivity()

    override fun release() {
        if (cacheNewOrderTag != null){
            if (!cacheNewOrderTag!!.isRecycled){
                cacheNewOrderTag!!.recycle()
            }
            cacheNewOrderTag = null
        }
        numTagCache.values.forEach { if (!it.isRecycled) it.recycle() }
        numTagCache.clear()
        // Dropping the layout makes the next count badge inflate it again.
        cachedTagLayout = null
        cachedTextView = null
        LogUtil.d("BaseProxyShapeDraw","ProxyTableOrderTagDraw release")
    }
}
