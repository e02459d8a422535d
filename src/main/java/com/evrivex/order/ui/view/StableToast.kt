/*
 * Shows a custom layout as a toast by inflating it into the activity's decor view at a chosen
 * gravity, then removes it after a delay through a main-looper handler. Only one toast is tracked
 * at a time: show first calls dismissCurrent, which cancels the pending removal and detaches the
 * tracked view. The shared state is a weak reference to that view plus its pending removal
 * runnable.
 */
package com.evrivex.order.ui.view

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import java.lang.ref.WeakReference

object StableToast {

    /**
     * Weak, so this singleton does not keep a toast view, and through it its activity's views,
     * reachable after the page goes away.
     */
    private var currentViewRef: WeakReference<View>? = null
    private var dismissRunnable: Runnable? = null
    /**
     * Bound to the main looper, so the removal runnable runs on the UI thread; the shared fields
     * have no locking.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 显示一个“稳定”的自定义Toast（原位置）
     *
     * @param activity 当前页面
     * @param layoutId 要显示的布局
     * @param duration 显示时长（毫秒）
     * @param gravity 显示位置（默认屏幕中心）
     * @param onBind 可选：对View进行绑定（比如设置文本）
     */
    fun show(
        activity: Activity,
        @LayoutRes layoutId: Int,
        duration: Long = 4_000L,
        gravity: Int = Gravity.CENTER,
        onBind: (View) -> Unit = {}
    ) {
        // A finishing or destroyed activity gets no toast, and any current toast stays until its
        // own timer fires.
        if (activity.isFinishing || activity.isDestroyed) return

        // 清理旧的（防止重复）
        dismissCurrent()

        // Returns quietly if there is no window or the decor view is not a ViewGroup; the previous
        // toast is already gone by then.
        val rootView = activity.window?.decorView as? ViewGroup ?: return
        val inflater = LayoutInflater.from(activity)
        val toastView = inflater.inflate(layoutId, rootView, false)

        // 提供绑定回调
        onBind(toastView)

        // 设置布局参数
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            this.gravity = gravity
        }

        // 添加到页面
        rootView.addView(toastView, params)
        currentViewRef = WeakReference(toastView)

        // 定时移除
        dismissRunnable = Runnable {
            removeViewSafely(toastView)
            // Identity check keeps a reference set by a later show from being cleared.
            if (currentViewRef?.get() === toastView) {
                currentViewRef = null
            }
            dismissRunnable = null
        }
        // With the default 4000 ms, the view is removed four seconds after show unless
        // dismissCurrent runs first.
        mainHandler.postDelayed(dismissRunnable!!, duration)
    }

    /**
     * 显示文本内容
     */
    fun showText(
        activity: Activity,
        message: String,
        duration: Long = 4_000L,
        gravity: Int = Gravity.CENTER,
    ) {
        show(
            activity = activity,
            layoutId = android.R.layout.simple_list_item_1, // 用简单的系统布局，内容是 TextView
            duration = duration,
            gravity = gravity
        ) { toastView ->
            val textView = toastView.findViewById<TextView>(android.R.id.text1)
            textView.text = message
            textView.setBackgroundColor(0xCC000000.toInt()) // 半透明黑
            textView.setTextColor(0xFFFFFFFF.toInt())       // 白字
            // Padding values are raw pixels: 40 horizontally, 20 vertically.
            textView.setPadding(40, 20, 40, 20)
        }
    }

    /**
     * 立即移除当前的 Toast（如果正在显示）
     */
    fun dismissCurrent() {
        dismissRunnable?.let { mainHandler.removeCallbacks(it) }
        dismissRunnable = null
        currentViewRef?.get()?.let { removeViewSafely(it) }
        currentViewRef = null
    }

    /**
     * Going through the current parent makes a second removal of an already detached view do
     * nothing.
     */
    private fun removeViewSafely(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    // —— 工具方法（单位转换）——
    private fun dp(value: Int, context: Context): Int =
        (value * context.resources.displayMetrics.density).toInt()
}
