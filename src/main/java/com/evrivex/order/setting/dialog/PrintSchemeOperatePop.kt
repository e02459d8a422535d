/*
 * Attached popup menu offering print choices. Each option passes the popup and a code (1 for
 * tv_inner_printer, 2 for tv_web_settings, 3 for tv_not_printer) to clickListener, then dismisses.
 * The third option's container is shown or hidden just before each display, according to
 * showNotPrintButton.
 */
package com.evrivex.order.setting.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evrivex.order.R
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.core.BasePopupView

class PrintSchemeOperatePop(context: Context) : AttachPopupView(context) {

    /**
     * The callback runs before dismiss, so the popup is still showing when it is called.
     */
    var clickListener:  ((basePopupView: BasePopupView, clickType: Int) -> Unit)? = null

    var showNotPrintButton: Boolean = false

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_inner_printer).setOnClickListener {
            clickListener?.invoke(this, 1)
            this.dismiss()
        }

        findViewById<TextView>(R.id.tv_web_settings).setOnClickListener {
            clickListener?.invoke(this, 2)
            this.dismiss()
        }

        findViewById<TextView>(R.id.tv_not_printer).setOnClickListener {
            clickListener?.invoke(this, 3)
            this.dismiss()
        }
    }

    /**
     * showNotPrintButton is read here on every show, so it takes effect if it is set before show
     * is called.
     */
    override fun beforeShow() {
        super.beforeShow()
        if( showNotPrintButton ) {
            findViewById<LinearLayout>(R.id.not_print_container).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.not_print_container).visibility = View.GONE
        }
    }

    override fun getImplLayoutId(): Int = R.layout.pop_operate_print_scheme
}
