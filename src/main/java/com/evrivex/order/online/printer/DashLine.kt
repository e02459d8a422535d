/*
 * A custom View that draws one black dashed horizontal line across its full width, centred
 * vertically. The paint is set up once at construction. onSizeChanged records the view's size, and
 * onDraw rebuilds the path from that stored size on every draw.
 */
package com.evrivex.order.online.printer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.view.View

/**
 * @desc 虚线View
 */
class DashLine(context: Context) : View(context) {

    private val mPaint = Paint()
    private val mPath = Path()
    private var mWidth = 0
    private var mHeight = 0

    init {
        mPaint.color = Color.BLACK
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = STROKE_WIDTH
        // The interval array means 20 pixels drawn, then 5 skipped, starting at phase zero, and
        // the pattern repeats along the whole stroke.
        mPaint.pathEffect = DashPathEffect(
            floatArrayOf(
                DASH_WIDTH,
                DASH_GAP
            ), 0.toFloat()
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The path object is reused across draws, so without this reset each onDraw would append
        // another segment to the old ones.
        mPath.reset()
        mPath.moveTo(0f, mHeight / 2f)
        mPath.lineTo(mWidth.toFloat(), mHeight / 2f)
        canvas.drawPath(mPath, mPaint)
    }

    companion object {
        /**
         * 虚线长度
         */
        private const val DASH_WIDTH = 20f

        /**
         * 虚线间隔
         */
        private const val DASH_GAP = 5f

        /**
         * 画笔的宽度
         */
        private const val STROKE_WIDTH = 10f
    }
}
