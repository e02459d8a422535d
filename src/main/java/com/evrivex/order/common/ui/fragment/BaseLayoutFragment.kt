/*
 * Base fragment that builds its view from the ViewBinding class given as its type argument. It
 * finds that class by reflection on the concrete subclass and calls the binding's static inflate
 * method. onCreateView creates the binding, may register with the activity-scoped event bus and
 * notifies SpiritIslandEventManager. onDestroyView undoes these after the parent's clean-up, so
 * the binding is usable only between the two calls.
 */
package com.evrivex.order.common.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.evrivex.order.base.BaseActivity
import com.evrivex.order.utils.SpiritIslandEventManager
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import me.yokeyword.fragmentation.ISupportFragment

/**
 * 基于 ViewBinding 的可复用 Fragment 基类。
 *
 * 该基类通过反射自动获取泛型 [VB] 的 `inflate(LayoutInflater, ViewGroup?, Boolean)` 方法，
 * 在 [onCreateView] 中完成 ViewBinding 的创建与绑定，并提供 [switchFragment] 便于切换子 Fragment。
 *
 */
abstract class BaseLayoutFragment<VB : ViewBinding> : BaseFragment2() {

    /** ViewBinding 的可空持有引用，防止内存泄漏。 */
    var _binding: VB? = null

    protected val TAG = this@BaseLayoutFragment.javaClass.simpleName

    /**
     * 通过反射懒加载获取泛型 VB 的 inflate 方法。
     *
     * 方法签名：`inflate(LayoutInflater, ViewGroup?, Boolean)`
     */
    private val bindingInflateMethod: Method by lazy {
        // Only the direct superclass of the runtime class is read, so a subclass must extend
        // BaseLayoutFragment<X> itself with a concrete X. For example, with
        // BaseLayoutFragment<FragmentOrderBinding>(), argument 0 is FragmentOrderBinding, and its
        // inflate(LayoutInflater, ViewGroup, boolean) is looked up once per instance.
        val genericSuperclass = this@BaseLayoutFragment.javaClass.genericSuperclass
        val type = (genericSuperclass as ParameterizedType).actualTypeArguments[0]

        (type as Class<*>).getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
    }

    /** 生命周期安全的 ViewBinding 获取方式；仅在 onDestroyView 之前使用。 */
    val binding: VB
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // inflate is called with attachToParent false, so the container only supplies layout
        // params and the fragment manager attaches the returned root.
        _binding = createBinding(container)
        if (enableEventBusScope()) {
            EventBusActivityScope.getDefault(_mActivity)
                .register(this@BaseLayoutFragment)
        }
        SpiritIslandEventManager.checkIsSupportSpiritIslandFragment(this@BaseLayoutFragment,javaClass.simpleName)
        return _binding!!.root
    }

    /**
     * 通过反射创建 ViewBinding 实例。
     */
    private fun createBinding(container: ViewGroup?): VB =
        bindingInflateMethod.invoke(null, layoutInflater, container, false) as VB

    override fun onDestroyView() {
        super.onDestroyView()
        // After this point, reading binding throws NullPointerException, so callbacks that can
        // outlive the view should check _binding.
        _binding = null
        // enableEventBusScope must return the same value here as in onCreateView so that
        // registration and unregistration pair up.
        if (enableEventBusScope()) {
            EventBusActivityScope.getDefault(_mActivity)
                .unregister(this@BaseLayoutFragment)
        }
        SpiritIslandEventManager.onDestroyView(javaClass.simpleName)
    }

    /** 子类可通过 [switchFragment] 切换当前容器中的子 Fragment。 */
    protected open fun switchFragment(container: Int, toFragment: Fragment?) {
        if (toFragment == null) {
            return
        }
        // Using replace together with addToBackStack means a back press returns to the previous
        // child fragment.
        childFragmentManager.beginTransaction()
            .replace(container, toFragment)
            .addToBackStack(null)
            .commit()
    }

    /** 启动另一个 Fragment（交由 [BaseActivity#start]，启动模式 1）。 */
    fun startNewTaskFragment(newInstance: ISupportFragment?) {
        (_mActivity as BaseActivity).start(newInstance, 1)
    }

    /** 切换为沉浸式全屏（隐藏系统栏）。 */
    fun setFullScreen() {
        val decorView = _mActivity.window.decorView
        // Assignment replaces any system UI flags set earlier instead of adding to them.
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    open fun enableEventBusScope(): Boolean = false
}
