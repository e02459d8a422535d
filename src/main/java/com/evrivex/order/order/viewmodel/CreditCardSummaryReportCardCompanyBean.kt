/*
 * Describes one card company row of a credit card summary report, keeping the name, count, amount
 * and share as display strings, and supplies a fixed sample list.
 */
package com.evrivex.order.order.viewmodel

/**
 * The defaults give "0" for count, amount and percent with no percent sign, so a blank row shows
 * plain zeros.
 */
class CreditCardSummaryReportCardCompanyBean(
    var name : String = "",
    var number : String = "0",
    var amount : String = "0",
    var percent : String = "0"
) {
    companion object {
        /**
         * Builds a new list on each call of eleven rows, seven Visa rows, then MasterCard,
         * Discover and Amex, then a closing row named TOTAL.
         */
        fun testData() : List<CreditCardSummaryReportCardCompanyBean> {
            val testList = mutableListOf<CreditCardSummaryReportCardCompanyBean>()
            testList.add(CreditCardSummaryReportCardCompanyBean("Visa", "2", "10.00", percent = "20%"))
            testList.add(CreditCardSummaryReportCardCompanyBean("Visa", "2", "10.00", percent = "20%"))
            testList.add(CreditCardSummaryReportCardCompanyBean("Visa", "2", "10.00", percent = "20%"))
            testList.add(CreditCardSummaryReportCardCompanyBean("Visa", "2", "10.00", percent = "20%"))
            testList.add(CreditCardSummaryReportCardCompanyBean("Visa", "2", "10.00", percent = "20%"))
            testList.add(CreditCardSummaryReportCardCompanyBean("Visa", "2", "10.00", percent = "20%"))
            testList.add(CreditCardSummaryReportCardCompanyBean("Visa", "2", "10.00", percent = "20%"))
            testList.add(CreditCardSummaryReportCardCompanyBean("MasterCard", "2", "10.00", percent = "20%"))
            testList.add(CreditCardSummaryReportCardCompanyBean("Discover", "2", "10.00", percent = "20%"))
            testList.add(CreditCardSummaryReportCardCompanyBean("Amex", "2", "10.00", percent = "20%"))
            // This last row is told apart from the others only by its name and its "100%" share.
            testList.add(CreditCardSummaryReportCardCompanyBean("TOTAL", "8", "40.00", percent = "100%"))

            return testList
        }
    }
}
