/*
 * Upgrade-success callback: it shows the finalized toast and uploads the upgrade log for the
 * chosen split orders. It closes the page only when no order comes back.
 */
package com.evrivex.order.payment.ui

import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.utils.ToastUtil

/**
 * 升单成功回调
 */
internal class OnUpgradeSuccess(
    private val fragment: ZBSSplitOrderFragment,
    private val waitUpgradeSplitOrders: List<OrderSplitCustomerEntity>
) : (OrderBean?) -> Unit {
    override fun invoke(it: OrderBean?) {
        ToastUtil.showToast(R.string.order_split_successfully_finalized)

        fragment.uploadUpgradeLog(waitUpgradeSplitOrders, true)
        // With a non-null OrderBean the page stays open and the order is not used.
        if (it == null) {
            fragment.exitPage()
        }
    }
}
