/*
 * Adds member popups to BaseFragment2 as extension functions, with popType as per-fragment state
 * kept outside the class. showBaseBindMemberPop checks login state and shows either the
 * member-info popup or the bind popup. Both popups share the order bean and payment member manager
 * held by SpiritIslandViewModelManager. Binding writes the member into that shared state and into
 * OrderControlModel. Unbinding from the info popup clears member state and reopens the bind flow
 * with type 0, so binding again leads back to the info popup.
 */
package com.evrivex.order.base

import android.app.Activity
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.bean.MerchantMemberBean
import com.evrivex.order.bean.order.OrderGoodsBeanExt
import com.evrivex.order.common.ui.fragment.BaseFragment2
import com.evrivex.order.member.dialog.MemberEditDialog
import com.evrivex.order.member.viewmodel.MemberDetailViewModel
import com.evrivex.order.member.viewmodel.MemberGiftCardViewModel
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
 * Weak keys let each fragment instance hold its own value without this map keeping a destroyed
 * fragment reachable.
 */
private val popTypeMap :  WeakHashMap<Fragment, Int> = java.util.WeakHashMap()
var BaseFragment2.popType : Int
    get() {
        // A fragment that was never assigned reads -1, so it takes the non-zero branches wherever
        // popType is compared with 0.
        return  popTypeMap[this] ?: -1
    }
    set(value) {
        popTypeMap[this] = value
    }



/**
 * 显示会员绑定或会员信息弹窗
 * @param type 弹窗类型，为0时绑定成功后显示会员信息弹窗
 * @param orderViewModel 订单业务ViewModel
 * @param detailViewModel 会员信息ViewModel
 */
fun BaseFragment2.showBaseBindMemberPop(
    activity: Activity,
    type: Int,
    orderViewModel: OrderControlModel,
    detailViewModel: MemberDetailViewModel,
    isReset: Boolean = true
) {
    // The non-null assertion below assumes currentMemberInfoModel is set whenever isLogin()
    // returns true; if it is null, it throws.
    if (SpiritIslandViewModelManager.isLogin()) {
        val member = SpiritIslandViewModelManager.currentMemberInfoModel!!
        showMemberInfoPop(activity, member, orderViewModel, detailViewModel)
    } else {
        showLoginPop(activity, type, orderViewModel, detailViewModel, isReset)
    }
}

fun BaseFragment2.showLoginPop(
    activity: Activity,
    type: Int,
    orderViewModel: OrderControlModel,
    detailViewModel: MemberDetailViewModel,
    isReset: Boolean
){
    val orderBean = SpiritIslandViewModelManager.orderBean
    val manager = SpiritIslandViewModelManager.getInstancePaymentMemberManger()
    // context!! throws if the fragment is not attached.
    val memberMobile = BindMemberPop(context!!, manager, childFragmentManager, isReset = isReset)
    // The member is stored in the manager and the order bean before bindMember is called and any
    // popup is shown.
    memberMobile.bindMemberSuccess = { memberBean ->
        manager.currentMemberInfoModel = memberBean
        orderBean?.memberMobile = memberBean.mobile
        orderBean?.memberCardId = memberBean.id
        orderViewModel.bindMember(memberBean)
        if (popType == 0) {
            // popType 0 shows the reset-size variant of the member info.
            SpiritIslandEventManager.showMemberInfoInfoResetSize(activity, memberBean)
        } else {
            SpiritIslandEventManager.showMemberInfo(activity, memberBean)
        }
        if (type == 0) {
            // Only type 0 chains into the info popup, which is why the unbind path reopens the
            // bind popup with 0.
            showMemberInfoPop(activity, memberBean, orderViewModel, detailViewModel)
        }
    }
    memberMobile.show()

}


/**
 * @param member 会员信息
 * @param orderViewModel 订单业务ViewModel
 * @param detailViewModel 会员信息ViewModel
 */
fun BaseFragment2.showMemberInfoPop(
    activity: Activity,
    member: MerchantMemberBean,
    orderViewModel: OrderControlModel,
    detailViewModel: MemberDetailViewModel,
    refreshBlock: (() -> Unit)? = null
) {
    ZbsPayConfig.initConfigPaymentRemainResponse()
    val orderBean = SpiritIslandViewModelManager.orderBean
    // An existing card id on the order is kept; the member's id is written only when the field is
    // null or empty.
    if (TextUtils.isEmpty(orderBean?.memberCardId)){
        orderBean?.memberCardId = member.id
    }
    var haveDeductPoints = false
    // Points count as deducted only when the price is strictly positive, so "0.00" gives false and
    // "1.5" gives true.
    if (BigDecimal(CommonUtil.checkNull(orderBean?.memberDeductPrice, "0")).compareTo(BigDecimal.ZERO) > 0) {
        haveDeductPoints = true
    }
    var customer: String? = null
    var userType = "2"
    if (orderBean?.customerEntity != null) {
        customer = orderBean.customerEntity.customerId
        // A customer entity on the order supplies the customer id and switches userType from "2"
        // to "3".
        userType = "3"
    }
    // 订单级别的欢乐时光优先，没有时再看未退的商品
    val orderHappyHourId = orderBean?.orderInfoBean?.ext()?.happyHourId
    // A non-null order-level id decides alone, so 0 means no happy hour even if goods carry one. A
    // null id falls back to the goods scan, where one unrefunded item with a non-zero id is
    // enough.
    val hasHappyHour = if (orderHappyHourId != null) {
        orderHappyHourId != 0L
    } else {
        orderBean?.goodsList?.any { goods ->
            !goods.isRefund() && with(OrderGoodsBeanExt) { goods.ext() }?.happyHourId.let { id -> id != null && id != 0L }
        } ?: false
    }
    val cardInfoPop = MembershipInfoPop(
        activity,
        SpiritIslandViewModelManager.getInstancePaymentMemberManger(),
        orderBean?.hasMemberCardMobile() ?: false,
        haveDeductPoints,
        orderBean?.memberDeductPrice,
        orderBean?.usedMemberPoint,
        orderBean?.orderIdIfNullLocalOrderId,
        customer,
        userType,
        orderBean?.couponPointsShareEnable,
        orderBean?.couponCode,
        hasHappyHour
    )
    // The popup gets a copy of popType taken when it opens; later changes to the fragment's value
    // do not reach it.
    cardInfoPop.popType = popType
    // false runs the unbind path: unbind, reset the member ext, cancel the coupon, close this
    // popup, then reopen binding with isReset false.
    cardInfoPop.bindMemberInfoBlock = {
        if (it){
            orderViewModel.bindMember(member)
        }else {
            orderViewModel.unBindMember()
            MemberConfig.setMemberExt()
            orderViewModel.cancelCoupon(null)
            cardInfoPop.dismiss()
            showBaseBindMemberPop(activity, 0, orderViewModel, detailViewModel, false)
        }
    }
    // The flag is force-unwrapped, so a null value throws.
    cardInfoPop.useMemberPointBlock = { usePinPoints ->
        if (!usePinPoints!!)
            orderViewModel.cancelPoints()
        else
            orderViewModel.usePoints(SpiritIslandViewModelManager.getInstancePaymentMemberManger().currentRedeemModel)
    }
    cardInfoPop.cancelCouponBlock = {
        orderViewModel.cancelCoupon(null)
    }
    // The refresh reuses haveDeductPoints from when the popup opened and does not recompute it.
    val renewMemberInfoPop = {
        cardInfoPop.renewData(
            SpiritIslandViewModelManager.getInstancePaymentMemberManger(),
            orderBean?.hasMemberCardMobile() ?: false,
            haveDeductPoints,
            orderBean?.memberDeductPrice
        )
    }
    // The popup refreshes after a successful save and again when the edit dialog is dismissed.
    cardInfoPop.editMemberInfoBlock = {
        showEditMember(
            detailViewModel = detailViewModel,
            phone = member.mobile,
            id = member.id,
            refreshBlock = {
                if (popType == 0) {
                    SpiritIslandEventManager.showMemberInfoInfoResetSize(
                        activity,
                        SpiritIslandViewModelManager.currentMemberInfoModel!!
                    )
                }
                renewMemberInfoPop.invoke()
            },
            runAfterMemberEditDismiss = renewMemberInfoPop
        )
    }
    // These getters are lambdas, so the popup reads the amounts when it calls them, not when it is
    // built.
    cardInfoPop.getOrderNeedPayPrice = {
        ZbsPayConfig.getAmountData().remainingAmount
    }
    cardInfoPop.getOrderConsumePrice = {
        orderBean?.consumePrice
    }
    cardInfoPop.getActualCouponDeductPrice = {
        orderBean?.actualCouponDeductPrice
    }
    cardInfoPop.show()
}

/**
 * 编辑会员信息
 */
fun BaseFragment2.showEditMember(
    detailViewModel: MemberDetailViewModel,
    phone: String?,
    id: String?,
    refreshBlock: ((MerchantMemberBean) -> Unit)? = null,
    runAfterMemberEditDismiss: (() -> Unit)? = null
) {
    // Nothing is shown if the fragment has no activity.
    activity?.let {
        MemberEditDialog(
            it,
            detailViewModel,
            MemberGiftCardViewModel.newInstance(),
            childFragmentManager
        ).apply {
            memberId = id
            // After saving, the member is fetched again by phone, and refreshBlock runs only when
            // that fetch returns a member.
            onSaveMemberSuccess = {
                onPullMembers(true)
                SpiritIslandEventManager.getLoginMemberInfo(phone) { member ->
                    member?.let { refreshBlock?.invoke(it) }
                }
            }
            onAfterDismiss = runAfterMemberEditDismiss
        }.show()
    }
}

fun BaseFragment2.onPullMembers(isRefresh: Boolean = false){

}
