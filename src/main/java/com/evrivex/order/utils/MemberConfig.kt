/*
 * Holds the process-wide member session: whether nobody, a member or a non-member phone user is
 * logged in, the current member, and card and card-payment flags. The login setters change
 * memberState together with the matching data. The member setter and setMemberExt also mirror the
 * member into SpiritIslandViewModelManager, and setMemberExt returns everything to NO_LOGIN.
 * checkLoginMemberIsRight compares the stored member with a phone number given from elsewhere and
 * logs in again or clears the login when they differ.
 */
package com.evrivex.order.utils

import com.evrivex.order.MainActivity
import com.evrivex.order.bean.MemberCardInfoBean
import com.evrivex.order.bean.MerchantMemberBean
import com.evrivex.order.member.viewmodel.MemberLoginViewModel
import com.evrivex.order.presentation.ImageDisplayConfig

object MemberConfig {
    const val SEX_RATHER_NOT_SAY = 3L
    const val NO_LOGIN = 0
    const val VIP_LOGIN = 1
    const val NO_VIP_LOGIN = 2

    var memberBean: MerchantMemberBean? = null
        private set
    var noVipMoble: String? = null
        private set
    var memberCardBean: MemberCardInfoBean? = null
        private set
    var memberState: Int = NO_LOGIN
        private set
    /**
     * Null means the binding status is unknown, as distinct from true or false;
     * cleanUserIsBinderCard sets it back to null.
     */
    private var isBindCard: Boolean? = null
    private var isCardPay = false

    fun getIsCardPay(): Boolean = isCardPay

    fun setIsCardPay(state: Boolean) { isCardPay = state }

    fun getUserIsBindCard(): Boolean? = isBindCard

    fun setUserIsBinderCard(state: Boolean?) { isBindCard = state }

    fun setMemberCardBean(cardType: String?, cardFirstNum: String?, cardLastNum: String?, orderId: String? = null, amount: String?) {
        memberCardBean = MemberCardInfoBean(cardType, cardFirstNum, cardLastNum, orderId, amount)
    }

    fun isNoLogin(): Boolean = memberState == NO_LOGIN
    fun isLogin(): Boolean = memberState == VIP_LOGIN
    fun isNoVipLogin(): Boolean = memberState == NO_VIP_LOGIN

    fun setMemberVipLogin(member: MerchantMemberBean?) {
        SpiritIslandViewModelManager.currentMemberInfoModel = member
        memberBean = member
        memberState = VIP_LOGIN
    }

    fun setMemberNoVipLogin(mobile: String?) {
        noVipMoble = mobile
        memberState = NO_VIP_LOGIN
    }

    fun setMemberExt() {
        SpiritIslandViewModelManager.currentMemberInfoModel = null
        memberBean = null
        noVipMoble = null
        memberState = NO_LOGIN
    }

    fun cleanUserIsBinderCard() { setUserIsBinderCard(null) }

    fun cleanMemberCardBean() { memberCardBean = null }

    /**
     * With no stored member, login info is cleared. If the stored mobile differs, it logs in with
     * the given phone, or clears login when the phone is null, then refreshes the displayed member
     * info. A matching phone changes nothing.
     */
    fun checkLoginMemberIsRight(memberPhone: String?) {
        val member = memberBean
        if (member != null) {
            if (member.mobile != memberPhone) {
                if (memberPhone != null) {
                    MemberLoginViewModel.newInstance(false).loginMember(memberPhone) { _, _ -> }
                } else {
                    MemberLoginViewModel.newInstance(false).cleanLoginInfo()
                }
                ImageDisplayConfig.updataMemberInfo()
            }
        } else {
            MemberLoginViewModel.newInstance(false).cleanLoginInfo()
        }
    }

    /**
     * A null member still sets the VIP login state but shows nothing, because the panel is shown
     * only when memberBean is non-null.
     */
    fun setAndShowMemeberInfo(member: MerchantMemberBean?) {
        setMemberVipLogin(member)
        memberBean?.let {
            SpiritIslandEventManager.showCenterResetSize(
                MainActivity.getInstance(),
                it
            )
        }
    }
}
