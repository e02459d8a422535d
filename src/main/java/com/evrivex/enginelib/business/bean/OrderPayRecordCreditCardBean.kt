/*
 * Pairs a list of order payment records with a list of batch strings, both empty by default.
 */
package com.evrivex.enginelib.business.bean

import com.evrivex.enginelib.entity.OrderPayRecordEntity

class OrderPayRecordCreditCardBean {
    var payRecords: List<OrderPayRecordEntity> = ArrayList()
    var batchList: List<String> = ArrayList()
}
