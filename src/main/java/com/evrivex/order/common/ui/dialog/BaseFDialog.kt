/*
 * Provides a dialog base that builds its view from a subclass binding during onCreate. In onCreate
 * it applies the outside-touch policy, sets the content view, sizes the view and then calls
 * onViewCreate. Subclasses supply createRootBinding and can override the sizing and dismissal
 * hooks.
 */
package com.evrivex.order.common.ui.dialog

import android.content.Context
import android.os.Bundle
import android.util.Size
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.evrivex.order.common.ext.setSize

abstract class BaseFDialog<VB : ViewBinding>(context: Context) :
    BaseLifecycleDialog(context) {
    open fun getContentView(): View {
        // rootBinding is only initialized here, so an override of getContentView that skips this
        // line leaves it unset.
        rootBinding = createRootBinding()
        return rootBinding.root
    }

    lateinit var rootBinding: VB
        protected set

    abstract fun createRootBinding(): VB

    open val isImmerse = true

    open fun supportDismissOutside() = false

    open fun getSize(): Size = Size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    open fun onViewCreate(contentView: View) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(supportDismissOutside())
        val contentView = getContentView()
        setContentView(contentView)
        // The size is applied after setContentView, so the view is already attached.
        contentView.setSize(getSize())
        // Runs last, after the content view is set and sized.
        onViewCreate(contentView)
    }


}
