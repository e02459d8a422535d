/*
 * Draws a vertical bar of tabs straight onto the canvas and turns touches on it into tab
 * selections. setData must run first: it stores the items and fills tabEachPoints with the bottom
 * y of each tab. onDraw, onTouchEvent and setCurrentIndex(Float) all use those points to place or
 * hit-test tabs. onDraw paints each tab as a rounded background, a coloured strip on the right and
 * up to two lines of text, fitted by splitText and placed by drawTextCenter. Touches change
 * currentIndex, report the index to onSelectIndexItemListener and redraw.
 */
package com.evrivex.order.ui.view.vernier

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.evrivex.order.R
import com.evrivex.order.utils.LanguageUtil
import kotlin.math.abs
import kotlin.math.max

class LinkBarByDraw : View {
    /**
     * Tab colours cycle by index, in the same order as LinkAdapter.COLORS.
     */
    private val colos = intArrayOf(Color.parseColor("#FF635D"), Color.parseColor("#FFAB48"),
            Color.parseColor("#F5CE4A"), Color.parseColor("#83E263"), Color.parseColor("#4FBDFA"), Color.parseColor("#D68FE7"))
    /**
     * The selected tab is drawn in its own colour and starts offsetX further left than the others.
     */
    private var currentIndex = 0

    /*
        列表高度
     */
    private var barHeight = 0f

    /*
        控件宽度
     */
    private var barWidth = 0f

    /*
        每个Item的高度
     */
    var tabHeight = 0f
        private set
    /**
     * Space added after each tab, so consecutive tab bottoms are tabHeight + gap apart.
     */
    private var gap = 1f
    private var tabList: List<VernierTabItem>? = null

    /**
     * Left inset, in pixels, of unselected tabs; it also serves as horizontal text padding.
     */
    val offsetX = 6F

    /*
        每个标签下边界的y坐标
     */
    var tabEachPoints: MutableList<Float> = ArrayList()

    // 文本颜色
    var tabTextColor: Int = Color.parseColor("#FFFFFF")

    // 文本背景
    var tabBgColor: Int = Color.parseColor("#404066")
    private var tabCornerRadius = resources.getDimensionPixelSize(R.dimen.front_10px).toFloat()
    private var tabLightWidth = resources.getDimensionPixelSize(R.dimen.front_6px).toFloat()
    /**
     * Copied into txtPaint only in the constructor, like tabTextColor, so assigning it later does
     * not change the drawn text.
     */
    var tabTextSize = resources.getDimensionPixelSize(R.dimen.front_18sp).toFloat()
    var onSelectIndexItemListener: OnSelectIndexItemListener? = null

    /**
     * Set from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. Move and up events are acted on only
     * while it is true.
     */
    private var isTouching = false
    private val tabPaint: Paint
    private val txtPaint: Paint

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        tabPaint = Paint()
        tabPaint.isAntiAlias = true
        tabPaint.alpha = 255
        txtPaint = Paint()
        txtPaint.isAntiAlias = true
        txtPaint.alpha = 255
        txtPaint.color = tabTextColor
        txtPaint.textSize = tabTextSize
        txtPaint.style = Paint.Style.FILL
    }

    /**
     * Returns the tabEachPoints list itself, so it reflects the next setData.
     */
    val eachItemPos: List<Float>
        get() = tabEachPoints

    /**
     * Stores the spec sizes. barWidth places the text centre in onDraw, while the tab rectangles
     * use the view's width.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        barWidth = width.toFloat()
        barHeight = height.toFloat()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val dest = RectF()

        // 计算显示居中的文字
        val txtOffset = abs(txtPaint.fontMetrics.ascent + txtPaint.fontMetrics.descent)
        // Each tab spans from tabEachPoints[i] - tabHeight down to tabEachPoints[i]. setData fills
        // one point per item, which the lookup here relies on.
        tabList?.let { list ->
            for ((i, item) in list.withIndex()) {

                // 标签绘制颜色
                val color = colos[i % colos.size]

                // 每个tab item坐标起点为[0, ti)
                val ti = if (i == currentIndex) 0f else offsetX

                // 每个tab item坐标起点为[0, ty)
                val ty = tabEachPoints[i] - tabHeight

                val rigth = width.toFloat()
                val bottom = ty + tabHeight

                /**绘制圆角*/
                dest[ti, ty, rigth + tabCornerRadius] = bottom
                tabPaint.color = if (i == currentIndex) color else tabBgColor
                canvas?.drawRoundRect(dest, tabCornerRadius, tabCornerRadius, tabPaint)

                /**绘制右侧高亮条*/
                dest[rigth - tabLightWidth, ty, rigth] = bottom
                tabPaint.color = color
                canvas?.drawRect(dest, tabPaint)

                // 绘制文本
                val fontMetrics = txtPaint.fontMetrics
                val txtH = fontMetrics.bottom - fontMetrics.top
                val isChines = LanguageUtil.getInstance().isChines
                // Mode 0 draws the Chinese name (or the title when it is empty) in Chinese, and
                // the title otherwise. Mode 1 joins both names with a space, with the Chinese name
                // first only in Chinese. Other modes draw no text.
                when (item.menuGroupLanguage) {
                    0 -> {
                        var txt = item.categoryChineseName
                        txt = if (isChines) {
                            if (TextUtils.isEmpty(txt)) item.title else txt
                        } else {
                            item.title
                        }
                        // The text may use the tab width minus the strip, the left inset and
                        // offsetX on both sides, and tabHeight less 10 pixels, in at most 2 lines.
                        val s = splitText(
                            txt!!,
                            TextPaint(txtPaint),
                            rigth - tabLightWidth - ti - offsetX * 2,
                            tabHeight - 10,
                            2
                        )
                        // Lines are centred horizontally near the middle of the bar and vertically
                        // on the middle of the tab.
                        drawTextCenter(
                            s,
                            txtPaint,
                            canvas!!,
                            Point(
                                (barWidth / 2 - tabLightWidth + offsetX).toInt(),
                                (ty + tabHeight / 2).toInt()
                            ),
                            Paint.Align.CENTER
                        )
                    }
                    1 -> {
                        val t = if (isChines) {
                            (item.categoryChineseName + " " + item.title).trim()
                        } else {
                            (item.title + " " + item.categoryChineseName).trim()
                        }
                        val s = splitText(
                            t,
                            TextPaint(txtPaint),
                            rigth - tabLightWidth - ti - offsetX * 2,
                            tabHeight - 10,
                            2
                        )
                        drawTextCenter(
                            s,
                            txtPaint,
                            canvas!!,
                            Point(
                                (barWidth / 2 - tabLightWidth + offsetX).toInt(),
                                (ty + tabHeight / 2).toInt()
                            ),
                            Paint.Align.CENTER
                        )
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * 按宽度拆分文本，超出最大行数或高度的文字截断并以...结尾
     */
    private fun splitText(
        string: String,
        paint: TextPaint,
        w: Float,
        h: Float,
        rows: Int
    ): Array<String> {
        val sb = StringBuilder(string)
        var line: StringBuilder? = null
        val list: MutableList<StringBuilder> = ArrayList()
        // Height of one line from ascent to descent, used to test the fitted lines against h.
        val tr = -paint.fontMetrics.ascent + paint.fontMetrics.descent
        var flg = false
        while (sb.isNotEmpty()) {
            val c = sb[0]
            sb.deleteCharAt(0)
            if (line == null) {
                line = StringBuilder()
                list.add(line)
            }
            val s = line.toString() + c
            // If adding c would make the line wider than w, c starts a new line instead.
            if (paint.measureText(s) > w) {
                line = java.lang.StringBuilder()
                list.add(line)
            }
            line.append(c)
            // Once a second line exists, a line that breaks the height or row limit is dropped and
            // the rest of the string is discarded. Example: w fits five characters and rows is 2,
            // so "ABCDEFGHIJK" gives "ABCDE" and "FGHIJ", then K opens a third line, which is
            // removed.
            if (list.size > 1 && (list.size * tr > h || list.size > rows)) {
                list.removeAt(list.size - 1)
                flg = true
                break
            }
        }
        // After truncation the last kept line's final character is replaced by "...", so the
        // example ends as "ABCDE" and "FGHI...".
        if (flg) {
            line = list[list.size - 1]
            if (line.isNotEmpty()) {
                line.replace(line.length - 1, line.length, "...")
            }
        }
        // An empty input gives an empty array, and drawTextCenter then draws nothing.
        val str = arrayOfNulls<String>(list.size)
        for (i in str.indices) {
            str[i] = list[i].toString()
        }
        return str as Array<String>
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return super.onTouchEvent(event)
        val x = event.x
        val y = event.y
        var isIndex = -1
        when (event.action) {
            // Selects the first tab whose bottom lies below y. A touch below the last tab matches
            // none and leaves currentIndex unchanged, though the view still redraws.
            MotionEvent.ACTION_DOWN -> {
                isTouching = true
                // 计算触点处于第几个区域
                for ((i, number) in tabEachPoints.withIndex()) {
                    // 触点y坐标处于i区间
                    if (y < number) {
                        isIndex = i
                        break
                    }
                }

                // 更新索引并通知ui更新
                if (isIndex in 0 until tabEachPoints.size) {
                    currentIndex = isIndex
                    onSelectIndexItemListener?.onSelectTabItem(isIndex, x, y)
                }
                invalidate()
            }
            // While dragging, the index is reported through onScrollIndexItem rather than
            // onSelectTabItem.
            MotionEvent.ACTION_MOVE -> {
                if (isTouching) {
                    for ((i, number)in tabEachPoints.withIndex()) {
                        if (y < number) {
                            isIndex = i
                            break
                        }

                    }
                    if (isIndex in 0 until tabEachPoints.size) {
                        currentIndex = isIndex
                        onSelectIndexItemListener?.onScrollIndexItem(isIndex, x, y)
                    }
                    invalidate()
                }
            }
            // Cancel is handled like a lift: the tab under the last position is selected and
            // reported through onSelectTabItem.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isTouching) {
                    // 计算触点处于第几个区域
                    for ((i, number) in tabEachPoints.withIndex()) {
                        // 触点y坐标处于i区间
                        if (y < number) {
                            isIndex = i
                            break
                        }
                    }
                    if (isIndex in 0 until tabEachPoints.size) {
                        currentIndex = isIndex
                        onSelectIndexItemListener?.onSelectTabItem(isIndex, x, y)
                    }
                    invalidate()
                }
                isTouching = false
            }
            else -> {
                return super.onTouchEvent(event)
            }
        }
        // Returning true for these actions keeps the rest of the gesture coming to this view.
        return true
    }

    /**
     * 设置当前TAG索引
     */
    fun setCurrentIndex(eventY: Float) {
        // Uses the same lookup as onTouchEvent but calls no listener. A y below every tab falls
        // back to index 0: y 700 with tab bottoms 120 to 600 selects the first tab.
        var isIndex = -1
        for ((i, number) in tabEachPoints.withIndex()) {
            if (eventY < number) {
                isIndex = i
                break
            }
        }
        currentIndex = isIndex
        if (currentIndex < 0) currentIndex = 0
        invalidate()
    }

    /**
     * 设置当前TAG索引
     */
    fun setCurrentIndex(index: Int) {
        // Skips the redraw when the index is unchanged.
        if (currentIndex == index) return
        currentIndex = index
        invalidate()
    }

    /**
     * 底层传值
     */
    fun setData(height: Int, items: List<VernierTabItem>) {
        tabList = items
        // height / item count is integer division done before gap is subtracted. Height 600 with 5
        // items gives tabHeight 119 and bottoms 120, 240, 360, 480 and 600. An empty list gives
        // tabHeight 599 and no points.
        tabHeight = (height / max(items.size, 1) - gap)
        tabEachPoints.clear()
        for (i in items.indices) {
            tabEachPoints.add(gap + tabHeight + if (i > 0) tabEachPoints[i - 1] else 0f)
        }
    }

    private fun drawTextCenter(
        strings: Array<String>,
        paint: Paint,
        canvas: Canvas,
        point: Point,
        aligin: Paint.Align
    ) {
        // Sets the alignment on the paint that is passed in, so it stays on txtPaint after
        // drawing.
        paint.textAlign = aligin
        val fontMetrics = paint.fontMetrics
        val top = fontMetrics.top //为基线到字体上边框的距离,一般为负值
        val bottom = fontMetrics.bottom //为基线到字体下边框的距离,一般为正值
        val line = strings.size

        /**单行文字高度  */
        val lineHeight = -top + bottom

        /**计算基线偏移,使多行文字整体在point.y处垂直居中  */
        val offset = ((line - 1) * lineHeight + (-fontMetrics.ascent + fontMetrics.descent)) / 2 - bottom
        for (i in 0 until line) {
            // The last line's baseline is point.y + offset, and each earlier line sits lineHeight
            // above it. With two lines, offset gains half a lineHeight, so the two baselines fall
            // half a lineHeight either side of where a single line's baseline would be.
            val y = point.y + (-(line - i - 1) * lineHeight + offset)
            canvas.drawText(strings[i] + "", point.x.toFloat(), y, paint)
        }
    }
}
