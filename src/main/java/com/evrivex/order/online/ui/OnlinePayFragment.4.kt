package com.evrivex.order.online.ui

import com.evrivex.enginelib.business.bean.LockTypeEnum
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.databinding.FragmentPayOnlineBinding
import com.evrivex.order.event.OrderEvent
import com.evrivex.order.manager.LockInfoBuilder
import com.evrivex.order.manager.LockManager
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.control.contract.OnLineDetailContract
import com.evrivex.order.online.control.model.OnlineDetailModel
import com.evrivex.order.online.state.OnlineOrderStatus
import com.evrivex.order.online.ui.dialog.DialogCouponInfo
import com.evrivex.order.online.ui.dialog.DialogPRForCancel
import com.evrivex.order.order.pop.OrderDiscountConfig
import com.evrivex.order.order.pop.OrderDiscountPop
import com.evrivex.order.payment.pop.MemberRedeemInfoPop
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.payment.ui.paymethod.CashPayFragment
import com.evrivex.order.table.dialog.SelectWaiterPop
import com.evrivex.order.ui.AppRouter
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.view.NumberInputConfig
import com.evrivex.order.ui.view.NumberInputPop
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.oneclick.AntiShake
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

class OnlinePayFragment : BaseLayoutFragment<FragmentPayOnlineBinding>() {
    internal var onlineOrderDetail: OnlineOrderDetail? = null
    private var cashPayFragment: CashPayFragment? = null
    private var isGrantModifyAmount = false
    private var isNeedCardFee = false
    private var tipBeforeTax = true

    private var remainingAmount = "0.00"
    private var remainingCardAmount = "0.00"
    internal lateinit var detailModel: OnlineDetailModel

    private fun switchPayMethod() {
        // Each call builds a new CashPayFragment that replaces the one in the container. The fee
        // flag and remaining amounts are copied in when it is built.
        cashPayFragment = CashPayFragment().apply {
            setShowCardFee(isNeedCardFee)
            updateRemainingCardAmount(remainingCardAmount)
            updateRemainingAmount(remainingAmount)
            setFreeOrderCallBack(freeOrderCallBack(this, this@OnlinePayFragment))
            // Returns the flag as read after the grant request starts, so input that arrives
            // before the grant is allowed is rejected, and only input after that goes through.
            setBeforeInput {
                if (!isGrantModifyAmount) {
                    this@OnlinePayFragment.grantModifyPaymentAmount()
                }
                isGrantModifyAmount
            }
            setCheckOrderCompletedCallback { checkOrderCompleted() }
        }

        // Unlike commit(), this does not throw if the state is already saved, but the replace can
        // be lost when the state is restored.
        childFragmentManager.beginTransaction()
            .replace(R.id.pay_input_container, cashPayFragment!!)
            .commitAllowingStateLoss()
    }

    private fun initAction() {
        binding.run {
            tvBack.setOnClickListener(this@OnlinePayFragment::onViewClicked)
            llMainHome.setOnClickListener(this@OnlinePayFragment::onViewClicked)
            tvCashBox.setOnClickListener(this@OnlinePayFragment::onViewClicked)
            tvCashBox.setOnLongClickListener {
                onViewLongClicked(it)
            }
            switchUserImageView.setOnClickListener(this@OnlinePayFragment::onViewClicked)
            userNameTextView.setOnClickListener(this@OnlinePayFragment::onViewClicked)
            ivUserIcon.setOnClickListener(this@OnlinePayFragment::onViewClicked)
            btnPrint.setOnClickListener {
                GrantDialog.Builder.newInstance(context, UserPermissionEnum.Print)
                    .show {
                        // Throws if the order detail is not loaded when the grant succeeds.
                        detailModel.printAllReception(onlineOrderDetail!!.orderType)
                    }
            }
            btnCancelPay.setOnClickListener {
                // The cancel dialog opens only after the order detail has loaded.
                onlineOrderDetail?.let {
                    DialogPRForCancel(_mActivity, detailModel).show()
                }
            }

            // 点击Order Discount，弹出页面填写金额
            iwiDiscountInfo.setOnInfoClickListener {
                // A completed order cannot be edited. The check shows its own toast.
                if (checkOrderCompleted()) return@setOnInfoClickListener

                onlineOrderDetail?.let { online ->
                    if (online.isPartialPay) {
                        ToastUtil.showToast(R.string.please_cancel_payment_first)
                        return@setOnInfoClickListener
                    }
                    // The order discount and points redemption are not applied together. The
                    // points must be cancelled first.
                    if (online.pointDiscountPrice > 0) {
                        ToastUtil.showToast(R.string.pl_cancel_use_points)
                        return@setOnInfoClickListener
                    }

                    val orderNO = online.orderSort
                    val orderRealAmount = online.discountMaxAmount
                    GrantDialog.Builder(
                        _mActivity, arrayOf(
                            UserPermissionEnum.OrderDiscountPercent,
                            UserPermissionEnum.OrderDiscountPrice
                        )
                    )
                        .setHeader(ResourcesUtils.getString(R.string.grant_approval_order_discount))
                        .showWith { auth, _ ->
                            val orderDiscountPop = OrderDiscountPop(_mActivity, OrderDiscountConfig(
                                1, "", "100000", "100"
                            ).apply {
                                this.orderNo = orderNO
                                this.orderAmount = orderRealAmount
                            }, if (auth.currentAuthorizer == null) null else auth.claimedPermissions, null)
                            // Only the amount and percent types save anything. Any other type
                            // closes with no change.
                            orderDiscountPop.setBackListener { type, amount, percent, _ ->
                                val params = hashMapOf<String, Any>()
                                // The order detail is read again when the callback fires, not
                                // taken from the value captured earlier, so it throws if the
                                // detail has become null.
                                params["orderId"] = onlineOrderDetail!!.orderId
                                when (type) {
                                    DISCOUNT_TYPE_AMOUNT -> {
                                        params["workerId"] = auth.workerId
                                        params["isDiscountAmount"] = true
                                        params["orderDiscountPrice"] = amount
                                        detailModel.saveOrderInfo(
                                            params,
                                            saveType = OnLineDetailContract.OnlineSaveType.ADJUST_ORDER_DISCOUNT
                                        )
                                    }

                                    DISCOUNT_TYPE_PERCENT -> {
                                        params["workerId"] = auth.workerId
                                        params["isDiscountAmount"] = false
                                        params["orderDiscountNum"] = percent
                                        detailModel.saveOrderInfo(
                                            params,
                                            saveType = OnLineDetailContract.OnlineSaveType.ADJUST_ORDER_DISCOUNT
                                        )
                                    }

                                    else -> {
                                    }
                                }
                            }
                            XPopupExt.show(orderDiscountPop)
                        }
                }
            }

            iwiSubtotal.setOnInfoClickListener(subtotalInfoClick())

            iwiTaxInfo.setOnInfoClickListener(
                taxInfoClick()
            )

            // 修改G Tip
            iwiGtipInfo.setOnInfoClickListener {
                if (checkOrderCompleted()) return@setOnInfoClickListener

                onlineOrderDetail?.let {
                    if (it.isPartialPay) {
                        ToastUtil.showToast(R.string.please_cancel_payment_first)
                        return@setOnInfoClickListener
                    }
                    // The tip cap depends on whether the tip is calculated before tax, and it is
                    // converted from cents to dollars for the input.
                    val max = cents2dollar(it.getTipMaxAmount(tipBeforeTax))
                    XPopupExt.show(
                        NumberInputPop(
                            _mActivity, NumberInputConfig(
                                4,
                                2,
                                "",
                                resources.getString(R.string.modify_g_tip),
                                max,
                                max,
                                0
                            ),
                            tipInputCallback(this@OnlinePayFragment)
                        )
                    )
                }
            }

            // Here the only action is the completed-order toast. The fee cannot be edited from
            // this screen.
            iwiPackFeeInfo.setOnInfoClickListener {
                if (checkOrderCompleted()) {
                    return@setOnInfoClickListener
                }
            }

            // Only reports whether the order is completed. The returned value is ignored.
            iwiDeliveryFeeInfo.setOnInfoClickListener { checkOrderCompleted() }

            // 点击Points Discount，弹出Member Redeem Info页面
            iwiPointsDiscountInfo.setOnInfoClickListener {
                if (checkOrderCompleted()) {
                    return@setOnInfoClickListener
                }
                // With no member loaded there is nothing to redeem, so the click is ignored with
                // no message.
                if (paymentMemberManger.currentMemberInfoModel == null) {
                    return@setOnInfoClickListener
                }
                XPopupExt.show(
                    MemberRedeemInfoPop(
                        _mActivity, paymentMemberManger,
                        cents2dollar(onlineOrderDetail!!.pointDiscountPrice),
                        onlineOrderDetail!!.pointDiscountNum,
                        onlineOrderDetail!!.orderId
                    ).apply {
                        setUseMemberPointBlock(memberPointCallback(this@OnlinePayFragment))
                    }
                )
            }

            // 显示Coupon列表，查看优惠券详细信息
            iwiCouponInfo.setOnInfoClickListener {
                showCouponInfo()
            }
        }
    }

    /**
     * 判断是否已经结束
     */
    private fun checkOrderCompleted(): Boolean {
        // A null order detail is treated as not completed, so callers carry on.
        if (onlineOrderDetail?.orderStatus == OnlineOrderStatus.Completed.status) {
            ToastUtil.showToast(R.string.order_completed)
            return true
        }
        return false
    }

    /**
     * 显示Coupon列表，查看优惠券详细信息
     */
    private fun showCouponInfo() {
        DialogCouponInfo(_mActivity, detailModel).show()
    }


    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.switch_user_image_view, R.id.user_name_text_view, R.id.iv_user_icon -> showWaiterPop()
            R.id.ll_main_home -> {
                // The order-pay lock is released before returning home, but only when an order id
                // was passed in.
                arguments?.getString("extra_order_id")?.let {
                    LockManager.onUnlock(
                        LockInfoBuilder.buildUnlockOrderPay(
                            LockTypeEnum.LOCK_ORDER_PAY,
                            it
                        )
                    )
                }
                AppRouter.popToMainHome()
            }

            R.id.tv_back -> {
                // Repeated taps are dropped, so the reload event is not posted twice.
                if (AntiShake.check(view.id)) {
                    return
                }

                // Posted before leaving, so the previous page reloads its products.
                EventBusActivityScope.getDefault(activity)
                    .post(OrderEvent.OrderInfoNeedReloadProductEvent())
                popPage()
            }

            // A short tap only shows a hint. The long press is handled separately.
            R.id.tv_cashbox -> ToastUtil.showToast(R.string.open_cashbox_tips)
        }
    }


    private fun showWaiterPop() {
        // Changing the waiter requires the ChangeEmployee permission first.
        GrantDialog.Builder(
            requireContext(),
            arrayOf(UserPermissionEnum.ChangeEmployee)
        ).show {
            XPopupExt.show(binding.switchUserImageView, SelectWaiterPop(_mActivity).apply {
                setOnlineOption(true)
                setCallBack(waiterCallBack(this@OnlinePayFragment))
            })
        }
    }
}
