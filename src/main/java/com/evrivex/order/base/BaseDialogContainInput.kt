/*
 * Base for input dialogs: the ViewBinding type argument is inflated by reflection in onCreate, set
 * as content, and the window is switched to immersive fullscreen. The binding is dropped on window
 * detach and rebuilt on the next onStart by calling the binding class's static bind on the kept
 * root view, so binding works only while the dialog is shown. A touch-down outside the decor view
 * is consumed and handed to backGroundClicked, which by default only hides the keyboard.
 */
package com.evrivex.order.base

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.viewbinding.ViewBinding

import com.evrivex.order.R
import com.evrivex.order.utils.SoftInputUtils

import java.lang.reflect.ParameterizedType

abstract class BaseDialogContainInput<VB : ViewBinding>(context: Context,
        themeResId: Int = R.style.common_dialog) : Dialog(context, themeResId) {

    var _binding: VB? = null
    val binding: VB get() = _binding!!

    /** 不使用ViewBinding 时直接在此设置布局 */
    fun onCreateNoBinding(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        _binding = null
    }

    /**
     * This is the root from the first inflate. It survives detach so that the rebuilt binding
     * wraps the same views instead of new ones.
     */
    private var bindingRoot: View? = null

    override fun onStart() {
        super.onStart()
        // On the first show onCreate has already set _binding. Before any onCreate, bindingRoot is
        // null and nothing is bound.
        if (_binding == null) {
            bindingRoot?.let { _binding = bindBinding(it) }
        }
    }

    /**
     * This has the same reflection limits as createBinding: the concrete class must directly
     * extend this base with a concrete binding type.
     */
    private fun bindBinding(root: View): VB {
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        val bindMethod = (type as Class<*>).getDeclaredMethod("bind", View::class.java)
        @Suppress("UNCHECKED_CAST")
        return bindMethod.invoke(null, root) as VB
    }

    /**
     * 通过反射调用VB的 inflate 方法
     */
    private fun createBinding(layoutInflater: LayoutInflater): VB {
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        val inflateMethod = (type as Class<*>).getDeclaredMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java
        )
        @Suppress("UNCHECKED_CAST")
        return inflateMethod.invoke(null, layoutInflater, null, false) as VB
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = createBinding(layoutInflater)
        bindingRoot = binding.root
        setContentView(binding.root)

        // These flags are set only once, in onCreate; IMMERSIVE_STICKY re-hides the bars after a
        // swipe reveals them.
        window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    /**
     * Outside touch-downs never reach super, so they do not cancel the dialog. Subclasses change
     * the reaction by overriding backGroundClicked.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN && isOutOfBounds(ev)) {
            backGroundClicked()
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * With no window the rect stays empty, and every point counts as outside.
     */
    private fun isOutOfBounds(event: MotionEvent): Boolean {
        val dialogView = window?.decorView
        val dialogRect = Rect()
        dialogView?.getHitRect(dialogRect)
        return !dialogRect.contains(event.x.toInt(), event.y.toInt())
    }

    open fun backGroundClicked() {
        hideKeyboard()
    }

    /**
     * Hides the keyboard using the focused view's window token and does nothing without focus.
     * Unlike clearFocus, the view keeps its focus.
     */
    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        currentFocus?.let {
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * 清除焦点
     */
    fun clearFocus() {
        if (currentFocus != null) {
            SoftInputUtils.hideSoftInput(context, currentFocus)
            currentFocus?.clearFocus()
        }
    }
}
