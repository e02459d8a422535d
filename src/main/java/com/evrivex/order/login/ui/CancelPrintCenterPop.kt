/*
 * Attach-style popup with one action: tapping tv_set passes the popup and position 1 to
 * clickListener, if set, and then dismisses it.
 */
package com.evrivex.order.login.ui

import android.content.Context
import android.widget.TextView
import com.evrivex.order.R
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.core.BasePopupView

class CancelPrintCenterPop(context: Context) :
    AttachPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_set).setOnClickListener {
            // The listener runs before dismiss, so it still receives the open popup instance.
            clickListener?.invoke(this, 1)
            dismiss()
        }
    }

    var clickListener: ((popupView: BasePopupView, position: Int) -> Unit)? = null

    override fun getImplLayoutId(): Int {
        return R.layout.pop_cancel_print_center
    }
}
