/*
 * Context extensions for inflating layouts and view bindings, reading dimensions, posting events
 * and adding fragments. Event posting and fragment display branch on the receiver's concrete type.
 */
package com.evrivex.order.common.ext

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import org.greenrobot.eventbus.EventBus

/*
 * LayoutInflater View
 */
fun Context.loadView(
    @LayoutRes layoutId: Int,
    root: ViewGroup? = null,
    attachToRoot: Boolean = false
): View {
    return LayoutInflater.from(this).inflate(layoutId, root, attachToRoot)
}

/*
 * LayoutInflater ViewBinding
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : ViewBinding> Context.inflateViewBinding(
    root: ViewGroup? = null,
    attachToRoot: Boolean = false
): T {
    // Reified T lets the binding class's static inflate method be found at the call site; the
    // receiver is null because the method is static.
    return T::class.java.getMethod(
        "inflate",
        LayoutInflater::class.java,
        ViewGroup::class.java,
        Boolean::class.java
    )
        .invoke(null, LayoutInflater.from(this), root, attachToRoot) as T
}

/*
 * 获取尺寸
 */
fun Context.getDimen(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)


/*
 * 发送事件
 */
fun Context.postEvent(event: Any) {
    // An activity posts to its own scoped bus, so default-bus subscribers and other activities
    // miss it; other contexts post globally.
    if (this is Activity) {
        EventBusActivityScope.getDefault(this).post(event)
    } else {
        EventBus.getDefault().post(event)
    }
}

/**
 * Show fragment.
 */
fun Context.showFragment(fragment: Fragment, tag: String = fragment::class.java.simpleName) {
    // Other contexts are ignored; the fragment is added without a container, and commit()
    // schedules the transaction rather than running it at once.
    if (this is FragmentActivity) {
        supportFragmentManager.beginTransaction().add(fragment, tag).commit()
    }
}
