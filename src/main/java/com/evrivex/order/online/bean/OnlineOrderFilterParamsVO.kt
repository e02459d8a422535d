/*
 * Pairs a selection type string with an ArrayList of OnlineOrderFilterParamsKV filter entries.
 */
package com.evrivex.order.online.bean

import java.util.ArrayList

data class OnlineOrderFilterParamsVO(
    val selectType: String,
    val paramList: ArrayList<OnlineOrderFilterParamsKV>
)
