/*
 * Shows an attached popup with delete and reset buttons. It reports the user's choice through
 * block as an integer code, 0 for delete and 1 for reset, and then dismisses itself. If block is
 * null, the buttons only close the popup.
 */
package com.evrivex.order.setting.pop

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.evrivex.order.R
import com.lxj.xpopup.core.AttachPopupView

class PaymentDeviceOperationPop(context: Context, val block: ((Int) -> Unit)? = null) : AttachPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        findViewById<AppCompatTextView>(R.id.delete_button).setOnClickListener {
            block?.invoke(0)
            dismiss()
        }
        findViewById<AppCompatTextView>(R.id.reset_button).setOnClickListener {
            block?.invoke(1)
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_setting_pay_device_operation
    }

}
