/*
 * Attach-style popup with one action: tapping tv_set passes the popup and position 1 to
 * clickListener, if one is set, and then dismisses it.
 */
package com.evrivex.order.login.ui

import android.content.Context
import android.widget.TextView
import com.evrivex.order.R
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.core.BasePopupView

class ApplyPrintCenterPop(context: Context) :
    AttachPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_set).setOnClickListener {
            clickListener?.invoke(this, 1)
            dismiss()
        }
    }

    /**
     * Null by default, so with no listener assigned before showing, a tap only dismisses.
     */
    var clickListener: ((popupView: BasePopupView, position: Int) -> Unit)? = null

    override fun getImplLayoutId(): Int {
        return R.layout.pop_set_print_center
    }
}
