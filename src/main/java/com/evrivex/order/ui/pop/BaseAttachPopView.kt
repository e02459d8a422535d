/*
 * Popup base anchored to another view: on creation it binds the inflated popup content through the
 * ViewBinding type argument, then calls setupViews; the binding lives until the view leaves the
 * window.
 */
package com.evrivex.order.ui.pop

import android.content.Context
import android.view.View
import androidx.viewbinding.ViewBinding
import com.lxj.xpopup.core.AttachPopupView
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

abstract class BaseAttachPopView<VB : ViewBinding>(context: Context) : AttachPopupView(context) {
    
    protected var _binding: VB? = null
    protected val binding get() = _binding!!
    
    override fun onCreate() {
        super.onCreate()
        val method = getViewBindingMethod()
        _binding = method.invoke(null, popupImplView) as VB
        setupViews()
    }
    
    private fun getViewBindingMethod(): Method {
        // Reads VB from the direct superclass, so a subclass must extend this class directly with
        // a concrete binding type or the casts fail.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        return (type as Class<*>).getMethod("bind", View::class.java)
    }
    
    open fun setupViews() {}
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        _binding = null
    }
}
