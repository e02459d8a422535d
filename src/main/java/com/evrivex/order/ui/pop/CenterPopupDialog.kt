/*
 * Full-screen dialog shell that puts subclass content, centered, into a FrameLayout taken from a
 * fixed container layout. The container exists from construction, while the content is built only
 * when the dialog is created, through onCreateView, which by default inflates getImplLayoutId.
 * Stopping the dialog hides the keyboard and then runs the onDismiss hook; onDestroy is an empty
 * hook for subclasses.
 */
package com.evrivex.order.ui.pop

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.evrivex.order.R
import com.evrivex.order.utils.SettingUtils
import com.lxj.xpopup.util.KeyboardUtils

open class CenterPopupDialog(context: Context) : Dialog(context) {

    protected val resources: Resources
        get() = context.resources

    protected val centerPopupContainer: FrameLayout
    val rootView: FrameLayout
        get() = centerPopupContainer

    init {
        setContentView(R.layout.layout_dialog_container)
        centerPopupContainer = findViewById(R.id.dialog_content_container) as FrameLayout
        window?.setBackgroundDrawableResource(R.color.transpant)
        window?.let { SettingUtils.setFullScreen(it, false) }
    }

    val isShown: Boolean
        get() = isShowing

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = onCreateView(centerPopupContainer)
        // The cast needs FrameLayout params, which inflating against the container supplies; a
        // view built without a parent would have none.
        val lp = contentView.layoutParams as FrameLayout.LayoutParams
        lp.gravity = Gravity.CENTER
        centerPopupContainer.addView(contentView, lp)
    }

    protected open fun onCreateView(parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(
            getImplLayoutId(),
            parent,
            false
        )
    }

    protected open fun onDismiss() {}
    protected open fun onDestroy() {}

    override fun onDetachedFromWindow() {
        KeyboardUtils.hideSoftInput(centerPopupContainer)
        super.onDetachedFromWindow()
    }

    /**
     * 0 names no layout, so subclasses using the default onCreateView must return a real id.
     */
    protected open fun getImplLayoutId(): Int {
        return 0
    }

    override fun onStop() {
        KeyboardUtils.hideSoftInput(centerPopupContainer)
        super.onStop()
        onDismiss()
    }
}
