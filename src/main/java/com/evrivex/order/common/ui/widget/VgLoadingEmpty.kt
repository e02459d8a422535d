/*
 * Shows one of three full-size child containers, for loading, empty and content, according to a
 * VUIState. Callers fill each container with the setters. These can run in any state, because a
 * container keeps its child while it is detached. Subclasses call updateUIState to swap which
 * container is attached, and the view starts in the loading state.
 */
package com.evrivex.order.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.evrivex.order.common.ext.loadView

open class VgLoadingEmpty @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null): LifecycleFrameLayout(context, attributeSet) {
    private val loadingView = getContainer()
    private val contentView = getContainer()
    private val emptyView = getContainer()

    private fun getContainer(): FrameLayout {
        return FrameLayout(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the three
     * containers already exist when this runs.
     */
    init {
        updateUIState(VUIState.LOADING)
    }

    /**
     * 更新UI页面状态
     */
    protected fun updateUIState(state: VUIState) {
        // Clearing all children first leaves only the container for the new state attached.
        removeAllViews()
        when (state) {
            VUIState.LOADING -> addView(loadingView)
            VUIState.EMPTY -> addView(emptyView)
            VUIState.CONTENT -> addView(contentView)
        }
    }

    /**
     * 设置空布局
     */
    fun setEmptyView(v:View) = emptyView.run {
        // Replaces any earlier empty view. Whether the container is shown still depends only on
        // the current state.
        removeAllViews()
        addView(v)
    }

    /**
     * 设置空布局
     */
    fun setEmptyView(@LayoutRes layoutId:Int) {
        // The layout is loaded against the empty container and then handed to the View overload,
        // which swaps it in.
        val v = emptyView.loadView(layoutId)
        setEmptyView(v)
    }

    /**
     * 设置加载中布局
     */
    fun setLoadingView(v:View) = loadingView.run {
        removeAllViews()
        addView(v)
    }

    /**
     * 设置加载布局
     */
    fun setLoadingView(@LayoutRes layoutId:Int) {
        val v = loadingView.loadView(layoutId)
        setLoadingView(v)
    }

    /**
     * 设置内容布局
     */
    fun setContentView(v:View) = contentView.run {
        removeAllViews()
        addView(v)
    }

    /**
     * 设置内容布局
     */
    fun setContentView(@LayoutRes layoutId:Int) {
        val v = contentView.loadView(layoutId)
        setContentView(v)
    }

    companion object {
        private const val TAG = "SmartListView"
    }
}
