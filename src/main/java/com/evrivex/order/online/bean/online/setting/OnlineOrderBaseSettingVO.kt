/*
 * Holds a merchant's base online-ordering settings as one immutable value; its flags are Int
 * values rather than Boolean, and its options, images and times are strings.
 */
package com.evrivex.order.online.bean.online.setting

/**
 * No property has a default or is nullable, so a caller must supply every property, including the
 * list.
 */
data class OnlineOrderBaseSettingVO(
    val availableType: Int,
    val deliveryEnable: Int,
    val dineinEnable: Int,
    val driveThruPickupEnable: Int,
    val fastNoteEnable: Int,
    val fastNoteOption: String,
    val fastNoteOptionVOList: List<FastNoteOptionVO>,
    val homePageImg: String,
    val itemNoteEnable: Int,
    val langOption: String,
    val langSwitchEnable: Int,
    val merchantId: Int,
    val merchantOnlineOrdering: Int,
    val orderAheadEnable: Int,
    val orderNoteEnable: Int,
    val orderPageImg: String,
    val pauseBusinessType: Int,
    val pickupEnable: Int,
    val preOrderPrintDelayEnable: Int,
    val preOrderPrintNowEnable: Int,
    val recoverBusinessTime: String,
    val touristOrderEnable: Int
)
