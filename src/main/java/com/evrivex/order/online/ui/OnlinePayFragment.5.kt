package com.evrivex.order.online.ui

import android.view.View
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.model.refactor.DishType
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.base.showEditMember
import com.evrivex.order.bean.MerchantMemberBean
import com.evrivex.order.bean.TipSettingsBean
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.databinding.FragmentPayOnlineBinding
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.manager.PrintManager
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.control.model.OnlineDetailModel
import com.evrivex.order.payment.pop.BindMemberPop
import com.evrivex.order.payment.pop.IDtechKeyinPop
import com.evrivex.order.payment.pop.MembershipInfoPop
import com.evrivex.order.payment.ui.paymethod.CashPayFragment
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.presentation.ImageDisplayManager
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.utils.DefaultPayMethod
import com.evrivex.order.utils.MemberConfig
import com.evrivex.order.utils.ToastUtil
import java.math.BigDecimal

/**
 * 在线点单支付页面
 * */
class OnlinePayFragment : BaseLayoutFragment<FragmentPayOnlineBinding>() {

    lateinit var detailModel: OnlineDetailModel

    /** 支付界面 */
    private var cashPayFragment: CashPayFragment? = null

    /**在线点单详情*/
    var onlineOrderDetail: OnlineOrderDetail? = null

    /** 是否选中小费 */
    private var isSelectTip = false

    /**剩余支付金额*/
    private var remainingAmount = "0.00"

    /**剩余刷卡支付金额*/
    private var remainingCardAmount = "0.00"

    /** 是否需要手续费 */
    private var isNeedCardFee = false

    fun showBindMemberPop(type: Int) {
        LocalLog.d(TAG, "showBindMemberPop: type=$type")
        // With no current member, binding comes first. The requested action only follows a
        // successful bind.
        if (paymentMemberManger.currentMemberInfoModel == null) {
            ImageDisplayManager.showLoginUi(true, false)
            val pop =
                BindMemberPop(
                    _mActivity, paymentMemberManger = paymentMemberManger,
                    childFragmentManager = childFragmentManager,
                )
            pop.setBindMemberSuccess { member: MerchantMemberBean ->
                LocalLog.d(TAG, "bindMemberSuccess: ${member.mobile}")
                // The bound member is stored before branching, so a later call with the same type
                // takes the else branch.
                paymentMemberManger.currentMemberInfoModel = member
                MemberConfig.setMemberVipLogin(member)//vip会员登录成功
                detailModel.updateCustomerInfo(member)
                notifyMemberInfoUpdate(member)
                // Only type 0 (member info) and type 1 (coupon redeem) have a follow-up action.
                // Any other type only binds.
                when (type) {
                    0 -> {
                        //展示会员信息
                        showMemberInfoPopForOO(member)
                    }

                    1 -> {
                        //去兑券
                        couponRedeem()
                    }
                }
            }
            pop.show()
        } else {
            when (type) {
                0 -> {
                    //展示会员信息
                    showMemberInfoPopForOO(paymentMemberManger.currentMemberInfoModel)
                }

                1 -> {
                    //去兑券
                    couponRedeem()
                }
            }
        }
    }

    /**  展示会员信息*/
    private fun showMemberInfoPopForOO(member: MerchantMemberBean?) {
        LocalLog.d(TAG, "showMemberInfoPopForOO: ")
        // Without an order detail no popup is shown.
        this.onlineOrderDetail ?: return
        //是否有积分抵扣金额
        val isPointsRefundAmount = onlineOrderDetail!!.pointDiscountPrice > 0
        val isMultiUseAmount = true
        //积分抵扣金额
        val discountPrice = cents2dollar(onlineOrderDetail!!.pointDiscountPrice)
        //积分抵扣金额使用积分数
        val discountNum = onlineOrderDetail!!.pointDiscountNum.toString()
        val orderId = onlineOrderDetail!!.orderId
        //使用的券码
        val couponCode = onlineOrderDetail!!.couponCode
        val orderMealInfoVOList= onlineOrderDetail!!.orderMealInfoVOList
        //是否包含欢乐时光菜品
        val isHappyHour = orderMealInfoVOList.any {
            // Refund lines are ignored. A null or 0 happyHourSettingId means the dish has no happy
            // hour.
            it.dishType != DishType.REFUND.ordinal && it.happyHourSettingId != null && it.happyHourSettingId != 0L
        }
        val pop = MembershipInfoPop(
            _mActivity,
            paymentMemberManger,
            isMultiUseAmount,
            isPointsRefundAmount,
            discountPrice,
            discountNum,
            orderId,
            null,
            "2",
            "1",
            couponCode,
            isHappyHour
        )
        pop.setOnlineRefundPoints(true)
        pop.setBindMemberInfoBlock {
            // Unbinding sends null as the customer. The popup is reopened only after the update
            // callback runs.
            detailModel.updateCustomerInfo(if (it) member else null) {
                pop.show()
            }
        }
        pop.setUseMemberPointBlock {
            val usePoint = if (it) {
                // currentRedeemModel and its userPoints must be non-null when points are enabled,
                // or this throws.
                paymentMemberManger.currentRedeemModel!!.userPoints!!
            } else {
                "0"
            }
            detailModel.updatePointDeduction(usePoint) {
            }
        }
        pop.setGetOrderNeedPayPrice {
            // This returns the plain remaining amount, not the card-fee amount.
            remainingAmount
        }
        pop.setGetOrderConsumePrice {
            val amount = onlineOrderDetail?.consumeAmount
            amount?.let { cents2dollar(it.toInt()) }
        }
        pop.setGetActualCouponDeductPrice {
            onlineOrderDetail?.couponDiscountPrice?.let { cents2dollar(it) }
        }
        pop.setEditMemberInfoBlock {
            //编辑会员信息
            val renewMemberInfoPop = {
                pop.show()
            }
            // Both callbacks reopen the member info popup.
            showEditMember(detailViewModel, member?.mobile, member?.id, {
                renewMemberInfoPop()
            }, renewMemberInfoPop)
        }
        pop.show()
    }

    /** 通过刷卡机支付 */
    private fun showKeyinPayment(subject: PaymentSubjectModel) {
        // This local shadows the field. The card amount is used when a card fee applies, so the
        // fee is charged.
        var remainingAmount = if (isNeedCardFee) remainingCardAmount else remainingAmount
        var payAmount = BigDecimal(remainingAmount)
        // A positive amount entered in the cash pay screen replaces the remaining amount. For
        // example, remaining "25.00" with needPayPrice "10.00" charges 10.00. A null price becomes
        // "0", so the remaining amount stays.
        val willPayPriceBigDecimal = BigDecimal(CommonUtil.checkNull(cashPayFragment?.needPayPrice, "0"))
        if (willPayPriceBigDecimal > BigDecimal.ZERO) {
            payAmount = willPayPriceBigDecimal
        }

        //查询小费
        val tipList: List<TipSettingsBean> = GlobalDataManger.getTipList(
            Integer.parseInt(onlineOrderDetail!!.orderType),
            payAmount.toString(),
            true
        )

        // This check runs after the tip lookup. Any amount of zero or less shows a toast and opens
        // no key-in popup.
        if (payAmount <= BigDecimal.ZERO) {
            ToastUtil.showToast(R.string.will_pay_price_need_more_than_zero)
            return
        }
        val pop = IDtechKeyinPop(requireContext(), payAmount, isSelectTip,
            tipList,
            { pop, t, account, expDate, amount, totalAmount, tipAmount, tipRate ->
                if (t != null) {
                    // On error the popup stays open so the card can be keyed in again. It is
                    // dismissed only after toPay is called.
                    ToastUtil.showToast(t.toString())
                } else {
                    // totalAmount already includes the tip chosen in the popup. The tip is also
                    // passed separately with its rate.
                    toPay(
                        subject = subject,
                        payMethodEnum = PayMethodEnum.CARD,
                        brand = DefaultPayMethod.SWIPE_BANK_CARD.list[0],
                        payPrice = totalAmount.toString(),
                        newTipPrice = tipAmount.toString(),
                        tipRate = tipRate.toString(),
                        isPush = false,
                        trackData = account,
                        cardNumber = expDate
                    )
                    pop.dismiss()
                }
            })
        pop.show()
        addBaseShowView(pop)
    }

    /**  长按事件*/
    private fun onViewLongClicked(view: View): Boolean {
        when (view.id) {
            R.id.tv_cashbox -> {
                //长按打开钱箱
                GrantDialog.Builder(requireContext(), arrayOf(UserPermissionEnum.CashDrawer)).show {
                    PrintManager.getInstance().openCashbox(null)
                }
                // Returning true consumes the long click, so no normal click follows.
                return true
            }
        }
        return false
    }
}
