/*
 * Shows a single error message: layout_error is loaded at construction, its message TextView is
 * looked up once, and setErrorMessage replaces that text.
 */
package com.evrivex.order.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import com.evrivex.order.R
import com.evrivex.order.common.ext.loadView

/**
 * 简单的错误的View
 */
class WidgetSimpleErrorView(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet) {

    private val tvErrorMessage: TextView

    init {
        loadView(R.layout.layout_error, true)
        tvErrorMessage = findViewById(R.id.tv_error_message)
    }

    fun setErrorMessage(message: String) {
        tvErrorMessage.text = message
    }
}
