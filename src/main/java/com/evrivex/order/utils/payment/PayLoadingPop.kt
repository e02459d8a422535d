/*
 * Shows a centered payment-in-progress dialog built from optional texts, a spinner flag and an
 * optional button callback. On creation, each text view and the button is hidden when its string
 * is null or empty, and otherwise shown with that text. Tapping the button runs the callback
 * before closing the dialog.
 */
package com.evrivex.order.utils.payment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.evrivex.order.R
import com.evrivex.order.databinding.PopLoadingPaymentBinding
import com.evrivex.order.ui.pop.BindingCenterPopupDialog

/** 支付中pop
 *@param title String?
 *@param desc String?
 *@param detail String?
 *@param btnText String?
 *@param showProgress Boolean?
 *@property btnClick Function0<Unit>?
 */
class PayLoadingPop(context: Context, private val title:String?="", private val desc:String?="", private val detail:String ?="",private val btnText:String?="",private val showProgress: Boolean?=false,private val btnClick: (() -> Unit)?=null) :BindingCenterPopupDialog<PopLoadingPaymentBinding>(context){
    override fun getImplLayoutId(): Int {
        return R.layout.pop_loading_payment
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.run {
            tvTitle.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
            tvDesc.visibility = if (TextUtils.isEmpty(desc)) View.GONE else View.VISIBLE
            btn.visibility = if (TextUtils.isEmpty(btnText)) View.GONE else View.VISIBLE
            tvDetail.visibility = if (TextUtils.isEmpty(detail)) View.GONE else View.VISIBLE
            // showProgress is nullable, so comparing with true treats both null and false as
            // hidden.
            pb.visibility= if (showProgress == true) View.VISIBLE else View.GONE
            // Null strings fall back to an empty string; their views are already gone at that
            // point.
            tvTitle.text=title?:""
            tvDesc.text=desc?:""
            btn.text=btnText?:""
            tvDetail.text=detail?:""
            btn.setOnClickListener {
                btnClick?.invoke()
                // The dialog closes even when btnClick is null, so the button always dismisses.
                dismiss()
            }
        }
    }
}
