/*
 * Stores the card company and device lists in the print bean held by printInfoBean. Code sharing
 * that Ref reads the lists once invoke has run.
 */
package com.evrivex.order.order.mvp

import com.evrivex.order.order.viewmodel.CreditCardPrintBean
import com.evrivex.order.order.viewmodel.CreditCardSummaryReportCardCompanyBean
import com.evrivex.order.order.viewmodel.CreditCardSummaryReportCardDeviceBean
import kotlin.jvm.internal.Ref

/**
 * 打印已关帐结果数据回调
 */
class PrintBatchInfoCallback(
    private val printInfoBean: Ref.ObjectRef<CreditCardPrintBean>
) : (List<CreditCardSummaryReportCardCompanyBean>, List<CreditCardSummaryReportCardDeviceBean>) -> Unit {

    override fun invoke(
        creditCardCompanyList: List<CreditCardSummaryReportCardCompanyBean>,
        creditCardDevicesList: List<CreditCardSummaryReportCardDeviceBean>
    ) {
        // The Ref's element must already hold a bean, because invoke replaces that bean's two
        // lists and does not create it.
        printInfoBean.element.companyList = creditCardCompanyList
        printInfoBean.element.devicesList = creditCardDevicesList
    }
}
