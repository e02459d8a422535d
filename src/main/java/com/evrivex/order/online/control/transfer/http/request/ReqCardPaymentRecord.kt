package com.evrivex.order.online.control.transfer.http.request

import com.evrivex.order.common.util.time.TimeTools
import com.evrivex.order.common.util.time.getStartTime
import java.util.Calendar

//卡支付的记录
data class ReqCardPaymentRecord(val isTip: Int = 0,
                                val userId: String? = null,
                                val searchText: String? = null,
                                val startTime: Long = Calendar.getInstance().getStartTime(),
                                val endTime: Long = TimeTools.getNextDayTime(),
                                val batch: Long = 0,
                                val merchantId: String)
