package com.evrivex.order.payment.ui

import com.evrivex.order.table.bean.WaiterViewModel
import kotlin.Unit

class WaiterSelectionHandler private constructor(
    private val giftCardPayFragment: GiftCardPayFragment?,
    private val fragment: OptimizedPayFragment?
): (WaiterViewModel?) -> Unit {
    internal constructor(fragment: GiftCardPayFragment) : this(fragment, null)
    constructor(fragment: OptimizedPayFragment) : this(null, fragment)

    /**
     * Updates the shown head image and name first, then, on the pay screen, records the chosen
     * waiter on the order view model.
     */
    override fun invoke(model: WaiterViewModel?) {
        // A null model throws NullPointerException. The avatar and the name both come from
        // shopUserEntity.
        giftCardPayFragment?.updateUserInfo(model!!.shopUserEntity.headImg, model.shopUserEntity.userName)
        fragment?.let {
            it.updateUserInfo(
                headImage = model!!.shopUserEntity.headImg,
                userName = model.shopUserEntity.userName
            )
            it.orderViewModel.updateWaiter(model.shopUserEntity)
        }
    }
}
