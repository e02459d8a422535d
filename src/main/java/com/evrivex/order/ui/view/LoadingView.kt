/*
 * Draws five rounded vertical bars spaced evenly across the view. It highlights one bar at a time,
 * and the highlight moves to the next bar every 200 ms on the main looper. The loop starts when
 * the view is attached and is removed when it is detached. Spacing is recomputed on each size
 * change. The bar heights are fixed from dimension resources when the view is constructed.
 */
package com.evrivex.order.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import com.evrivex.order.R

open class LoadingView : View {

    private var mBarWidth = resources.getDimensionPixelSize(R.dimen.front_8px) // 每个条形的宽度
    private var mBarSpacing = 0 // 每个条形之间的间距
    private val mBarCount = 5 // 条形的数量
    private var mBarHeights = IntArray(mBarCount) // 每个条形的高度

    private var mCurrentIndex = 0 // 当前激活的条形索引
    private var mViewWidth = 0 // View的宽度
    private var mViewHeight = 0 // View的高度

    private val mPaint = Paint().apply {
        isAntiAlias = true
    }

    private val mActiveColor = Color.parseColor("#FFB2BBDE") // 激活状态颜色
    private val mInactiveColor = Color.parseColor("#FFE2E8FA") // 未激活状态颜色
    private val mHandler = Handler(Looper.getMainLooper())

    // 用于动画的定时更新
    private val mUpdateRunnable = object : Runnable {
        override fun run() {
            // The index wraps from 4 back to 0, so the highlight cycles.
            mCurrentIndex = (mCurrentIndex + 1) % mBarCount // 循环遍历条形
            invalidate() // 重新绘制View
            mHandler.postDelayed(this, UPDATE_INTERVAL) // 200ms 更新一次
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Only the array's resources are read here; no styled attribute values are taken from it.
        val typedArray: TypedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.LoadingView, 0, 0)
        try {
            // 这里可以定义每个条形的高度
            mBarHeights[0] =
                typedArray.resources.getDimensionPixelSize(R.dimen.front_20px)
            mBarHeights[1] = typedArray.resources.getDimensionPixelSize(R.dimen.front_20px)
            mBarHeights[2] = typedArray.resources.getDimensionPixelSize(R.dimen.front_30px)
            mBarHeights[3] = typedArray.resources.getDimensionPixelSize(R.dimen.front_40px)
            mBarHeights[4] = typedArray.resources.getDimensionPixelSize(R.dimen.front_30px)
        } finally {
            typedArray.recycle()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mViewWidth = w
        mViewHeight = h
        // 计算总宽度和条形之间间距
        val totalBarWidth = mBarWidth * mBarCount
        val totalSpacing = w - totalBarWidth
        // The leftover width is split into mBarCount+1 equal gaps, one before each bar and one
        // after the last. For example, w=100 with 8px bars leaves 60, so each gap is 10. The bars
        // then start at 10, 28, 46, 64 and 82, and the last one ends at 90.
        mBarSpacing = totalSpacing / (mBarCount + 1)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mHandler.post(mUpdateRunnable) // 启动动画
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the callback stops the self-reposting loop, so it no longer holds the view
        // after detach.
        mHandler.removeCallbacks(mUpdateRunnable) // 停止动画
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        for (i in 0 until mBarCount) {
            val left = mBarSpacing + (mBarWidth + mBarSpacing) * i
            // Each bar is centred vertically, whatever its height.
            val top = mViewHeight / 2 - mBarHeights[i] / 2
            val right = left + mBarWidth
            val bottom = top + mBarHeights[i]

            // 设置每个条形的颜色（激活或未激活）
            mPaint.color = if (i == mCurrentIndex) mActiveColor else mInactiveColor

            // A corner radius of half the bar width gives each bar fully rounded ends.
            canvas.drawRoundRect(
                left.toFloat(),
                top.toFloat(),
                right.toFloat(),
                bottom.toFloat(),
                mBarWidth / 2f,
                mBarWidth / 2f,
                mPaint
            )
        }
    }

    // 设置加载的动画间隔
    companion object {
        private const val UPDATE_INTERVAL = 200L // 更新间隔（毫秒）
    }
}
