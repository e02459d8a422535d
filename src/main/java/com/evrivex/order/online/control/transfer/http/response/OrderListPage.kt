/*
 * One page of online orders plus its paging counters.
 */
package com.evrivex.order.online.control.transfer.http.response

import com.evrivex.order.online.bean.OnlineOrderBean

data class OrderListPage(
    val list: List<OnlineOrderBean> = emptyList(),
    val pageNum: Int = 0,
    val pageSize: Int = 0,
    val total: Int = 0,
    val totalPage: Int = 0
){
    /**
     * With pageNum 3 and totalPage 3 this returns false.
     */
    fun hasNext():Boolean{
        return pageNum < totalPage
    }
}
