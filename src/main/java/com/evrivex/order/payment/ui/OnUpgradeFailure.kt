/*
 * Upgrade-failure callback: it shows the upgrade-failed text joined to the error message, then
 * uploads the upgrade log for the same split orders.
 */
package com.evrivex.order.payment.ui

import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.order.R
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil

/**
 * 升单失败回调
 */
internal class OnUpgradeFailure(
    private val fragment: ZBSSplitOrderFragment,
    private val waitUpgradeSplitOrders: List<OrderSplitCustomerEntity>
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Example: error text "timeout" gives the failed text, a dash, then "timeout".
        ToastUtil.showToast(
            ResourcesUtils.getString(R.string.order_upgrade_failed) + "-" + it
        )
        // Passes false here, where the success path passes true.
        fragment.uploadUpgradeLog(waitUpgradeSplitOrders, false)
    }
}
