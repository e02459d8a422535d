/*
 * Attach-style popup offering two choices: tv_free_host reports position 1 and tv_set_host reports
 * position 2 to clickListener, and either choice then dismisses the popup.
 */
package com.evrivex.order.login.ui

import android.content.Context
import android.widget.TextView
import com.evrivex.order.R
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.core.BasePopupView

class NoConnectHostPop(context: Context) :
    AttachPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_free_host).setOnClickListener {
            clickListener?.invoke(this, 1)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_set_host).setOnClickListener {
            clickListener?.invoke(this, 2)
            dismiss()
        }
    }

    /**
     * Callers tell the two buttons apart only by the position argument; with no listener set, both
     * buttons just dismiss.
     */
    var clickListener: ((popupView: BasePopupView, position: Int) -> Unit)? = null

    override fun getImplLayoutId(): Int {
        return R.layout.pop_host_connect_no
    }
}
