/*
 * Save-failure callback that shows the fixed save-failed toast and ignores the error text it
 * receives.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.R
import com.evrivex.order.utils.ToastUtil

/**
 * 保存失败弹出提示
 */
internal class ShowSaveFailedOnError(private val fragment: ZBSSplitOrderFragment) :
    (String) -> Unit {
    override fun invoke(it: String) {
        ToastUtil.showToast(fragment.getString(R.string.save_split_order_failed))
    }
}
