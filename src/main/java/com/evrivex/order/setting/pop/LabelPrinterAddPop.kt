/*
 * Centered popup for entering a label printer's IP address, prefilled with preIp when one is
 * given. On confirm the trimmed input is ignored if empty, or rejected with a toast if IpUtil.isIp
 * fails. Otherwise the popup, the new IP and preIp go to clickListener, and the popup dismisses.
 */
package com.evrivex.order.setting.pop

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.evrivex.order.R
import com.evrivex.order.utils.IpUtil
import com.evrivex.order.utils.ToastUtil
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

class LabelPrinterAddPop(
    context: Context,
    private val preIp: String? = "",
    private val clickListener: ((pop: BasePopupView, ip: String, preIp: String?) -> Unit)? = null,
) : CenterPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        val etInput = rootView.findViewById<AppCompatEditText>(R.id.et_input)
        // A null or empty preIp leaves the field blank.
        if (!preIp.isNullOrEmpty()) {
            etInput.setText(preIp)
        }
        rootView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        rootView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val ip = etInput.text?.trim()?.toString() ?: ""
            // Empty input does nothing: no toast is shown and the popup stays open.
            if (ip.isEmpty()) {
                return@setOnClickListener
            }
            if (!IpUtil.isIp(ip)) {
                ToastUtil.showToast(R.string.please_enter_the_correct_ip_address)
                return@setOnClickListener
            }
            // preIp is passed back unchanged next to the new value, so the caller gets both the
            // old and the new address.
            clickListener?.invoke(this, ip, preIp)
            dismiss()
        }


    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_printer_label_add
    }
}
