/*
 * Single-button warning popup: it shows warnText, and on confirm it runs the optional listener and
 * then closes.
 */
package com.evrivex.order.ui.dialog

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.evrivex.order.R
import com.evrivex.order.ui.pop.CenterPopupDialog

class ZBSWarnDialog(
    context: Context,
    var warnText:String,
    var confirmListener: (() -> Unit)? = null
) : CenterPopupDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<TextView>(R.id.tvMsg).setText(warnText)
        findViewById<TextView>(R.id.confirm).setOnClickListener {
            confirmListener?.invoke()
            dismiss()
        }

        // Touches outside the dialog do not cancel it, so the confirm button is the touch route
        // out.
        setCanceledOnTouchOutside(false)
    }
    override fun getImplLayoutId() = R.layout.zbs_warn_dialog
}
