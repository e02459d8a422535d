/*
 * Writes the order's points deduction into a widget as a negative figure by putting a minus sign
 * before the detail's points amount string.
 */
package com.evrivex.order.online.ui

import com.evrivex.order.common.ui.widget.WidgetInfoWithIconView
import com.evrivex.order.online.bean.OnlineOrderDetail

/**
 * Extracted logic from OnlinePayFragment.
 */

internal class OnlinePayOrderPointsCallback(private val orderDetail: OnlineOrderDetail) : (WidgetInfoWithIconView) -> Unit {

    override operator fun invoke(widgetInfoWithIconView: WidgetInfoWithIconView) {
        var str = "-"
        // For example, a pointsAmountStr of "3.00" shows as "-3.00".
        widgetInfoWithIconView.setInfo(str + this.orderDetail.pointsAmountStr)
    }

}
