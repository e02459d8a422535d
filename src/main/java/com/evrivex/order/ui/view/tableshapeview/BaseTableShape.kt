/*
 * Holds the geometry, paints and per-table state shared by every table shape on the floor-plan
 * canvas, and draws what all shapes have in common: the label and subtitle, the corner drag
 * brackets, the check icon and the order tags. Subclasses supply the anchor hit-testing and
 * resizing, while move shifts the bounds and keeps the shape inside the screen. Each shape carries
 * a DinnerTableEntity in its cache, so setShapeTableConfig or setDinnerInfo must run before any
 * method that reads it. setShapeTableConfig loads the stored style, bounds and anchors from the
 * entity, and getShapeTableConfig writes the current values back into that same entity.
 */
package com.evrivex.order.ui.view.tableshapeview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.text.TextUtils
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.table.state.ShapeBottomMenuType
import com.evrivex.order.ui.view.tableshapeview.configs.TableShapeStyleConfig
import com.google.gson.reflect.TypeToken
import java.math.BigDecimal

/**
 * 自定义view作为桌台图形的基类
 */
abstract class BaseTableShape {
    var tableShapeType = TableShapeType.TABLE_SHAPE_TYPE_OVAL
    var left: Float
    var top: Float
    var right: Float
    var bottom: Float
    var minW: Float
    var minH: Float
    var label: String
    /**
     * Only setSubInfo sets this, and it re-measures textSubR at the same time; draw keeps it
     * centred only while the text and its bounds match.
     */
    private var subTitle: String = ""
    var isEditTable: Boolean
    var isCheck: Boolean = false//是否勾选
    /**
     * Set only through setShapeEnableCheck, which can force it back to false depending on the menu
     * type and the cached table's status.
     */
    private var isEnableCheck: Boolean = false //是否可勾选

    var isShowPrintTag = false
    var isShowSplitTag = false
    private lateinit var context: Context
    /**
     * Built on first use, which happens inside drawCheckView or drawOrderTag; it needs the context
     * that the constructor assigns.
     */
    private val tableShapeStyleConfig: TableShapeStyleConfig by lazy {
        TableShapeStyleConfig(context)
    }

    protected val shapePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected var shapePath: Path = Path()
    protected val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val dragPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val dragPath: Path = Path()
    protected val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val textSubPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Hold the pixel bounds of the current label and subtitle; draw reads their width and height
     * to centre the text.
     */
    protected var textR: Rect = Rect()
    protected var textSubR: Rect = Rect()
    protected var backgroundColor: String = "#BDC5E3"
    protected var borderColor: String = "#FFFFFF"
    protected var dragColor: String = "#2E8EFF"
    protected var textColor: String = "#2E8EFF"
    protected var textSize: Float = 24f
    protected var textSubSize: Float = 20f
    protected var shapeAnchorArray: MutableList<Float> = ArrayList()
    /**
     * Rebuilt on every drawDragView call with 32 values, which are the x,y pairs of four points
     * for each of the four corners; setShapeTableConfig may also replace it from JSON.
     */
    private  var shapeDragAnchorArray: MutableList<Float> = ArrayList()

    /**
     * 点击后, 拖拽有效范围
     */
    val canDragClickSize = 20.0f

    /**
     * 四边可拖拽线
     */
    val lineSize = 6.0f

    /**
     * size改变步长
     */
    val step = 20.0f

    /**
     * 与父布局最小间距
     */
    val minGap = 10.0f

    /**
     * 缓存
     */
    private val cacheData: MutableMap<String, Any> = mutableMapOf()


    /**
     * Maps a stored shape-type string to its enum. If the string matches none of the five cases,
     * reading the lateinit type throws instead of returning a default.
     */
    companion object{
        fun getTableShapeType(tableType:String):TableShapeType{
            lateinit var type:  TableShapeType
            when(tableType){
                TableShapeType.TABLE_SHAPE_TYPE_RECTANGLE.shapeType -> type= TableShapeType.TABLE_SHAPE_TYPE_RECTANGLE//矩形
                TableShapeType.TABLE_SHAPE_TYPE_OVAL.shapeType -> type= TableShapeType.TABLE_SHAPE_TYPE_OVAL //椭圆
                TableShapeType.TABLE_SHAPE_TYPE_DIAMOND.shapeType -> type= TableShapeType.TABLE_SHAPE_TYPE_DIAMOND//菱形
                TableShapeType.TABLE_SHAPE_TYPE_H_PARTITION.shapeType -> type= TableShapeType.TABLE_SHAPE_TYPE_H_PARTITION//水平分隔符
                TableShapeType.TABLE_SHAPE_TYPE_V_PARTITION.shapeType-> type= TableShapeType.TABLE_SHAPE_TYPE_V_PARTITION//垂直分隔符
            }
            return type
        }
    }

    /**
     * Edit mode swaps in its own background and border colours before the paints are built, so the
     * paints take the final colours. The label bounds are measured here once, and draw re-measures
     * them later.
     */
    constructor(
        context: Context,
        tableShapeType: TableShapeType,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        minW: Float,
        minH: Float,
        label: String = "",
        isEditTable :Boolean = true
    ) {
        this.context = context
        this.tableShapeType = tableShapeType
        this.left = left
        this.top = top
        this.right = right
        this.bottom = bottom
        this.minW = minW
        this.minH = minH
        this.label = label
        this.isEditTable = isEditTable
        if (isEditTable) {
            this.backgroundColor = "#FFFFFF"
            this.borderColor = "#2E8EFF"
            this.dragColor = "#2E8EFF"
            this.textColor = "#2E8EFF"
        }

        shapePaint.isAntiAlias = true
        shapePaint.color = Color.parseColor(backgroundColor)
        shapePaint.style = Paint.Style.FILL

        borderPaint.isAntiAlias = true
        borderPaint.strokeWidth = 1f
        borderPaint.color = Color.parseColor(borderColor)
        borderPaint.style = Paint.Style.STROKE

        dragPaint.isAntiAlias = true
        dragPaint.strokeWidth = 4f
        dragPaint.color = Color.parseColor(dragColor)
        dragPaint.style = Paint.Style.FILL_AND_STROKE

        textPaint.isAntiAlias = true
        textPaint.textSize = textSize
        textPaint.color = Color.parseColor(textColor)
        // If the label is empty, textR stays empty, and draw then centres with zero width and
        // height.
        textPaint.getTextBounds(label, 0, label.length, textR)

        textSubPaint.isAntiAlias = true
        textSubPaint.textSize = textSubSize
        textSubPaint.color = Color.parseColor(textColor)
        textSubPaint.getTextBounds(subTitle, 0, subTitle.length, textSubR)
    }

    /**
     * Partitions draw nothing here, and other shapes draw their centred text. The label is
     * truncated to fit the width, and when a subtitle is set it sits 16px below the centre while
     * the label moves 16px up.
     */
    open fun draw(canvas: Canvas) {
        // 分隔符不绘制文字
        if (tableShapeType != TableShapeType.TABLE_SHAPE_TYPE_V_PARTITION && tableShapeType != TableShapeType.TABLE_SHAPE_TYPE_H_PARTITION) {
            var drawLabel = label
            var paintWidth = 0f
            if (textPaint.measureText(label)>0){
                textPaint.getTextBounds(label, 0, label.length, textR)
                // Adds up per-character widths until they pass the shape width minus 30. For
                // example, with a width of 130 the limit is 100, and with 24px characters the sum
                // reaches 120 at i=4, so the first four characters plus "..." are drawn.
                for (i in label.indices){
                    paintWidth+=textPaint.measureText(label.toCharArray()[i].toString())
                    if (paintWidth > (right-left) -30){
                        drawLabel = label.substring(0, i) + "..."
                        // Re-measures so that the centring below uses the truncated text's width.
                        textPaint.getTextBounds(drawLabel, 0, drawLabel.length, textR)
                        break
                    }

                }
            }

            // Horizontal centre, less 2px. The vertical value is a baseline, so half the text
            // height is added to the midpoint to centre the glyphs.
            val labelLeft = (left + right - textR.width()) * 0.5f - 2
            var labelTop = ((top + bottom + textR.height()) * 0.5f)

            if (!TextUtils.isEmpty(subTitle)){
                labelTop -= 16f
                val subtitleLeft = (left + right - textSubR.width()) * 0.5f - 2
                val subtitleTop = ((top + bottom + textSubR.height()) * 0.5f) + 16f
                canvas.drawText(subTitle, subtitleLeft, subtitleTop, textSubPaint)
            }
            canvas.drawText(drawLabel, labelLeft, labelTop, textPaint)
        }
    }

    /**
     * Draws an L-shaped bracket just outside each corner, in the order top-left, bottom-left,
     * bottom-right, top-right. Each arm is 2*lineSize long and sits lineSize outside the edge, and
     * each bracket starts its own subpath with moveTo.
     */
    fun drawDragView(canvas: Canvas) {
        shapeDragAnchorArray.clear()
        shapeDragAnchorArray.add(left - lineSize)
        shapeDragAnchorArray.add(top - lineSize)
        shapeDragAnchorArray.add(left + lineSize)
        shapeDragAnchorArray.add(top - lineSize)
        shapeDragAnchorArray.add(left - lineSize)
        shapeDragAnchorArray.add(top - lineSize)
        shapeDragAnchorArray.add(left - lineSize)
        shapeDragAnchorArray.add(top + lineSize)


        // Bottom-left bracket: one horizontal arm to the right, then back out and up.
        shapeDragAnchorArray.add(left - lineSize)
        shapeDragAnchorArray.add(bottom + lineSize)
        shapeDragAnchorArray.add(left + lineSize)
        shapeDragAnchorArray.add(bottom + lineSize)
        shapeDragAnchorArray.add(left - lineSize)
        shapeDragAnchorArray.add(bottom + lineSize)
        shapeDragAnchorArray.add(left - lineSize)
        shapeDragAnchorArray.add(bottom - lineSize)

        shapeDragAnchorArray.add(right + lineSize)
        shapeDragAnchorArray.add(bottom + lineSize)
        shapeDragAnchorArray.add(right - lineSize)
        shapeDragAnchorArray.add(bottom + lineSize)
        shapeDragAnchorArray.add(right + lineSize)
        shapeDragAnchorArray.add(bottom + lineSize)
        shapeDragAnchorArray.add(right + lineSize)
        shapeDragAnchorArray.add(bottom - lineSize)

        shapeDragAnchorArray.add(right + lineSize)
        shapeDragAnchorArray.add(top - lineSize)
        shapeDragAnchorArray.add(right - lineSize)
        shapeDragAnchorArray.add(top - lineSize)
        shapeDragAnchorArray.add(right + lineSize)
        shapeDragAnchorArray.add(top - lineSize)
        shapeDragAnchorArray.add(right + lineSize)
        shapeDragAnchorArray.add(top + lineSize)

        // Reset is needed because dragPath is a shared field, and without it the brackets from
        // earlier frames would pile up.
        dragPath.reset()
        dragPath.moveTo(shapeDragAnchorArray[0], shapeDragAnchorArray[1])
        dragPath.lineTo(shapeDragAnchorArray[2], shapeDragAnchorArray[3])
        dragPath.lineTo(shapeDragAnchorArray[4], shapeDragAnchorArray[5])
        dragPath.lineTo(shapeDragAnchorArray[6], shapeDragAnchorArray[7])
        dragPath.moveTo(shapeDragAnchorArray[8], shapeDragAnchorArray[9])
        dragPath.lineTo(shapeDragAnchorArray[10], shapeDragAnchorArray[11])
        dragPath.lineTo(shapeDragAnchorArray[12], shapeDragAnchorArray[13])
        dragPath.lineTo(shapeDragAnchorArray[14], shapeDragAnchorArray[15])
        dragPath.moveTo(shapeDragAnchorArray[16], shapeDragAnchorArray[17])
        dragPath.lineTo(shapeDragAnchorArray[18], shapeDragAnchorArray[19])
        dragPath.lineTo(shapeDragAnchorArray[20], shapeDragAnchorArray[21])
        dragPath.lineTo(shapeDragAnchorArray[22], shapeDragAnchorArray[23])
        dragPath.moveTo(shapeDragAnchorArray[24], shapeDragAnchorArray[25])
        dragPath.lineTo(shapeDragAnchorArray[26], shapeDragAnchorArray[27])
        dragPath.lineTo(shapeDragAnchorArray[28], shapeDragAnchorArray[29])
        dragPath.lineTo(shapeDragAnchorArray[30], shapeDragAnchorArray[31])
        dragPath.close()
        canvas.drawPath(dragPath, dragPaint)
    }

    /**
     * 绘制勾选状态图标
     */
    open fun drawCheckView(canvas: Canvas, positionX: Float, positionY: Float) {

        // Draws nothing unless checking is enabled; otherwise the icon fills a 30x30 box centred
        // on the given point.
        if (isEnableCheck) {
            val bitmapSize = 15
            val rect = Rect(
                (positionX - bitmapSize).toInt(),
                (positionY - bitmapSize).toInt(),
                (positionX + bitmapSize).toInt(),
                (positionY + bitmapSize).toInt()
            )
            if (isCheck) {
                canvas.drawBitmap(tableShapeStyleConfig.icSelect, null, rect, null)
            } else {
                canvas.drawBitmap(tableShapeStyleConfig.icUnSelect, null, rect, null)
            }

        }
    }

    /**
     * 绘制订单标签
     */
    open fun drawOrderTag(canvas: Canvas, positionX: Float, positionY: Float){
        val bitmapSize :Int
        // With both tags the combined bitmap spans from x-16 to x+50 and y±16. A single tag uses
        // x-23 to x+19 and y±19. With no tag set, nothing is drawn.
        val rect = if(isShowSplitTag&&isShowPrintTag){
            bitmapSize=16
            Rect(
                (positionX - bitmapSize).toInt(),
                (positionY - bitmapSize).toInt(),
                (positionX + 50).toInt(),
                (positionY + bitmapSize).toInt()
            )
        }else{
            bitmapSize = 19
            Rect(
                (positionX - bitmapSize-4).toInt(),
                (positionY - bitmapSize).toInt(),
                (positionX + bitmapSize).toInt(),
                (positionY + bitmapSize).toInt()
            )
        }

        if(isShowSplitTag&&isShowPrintTag){
            canvas.drawBitmap(tableShapeStyleConfig.icOrderSplitPrintOrderTag, null, rect, null)
        }else if(isShowSplitTag){
            canvas.drawBitmap(tableShapeStyleConfig.icOrderSplitTag, null, rect, null)
        }else if(isShowPrintTag){
            canvas.drawBitmap(tableShapeStyleConfig.icOrderPrintTag, null, rect, null)
        }

    }

    /**
     * The hit box is the bounds grown by canDragClickSize (20) on every side, so a touch on the
     * outer corner brackets still counts.
     */
    open fun isClicked(x: Float, y: Float): Boolean {
        return x in (left - canDragClickSize)..(right + canDragClickSize) && y in (top - canDragClickSize)..(bottom + canDragClickSize)
    }

    /**
     * 移动图形
     */
    fun move(dX: Float, dY: Float, screenWidth: Int, screenHeight: Int) {
        // Width and height are captured first so the shape keeps its size while the clamps change
        // left and top.
        val w = right - left
        val h = bottom - top
        // Limits left to [minGap, screenWidth - w - minGap]. For example, with screenWidth 1000
        // and w 200, left stays within 10..790. The lower clamp runs last, so a shape wider than
        // the screen sits at minGap.
        left = (left + dX).coerceAtMost(screenWidth - w - minGap)
            .coerceAtLeast(minGap)
        top = (top + dY).coerceAtMost(screenHeight - h - minGap)
            .coerceAtLeast(minGap)
        right = left + w
        bottom = top + h
    }

    /**
     * Subclasses return which anchor, if any, lies under the touch point; the value is what resize
     * receives as anchor.
     */
    abstract fun getSelectedAnchors(x: Float, y: Float): Int

    /**
     * Subclasses change the bounds by the drag delta for the given anchor, within the screen size.
     */
    abstract fun resize(dX: Float, dY: Float, screenWidth: Int, screenHeight: Int, anchor: Int)



    /**
     * An empty string is ignored. Any other value goes to Color.parseColor, which throws on a
     * string it cannot parse.
     */
    fun setShapeBackgroundColor(color: String){

        if (color != ""){
            this.backgroundColor = color
            shapePaint.color = Color.parseColor(color)
        }
    }


    fun setShapeBorderColor(borderColor : String){
        if (borderColor != "") {
            this.borderColor = borderColor
            borderPaint.color = Color.parseColor(borderColor)
        }
    }


    fun setShapeTextColor(textColor : String){
        if (textColor != "") {
            this.textColor = textColor
            textPaint.color =Color.parseColor(textColor)
            textSubPaint.color =Color.parseColor(textColor)
        }
    }

    /**
     * Only the main label paint changes. The textSize field, which getShapeTableConfig saves, and
     * the subtitle paint keep their values.
     */
    fun setShapeTextSize(textSize : Float){
        if (textSize > 0)
            textPaint.textSize = textSize
    }

    fun setShowOrderTag(){

    }

    /**
     * Re-measures the subtitle bounds immediately so the centring in draw uses the new text.
     */
    fun setSubInfo(info : String){
        subTitle = info
        textSubPaint.getTextBounds(subTitle, 0, subTitle.length, textSubR)
    }


    fun setShapeEnableCheck(isEnable: Boolean) {
        setShapeEnableCheck(ShapeBottomMenuType.MERGE_ORDER_MAIN,isEnable)
    }

    /**
     * Needs the cached entity, since getDinnerInfo is called even when isEnable is false.
     * TRANSFER_ORDER_MAIN and CHANGE_EMPLOYEE keep checking only for status 2 or 3,
     * TRANSFER_ORDER_TARGET only for status 1, and every other menu type, including the default
     * MERGE_ORDER_MAIN, requires isCanSelect and status 3.
     */
    fun setShapeEnableCheck(menuType: ShapeBottomMenuType, isEnable: Boolean) {
        isEnableCheck = isEnable
        val dinnerInfo = getDinnerInfo()
        if(isEnableCheck&&menuType==ShapeBottomMenuType.TRANSFER_ORDER_MAIN){
            //主转单为可用桌、预约桌
            if(dinnerInfo.status>1&&dinnerInfo.status<4){
                isEnableCheck=true
            }else{
                isEnableCheck=false
            }
        }else if(isEnableCheck&&menuType==ShapeBottomMenuType.TRANSFER_ORDER_TARGET){
            //目标转单为可用桌
            if(dinnerInfo.status==1){
                isEnableCheck=true
            }else{
                isEnableCheck=false
            }
        }else if(isEnableCheck&&menuType==ShapeBottomMenuType.CHANGE_EMPLOYEE){
            if(dinnerInfo.status>1&&dinnerInfo.status<4){
                isEnableCheck=true
            }else{
                isEnableCheck=false
            }
        }else if(isEnableCheck&&isCanSelect(dinnerInfo)){
            //餐位拆台要剔除条件
            if(dinnerInfo.status==3){
                isEnableCheck=true
            }else{
                isEnableCheck=false
            }
        }else{
            isEnableCheck=false
        }
    }

    /**
     * 餐位拆台要剔除条件
     */
    private fun isCanSelect(dinnerTableEntity: DinnerTableEntity):Boolean {
        // True only when type is 2, originType is not 1, paymentStatus is 1, splitType is 0, and
        // both usedMemberPoint and couponDeductPrice compare equal to zero. BigDecimal.compareTo
        // ignores scale, so "0.00" counts as zero.
        return !(dinnerTableEntity.type != 2|| dinnerTableEntity.originType == 1
                || dinnerTableEntity.paymentStatus != 1|| dinnerTableEntity.splitType != 0
                || BigDecimal(CommonUtil.checkNull(dinnerTableEntity.usedMemberPoint, "0"))
            .compareTo(BigDecimal(0)) != 0
                || BigDecimal(CommonUtil.checkNull(dinnerTableEntity.couponDeductPrice, "0"))
            .compareTo(BigDecimal(0)) != 0)
    }

    fun getShapeEnableCheck(): Boolean {
        return isEnableCheck
    }

    /**
     * Stored under a fixed key and replaced on each call. The entity object is kept, not copied,
     * so getShapeTableConfig later writes into this same instance.
     */
    fun setDinnerInfo(dinnerTableEntity: DinnerTableEntity){
        cacheData["DinnerTableEntity"] = dinnerTableEntity
    }

    /**
     * Throws if no entity has been set, because the cast does not accept a missing value.
     */
    fun getDinnerInfo():DinnerTableEntity{
        return cacheData["DinnerTableEntity"] as DinnerTableEntity
    }

    fun getShapeTableId():String{
        val dinnerTableEntity = cacheData["DinnerTableEntity"] as DinnerTableEntity
        return dinnerTableEntity.tableId
    }

    /**
     * The entity is cached first so that later reads of it succeed. Only the colour strings change
     * here, and the paints keep the colours set by the constructor or the setShape* methods.
     */
    fun setShapeTableConfig(dinnerTableEntity: DinnerTableEntity){
        setDinnerInfo(dinnerTableEntity)
        val shapeType = dinnerTableEntity.tableType
        tableShapeType = getTableShapeType(shapeType)
        if(dinnerTableEntity.shapeBackgroundColor!=null){
            backgroundColor = dinnerTableEntity.shapeBackgroundColor
        }

        if(dinnerTableEntity.borderColor!=null){
            borderColor = dinnerTableEntity.borderColor
        }
        if(dinnerTableEntity.textColor!=null){
            textColor = dinnerTableEntity.textColor
        }
        if(dinnerTableEntity.textColor!=null){
            textColor = dinnerTableEntity.textColor
        }

        // A missing or unparsable text size falls back to 24.
        textSize = dinnerTableEntity.textSize?.toFloatOrNull()?:24f

        // Bounds are taken only when all four are non-empty; a value that is present but cannot be
        // parsed becomes 0.
        if (!TextUtils.isEmpty(dinnerTableEntity.left) && !TextUtils.isEmpty(dinnerTableEntity.top)&& !TextUtils.isEmpty(dinnerTableEntity.right)&& !TextUtils.isEmpty(dinnerTableEntity.bottom)){
            left = dinnerTableEntity.left.toFloatOrNull()?:0f
            top = dinnerTableEntity.top.toFloatOrNull()?:0f
            right = dinnerTableEntity.right.toFloatOrNull()?:0f
            bottom = dinnerTableEntity.bottom.toFloatOrNull()?:0f
        }
        // Gson needs the TypeToken to rebuild the JSON arrays as List<Float>; an empty string
        // leaves the current array in place.
        val type = object : TypeToken<List<Float>>() {}.type
        if (!TextUtils.isEmpty(dinnerTableEntity.shapeAnchorArray))
            shapeAnchorArray = GsonUtil.fromJson(dinnerTableEntity.shapeAnchorArray,type)

        if (!TextUtils.isEmpty(dinnerTableEntity.shapeDragAnchorArray))
            shapeDragAnchorArray = GsonUtil.fromJson(dinnerTableEntity.shapeDragAnchorArray,type)
    }

    /**
     * Writes the current type, style, label, bounds and anchors into the cached entity and returns
     * that same object. Floats are stored as their toString form, such as "120.0", which
     * setShapeTableConfig parses back with toFloatOrNull.
     */
    fun getShapeTableConfig():DinnerTableEntity{
        val dinnerTableEntity = getDinnerInfo()
        dinnerTableEntity.tableType = tableShapeType.shapeType
        dinnerTableEntity.shapeBackgroundColor = backgroundColor
        dinnerTableEntity.borderColor=borderColor
        dinnerTableEntity.textColor = textColor
        dinnerTableEntity.textSize = textSize.toString()
        dinnerTableEntity.label = label

        dinnerTableEntity.left=left.toString()
        dinnerTableEntity.top = top.toString()
        dinnerTableEntity.right = right.toString()
        dinnerTableEntity.bottom = bottom.toString()

        // Saves the anchor arrays as JSON, and setShapeTableConfig reads them back with the same
        // List<Float> type.
        dinnerTableEntity.shapeAnchorArray=GsonUtil.jsonToString(shapeAnchorArray)
        dinnerTableEntity.shapeDragAnchorArray=GsonUtil.jsonToString(shapeDragAnchorArray)
        return dinnerTableEntity
    }

}
