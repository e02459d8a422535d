/*
 * After a save succeeds, opens the split-order selection popup through
 * MainThreadExecutor.runOnMainThread. The saved order is not passed along.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.utils.MainThreadExecutor

/**
 * 保存成功后展示升单弹窗的回调
 */
internal class ShowSplitSelectionAfterSave(
    private val fragment: ZBSSplitOrderFragment
) : (OrderBean) -> Unit {
    override fun invoke(it: OrderBean) {
        MainThreadExecutor.runOnMainThread {
            // The items picked here go to OnSplitOrdersSelectedForUpgrade, which also checks them
            // before upgrading.
            fragment.showSplitOrderSelectionPopup(
                popModel = 3,
                minSelectNum = 1,
                onSelect = OnSplitOrdersSelectedForUpgrade(fragment)
            )
        }
    }
}
