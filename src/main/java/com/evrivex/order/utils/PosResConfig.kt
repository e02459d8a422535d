/*
 * Holds payment and member display helpers. Card-brand names map to drawable icons. Pay-finish
 * button text and login or register toasts are built from PosDataConfig.payIsVipConfig and
 * MemberConfig login and card state. Strings come either in English via getEnglishString or in the
 * default locale via ResourcesUtils. An order or dining type number is resolved to a display name
 * through DiningMethodsNameManager.
 */
package com.evrivex.order.utils

import android.content.Context
import com.evrivex.order.R
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.common.ext.getEnglishString
import com.evrivex.order.data.PosDataConfig
import com.evrivex.order.manager.DiningMethodsNameManager
import com.evrivex.order.presentation.ImageDisplayConfig
import com.evrivex.order.presentation.ImageDisplayManager
import java.math.BigDecimal

/**
 * These values are compared exactly and case-sensitively in getCardsIc, so "visa" does not match
 * CARD_IC_VISA.
 */
const val CARD_IC_VISA = "Visa"
const val CARD_IC_MASTER = "MasterCard"
const val CARD_IC_OTHER = "Other"
const val CARD_IC_AMEX = "Amex"
const val CARD_IC_DISCOVER = "Discover"
const val CARD_IC_ACH = "Ach"

/**
 * Any brand not listed, including an empty string, falls back to ic_card_other, the same icon as
 * CARD_IC_OTHER.
 */
fun getCardsIc(cardType: String): Int {
    return when (cardType) {
        CARD_IC_VISA -> R.drawable.ic_card_visa
        CARD_IC_MASTER -> R.drawable.ic_card_master
        CARD_IC_OTHER -> R.drawable.ic_card_other
        CARD_IC_AMEX -> R.drawable.ic_card_amex
        CARD_IC_DISCOVER -> R.drawable.ic_card_discover
        CARD_IC_ACH -> R.drawable.ic_card_ach
        else -> R.drawable.ic_card_other
    }
}

/**
 * Both the extension and the top-level function compile to a static getCardsIc(String) in the same
 * file class. The JvmName gives the extension a distinct JVM name so the two signatures do not
 * clash.
 */
@JvmName("getCardsIcOf")
fun String.getCardsIc(): Int = com.evrivex.order.utils.getCardsIc(this)

/**
 * 获取 支付弹窗底部的pay finish button text
 * EXP：pay finsh 会员 添加积分
 */
fun getPayFinshMemberGetPointsStr(isEn: Boolean): String {
    // Points are computed before any branch is chosen. A null member card counts as amount "0". A
    // mountStr that is not numeric makes the BigDecimal constructor throw.
    val payIsVipBean = PosDataConfig.payIsVipConfig
    val memberCardBean = MemberConfig.memberCardBean
    val mountStr = memberCardBean?.mountStr ?: "0"
    val calculatePoints = payIsVipBean.calculatePoints(BigDecimal(mountStr))
    // Plain "pay complete" is returned unless the config is open, a member is logged in and the
    // payment is a card payment. A bound card then shows calculatePoints plus the first-payment
    // bonus, for example 12 + 50 = 62. Otherwise only calculatePoints is shown. A total of zero or
    // less also falls back to the plain text.
    return if (!payIsVipBean.isOpen) {
        if (isEn) getEnglishString(R.string.pay_complete) else ResourcesUtils.getString(R.string.pay_complete)
    } else {
        if (MemberConfig.isLogin()) {
            if (MemberConfig.getIsCardPay()) {
                //2,判断是否是 绑卡
                if (MemberConfig.getUserIsBindCard() == true) {
                    //赠送积分
                    val totalMemberCardSendScore = calculatePoints + payIsVipBean.paymentToVipFirstBonusNum
                    if (totalMemberCardSendScore > 0) {
                        if (isEn) getEnglishString(R.string.pay_complete_add_points, totalMemberCardSendScore) else
                            ResourcesUtils.getString(R.string.pay_complete_add_points, totalMemberCardSendScore)
                    } else {
                        if (isEn) getEnglishString(R.string.pay_complete) else ResourcesUtils.getString(R.string.pay_complete)
                    }
                } else {
                    if (MemberConfig.isLogin()) {
                        if (isEn) {
                            if(calculatePoints>0){
                                getEnglishString(R.string.pay_complete_add_points, calculatePoints)
                            }else getEnglishString(R.string.pay_complete)
                        } else {
                            if (calculatePoints > 0) {
                                ResourcesUtils.getString(R.string.pay_complete_add_points, calculatePoints)
                            } else ResourcesUtils.getString(R.string.pay_complete)
                        }
                    } else {
                        if (isEn) getEnglishString(R.string.pay_complete) else ResourcesUtils.getString(
                            R.string.pay_complete
                        )
                    }
                }
            } else {
                if (isEn) getEnglishString(R.string.pay_complete) else ResourcesUtils.getString(R.string.pay_complete)
            }
        } else {
            if (isEn) getEnglishString(R.string.pay_complete) else ResourcesUtils.getString(R.string.pay_complete)
        }
    }
}


/**
 * 登录 赠送积分提示
 */
fun showAllToast(isRegister: Boolean, isBind: Boolean) {
    // While the pay-finish state is set, neither toast is shown.
    if(ImageDisplayConfig.getIsPayFinash()){
        return
    }
    val payIsVipBean = PosDataConfig.payIsVipConfig
    // The same paymentToVipFirstBonusNum is used as the bonus for both register and login.
    val registerToVipFirstBonusNum = payIsVipBean.paymentToVipFirstBonusNum
    // The bonus is mentioned only when isBind is true and the bonus is above zero. Every other
    // case gets the plain success text. This English text goes to ImageDisplayManager.
    val toast = if (isRegister) {
        //注册成功
        //1是否赠送
        if (isBind) {
            if (registerToVipFirstBonusNum > 0) {
                getEnglishString(R.string.become_member_register_success_and_earn_points, registerToVipFirstBonusNum)
            } else {
                getEnglishString(R.string.become_member_register_success)
            }
        } else {
            getEnglishString(R.string.become_member_register_success)
        }
    } else {
        //登录成功
        if (isBind) {
            if (registerToVipFirstBonusNum > 0) {
                getEnglishString(R.string.become_member_login_success_and_earn_points, registerToVipFirstBonusNum)
            } else {
                getEnglishString(R.string.member_login_success)
            }
        } else {
            getEnglishString(R.string.member_login_success)
        }
    }
    //中文
    val toastZN = if (isRegister) {
        //注册成功
        //1是否赠送
        if (isBind) {
            if (registerToVipFirstBonusNum > 0) {
                ResourcesUtils.getString(R.string.become_member_register_success_and_earn_points, registerToVipFirstBonusNum)
            } else {
                ResourcesUtils.getString(R.string.become_member_register_success)
            }
        } else {
            ResourcesUtils.getString(R.string.become_member_register_success)
        }
    } else {
        //登录成功
        if (isBind) {
            if (registerToVipFirstBonusNum > 0) {
                ResourcesUtils.getString(R.string.become_member_login_success_and_earn_points, registerToVipFirstBonusNum)
            } else {
                ResourcesUtils.getString(R.string.member_login_success)
            }
        } else {
            ResourcesUtils.getString(R.string.member_login_success)
        }
    }
    ToastUtil.showToast(toastZN)
    ImageDisplayManager.showToast(toast)
}


/**
 * 获取订单类型 或者就餐方式 名称
 */
fun Context.getOrderTypeStr(type: Int): String {
    // Passes the type together with the name of ChannelMethod.of(type) to
    // DiningMethodsNameManager, which returns the display name.
    return DiningMethodsNameManager.getPosOrderDiningMethodsName(this, type, ChannelMethod.of(type).name)
}
