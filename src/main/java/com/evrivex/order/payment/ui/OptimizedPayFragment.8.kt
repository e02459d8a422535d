package com.evrivex.order.payment.ui

import android.text.TextUtils
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.base.showEditMember
import com.evrivex.order.bean.MerchantMemberBean
import com.evrivex.order.bean.order.ext
import com.evrivex.order.databinding.FragmentPayNewBinding
import com.evrivex.order.event.IslandEvent
import com.evrivex.order.order.viewmodel.function.impl.ext
import com.evrivex.order.order.viewmodel.function.impl.isRefund
import com.evrivex.order.payment.cal.PaymentRemainResponse
import com.evrivex.order.payment.pop.BindMemberPop
import com.evrivex.order.payment.pop.CouponRedeemInfoPop
import com.evrivex.order.payment.pop.MembershipInfoPop
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.ui.fragment.base.NoBackFragment
import com.evrivex.order.utils.MemberConfig
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.common.utils.StringUtils
import com.evrivex.order.utils.formatStr
import java.math.BigDecimal
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

class OptimizedPayFragment : NoBackFragment() {

    private lateinit var binding: FragmentPayNewBinding
    lateinit var amountData: PaymentRemainResponse
    private var mMembershipInfoPop: MembershipInfoPop? = null

    private fun showCouponInfo() {
        val couponDeductPrice = getOrderBean().couponDeductPrice
        var orderId = getOrderBean().orderInfoBean.orderId
        if (TextUtils.isEmpty(orderId)) {
            orderId = getOrderBean().orderInfoBean.clientOrderId
        }
        // "3": order with a customer, "2": otherwise
        val orderType = if (getOrderBean().customerEntity != null) {
            // For an order with a customer, the customer id replaces the order id that is passed
            // to the coupon pop-up.
            orderId = getOrderBean().customerEntity.customerId
            "3"
        } else {
            "2"
        }
        val couponPop = CouponRedeemInfoPop(
            _mActivity,
            paymentMemberManger,
            couponDeductPrice,
            orderId,
            orderType
        )
        couponPop.setCancelCouponBlock {
            // The coupon pop-up closes and the amount is recalculated only inside the cancelCoupon
            // callback, once the cancel has completed.
            orderViewModel.cancelCoupon {
                couponPop.dismiss()
                amountChangeNotPay()
            }
        }
        XPopupExt.show(couponPop)
        addBaseShowView(couponPop)
    }

    private fun showBindMemberPop(resultType: Int) {
        // With no member bound, binding comes first and the requested step runs after binding
        // succeeds. resultType 0 opens member info and 1 opens coupon redeem; any other value does
        // nothing.
        if (paymentMemberManger.currentMemberInfoModel == null) {
            val popView = BindMemberPop(
                _mActivity,
                paymentMemberManger,
                childFragmentManager,
                showSkip = false
            )
            popView.setBindMemberSuccess {
                paymentMemberManger.currentMemberInfoModel = it
                // The order bean is updated with the new member before bindMember and the event
                // are issued.
                getOrderBean().memberMobile = it.mobile
                getOrderBean().memberCardId = it.id
                orderViewModel.bindMember(it)
                postMemberUpdateEvent(it)
                if (resultType == 0) {
                    showMemberInfoPop(it)
                } else if (resultType == 1) {
                    couponRedeem()
                }
            }
            popView.show()
            addBaseShowView(popView)
        } else {
            when (resultType) {
                0 -> {
                    showMemberInfoPop(paymentMemberManger.currentMemberInfoModel!!)
                }

                1 -> {
                    couponRedeem()
                }
            }
        }
    }

    private fun postMemberUpdateEvent(memberInfo: MerchantMemberBean?) {
        memberInfo?.let {
            EventBusActivityScope.getDefault(_mActivity).post(
                IslandEvent.IslandShowMemberInfoEvent(
                    String.format(
                        "%s:%s Points", StringUtils.toAbc(it.memberName).formatStr(),
                        if (it.totalPoints == null) "0" else it.totalPoints
                    )
                )
            )
        }
    }

    private fun showMemberInfoPop(it: MerchantMemberBean) {
        // Only one member pop-up may be open at a time. The dismiss callback and the edit flow
        // reset this field so a new one can open later.
        if (mMembershipInfoPop != null) {
            return
        }
        if (getOrderBean().memberCardId.isNullOrEmpty()) {
            // An existing card id is kept; it is filled in only when empty.
            getOrderBean().memberCardId = it.id
        }
        // A null deduction is read as "0", so points count as used only when the deduction is
        // above zero.
        val isUsePoint = BigDecimal(CommonUtil.checkNull(getOrderBean().memberDeductPrice, "0")) > BigDecimal.ZERO
        val couponPointsShareEnable = getOrderBean().couponPointsShareEnable
        val couponCode = getOrderBean().couponCode
        var customerId: String? = null
        val orderType = getOrderBean().run {
            val orderType = if (customerEntity != null) {
                customerId = customerEntity.customerId
                "3"
            } else {
                "2"
            }
            orderType
        }

        mMembershipInfoPop = MembershipInfoPop(
            _mActivity,
            paymentMemberManger,
            getOrderBean().hasMemberCardMobile(),
            isUsePoint,
            getOrderBean().memberDeductPrice,
            getOrderBean().usedMemberPoint,
            getOrderBean().getOrderIdIfNullLocalOrderId(),
            customerId,
            orderType,
            couponPointsShareEnable,
            couponCode,
            getOrderBean().orderInfoBean.ext().run {
                // An order-level happy hour decides alone; otherwise look at the non-refunded goods
                this?.happyHourId?.let { happyHourId ->
                    return@run happyHourId != 0L
                }
                // Refunded goods never count. A goods happyHourId of null or 0 means no happy
                // hour.
                getOrderBean().goodsList.any { goodsBean ->
                    if (goodsBean.isRefund()) {
                        return@any false
                    }
                    return@any goodsBean.ext()?.happyHourId.run {
                        if (this != null && this != 0L) {
                            return@run true
                        } else {
                            return@run false
                        }
                    }
                }
            }
        )
        mMembershipInfoPop?.let { popView ->
            popView.setDismissPop {
                mMembershipInfoPop = null
            }
            popView.setBindMemberInfoBlock { isBind ->
                if (isBind) {
                    orderViewModel.bindMember(it)
                } else {
                    // Unbinding also cancels the coupon and recalculates the amount. It then
                    // reopens the bind pop-up with resultType 0, so a newly bound member gets the
                    // info pop-up.
                    orderViewModel.unBindMember()
                    paymentMemberManger.currentMemberInfoModel = null
                    MemberConfig.setMemberExt()
                    binding.bindMemberTextView.text = ResourcesUtils.getString(R.string.bind_member)
                    orderViewModel.cancelCoupon(null)
                    amountChangeNotPay()
                    popView.dismiss()
                    showBindMemberPop(0)
                }
            }
            popView.setUseMemberPointBlock { selected ->
                if (selected!!) {
                    orderViewModel.usePoints(paymentMemberManger.currentRedeemModel)
                } else {
                    orderViewModel.cancelPoints()
                }
                amountChangeNotPay()
            }
            popView.setCancelCouponBlock {
                orderViewModel.cancelCoupon(null)
                amountChangeNotPay()
            }

            popView.setGetOrderNeedPayPrice {
                // These getters are read when the pop-up calls them, so it sees amounts updated by
                // amountChangeNotPay. amountData must be set before then, or the lateinit access
                // throws.
                amountData.remainingAmount
            }
            popView.setGetOrderConsumePrice {
                getOrderBean().consumePrice
            }
            popView.setGetActualCouponDeductPrice {
                getOrderBean().actualCouponDeductPrice
            }
            popView.setEditMemberInfoBlock {
                // Rebuilds the member pop-up after the member details were edited
                val renewMemberInfoPop: () -> Unit = {
                    popView.dismiss()
                    mMembershipInfoPop = null
                    paymentMemberManger.currentMemberInfoModel?.let { member ->
                        showMemberInfoPop(member)
                    }
                }
                showEditMember(
                    detailViewModel,
                    { _ -> renewMemberInfoPop() },
                    renewMemberInfoPop
                )
            }
            popView.show()
            addBaseShowView(popView)
        }
    }

}
