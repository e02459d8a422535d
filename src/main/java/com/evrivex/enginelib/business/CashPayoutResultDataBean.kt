package com.evrivex.enginelib.business

import com.evrivex.enginelib.entity.CashPayoutRecordEntity

/**
 * 现金支出结果的数据对象
 */
data class CashPayoutResultDataBean(
    var dataList: List<CashPayoutRecordEntity>? = null,
    var totalNum: Int = 0,
    var totalAmount: Int = 0,
    var payoutToList: List<String>? = null,
    var operatorList: List<Pair<String, String>>? = null
)
