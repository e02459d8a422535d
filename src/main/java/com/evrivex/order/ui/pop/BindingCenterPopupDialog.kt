/*
 * Dialog variant of CenterPopupDialog that inflates the layout named by getImplLayoutId and wraps
 * it in the ViewBinding class given as type argument, reached through reflection on its bind(View)
 * method. The binding is set in onCreateView, so reading it before the dialog is created throws.
 */
package com.evrivex.order.ui.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

open class BindingCenterPopupDialog<VB : ViewBinding>(
    context: Context
) : CenterPopupDialog(context) {

    protected lateinit var _binding: VB
    val binding: VB
        get() = _binding

    override fun onCreateView(parent: ViewGroup): View {
        val method = getViewBindingMethod()
        val inflateView = LayoutInflater.from(context).inflate(
            getImplLayoutId(),
            parent,
            false
        )
        _binding = method.invoke(null, inflateView) as VB
        return binding.root
    }

    private fun getViewBindingMethod(): Method {
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        return (type as Class<*>).getMethod("bind", View::class.java)
    }
}
