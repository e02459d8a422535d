/*
 * Immutable paging parameters for requests, starting at page one.
 */
package com.evrivex.order.online.control.transfer.http.request

import com.evrivex.order.app.AppBranch

data class PageVO(val pageNum: Int = 1, val pageSize: Int = if (AppBranch.isDebug) 100 else 100) {
    /**
     * Returns a copy of this page request with pageNum one higher (page 1 becomes 2) and pageSize
     * unchanged.
     */
    fun next() = copy(pageNum = pageNum + 1)
}
