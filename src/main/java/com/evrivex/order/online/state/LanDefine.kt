/*
 * Language code strings for English and Simplified Chinese, shared as constants.
 */
package com.evrivex.order.online.state

object LanDefine {
    const val LAN_EN = "en"
    const val LAN_ZH= "zh-hans"
}
