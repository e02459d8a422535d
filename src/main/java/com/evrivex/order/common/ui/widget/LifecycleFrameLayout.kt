/*
 * A FrameLayout that acts as its own LifecycleOwner, so observers can be scoped to the view: it is
 * CREATED on construction, STARTED while attached and DESTROYED on detach, and it never reaches
 * RESUMED.
 */
package com.evrivex.order.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

open class LifecycleFrameLayout(context: Context, attributeSet: AttributeSet? = null): FrameLayout(context,attributeSet), LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    init {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // LiveData observers tied to this owner are removed at DESTROYED, so a view that is
        // detached and then re-attached must register them again.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED

    }
}
