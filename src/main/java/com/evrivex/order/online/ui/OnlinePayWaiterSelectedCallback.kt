/*
 * Handles a waiter picked for the order. It asks the detail model to change the order's waiter and
 * shows the returned server name.
 */
package com.evrivex.order.online.ui

import com.evrivex.order.table.bean.WaiterViewModel

/**
 * Extracted logic from OnlinePayFragment.
 */

internal class OnlinePayWaiterSelectedCallback(private val fragment: OnlinePayFragment) : (WaiterViewModel?) -> Unit {

    override operator fun invoke(waiterViewModel: WaiterViewModel?) {
        // A null selection, such as a dismissed picker, changes nothing.
        if (waiterViewModel == null) {
            return
        }
        val shopUserEntity = waiterViewModel.shopUserEntity

        // If the selection has no user entity, nothing is sent.
        if (shopUserEntity != null) {
            // The displayed name changes only when the callback returns a non-null detail, and it
            // shows that detail's serverName.
            fragment.detailModel.changeOrderWaiter(shopUserEntity.accountId, shopUserEntity.userName) { detail ->
                detail?.let { fragment.updateUserInfo(it.serverName, null) }
            }
        }

    }

}
