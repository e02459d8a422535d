/*
 * Writes the order's coupon discount into a widget as a negative figure by putting a minus sign
 * before the detail's coupon amount string.
 */
package com.evrivex.order.online.ui

import com.evrivex.order.common.ui.widget.WidgetInfoWithIconView
import com.evrivex.order.online.bean.OnlineOrderDetail

/**
 * Extracted logic from OnlinePayFragment.
 */

internal class OnlinePayOrderCouponCallback(private val orderDetail: OnlineOrderDetail) : (WidgetInfoWithIconView) -> Unit {

    override operator fun invoke(widgetInfoWithIconView: WidgetInfoWithIconView) {
        var str = "-"
        // For example, a couponAmountStr of "5.00" shows as "-5.00".
        widgetInfoWithIconView.setInfo(str + this.orderDetail.couponAmountStr)
    }

}
