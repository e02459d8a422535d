/*
 * Handles the items picked in the upgrade popup: it finds the matching split orders and lets the
 * fragment reject them with a message. Otherwise it starts the upgrade through the view model,
 * giving the success and failure callbacks the same list.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.payment.pop.SelectSplitOrderPop
import com.evrivex.order.utils.ToastUtil

/**
 * 升单弹窗回调(选中升单的子单)
 */
internal class OnSplitOrdersSelectedForUpgrade(
    private val fragment: ZBSSplitOrderFragment
) : (List<SelectSplitOrderPop.ItemData>) -> Unit {
    override fun invoke(itemList: List<SelectSplitOrderPop.ItemData>) {
        val checkItemMap = itemList.associateBy { it.itemId }
        // Picked items are matched by itemId against each split order's customerId, and the orders
        // stay in splitList order.
        val waitUpgradeSplitOrders = fragment.splitList.filter { checkItemMap.containsKey(it.customerId) }

        val errorMsg = fragment.checkCanUpgrade(waitUpgradeSplitOrders)
        // A null or empty message lets the upgrade go ahead; any other text is shown and no
        // upgrade is requested.
        if (!errorMsg.isNullOrEmpty()) {
            ToastUtil.showToast(errorMsg)
            return
        }

        fragment.mViewModel.upgradeSplitOrder(
            splitOrderIds = waitUpgradeSplitOrders.map {
                it.customerId
            },
            onSuccess = OnUpgradeSuccess(fragment, waitUpgradeSplitOrders),
            onFailed = OnUpgradeFailure(fragment, waitUpgradeSplitOrders)
        )
    }
}
