/*
 * Screensaver event; isSignIn and isSignOut start null, meaning unset.
 */
package com.evrivex.order.event

/**
 * 屏保事件, 用于控制屏保的显示和隐藏.
 */
data class ScreensaverEvent(val isActivity: Boolean) {
    var isCleanGoodsList = true
    var isSignIn: Boolean? = null
    var isSignOut: Boolean? = null
}
