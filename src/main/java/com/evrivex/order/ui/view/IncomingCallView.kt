/*
 * Draws eight thin vertical bars in two alternating colors, and their heights step through 20%,
 * 50% and 80% of the view height like a level meter. A main-thread Handler reruns updateLines
 * every 150 ms while the view is attached and visible. Each run records the current step's height
 * and then advances the bar to the next step. Bars start staggered by index, so neighbouring bars
 * show different heights.
 */
package com.evrivex.order.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View

class IncomingCallView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val paint = Paint().apply {
        style = Paint.Style.FILL
    }

    private val numberOfLines = 8
    private val lineWidth = 3f
    private val lineSpacing = 2f

    private var maxHeight = 0f
    private val lineHeights = FloatArray(numberOfLines)
    /**
     * Holds each bar's step, 0, 1 or 2, which picks the height stored in lineHeights.
     */
    private val lineStates = IntArray(numberOfLines)

    private val mHandler: Handler = Handler(Looper.getMainLooper())

    private val colors = intArrayOf(
        Color.parseColor("#B6F787"), Color.parseColor("#DAA96B")
    )

    init {
        initLineStates()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in 0 until numberOfLines) {
            paint.color = colors[i % colors.size]
            // Each bar takes lineWidth plus lineSpacing, so bar 2 spans x from 10 to 13 px and all
            // eight fit in 38 px.
            val left = i * (lineWidth + lineSpacing)
            // Centres the bar vertically in the view.
            val top = height / 2 - lineHeights[i] / 2
            val right = left + lineWidth
            val bottom = top + lineHeights[i]
            canvas.drawRect(left, top, right, bottom, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Heights scale with the new view height; calling updateLines here also advances every bar
        // one step.
        maxHeight = h.toFloat()
        updateLines()
    }

    /**
     * Runs from init while maxHeight is still 0, so heights stay 0 until onSizeChanged. The step
     * pattern 0,1,2,0,1,2,0,1 is kept.
     */
    private fun initLineStates() {
        val lowHeight = maxHeight * 0.2f
        val midHeight = maxHeight * 0.5f
        val highHeight = maxHeight * 0.8f

        for (i in lineStates.indices) {
            lineStates[i] = when (i % 3) {
                0 -> 0
                1 -> 1
                else -> 2
            }

            lineHeights[i] = when (lineStates[i]) {
                0 -> lowHeight
                1 -> midHeight
                else -> highHeight
            }
        }
    }

    fun updateLines() {
        val lowHeight = maxHeight * 0.2f
        val midHeight = maxHeight * 0.5f
        val highHeight = maxHeight * 0.8f

        // Each bar takes the height of its current step and then moves on; in a 100 px view, a bar
        // at step 0 draws 20 px now and 50 px on the next run.
        for (i in lineStates.indices) {
            lineHeights[i] = when (lineStates[i]) {
                0 -> {
                    lineStates[i] = 1
                    lowHeight
                }
                1 -> {
                    lineStates[i] = 2
                    midHeight
                }
                2 -> {
                    lineStates[i] = 0
                    highHeight
                }
                else -> lowHeight
            }
        }
        invalidate()
    }

    private fun startUpdating() {
        // Removing first keeps only one repeating chain pending, even when startUpdating is called
        // repeatedly.
        mHandler.removeCallbacks(updateLinesRunnable)
        mHandler.post(updateLinesRunnable)
    }

    private fun stopUpdating() {
        mHandler.removeCallbacks(updateLinesRunnable)
    }

    // Advances the line heights every 150 ms while running
    private val updateLinesRunnable: Runnable = object : Runnable {
        override fun run() {
            updateLines()
            // Reposts itself, so the loop continues until stopUpdating removes it.
            mHandler.postDelayed(this, 150)
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // The visibility passed in belongs to changedView, which may be an ancestor; INVISIBLE
        // neither starts nor stops the loop.
        when(visibility){
            View.VISIBLE -> {
                startUpdating()
            }
            View.GONE -> {
                stopUpdating()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (visibility == View.VISIBLE) {
            startUpdating()
        }
    }

    override fun onDetachedFromWindow() {
        // Stops the loop so the Handler keeps no pending runnable for a detached view.
        stopUpdating()
        super.onDetachedFromWindow()
    }

}
