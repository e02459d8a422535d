/*
 * Applies new page data to the fragment: it stores the data first and then redraws the page.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.online.bean.CreditCardPageData

/**
 * 更新页面的信息
 *
 * @param it 页面数据
 */
internal class CreditCardPageUpdater(
    val fragment: CreditCardFragment2,
) {
    /**
     * The data is stored before updatePageInfo, so the print callbacks that read
     * fragment.creditCardPageData see the same data the page shows.
     */
    suspend operator fun invoke(it: CreditCardPageData) {
        // 记录数据
        fragment.creditCardPageData = it
        // 更新页面信息
        fragment.updatePageInfo(it)
    }
}
