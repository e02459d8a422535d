/*
 * Base for dialogs whose content is the ViewBinding named as the class's type argument, inflated
 * by reflection in onCreate. The dialog drives its own LifecycleRegistry from its callbacks:
 * ON_CREATE in onCreate, ON_START in onStart, ON_RESUME on window attach, ON_PAUSE on detach, and
 * ON_STOP, plus ON_DESTROY when destroyOnDismiss, in onStop. The binding is cleared on detach and
 * restored from a saved copy on the next onStart, so binding works only while the dialog is shown.
 * A touch-down outside the decor view is consumed, sets isCancel and hides the keyboard. The
 * remaining helpers set window flags for fullscreen, soft input, outside touches and design-scaled
 * size.
 */
package com.evrivex.order.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.viewbinding.ViewBinding

import com.evrivex.order.R
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.utils.DesignSizeScaleUtils
import com.evrivex.order.utils.SoftInputUtils

import java.lang.reflect.ParameterizedType

/**
 * With destroyOnDismiss true, each onStop also sends ON_DESTROY, so lifecycle observers see the
 * dialog destroyed after its first dismissal.
 */
abstract class BaseDialog<VB : ViewBinding> @JvmOverloads constructor(
    context: Context,
    themeResId: Int = R.style.common_dialog,
    protected open var destroyOnDismiss: Boolean = true
) : Dialog(context, themeResId), LifecycleOwner {

    /**
     * Only the overrides below move this registry, so it follows the order in which the dialog
     * callbacks fire.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    var _binding: VB? = null
    /**
     * Throws before onCreate, and from the window detaching until the dialog is shown again, while
     * _binding is null.
     */
    val binding: VB get() = _binding!!

    // onCreate runs only on the first show, so a dialog shown again takes its binding back from here.
    private var createdBinding: VB? = null

    /**
     * Only an outside touch-down sets this, and nothing in this class resets it.
     */
    protected var isCancel: Boolean = false

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    /**
     * The order matters: binding must exist before setContentView reads binding.root.
     * createdBinding keeps the same instance for later shows.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        _binding = createBinding(layoutInflater)
        createdBinding = _binding
        setContentView(binding.root)
    }

    /**
     * The touch observer is installed again on every attach and replaces any earlier decor touch
     * listener.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)

        initTouchObserver()
    }

    /** 不使用ViewBinding 时直接在此设置布局 */
    fun onCreateNoBinding(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // On the first show onCreate has already set _binding. On later shows this brings back the
        // binding that onDetachedFromWindow cleared.
        if (_binding == null) _binding = createdBinding
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    /**
     * ON_STOP is dispatched before super.onStop, and ON_DESTROY follows only when destroyOnDismiss
     * is true.
     */
    override fun onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        if (destroyOnDismiss) lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onStop()
    }

    /**
     * Keeps the keyboard hidden and the layout unshifted. FLAG_ALT_FOCUSABLE_IM on a focusable
     * window keeps it from interacting with an input method.
     */
    fun setHideSoftInputMode() {
        window?.apply {
            setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
            )
            addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    protected open fun initTouchObserver() {
        // The listener runs only for touches that no child view consumes, and outside touch-downs
        // consumed in dispatchTouchEvent never reach it. Returning false leaves the event to
        // normal handling.
        window?.decorView?.setOnTouchListener { _, _ ->
            SettingManger.keepAlive()
            false
        }
    }

    /**
     * 通过反射调用VB的 inflate 方法
     */
    private fun createBinding(layoutInflater: LayoutInflater): VB {
        // This works only when the concrete class directly extends BaseDialog with a concrete
        // binding class. A deeper subclass or a type variable makes these casts throw. The static
        // inflate is then invoked with no parent and attach set to false.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        val inflateMethod = (type as Class<*>).getDeclaredMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java
        )
        @Suppress("UNCHECKED_CAST")
        return inflateMethod.invoke(null, layoutInflater, null, false) as VB
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is tested. The consumed outside tap never reaches super, so the base
        // Dialog's own outside-touch handling does not run for it.
        if (ev.action == MotionEvent.ACTION_DOWN && isOutOfBounds(ev)) {
            isCancel = true
            // 失去焦点
            clearFocus()
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Example: if the decor hit rect is (0,0)-(600,400), a down at x=650 counts as outside. With
     * no window the rect stays empty, so every point counts as outside.
     */
    private fun isOutOfBounds(event: MotionEvent): Boolean {
        val dialogView = window?.decorView
        val dialogRect = Rect()
        dialogView?.getHitRect(dialogRect)
        return !dialogRect.contains(event.x.toInt(), event.y.toInt())
    }


    /**
     * Returns false once the host Activity is finishing or destroyed. Otherwise the result is
     * whether the decor view is attached, so a dialog that is not shown reads false.
     */
    protected fun isValid(): Boolean {
        val context = context ?: return false
        if (context is Activity) {
            if (context.isFinishing) {
                return false
            }

            // Activity.isDestroyed exists only from API 17, hence the version guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed) {
                return false
            }
        }

        val window = window
        if (window != null) {
            val decorView = window.decorView
            if (decorView != null) {
                return decorView.isAttachedToWindow
            }
        }

        return true
    }

    /** 是否自定义Dialog的全屏规则 */
    open fun setDialogFrame() {}

    /**
     * 全屏
     */
    fun setFullscreen() {
        // The visibility flags written here are replaced by setHideNavigationBar at the end, so
        // the flags that stay in effect are that method's set.
        val window = window
        window?.apply {
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

            // 设置全屏模式
            apply {
                // Both dimensions fill the screen, and FLAG_FULLSCREEN hides the status bar for
                // this window.
                setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }

        setHideNavigationBar()
    }

    /**
     * Touches outside then arrive as ACTION_OUTSIDE rather than ACTION_DOWN, so the outside check
     * in dispatchTouchEvent lets them pass to super.
     */
    fun setSupportOutsideTouch() {
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        )
    }

    /**
     * 隐藏导航条
     */
    fun setHideNavigationBar() {
        // With IMMERSIVE_STICKY, a swipe shows the bars only for a short time and then they hide
        // again.
        window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    /**
     * 调整对话框布局 随输入法弹出
     */
    fun setSoftInputResize() {
        // Resizes the window for the keyboard, with full width, wrapped height and centered. The
        // attributes object is passed back through setAttributes so its width and height reach the
        // window.
        window?.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                window?.setAttributes(this)
            }
        }
    }

    /**
     * 以 1920 设计稿为基准，按当前屏幕换算 Dialog 宽高。
     */
    protected fun applyDialogWindowLayoutFrom1920Design(
        defaultWidthDesignPx: Int,
        defaultHeightDesignPx: Int
    ) {
        // The returned pair is destructured as width then height, and the same two values go to
        // both setLayout and the window attributes.
        val (w, h) = DesignSizeScaleUtils.sizeFrom1920Design(
            context,
            defaultWidthDesignPx,
            defaultHeightDesignPx
        )
        window?.apply {
            setLayout(w, h)
            val lp = attributes
            lp.width = w
            lp.height = h
            setAttributes(lp)
        }
    }


    /**
     * 清除焦点
     */
    fun clearFocus() {
        // Does nothing when no view has focus. Otherwise it hides the keyboard for that view
        // before dropping its focus.
        currentFocus?.let {
            SoftInputUtils.hideSoftInput(context, it)
            it.clearFocus()
        }
    }
}
