/*
 * Save-failure callback that ignores the error text and posts the save-failed toast to the root
 * view, on the main thread.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.R
import com.evrivex.order.utils.ToastUtil

internal class ShowSaveFailedToast(
    private val fragment: ZBSSplitOrderFragment
) : (String) -> Unit {
    override fun invoke(it: String) {
        fragment.binding.root.post {
            ToastUtil.showToast(fragment.getString(R.string.save_split_order_failed))
        }
    }
}
