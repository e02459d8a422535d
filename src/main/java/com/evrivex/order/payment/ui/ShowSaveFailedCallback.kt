/*
 * Save-failure callback that shows the fixed save-failed toast; the error text it receives is
 * never shown.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.R
import com.evrivex.order.utils.ToastUtil

internal class ShowSaveFailedCallback(
    private val fragment: ZBSSplitOrderFragment
) : (String) -> Unit {
    override fun invoke(it: String) {
        ToastUtil.showToast(fragment.getString(R.string.save_split_order_failed))
    }
}
