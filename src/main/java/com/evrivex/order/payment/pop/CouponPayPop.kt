/*
 * A dialog that redeems a typed coupon id against an order through PaymentMemberManger, sometimes
 * refunding member points first. On confirm, positive deductiblePoints together with a non-empty
 * memberCardId trigger a coupon lookup. If the coupon's pointsShareEnable is "1", it is redeemed
 * directly. Otherwise the points are refunded, refundPointBlock runs, and the subtotal is read
 * again before redemption. Without points or a card, the coupon is redeemed at once. Every attempt
 * ends by hiding the loading indicator and then either showing the error inside the dialog or
 * calling useCouponBlock and dismissing.
 */
package com.evrivex.order.payment.pop

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.base.BaseDialogContainInput
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.databinding.DialogCouponPayBinding
import com.evrivex.order.payment.mvp.PaymentMemberManger

import java.math.BigDecimal

/**
 * deductiblePoints is a var because a successful refund sets it to "0", which sends a retry down
 * the direct-redeem path.
 */
class CouponPayPop(
    context: Context, private val paymentMemberManger: PaymentMemberManger,
    private var deductiblePoints: String?,
    private var memberCardId: String?,
    val orderId: String,
    val platformType: String
) :
    BaseDialogContainInput<DialogCouponPayBinding>(context, R.style.common_dialog) {
    /**
     * Called only after a successful redemption, just before dismiss.
     */
    var useCouponBlock: (() -> Unit)? = null

    // 积分核销
    var refundPointBlock: (() -> Unit)? = null

    // 获取核销之后的金额
    var getOrderSubTotalBlock: (() -> String?)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Views are found with findViewById after setContentView below, so initView must run after
        // it.
        super.onCreateNoBinding(savedInstanceState)

        setContentView(R.layout.dialog_coupon_pay)

        // The dialog closes only through the close or cancel buttons, or after a successful
        // redemption.
        setCanceledOnTouchOutside(false)
        initView()
    }

    // 显示错误信息
    fun showErrorMsg(errorMsg: String) {
        // Errors stay inside the dialog so the user can correct the coupon id and confirm again.
        findViewById<TextView>(R.id.toast_text_view).visibility = View.VISIBLE
        findViewById<TextView>(R.id.toast_text_view).text = errorMsg
    }

    private fun hideErrorMsg() {
        findViewById<TextView>(R.id.toast_text_view).visibility = View.GONE
    }

    private fun initView() {
        findViewById<ImageView>(R.id.close_dialog).setOnClickListener {
            dismiss()
        }

        findViewById<Button>(R.id.bt_regist_cancel).setOnClickListener {
            dismiss()
        }

        findViewById<Button>(R.id.bt_regist_confirm).setOnClickListener {
            // Clears the previous attempt's error before a new one starts.
            hideErrorMsg()

            showNormalLoading()

            // 获取核销以后的最新金额
            val amount = getOrderSubTotalBlock?.invoke()
            // A null or empty subtotal becomes "0", so the later totalAmount!! cannot fail.
            val totalAmount = if (TextUtils.isEmpty(amount)) "0" else amount
            // 优惠券id
            val couponId = findViewById<EditText>(R.id.coupon_edit_text).text.toString()
            // 核销&券次的管控
            if (BigDecimal(CommonUtil.checkNull(deductiblePoints, "0")) > BigDecimal.ZERO
                && !TextUtils.isEmpty(memberCardId)
            ) {
                // 查询优惠券
                paymentMemberManger.getCouponInfo(couponId) { err ->
                    if (err != null) {
                        // A failed lookup stops here: nothing is refunded or redeemed.
                        hideNormalLoading()
                        showErrorMsg(err.message.toString())
                    } else {
                        // Read from the manager after the callback, so it holds the result of this
                        // lookup.
                        val couponInfoModel = paymentMemberManger.currentCouponInfoModel

                        // 券次共享
                        if (TextUtils.equals(couponInfoModel?.pointsShareEnable, "1")) {
                            // With shared points the points are kept, and the coupon is redeemed
                            // against the subtotal read before the lookup.
                            paymentMemberManger.couponRedeem(
                                memberCardId,
                                couponId,
                                totalAmount!!, orderId, platformType
                            ) {
                                hideNormalLoading()
                                if (it != null) {
                                    showErrorMsg(it.message.toString())
                                } else {
                                    useCouponBlock?.invoke()
                                    dismiss()
                                }
                            }
                            // 非券次共享
                        } else {
                            // 核销
                            paymentMemberManger.memberPointRefund(
                                orderId,
                                deductiblePoints!!, memberCardId!!
                            ) {
                                // A failed refund stops before redemption, and deductiblePoints
                                // keeps its value for a retry.
                                if (it != null) {
                                    hideNormalLoading()
                                    showErrorMsg(it.message.toString())
                                } else {
                                    // Zeroing the points means a retry after a failed redemption
                                    // skips the refund and redeems directly.
                                    deductiblePoints = "0"
                                    // 回调外部
                                    refundPointBlock?.invoke()

                                    // The subtotal is read again because the refund changes the
                                    // order amount that the redemption uses.
                                    val amount = getOrderSubTotalBlock?.invoke()
                                    val totalAmount = if (TextUtils.isEmpty(amount)) "0" else amount
                                    paymentMemberManger.couponRedeem(
                                        memberCardId,
                                        couponId,
                                        totalAmount!!, orderId, platformType
                                    ) {
                                        // Loading is hidden whether redemption succeeds or fails.
                                        hideNormalLoading()
                                        if (it != null) {
                                            showErrorMsg(it.message.toString())
                                        } else {
                                            useCouponBlock?.invoke()
                                            dismiss()
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            } else {
                // Reached when there are no positive points or no card id, so no lookup or refund
                // is needed.
                paymentMemberManger.couponRedeem(
                    memberCardId,
                    couponId,
                    totalAmount!!, orderId, platformType
                ) {
                    hideNormalLoading()
                    // On failure the dialog stays open with the message so the user can retry.
                    if (it != null) {
                        showErrorMsg(it.message.toString())
                    } else {
                        useCouponBlock?.invoke()
                        dismiss()
                    }
                }
            }
        }
    }
}
