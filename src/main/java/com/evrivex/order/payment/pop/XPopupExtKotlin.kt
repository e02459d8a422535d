/*
 * Kotlin helpers for XPopup that apply a shared builder preset and forward the two show variants
 * to XPopupExt.
 */
package com.evrivex.order.payment.pop

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

fun XPopup.Builder.defaultConfig() = this.apply {
    hasStatusBar(false)
    hasNavigationBar(false)
    dismissOnTouchOutside(true)
    autoFocusEditText(false)
    isDestroyOnDismiss(true)
}

fun BasePopupView.show(isHideOnTouchOutside: Boolean) = XPopupExt.show(this, isHideOnTouchOutside)

fun BasePopupView.showDefault() = XPopupExt.showDefault(this)
