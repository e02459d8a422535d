/*
 * Centered popup base that, on creation, binds its inflated content to the ViewBinding type
 * argument, makes the popup's dialog window full screen and then calls setupViews. Every touch
 * passing through the popup first calls SettingManger.keepAlive. The soft keyboard is hidden on
 * dismissal, destruction and detachment, and the binding is cleared on detachment, so binding must
 * not be read after that.
 */
package com.evrivex.order.ui.pop

import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.viewbinding.ViewBinding
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.utils.SettingUtils
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.KeyboardUtils
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

abstract class BaseCenterPopupView<VB : ViewBinding>(context: Context) : CenterPopupView(context) {

    protected var _binding: VB? = null
    protected val binding get() = _binding!!

    override fun onCreate() {
        super.onCreate()

        val method = getViewBindingMethod()
        _binding = method.invoke(null, popupImplView) as VB

        // The dialog may be absent, in which case the full-screen setting is skipped.
        dialog?.window?.let {
            SettingUtils.setFullScreen(it)
        }

        setupViews()
    }

    private fun getViewBindingMethod(): Method {
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        return (type as Class<*>).getMethod("bind", View::class.java)
    }

    open fun setupViews() {}

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        SettingManger.keepAlive()
        return super.dispatchTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        KeyboardUtils.hideSoftInput(this)
        super.onDetachedFromWindow()
        _binding = null
    }

    override fun onDismiss() {
        KeyboardUtils.hideSoftInput(this)
        super.onDismiss()
    }

    override fun onDestroy() {
        KeyboardUtils.hideSoftInput(this)
        super.onDestroy()
    }
}
