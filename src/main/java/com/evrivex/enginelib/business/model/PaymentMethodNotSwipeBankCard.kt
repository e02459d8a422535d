/*
 * A selector that gives false when payMethodTitle equals "&_&_Swipe_Bank_Card"; a null title gives
 * true and sorts after them.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.business.bean.SingleStatementBean

internal object PaymentMethodNotSwipeBankCard:Function1<SingleStatementBean, Comparable<*>>{
    override fun invoke(it: SingleStatementBean): Boolean {
        return it.payMethodTitle != "&_&_Swipe_Bank_Card"
    }
}
