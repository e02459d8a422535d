/*
 * Shows an attached popup with one delete button. When AntiShake does not block its key, a tap
 * runs the optional block and then dismisses. If block is null, the tap only dismisses.
 */
package com.evrivex.order.payment.pop

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.evrivex.order.R
import com.evrivex.order.utils.oneclick.AntiShake
import com.lxj.xpopup.core.AttachPopupView

class PaymentFreeOrderPop(context: Context, val block: (() -> Unit)?=null) :
    AttachPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        val deleteButton= findViewById<AppCompatTextView>(R.id.delete_button)
        deleteButton.setOnClickListener {
            if (AntiShake.check("delete_button")) {
                return@setOnClickListener
            }
            block?.invoke()
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_payment_free_order
    }

}
