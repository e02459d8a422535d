package com.evrivex.order.payment.ui

import com.evrivex.order.table.bean.WaiterViewModel

class WaiterSelectionHandler(
    private val fragment: OptimizedPayFragment
) : (WaiterViewModel) -> Unit {

    /**
     * Updates the shown head image and name first, then records the chosen waiter on the order
     * view model.
     */
    override fun invoke(model: WaiterViewModel) {
        fragment.updateUserInfo(
            headImg = model.shopUserEntity.headImg,
            userName = model.shopUserEntity.userName
        )
        fragment.orderViewModel.updateWaiter(model.shopUserEntity)
    }
}
