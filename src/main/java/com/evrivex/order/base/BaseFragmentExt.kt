/*
 * Drives the member popups of the order screen as extension functions on BaseFragment.
 * showBaseBindMemberPop opens the membership info popup when SpiritIslandViewModelManager reports
 * a login, and otherwise opens the bind popup. A successful bind with type 0 goes on to the info
 * popup. Unbinding from the info popup opens the bind popup again, so the user can move back and
 * forth between the two. Both popups read and write the shared order bean held by
 * SpiritIslandViewModelManager, and both also read a per-fragment popType. Each popup is shown and
 * then passed to addBaseShowView.
 */
package com.evrivex.order.base

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.bean.MerchantMemberBean
import com.evrivex.order.bean.order.OrderGoodsBeanExt.ext
import com.evrivex.order.member.dialog.MemberEditDialog
import com.evrivex.order.member.model.MemberModelImpl
import com.evrivex.order.member.viewmodel.MemberDetailViewModel
import com.evrivex.order.member.viewmodel.MemberGiftCardViewModel
import com.evrivex.order.member.viewmodel.MemberLoginViewModel
import com.evrivex.order.order.viewmodel.OrderControlModel
import com.evrivex.order.order.viewmodel.function.impl.ext
import com.evrivex.order.order.viewmodel.function.impl.isRefund
import com.evrivex.order.payment.pop.BindMemberPop
import com.evrivex.order.payment.pop.MembershipInfoPop
import com.evrivex.order.payment.ui.ZbsPayConfig
import com.evrivex.order.utils.MemberConfig
import com.evrivex.order.utils.SpiritIslandEventManager
import com.evrivex.order.utils.SpiritIslandViewModelManager
import java.math.BigDecimal
import java.util.WeakHashMap

/**
 * These are values for popType. The code here compares only against POP_TYPE_LOGIN_DEBUT_SPACE, so
 * every other value takes the plain showMemberInfo branch.
 */
const val POP_TYPE_LOGIN_DEBUT_SPACE = 0
const val POP_TYPE_PAY_UI = 1

/**
 * This map backs the popType extension property, since an extension cannot add a field. Weak keys
 * let an entry go away once its fragment is no longer strongly reachable.
 */
private val popTypeMap = WeakHashMap<Fragment, Int>()

var BaseFragment.popType: Int
    get() {
        // A fragment that was never assigned returns -1. That matches neither constant, so it
        // behaves like POP_TYPE_PAY_UI in the checks below.
        return (popTypeMap[this] ?: -1)
    }
    set(value) {
        popTypeMap[this] = value
    }

fun BaseFragment.showBaseBindMemberPop(
    activity: Activity,
    type: Int,
    orderViewModel: OrderControlModel,
    detailViewModel: MemberDetailViewModel,
    present: MemberModelImpl,
    isReset: Boolean = true,
) {
    // When isLogin() is true, currentMemberInfoModel is expected to be non-null, because the !!
    // below throws otherwise.
    if (SpiritIslandViewModelManager.isLogin()) {
        showMemberInfoPop(
            activity = activity,
            member = SpiritIslandViewModelManager.currentMemberInfoModel!!,
            orderViewModel = orderViewModel,
            detailViewModel = detailViewModel,
            present = present,
        )
    } else {
        showLoginPop(
            activity = activity,
            type = type,
            orderViewModel = orderViewModel,
            detailViewModel = detailViewModel,
            present = present,
            isReset = isReset,
        )
    }
}

fun BaseFragment.showLoginPop(
    activity: Activity,
    type: Int,
    orderViewModel: OrderControlModel,
    detailViewModel: MemberDetailViewModel,
    present: MemberModelImpl,
    isReset: Boolean,
) {
    // The bean is read once, so the callbacks write to the order that was current when the popup
    // opened. If it is null, those writes are skipped.
    val orderBean = SpiritIslandViewModelManager.orderBean
    val paymentMember = SpiritIslandViewModelManager.getInstancePaymentMemberManger()
    // context!! throws if the fragment is no longer attached.
    val bindMemberPop = BindMemberPop(
        context!!,
        paymentMember,
        isReset = isReset,
        fragmentManager = childFragmentManager
    ).apply {
        // On success the bound member is stored in the payment manager and its mobile and id are
        // copied onto the order. The view model is bound only when the order has a goods list.
        bindMemberSuccess = {
            paymentMember.currentMemberInfoModel = it
            orderBean?.let { bean ->
                bean.memberMobile = it.mobile
            }
            orderBean?.let { bean ->
                bean.memberCardId = it.id
            }
            if (orderBean?.goodsList != null) {
                orderViewModel.bindMember(it)
            }
            if (this@showLoginPop.popType == POP_TYPE_LOGIN_DEBUT_SPACE) {
                SpiritIslandEventManager.showMemberInfoInfoResetSize(activity, it)
            } else {
                SpiritIslandEventManager.showMemberInfo(activity, it)
            }
            // 类型为0，开启绑定会员弹框后，弹出会员管理弹框
            if (type == 0) {
                showMemberInfoPop(
                    activity = activity,
                    member = it,
                    orderViewModel = orderViewModel,
                    detailViewModel = detailViewModel,
                    present = present,
                )
            }
        }
    }
    bindMemberPop.show()
    addBaseShowView(bindMemberPop)
}

fun BaseFragment.showMemberInfoPop(
    activity: Activity,
    member: MerchantMemberBean,
    orderViewModel: OrderControlModel,
    detailViewModel: MemberDetailViewModel,
    present: MemberModelImpl,
    refreshBlock: (() -> Unit)? = null,
) {
    // 初始化会员使用的付款总价
    ZbsPayConfig.initConfigPaymentRemainResponse()
    val orderBean = SpiritIslandViewModelManager.orderBean
    kotlin.run {
        // An existing card id on the order takes precedence, and member.id only fills an empty or
        // null one. With a null orderBean, isNullOrEmpty is true but the assignment does nothing.
        if (orderBean?.memberCardId.isNullOrEmpty()) {
            orderBean?.memberCardId = member.id
        }
    }
    var usedPoints = false
    // compareTo ignores scale, so "0.00" gives false and "1.50" gives true. Text that is not
    // numeric makes the BigDecimal constructor throw.
    if (BigDecimal(CommonUtil.checkNull(orderBean?.memberDeductPrice, "0")).compareTo(BigDecimal.ZERO) > 0) {
        usedPoints = true
    }
    val paymentMember = SpiritIslandViewModelManager.getInstancePaymentMemberManger()
    val customerId: String? = orderBean?.customerEntity?.customerId
    val customerType: String = if (orderBean?.customerEntity != null) "3" else "2"
    val couponPointsShareEnable = orderBean?.couponPointsShareEnable
    val couponCode = orderBean?.couponCode
    val hasCardId = orderBean?.hasMemberCardMobile() ?: false
    val memberDeductPrice = orderBean?.memberDeductPrice
    val usedMemberPoint = orderBean?.usedMemberPoint
    val orderId = orderBean?.orderIdIfNullLocalOrderId
    //是否有happyHour
    var isHappyHour: Boolean = when (orderBean?.orderInfoBean?.ext()?.happyHourId) {
        null -> {
            orderBean?.goodsList?.any {
                //订单置空、退货等状态 不享受happyhour
                if (it.isRefund()) {
                    false
                } else {
                    (it.ext()?.happyHourId != null) && (it.ext()?.happyHourId != 0L)
                }
            }
                ?: false
        }

        0L -> {
            false
        }

        else -> {
            true
        }
    }

    var popMemberInfo = MembershipInfoPop(
        activity,
        paymentMember,
        hasCardId,
        usedPoints,
        memberDeductPrice,
        usedMemberPoint,
        orderId,
        customerId,
        customerType,
        couponPointsShareEnable,
        couponCode,
        isHappyHour
    ).apply {
        // This copies the fragment's popType into the popup so both follow the same branch.
        popType = this@showMemberInfoPop.popType
        // true rebinds the same member, reading the order bean again from the manager at callback
        // time. false resets the login state and, if there are goods, unbinds the member and
        // cancels the coupon. It then closes this popup and reopens the bind popup without a
        // reset.
        bindMemberInfoBlock = {
            if (it) {
                SpiritIslandViewModelManager.orderBean?.run {
                    if (goodsList != null) {
                        orderViewModel.bindMember(member)
                    }
                }
            } else {
                MemberLoginViewModel.newInstance().reset()
                MemberConfig.setMemberExt()
                orderBean?.apply {
                    if (goodsList != null) {
                        orderViewModel.unBindMember()
                        orderViewModel.cancelCoupon(null)
                    }
                }
                dismiss()
                showBaseBindMemberPop(
                    activity = activity,
                    type = 0,
                    orderViewModel = orderViewModel,
                    detailViewModel = detailViewModel,
                    present = present,
                    isReset = false,
                )
            }
        }
        // it!! throws on null. true redeems the payment manager's currentRedeemModel as read at
        // the time of the call.
        useMemberPointBlock = {
            if (!it!!) {
                orderViewModel.cancelPoints()
            } else {
                orderViewModel.usePoints(SpiritIslandViewModelManager.getInstancePaymentMemberManger().currentRedeemModel)
            }
        }
        cancelCouponBlock = {
            orderViewModel.cancelCoupon(null)
        }
        // renewMemberInfoPop re-reads the card flag and deduct price but reuses usedPoints as
        // captured when the popup opened. It is passed both as the refresh after a save and as the
        // dismiss action, so a save followed by dismissal can renew the popup twice.
        editMemberInfoBlock = {
            // 编辑会员后刷新会员信息弹框
            val renewMemberInfoPop: () -> Unit = {
                renewData(
                    SpiritIslandViewModelManager.getInstancePaymentMemberManger(),
                    orderBean?.hasMemberCardMobile() ?: false,
                    usedPoints,
                    orderBean?.memberDeductPrice
                )
            }
            this@showMemberInfoPop.showEditMember(
                detailViewModel, {
                    if (this@showMemberInfoPop.popType == POP_TYPE_LOGIN_DEBUT_SPACE) {
                        SpiritIslandEventManager.showMemberInfoInfoResetSize(
                            activity,
                            SpiritIslandViewModelManager.currentMemberInfoModel!!
                        )
                    }
                    renewMemberInfoPop()
                }, renewMemberInfoPop)
        }
        // These suppliers run on demand, so the popup always sees current amounts rather than
        // values from when it opened.
        getOrderNeedPayPrice = {
            ZbsPayConfig.getAmountData().remainingAmount
        }
        getOrderConsumePrice = {
            orderBean?.consumePrice
        }
        getActualCouponDeductPrice = {
            orderBean?.actualCouponDeductPrice
        }
    }
    popMemberInfo.show()

    addBaseShowView(popMemberInfo)
}

// 编辑会员
fun BaseFragment.showEditMember(
    detailViewModel: MemberDetailViewModel,
    refreshBlock: ((member: MerchantMemberBean) -> Unit)? = null,
    runAfterMemberEditDismiss: (() -> Unit)? = null,
) {
    val orderBean = SpiritIslandViewModelManager.orderBean
    // A null activity means the fragment is detached, and in that case no dialog is shown.
    val context = this.activity as FragmentActivity?
    if (context != null) {
        MemberEditDialog(
            context, detailViewModel, MemberGiftCardViewModel.newInstance(), childFragmentManager
        ).apply {
            // The order's card id is preferred, and the current member's id is used when the order
            // has none.
            memberId = orderBean?.memberCardId ?: SpiritIslandViewModelManager.currentMemberInfoModel?.id
            onSaveMemberSuccess = {
                onPullMembers(true)
                // Reloads the member by the order's mobile, or the current member's when there is
                // no order, so refreshBlock receives the saved data.
                SpiritIslandEventManager.getLoginMemberInfo(
                    orderBean?.memberMobile ?: SpiritIslandViewModelManager.currentMemberInfoModel?.mobile
                ) { member ->
                    member?.let { refreshBlock?.invoke(it) }
                }
            }
            // This runs whenever the dialog closes, whether or not anything was saved.
            onAfterDismiss = runAfterMemberEditDismiss
        }.show()
    }
}

fun BaseFragment.onPullMembers(isRefresh: Boolean = false) {

}
