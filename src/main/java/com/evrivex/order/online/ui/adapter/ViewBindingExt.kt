package com.evrivex.order.online.ui.adapter

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The binding of type [VB] over this item view, through the binding class's static bind(View).
 */
inline fun <reified VB : ViewBinding> View.getBinding(): VB =
    VB::class.java.getMethod("bind", View::class.java).invoke(null, this) as VB
