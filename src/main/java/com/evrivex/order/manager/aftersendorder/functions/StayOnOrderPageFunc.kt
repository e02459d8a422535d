/*
 * Handles the choice to stay on the order page, which needs no action, so that page stays shown.
 */
package com.evrivex.order.manager.aftersendorder.functions

import com.evrivex.order.manager.aftersendorder.BaseAfterPlacingAnOrderFun

/**
 * 停留点单页逻辑处理
 */
class StayOnOrderPageFunc : BaseAfterPlacingAnOrderFun() {
    override fun onExecuteAfterPlacingAnOrderFun() {
        //停留在点单页，无需额外处理
    }
}
