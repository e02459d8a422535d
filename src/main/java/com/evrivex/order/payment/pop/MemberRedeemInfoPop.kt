/*
 * Shows a centred popup with the member's total points, the points deducted for this order (struck
 * through) and the money amount they cover. onCreate binds the views, fills them from the
 * constructor values and from paymentMemberManger, then wires the two buttons. The confirm button
 * only closes the popup. The cancel button asks paymentMemberManger.memberPointRefund to give the
 * points back. On success it reports false through useMemberPointBlock and closes. On failure it
 * shows the error and stays open.
 */
package com.evrivex.order.payment.pop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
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

/**
 * The constructor takes extra arguments besides Context, so this view cannot be inflated from XML
 * and the lint warning for that is suppressed.
 */
@SuppressLint("ViewConstructor")
class MemberRedeemInfoPop(
    context: Context,
    val paymentMemberManger: PaymentMemberManger,
    val deductiblePointsAmount: String?,
    var deductiblePoints: String?,
    val orderId: String?
) :
    CenterPopupView(context) {

    private lateinit var member_point_text_view: TextView
    private lateinit var deducted_point_text_view: TextView
    private lateinit var deducted_price_text_view: TextView
    private lateinit var bt_regist_cancel: Button
    private lateinit var bt_regist_confirm: Button
    /**
     * Set by the caller before the popup is shown; it is only ever called with false, after a
     * refund succeeds.
     */
    var useMemberPointBlock: ((use: Boolean) -> Unit)? = null

    override fun onCreate() {
        super.onCreate()
        initView()
        initData()
        initAction()
    }

    private fun initView() {
        member_point_text_view = findViewById(R.id.member_point_text_view)
        deducted_point_text_view = findViewById(R.id.deducted_point_text_view)
        deducted_price_text_view = findViewById(R.id.deducted_price_text_view)
        bt_regist_cancel = findViewById(R.id.bt_regist_cancel)
        bt_regist_confirm = findViewById(R.id.bt_regist_confirm)
    }

    private fun initData() {
        paymentMemberManger.currentMemberInfoModel?.let { memberInfo ->
            member_point_text_view.text = "${memberInfo.totalPoints.takeIf { !it.isNullOrEmpty() } ?: 0}${
                ResourcesUtils.getString(
                    R.string.points
                )
            }"
        }
        // When deductiblePointsAmount is null the price view keeps whatever text the layout gives
        // it.
        deductiblePointsAmount?.let {
            deducted_price_text_view.text =
                ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(
                    deductiblePointsAmount
                )
        }
        deductiblePoints?.let {
            deducted_point_text_view.text =
                PriceStringFormat.formatWithPrice(it) + ResourcesUtils.getString(R.string.points)
            // OR-ing the flag keeps the view's existing paint flags and only adds the
            // strike-through line.
            deducted_point_text_view.paintFlags =
                deducted_point_text_view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    private fun initAction() {
        bt_regist_cancel.setOnClickListener {
            notUsePoints()
        }

        bt_regist_confirm.setOnClickListener {
            dismiss()
        }
    }

    private fun notUsePoints() {
        showNormalLoading()
        // The refund is keyed by orderId and the same deductiblePoints value shown in the popup.
        paymentMemberManger.memberPointRefund(orderId, deductiblePoints) {
            // A null callback argument is treated as success; a non-null value is an error whose
            // message is toasted.
            if (it == null) {
                hideNormalLoading()
                useMemberPointBlock?.invoke(false)
                dismiss()
            } else {
                // Loading is hidden on both paths, and the popup stays open on failure so the user
                // can retry or confirm instead.
                hideNormalLoading()
                ToastUtil.showToast(it.message.toString())
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.member_redeem_info
    }
}
