/*
 * Helpers for EventBus and view binding: any object can register or unregister itself on the
 * default bus, events go to the default bus or an activity-scoped bus, and a binding is inflated
 * reflectively from a generic type argument of the caller's superclass.
 */
package com.evrivex.order.common.ext

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.evrivex.order.base.ActivtyInstance
import java.lang.reflect.ParameterizedType
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import org.greenrobot.eventbus.EventBus

fun Any.registerEvent() {
    // Checking first makes repeat calls a no-op, since EventBus throws when a subscriber registers
    // twice.
    if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this);
    }
}

fun Any.unregisterEvent() {
    if (EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().unregister(this);
    }
}

fun postEvent(event: Any) {
    EventBus.getDefault().post(event);
}

/**
 * Posts to the bus scoped to the activity that the context belongs to.
 */
fun postEvent(context: Context?, event: Any) {
    EventBusActivityScope.getDefault(context as Activity).post(event)
}

fun postEventScope(event: Any) {
    // Posts only to the scoped bus of the activity that current() returns.
    var activity = ActivtyInstance.getInstance().current();
    EventBusActivityScope.getDefault(activity).post(event);
}

@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> Any.loadViewBinding(
    typeIndex: Int,
    inflater: LayoutInflater,
    parent: ViewGroup? = null,
    attach: Boolean = false
): VB {
    try {
        // Precondition: the direct superclass must be parameterized, e.g. for Base<A, VB>
        // typeIndex 1 yields VB's class.
        val type = (javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments[typeIndex] as Class<*>
        // Calls the binding's static inflate, hence the null receiver.
        return type.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        ).invoke(null, inflater, parent, attach) as VB
    } catch (e: Throwable) {
        throw e
    }
}
