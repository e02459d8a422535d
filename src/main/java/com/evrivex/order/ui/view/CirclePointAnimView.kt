/*
 * Row of dots where one enlarged, highlighted dot moves back and forth, driven by AnimRunnable
 * posted on the view's Handler. Colors, spacing, radius, count and frame delay come from styled
 * attributes at construction, which also starts the loop. Measuring either derives how many dots
 * fit an exact width or sizes the view to fit count dots, and onDraw maps the ever-growing index
 * onto a dot. Becoming visible restarts from the first dot, while hiding or detaching cancels
 * every pending callback on the Handler.
 */
package com.evrivex.order.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import com.evrivex.order.R

class CirclePointAnimView : View {
    private var defaultColor = Color.parseColor("#DDDDDD")
    private var animColor =  Color.parseColor("#7ED321")
    private var margin = resources.getDimensionPixelSize(R.dimen.point_margin)
    private var radius = resources.getDimensionPixelSize(R.dimen.point_radius)
    private var underColor =  Color.parseColor("#00000000")
    private val plusRadius =  resources.getDimensionPixelSize(R.dimen.plus_radius)
    private var circleY: Float = 0.toFloat()
    private var count = 10
    internal var during = 70

    private val paint = Paint()
    internal var handle = Handler()
    /**
     * Starts at -1 because each runnable step increments before invalidating, so the first frame
     * shows dot 0.
     */
    internal var index: Long = -1
    private var max: Long = 0


    private val animRunnable = AnimRunnable(this)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    ) {

    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes){
        init(context, attrs)
    }

    fun init(context: Context?, attrs: AttributeSet?) {
        //获取自定义属性
        val array = context?.obtainStyledAttributes(attrs, R.styleable.CirclePointAnimView)
        if (array != null) {
            defaultColor = array.getColor(2, Color.parseColor("#DDDDDD"))
            animColor = array.getColor(0, Color.parseColor("#7ED321"))
            margin = array.getInt(4, resources.getDimensionPixelSize(R.dimen.point_margin))
            radius = array.getInt(5, resources.getDimensionPixelSize(R.dimen.point_radius))
            underColor =  array.getColor(6, Color.parseColor("#00000000"))
            count = array.getInt(1, 10)
            during = array.getInt(3, 70)
            array.recycle()
        }
        paint.isAntiAlias = true
        // One full sweep out and back takes (count - 1) * 2 steps; with 10 dots that is 18.
        max = ((count - 1) * 2).toLong()
        startAnim()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthModel = MeasureSpec.getMode(widthMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec)

        val heightModel = MeasureSpec.getMode(heightMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)

        // An exact width sets count: width 200 with no padding, margin 10, radius 5 and plusRadius
        // 8 gives (200 + 10 - 6) / 20 = 10 dots.
        if (widthModel == MeasureSpec.EXACTLY) {//宽度想对容易处理
            count =
                ((width - paddingLeft - paddingRight + margin - (plusRadius - radius) * 2) / (radius * 2 + margin))
            max = ((count - 1) * 2).toLong()
        } else {
            // Otherwise the width fits count dots plus room for the enlarged one: 10 dots with
            // margin 10, radius 5 and plusRadius 8 need 90 + 100 + 6 = 196 pixels.
            width =
                paddingLeft + paddingRight + (count - 1) * margin + count * radius * 2 + (plusRadius - radius) * 2
        }

        if (heightModel != MeasureSpec.EXACTLY) {
            height = paddingTop + paddingBottom + plusRadius * 2
        }

        circleY = (height / 2).toFloat()

        setMeasuredDimension(width, height)

    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Folds the index into a ping-pong: with count 5 and max 8, indexes 0 to 4 map to dots 0
        // to 4, then 5, 6, 7 map to 3, 2, 1 and 8 wraps to 0.
        var currentIndex = (index % max).toInt()
        if (currentIndex >= count) {
            currentIndex = (max - currentIndex).toInt()
        }
        for (i in 0 until count) {
            paint.color = if (currentIndex == i) animColor else defaultColor
            val circleX: Int
            // The first dot is centered at plusRadius so its edge stays at zero even when
            // enlarged; the rest are spaced by one diameter plus margin.
            if (i == 0) {
                circleX = plusRadius
            } else {
                circleX = radius + i * (radius * 2 + margin)
            }
            canvas?.drawCircle(circleX.toFloat(),
                circleY.toFloat(),
                (if (currentIndex == i) plusRadius else radius).toFloat(),
                paint)
        }
    }

    /**
     * Clearing queued callbacks before posting keeps only one animation loop running.
     */
    private fun startAnim() {
        index = -1
        stopAnim()
        handle.post(animRunnable)
    }

    fun stopAnim() {
        handle.removeCallbacksAndMessages(null)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            stopAnim()
            startAnim()
        } else {
            stopAnim()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnim()
    }
}
