/*
 * Models the states of an order-submission dialog: each subclass fixes an icon drawable and passes
 * title and detail text to the sealed base. Default arguments are evaluated on each construction,
 * so resource strings are read whenever an instance is built.
 */
package com.evrivex.order.common.ui.dialog

import com.evrivex.order.R
import com.evrivex.order.utils.ResourcesUtils

sealed class DialogState(val title: String, val iconRes: Int, val detailMsg: String? = null) {
    class OrderProcessing(
        title: String = ResourcesUtils.getString(R.string.order_processing),
        detail: String = ResourcesUtils.getString(R.string.order_submit_food_data)
    ) : DialogState(
        title,
        R.drawable.ic_progress_loading,
        detail
    )

    class OrderSuccess(
        title: String = ResourcesUtils.getString(R.string.order_success),
        detail: String = "订单已成功提交"
    ) : DialogState(
        title,
        R.drawable.ic_progress_completed,
        detail
    )

    /**
     * The title here is always the failure resource, and callers can only replace the detail text.
     */
    class OrderFailed(
        detail: String = "订单提交失败"
    ) : DialogState(ResourcesUtils.getString(R.string.order_failed), R.drawable.ic_progress_error, detail)
}
