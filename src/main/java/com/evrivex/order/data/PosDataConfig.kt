package com.evrivex.order.data

import com.evrivex.order.Constants
import com.evrivex.order.app.AppManager
import com.evrivex.order.bean.PosPayIsVipBean
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.utils.SharedPreferencesUtil

/**
 * The tip, signature, receipt and customer-display switches of the pay flow, read from the
 * settings that the customer-display settings page (ViceScreenSettingFragment) writes.
 */
object PosDataConfig {

    /** Retries of a tip adjustment after pay, and the pause between them. */
    const val TIP_AFTER_PAY_RETRY_MAX = 3
    const val TIP_AFTER_PAY_RETRY_DELAY_MS = 2000L

    /** The shop's join-as-member-at-pay offer, from the shop's settings. */
    @JvmStatic
    val payIsVipConfig: PosPayIsVipBean
        get() = GlobalDataManger.shopInfoManger.shopSettingEntity.let {
            PosPayIsVipBean(it?.paymentToVipEnable == 1, it?.paymentToVipFirstBonusNum ?: 0, it?.earnNum?.toBigDecimalOrNull()?.toInt() ?: 0,
                it?.redeemEnable == 1, it?.orderObtainEnable == "1", it?.pointsEnable == "1")
        }

    private fun switchOn(key: String, default: Boolean): Boolean =
        SharedPreferencesUtil.get(AppManager.getAppContext(), key, default) as Boolean

    /** Tip (and signature) screens at all. */
    @JvmStatic
    fun isTipAndSignMasterSwitchOn(): Boolean = switchOn(Constants.PRESENTATION_TIP, true)

    /** The customer picks a tip. */
    @JvmStatic
    fun isSelectTipSwitchOn(): Boolean = switchOn(Constants.PRESENTATION_SELECT_TIP, true)

    /** The customer signs. */
    @JvmStatic
    fun isSignScreenSwitchOn(): Boolean = switchOn(Constants.PRESENTATION_SIGN_SCREEN, true)

    val isSignScreenSwitchOn: Boolean
        @JvmName("signScreenSwitchOn") get() = isSignScreenSwitchOn()

    /** Tip and signature happen on the customer display (false: on the main screen). */
    @JvmStatic
    fun isSubScreenModeOn(): Boolean = switchOn(Constants.PRESENTATION_SIGN, true)

    val isSubScreenModeOn: Boolean
        @JvmName("subScreenModeOn") get() = isSubScreenModeOn()

    /** The customer picks how to get the receipt. */
    @JvmStatic
    fun isTicketMethodSwitchOn(): Boolean = switchOn(Constants.GET_TICKET_METHOD_SWITCH, false)

    val isTicketMethodSwitchOn: Boolean
        @JvmName("ticketMethodSwitchOn") get() = isTicketMethodSwitchOn()

    /** The tip is picked before the card is swiped (false: after). */
    @JvmStatic
    fun isTipSelectBeforeSwipe(): Boolean = switchOn(Constants.CARD_TIP_SELECT_BEFORE_SWIPE, true)

    val isTipSelectBeforeSwipe: Boolean
        @JvmName("tipSelectBeforeSwipe") get() = isTipSelectBeforeSwipe()

    /** The tip is picked on the customer display only. */
    @JvmStatic
    fun isSelectTipSubOnly(): Boolean = switchOn(Constants.GET_SELECT_TIP_SUB, false)

    /** Tip picking runs only on the customer display: all of its switches are on. */
    @JvmStatic
    fun isOnlySubTipSelectionMode(): Boolean =
        isTipAndSignMasterSwitchOn() && isSelectTipSwitchOn() && isSubScreenModeOn() && isSelectTipSubOnly()

    /** Members sign in on the customer display. */
    val isPresentationLoginSwitchOn: Boolean
        get() = switchOn(Constants.PRESENTATION_LOGIN, true)

    /** After pay, offer joining as a member. */
    @JvmStatic
    fun shouldEnterPayIsVipFlow(): Boolean = payIsVipConfig.isOpen
}
