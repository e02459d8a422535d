/*
 * Confirmation popup with a title, a message and confirm and cancel buttons. The caller sets the
 * texts, flags and callBack before it is shown, and onCreate applies them to the layout. Each
 * button reports the choice through callBack as true or false.
 */
package com.evrivex.order.ui.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import com.evrivex.order.R
import com.evrivex.order.ui.pop.CenterPopupDialog
import com.evrivex.order.utils.oneclick.AntiShake

class ZBSConformDialog(
    context: Context,
    var title: String,
    var content: String,
    var showCancel: Boolean = true,
    var leftAlign: Boolean = false,
    var autoDismiss: Boolean = true,
) : CenterPopupDialog(context) {

    private lateinit var confirmButton: Button
    private lateinit var cancelButton: Button
    var callBack: ((Boolean) -> Unit)? = null
    /**
     * String resource id for the confirm label. Any value not above zero, such as the default -1,
     * keeps the layout's own text; cancelButtonText follows the same rule.
     */
    var confirmButtonText: Int = -1
    var cancelButtonText: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val textView = rootView.findViewById<AppCompatTextView>(R.id.top_title)
        val tvContent = rootView.findViewById<AppCompatTextView>(R.id.content_textview)

        textView.text = title
        tvContent.text = content

        // An empty title removes the title row (GONE) instead of leaving a blank space.
        if (TextUtils.isEmpty(title)) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
        }

        // This only switches to start gravity; when false, the layout's own gravity stays.
        if (leftAlign) {
            tvContent.gravity = Gravity.START
        }

        confirmButton = rootView.findViewById(R.id.confirm_button)
        if (confirmButtonText > 0) {
            confirmButton.setText(confirmButtonText)
        }

        cancelButton = rootView.findViewById(R.id.cancel_button)
        if (!showCancel) {
            cancelButton.visibility = View.GONE
        }else{
            if (cancelButtonText > 0) {
                cancelButton.setText(cancelButtonText)
            }
            cancelButton.visibility = View.VISIBLE
        }

        confirmButton.setOnClickListener {
            // Ignore repeated clicks in quick succession
            if(AntiShake.check(it.id)){
                return@setOnClickListener
            }
            // callBack runs before dismiss. With autoDismiss false the dialog stays open, and the
            // caller must close it.
            callBack?.invoke(true)
            if (autoDismiss) {
                dismiss()
            }
        }

        // Cancel has no repeat-click guard and always dismisses, whatever autoDismiss says.
        cancelButton.setOnClickListener {
            callBack?.invoke(false)
            dismiss()
        }
    }

    override fun getImplLayoutId() = R.layout.zbs_conform_dialog
}
