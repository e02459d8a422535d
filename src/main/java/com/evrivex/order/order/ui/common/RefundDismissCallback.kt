/*
 * When the refund popup closes, it is unlocked if the creator still holds it, and then the order
 * is exited through LockOrderManger.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.order.golobal.LockOrderManger
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

class RefundDismissCallback(private val creator: PosOrderActionsCreator) : SimpleCallback(){
    override fun onDismiss(popupView: BasePopupView?) {
        creator.voidRefundPop?.let {
            LockOrderManger.removeLockedPopupView(it)
        }
        LockOrderManger.exitOrder("", null)
    }
}
