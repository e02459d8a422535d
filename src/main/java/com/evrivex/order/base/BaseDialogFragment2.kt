/*
 * Abstract DialogFragment base that builds its view binding by reflection and adds helpers for
 * immersive mode, outside-touch cancelling and hiding the soft keyboard. onCreate sets a frameless
 * style, then onCreateView reads the subclass's generic argument, calls that binding class's
 * static inflate(LayoutInflater, ViewGroup, Boolean), stores the result and returns its root. The
 * window helpers act on the fragment's dialog, so they do nothing until that dialog exists.
 */
package com.evrivex.order.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.evrivex.order.R
import com.evrivex.order.utils.SoftInputUtils
import java.lang.reflect.ParameterizedType

/**
 * 基础dialogfragment
 * 1. 隐藏底部虚拟键
 */
abstract class BaseDialogFragment2<VB : ViewBinding> : DialogFragment() {

    /**
     * Stays null until onCreateView runs, so getBinding returns null before that point.
     */
    private var binding: VB? = null

    /**
     * 得到ViewBinder
     */
    fun getBinding() = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect when called before the dialog is created, which is why it
        // runs here and not in onCreateView.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.myDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setViewBinding(inflater)
        return binding?.root
    }

    /**
     * 通过反射调用泛型 VB 的静态 inflate 方法创建 ViewBinding
     */
    private fun setViewBinding(inflater: LayoutInflater) {
        // genericSuperclass is the direct superclass of the runtime class, so the cast works only
        // when the concrete class itself extends BaseDialogFragment2<SomeBinding>; index 0 is then
        // VB.
        val type = javaClass.genericSuperclass
        val aClass = (type as ParameterizedType).actualTypeArguments[0] as Class<*>
        // Kotlin's Boolean::class.java is the primitive boolean, matching the generated
        // inflate(LayoutInflater, ViewGroup, boolean) signature.
        val method = aClass.getDeclaredMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
        // The receiver is null because inflate is static; the parent is null and attachToParent is
        // false, so the dialog attaches the returned root itself.
        @Suppress("UNCHECKED_CAST")
        binding =
            method.invoke(null, inflater, null, false) as VB
    }

    fun setFullScreen() {
        // Overwrites all existing system UI flags, whereas setHideNavigationBar ORs its flags into
        // the current ones.
        dialog?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    fun setHideNavigationBar() {
        (dialog?.window?.decorView as? ViewGroup)?.let {
            it.systemUiVisibility = it.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    fun setCanceledOnTouchOutside(cancel: Boolean) {
        dialog?.setCanceledOnTouchOutside(cancel)
    }

    /**
     * Hides the keyboard for the focused view and then drops its focus; nothing happens when no
     * view has focus.
     */
    fun clearFocus() {
        val focusView = dialog?.currentFocus
        focusView?.let {
            this.context?.let { SoftInputUtils.hideSoftInput(it, focusView) }
            it.clearFocus()
        }
    }

    /**
     * Unlike clearFocus, the focused view keeps its focus.
     */
    protected fun hideKeyboard() {
        context?.let { ctx ->
            dialog?.currentFocus?.let {
                SoftInputUtils.hideSoftInput(ctx, it)
            }
        }
    }
}
