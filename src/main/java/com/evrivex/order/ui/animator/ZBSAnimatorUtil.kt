/*
 * Starts one-shot property animations on views: horizontal slides, an alpha pulse, a width reveal
 * for TextViews and a combined x/y move. Each function sets the view's start state (position,
 * visibility, alpha or width) before it builds and starts its animator. Most functions report
 * completion through a callback run from onAnimationEnd. The text reveal uses getFitText to
 * re-trim the text to the width of every frame.
 */
package com.evrivex.order.ui.animator

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.graphics.Paint
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import com.evrivex.enginelib.util.LogUtil

object ZBSAnimatorUtil {


    /**
     * 从左到右或从右到左的动画
     *
     * @param view      要动画的view视图
     * @param from      动画起始点（x轴坐标）
     * @param to        动画结束点（x轴坐标）
     * @param duration  动画时长
     * @param complete  动画结束回调
     */
    fun translationX(view: View, from: Float, to: Float, duration: Long, complete: Runnable) {
        // The animator below gets only an end value, so it starts from the current translationX;
        // setting it here makes the slide start at from.
        view.translationX = from
        val objectAnimator = ObjectAnimator.ofFloat(view, "translationX", to)
        objectAnimator.apply {
            this.duration = duration
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Android also calls onAnimationEnd after a cancel, so complete runs in that
                    // case as well.
                    complete.run()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            start()
        }

    }


    /**
     * smartIslandView 从右边边缘位移到屏幕水平居中的位置
     */
    fun slideInFromRight(constraintLayout: View, smartIslandView: View,onAnimationEnd: (() -> Unit)? = null) {
        //将屏幕宽度减去 smartIslandView 的宽度 除以 2
        val screenWidth = constraintLayout.context.resources.displayMetrics.widthPixels
        // Centres the view on the screen. A 1080 px screen and a 300 px view give (1080 - 300) / 2
        // = 390. The view must already be laid out, or its width is 0.
        val toX = (screenWidth - smartIslandView.width) / 2f
        LogUtil.d("smartIslandView","smartIslandView:${smartIslandView.width}")
        LogUtil.d("smartIslandView","screenWidth:$screenWidth")
        // Starting at the screen width places the view's left edge at the right edge of the
        // screen, so it slides in from off screen.
        val fromX = screenWidth.toFloat()

        smartIslandView.x = fromX
        smartIslandView.visibility = View.VISIBLE
        smartIslandView.alpha = 1f

        val animator = ObjectAnimator.ofFloat(smartIslandView, "x", fromX, toX).apply {
            duration = 200
        }

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // 动画结束时执行回调
                onAnimationEnd?.invoke()
            }
        })
        // 启动动画
        animator.start()
    }

    /**
     * smartIslandView 从当前位置位移到 constraintLayout 的右边缘，留出 offset 的空间
     */
    fun slideToRightOffset(
        constraintLayout: View,
        smartIslandView: View,
        offset: Float,
        onAnimationEnd: (() -> Unit)? = null
    ) {
        // 计算目标位置
        var toX = (constraintLayout.width)
        var fromX = smartIslandView.x // smartIslandView 当前的 X 位置
        // The target leaves offset pixels between the view's right edge and the container's. A
        // 1080 px container, a 300 px view and offset 20 give 1080 - 300 - 20 = 760.
        var toX2 = toX - smartIslandView.width - offset

        smartIslandView.visibility = View.VISIBLE
        // 设置 smartIslandView 动画
        var animator = ObjectAnimator.ofFloat(smartIslandView, "x", fromX, toX2).apply {
            duration = 500 // 动画持续时间
        }

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // 动画结束时执行回调
                onAnimationEnd?.invoke()
            }
        })
        animator.start() // 启动动画
    }

    /**
     * 透明度按给定数值往返变化的动画。
     */
    fun alphaShape(view: View, duration: Long, repeatCount: Int, values: FloatArray, complete: Runnable) {
        val scale = ObjectAnimator.ofFloat(view, "alpha", *values)
        scale.duration = duration
        scale.repeatCount = repeatCount
        // With REVERSE each repeat plays the values backwards, so repeatCount 2 on values 1, 0
        // fades to 0, back to 1, then to 0 again, and complete fires once after the last pass.
        scale.repeatMode = ValueAnimator.REVERSE
        scale.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                complete.run()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        scale.start()
    }

    /**
     * 将 TextView 展开至其实际宽度，由 0 展开
     *
     * @param textView 要展开的 TextView
     * @param duration 动画持续时间（毫秒）
     */
    fun expandTextViewWidth(textView: TextView, duration: Long) {
        // 获取 TextView 的实际宽度
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Measuring with UNSPECIFIED gives the width the text needs with no limit from the parent,
        // and that width is used as the end width.
        val targetWidth = textView.measuredWidth
        // 设置初始宽度为 0
        textView.layoutParams.width = 0
        // The width is set to 0 before the view is shown, so the view does not appear at full
        // width before the first frame.
        textView.visibility = View.VISIBLE

        // 创建动画（目标位置为 TextView 的实际宽度）
        ObjectAnimator.ofInt(textView, "width", 0, targetWidth).apply {
            this.duration = duration
            interpolator = AccelerateDecelerateInterpolator()
            // 设置动画更新监听器
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                // The animator drives TextView.setWidth through the width property. This listener
                // also writes the layout params and requests layout, so the parent lays the view
                // out at each frame's width.
                textView.layoutParams.width = value
                textView.requestLayout()
            }
            // 启动动画
            start()
        }
    }

    /**
     * 将 TextView 展开至其实际宽度，由 0 展开,展开的过程中会将文本截取显示
     *
     * @param textView 要展开的 TextView
     * @param duration 动画持续时间（毫秒）
     */
    fun expandTextViewWithFitText(textView: TextView, duration: Long, text: String) {
        // 获取 TextView 的实际宽度
        textView.text = text
        // The full text is set before measuring so that targetWidth covers all of it.
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // 目标宽度
        val targetWidth = textView.measuredWidth
        val paint = textView.paint
        textView.text = getFitText(paint, text, targetWidth)
        // 设置初始宽度为 0
        textView.layoutParams.width = 0
        textView.visibility = View.VISIBLE

        // 创建动画（目标位置为 TextView 的实际宽度）
        ObjectAnimator.ofInt(textView, "width", 0, targetWidth).apply {
            this.duration = duration
            interpolator = AccelerateDecelerateInterpolator()
            // 设置动画更新监听器
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                textView.layoutParams.width = value
                textView.requestLayout()
                // Re-trimming on every frame shows a shortened prefix with an ellipsis while the
                // view is still narrow; at 40 px, only the prefix plus "..." that fits in 40 px is
                // shown.
                textView.text = getFitText(paint, text, value)
            }
            // 启动动画
            start()

        }
    }

    /**
     * 获取合适文本，用来展示省略文本
     */
    fun getFitText(paint: Paint, text: String, maxWidth: Int): String {
        var fitText = text
        if (paint.measureText(text) > maxWidth) {
            // Tries the longest prefix first and stops at the first prefix plus "..." that fits.
            // If even "..." alone is wider than maxWidth, the loop ends at i = 0 and returns just
            // the ellipsis.
            for (i in text.length downTo 0) {
                fitText = text.substring(0, i) + "..."
                if (paint.measureText(fitText) <= maxWidth) {
                    break
                }
            }
        }
        return fitText
    }


    /**
     * 位移动画
     */
    /**
     * 通用的 View 移动动画处理
     *
     * @param view 要动画的 View
     * @param targetX 目标 X 位置
     * @param targetY 目标 Y 位置 (可选，如果横向移动则可以忽略)
     * @param duration 动画时长
     * @param interpolator 插值器
     * @param onAnimationEnd 动画结束时的回调
     */
     fun displacementAnimation(
        view: View,
        targetX: Float,
        targetY: Float? = null,
        duration: Long = 200,
        interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
        onAnimationEnd: (() -> Unit)? = null
    ) {

        // Shows the view fully opaque first, so a hidden or faded view can be seen during the
        // move.
        view.visibility = View.VISIBLE
        view.alpha = 1f
        // 获取当前 View 的位置
        val startX = view.x
        val startY = view.y

        // 创建移动动画列表
        val animators = mutableListOf<Animator>()

        // X 轴方向的移动动画
        val animatorX = ObjectAnimator.ofFloat(view, "x", startX, targetX)
        animators.add(animatorX)

        // 如果需要移动 Y 轴
        targetY?.let {
            val animatorY = ObjectAnimator.ofFloat(view, "y", startY, it)
            animators.add(animatorY)
        }

        // 创建 AnimatorSet 并同时执行 X 轴和 Y 轴的动画
        val animatorSet = AnimatorSet().apply {
            // The set's duration and interpolator are applied to each child animator, so x and y
            // move in step and end together.
            playTogether(animators)
            this.duration = duration
            this.interpolator = interpolator
        }

        // 设置动画结束监听器
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // 执行动画结束时的回调
                onAnimationEnd?.invoke()
            }
        })

        // 启动动画
        animatorSet.start()
    }
}
