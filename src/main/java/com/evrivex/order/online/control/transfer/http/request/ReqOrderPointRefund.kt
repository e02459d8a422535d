package com.evrivex.order.online.control.transfer.http.request

//积分退款请求
data class ReqOrderPointRefund(val amount: Int = 0,
                               val merchantId: String,
                               val orderId: String,
                               val userId: String)
