package com.evrivex.order.payment.ui

import com.evrivex.order.table.bean.WaiterViewModel
import kotlin.Unit

internal class WaiterSelectionHandler(
    private val fragment: GiftCardPayFragment
): (WaiterViewModel?) -> Unit {
    override fun invoke(model: WaiterViewModel?) {
        // A null model throws NullPointerException. The avatar and the name both come from
        // shopUserEntity.
        fragment.updateUserInfo(model!!.shopUserEntity.headImg, model.shopUserEntity.userName)
    }
}
