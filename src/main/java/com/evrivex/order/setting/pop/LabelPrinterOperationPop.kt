/*
 * Attach-style popup with edit and delete entries; each entry dismisses the popup and then reports
 * TYPE_EDIT or TYPE_DELETE to clickListener along with the popup itself.
 */
package com.evrivex.order.setting.pop

import android.content.Context
import android.widget.TextView
import com.evrivex.order.R
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.core.BasePopupView

class LabelPrinterOperationPop(
    context: Context,
    private val clickListener: ((pop: BasePopupView, type: Int) -> Unit)? = null,
) : AttachPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        rootView.findViewById<TextView>(R.id.tv_edit).setOnClickListener {
            // dismiss is requested before the callback, so the caller's handler runs after
            // dismissal has started.
            dismiss()
            clickListener?.invoke(this, TYPE_EDIT)
        }
        rootView.findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            dismiss()
            clickListener?.invoke(this, TYPE_DELETE)
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_printer_label_operation
    }

    /**
     * These codes arrive as the type argument of clickListener.
     */
    companion object {
        const val TYPE_EDIT = 1
        const val TYPE_DELETE = 2
    }
}
