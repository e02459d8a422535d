/*
 * Hides a window's status and navigation bars through decor-view flags; with sticky immersive, a
 * swipe shows them only briefly.
 */
package com.evrivex.order.common.ui.util

import android.view.View
import android.view.Window

object FullScreenUtil {
    /** 切换为沉浸式全屏（隐藏系统栏）；没有窗口时不做任何事。 */
    fun setFullScreen(window: Window?) {
        window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }
}
