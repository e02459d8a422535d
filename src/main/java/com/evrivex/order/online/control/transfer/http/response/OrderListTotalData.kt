/*
 * Accumulates paged online orders into one snapshot and derives money totals from it. insertPage
 * appends a page and reload starts over from one page, each returning a new object, and sort
 * reorders the list the same way. key grows by one on each insert or non-empty sort, and reload
 * resets it to 0.
 */
package com.evrivex.order.online.control.transfer.http.response

import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.online.bean.OnlineOrderBean
import com.evrivex.order.online.control.transfer.http.request.PageVO
import com.evrivex.order.online.state.OnlineDictionary
import com.evrivex.order.online.state.OnlineOrderStatus
import com.evrivex.order.online.state.OnlinePayStatus

data class OrderListTotalData(
    val key: Int = 0,
    val isLoadMore: Boolean = false,
    val orderList: List<OnlineOrderBean> = ArrayList(),
    var lastPage: OrderListPage? = null,
) {
    fun nextPage(): PageVO {
        // With lastPage at pageNum 2 and pageSize 20 this asks for page 3 of size 20; before any
        // page is stored, the PageVO defaults apply.
        return lastPage?.let {
            PageVO(it.pageNum+1,it.pageSize)
        } ?: PageVO()
    }
  fun getTotalCount():Int = lastPage?.let { it.total }?:0

  fun getTotalMoney():String{
       // Only refunded, cancelled and completed orders add their actualMoney; all others count 0.
       return cents2dollar(orderList.sumBy {bean ->
            when(OnlineDictionary.getOrderStatusType(bean.orderStatus)){
                OnlineOrderStatus.Refunded,OnlineOrderStatus.Cancelled,OnlineOrderStatus.Completed->{
                    bean.actualMoney
                }
                else->0
            }
        })
  }

  fun getPayAmountDetail():Pair<String,String>{
        var payStoreMoney = 0
        var payLineMoney = 0
        orderList.forEach { bean ->
            if(OnlineDictionary.getPayStatusType(bean.payStatus)== OnlinePayStatus.PAY_END){
            when(bean.payType){
                "1","21"->{
                    payStoreMoney+=bean.actualMoney
                }
                "2","6","26"->{
                    payLineMoney+=bean.actualMoney
                }
            }
            }
        }
      return cents2dollar(payStoreMoney) to cents2dollar(payLineMoney)
    }

    fun sort(sort:(List<OnlineOrderBean>)->List<OnlineOrderBean>):OrderListTotalData{
        if (orderList.isEmpty()){
            return this
        }
        val list = sort(orderList)
        return copy(key = key + 1, orderList = list)
    }
    fun insertPage(page:OrderListPage):OrderListTotalData{
        val list = orderList.toMutableList()
        list.addAll(page.list)
        // lastPage is set on this object before copy runs, so the copy carries the new page too.
        lastPage = page
        val data =copy(key = key + 1, isLoadMore = true, orderList=list)
   return data
    }

    fun reload(page:OrderListPage):OrderListTotalData{
        return OrderListTotalData(0,false, page.list, page)
    }
}
