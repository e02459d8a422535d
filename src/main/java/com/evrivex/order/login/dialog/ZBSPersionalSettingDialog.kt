/*
 * An attached popup offering a logout entry; tapping it reports type 1 to clickListener and then
 * dismisses.
 */
package com.evrivex.order.login.dialog

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.evrivex.order.R
import com.lxj.xpopup.core.AttachPopupView

class ZBSPersionalSettingDialog(context: Context) : AttachPopupView(context) {


    /**
     * Set by the owner; receives 1 for logout, and when it is null a tap only dismisses.
     */
    var clickListener: ((type: Int) -> Unit)? = null


    override fun onCreate() {
        super.onCreate()
        findViewById<AppCompatTextView>(R.id.logout_text_view).setOnClickListener {
            clickListener?.invoke(1)
            dismiss()
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_personal_setting
    }

}
