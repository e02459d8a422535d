/*
 * Describes one card device row of a credit card summary report, keeping the name, count, amount
 * and share as display strings, and supplies a fixed sample list.
 */
package com.evrivex.order.order.viewmodel

/**
 * Mirrors the card company row field for field, so the two lists can be filled and laid out the
 * same way.
 */
class CreditCardSummaryReportCardDeviceBean(
        var name : String = "",
        var number : String = "0",
        var amount : String = "0",
        var percent : String = "0"
) {
    companion object {
        /**
         * Builds a new list on each call of twelve rows, all with the same device name, the first
         * eleven alike and the twelfth with "8", "40.00" and "100%".
         */
        fun testData() : List<CreditCardSummaryReportCardDeviceBean> {
            val testList = mutableListOf<CreditCardSummaryReportCardDeviceBean>()
            testList.add(CreditCardSummaryReportCardDeviceBean("CC term 171", "2", "10.00", percent = "20%"))
            testList.add(CreditCardSummaryReportCardDeviceBean("CC term 171", "2", "10.00", percent = "20%"))
            testList.add(CreditCardSummaryReportCardDeviceBean("CC term 171", "2", "10.00", percent = "20%"))
            testList.add(CreditCardSummaryReportCardDeviceBean("CC term 171", "2", "10.00", percent = "20%"))
            testList.add(CreditCardSummaryReportCardDeviceBean("CC term 171", "2", "10.00", percent = "20%"))
            testList.add(CreditCardSummaryReportCardDeviceBean("CC term 171", "2", "10.00", percent = "20%"))
            testList.add(CreditCardSummaryReportCardDeviceBean("CC term 171", "2", "10.00", percent = "20%"))
            testList.add(CreditCardSummaryReportCardDeviceBean("CC term 171", "2", "10.00", percent = "20%"))
            testList.add(CreditCardSummaryReportCardDeviceBean("CC term 171", "2", "10.00", percent = "20%"))
            testList.add(CreditCardSummaryReportCardDeviceBean("CC term 171", "2", "10.00", percent = "20%"))
            testList.add(CreditCardSummaryReportCardDeviceBean("CC term 171", "2", "10.00", percent = "20%"))
            // Unlike the company sample, this row keeps the device name, so only its values mark
            // it as the summary line.
            testList.add(CreditCardSummaryReportCardDeviceBean("CC term 171", "8", "40.00", percent = "100%"))

            return testList
        }
    }

}
