/*
 * Shows a centered popup with the coupon's deductible amount and lets the user either close it or
 * cancel the coupon on the order. onCreate must bind the views first, because the amount text and
 * the button listeners both use the lateinit fields. Cancelling calls
 * paymentMemberManger.couponCancel with orderId and platformType while a loading indicator shows.
 * On success it runs cancelCouponBlock and closes; on error it shows a toast and stays open.
 */
package com.evrivex.order.payment.pop

import android.content.Context
import android.text.TextUtils
import android.widget.Button
import android.widget.TextView
import com.evrivex.order.R
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.payment.mvp.PaymentMemberManger
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.lxj.xpopup.core.CenterPopupView

//优惠券信息提示弹框
class CouponRedeemInfoPop(
    context: Context,
    val paymentMemberManger: PaymentMemberManger,
    val deductibleAmount: String?,
    val orderId:String?,
    val platformType:String,
) : CenterPopupView(context) {

    /**
     * Set by the caller; it runs only after a successful coupon cancel, just before the popup
     * closes.
     */
    var cancelCouponBlock: (() -> Unit)? = null
    private lateinit var deducted_price_text_view:TextView
    private lateinit var bt_regist_cancel:Button
    private lateinit var bt_regist_confirm:Button

    override fun getImplLayoutId(): Int {
        return R.layout.pop_cupon_use_info
    }


    /**
     * The order matters: initData and initAction read the lateinit views that initView assigns.
     */
    override fun onCreate() {
        super.onCreate()
        initView()
        initData()
        initAction()
    }

    private fun initView() {
        deducted_price_text_view = findViewById(R.id.deducted_price_text_view)
        bt_regist_cancel = findViewById(R.id.bt_regist_cancel)
        bt_regist_confirm = findViewById(R.id.bt_regist_confirm)
    }

    private fun initData() {
        // With no deductible amount, the text view keeps whatever its layout defines.
        deductibleAmount?.let {
            deducted_price_text_view.text = ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(deductibleAmount)
        }
    }

    private fun initAction() {
        // Confirm only closes the popup and sends no request.
        bt_regist_confirm.setOnClickListener {
            dismiss()
        }

        bt_regist_cancel.setOnClickListener {
            // A null or empty orderId makes the cancel tap do nothing, with no loading shown.
            if (TextUtils.isEmpty(orderId)) {
                return@setOnClickListener
            }
            showNormalLoading()
            paymentMemberManger.couponCancel(orderId!!,platformType){
                hideNormalLoading()
                // A non-null result is an error, so the popup stays open and the user can retry.
                if(it!=null){
                    ToastUtil.showToast(it.message.toString())
                    return@couponCancel
                }
                cancelCouponBlock?.invoke()
                dismiss()
            }
        }
    }


}
