package com.evrivex.order.online.control.transfer.http.request

//TIP 请求
data class ReqAdjustPaymentTip(val id: String,
                               val merchantId: String,
                               val tip: Int,
                               val updateTipUserId: String,
                               val updateTipUsername: String)
