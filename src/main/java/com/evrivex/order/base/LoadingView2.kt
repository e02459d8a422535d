package com.evrivex.order.base

import android.content.Context
import android.util.AttributeSet
import com.evrivex.order.ui.view.LoadingView

/**
 * The indicator of the loading dialog (dialog_loading): the five-bar [LoadingView].
 */
class LoadingView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LoadingView(context, attrs)
