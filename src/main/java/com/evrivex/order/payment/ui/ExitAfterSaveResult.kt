/*
 * Save-success callback: it shows the split-order saved toast and then closes the split-order page
 * through the fragment's exitPage.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.utils.ToastUtil

/**
 * 保存成功展示成功提示并退出分单页面
 */
internal class ExitAfterSaveResult(private val fragment: ZBSSplitOrderFragment) :
    (OrderBean) -> Unit {
    /**
     * The saved OrderBean is not read here.
     */
    override fun invoke(it: OrderBean) {
        ToastUtil.showToast(fragment.getString(R.string.save_split_order_success))
        fragment.exitPage()
    }
}
