/*
 * Makes a Dialog act as a LifecycleOwner by moving its own LifecycleRegistry along with the
 * dialog's callbacks. onCreate moves the registry to CREATED, onStart moves it to STARTED, and
 * onStop moves it straight to DESTROYED.
 */
package com.evrivex.order.common.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.evrivex.order.R

@SuppressLint("RestrictedApi")
open class BaseLifecycleDialog(
    context: Context
) : Dialog(context, R.style.common_dialog), LifecycleOwner {

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Starts in INITIALIZED, so observers see no events until onCreate runs.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    override fun onStop() {
        super.onStop()
        // Once the dialog stops, observers see DESTROYED.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }
}
