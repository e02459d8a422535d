/*
 * Holds the header text, detail lists and formatted totals for a printed credit card report, with
 * every field starting empty or null.
 */
package com.evrivex.order.order.viewmodel

class CreditCardPrintBean {
    var shopName = ""
    var secondTitle = ""
    var companyList : List<CreditCardSummaryReportCardCompanyBean>? = null
    var devicesList : List<CreditCardSummaryReportCardDeviceBean>? = null
    var payRecordList : List<CreditCardPayRecordBean>? = null
    var batchList : List<String>? = null

    /**
     * Totals are kept as ready-made strings, so no sums are computed here.
     */
    var totalAmount = ""
    var totalTip = ""
    var totalPrice = ""
    var totalGTip = ""
}
