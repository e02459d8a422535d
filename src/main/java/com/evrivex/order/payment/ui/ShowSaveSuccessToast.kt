/*
 * Save-success callback that posts the success toast through the root view onto the main thread
 * and leaves the page open.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.utils.ToastUtil

internal class ShowSaveSuccessToast(
    private val fragment: ZBSSplitOrderFragment
) : (OrderBean) -> Unit {
    override fun invoke(it: OrderBean) {
        fragment.binding.root.post {
            ToastUtil.showToast(fragment.getString(R.string.save_split_order_success))
        }
    }
}
