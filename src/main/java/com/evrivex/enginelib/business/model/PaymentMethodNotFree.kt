/*
 * A selector that gives false when payMethodTitle equals "&_&_Free", so ascending sorts put those
 * beans first.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.business.bean.SingleStatementBean

internal object PaymentMethodNotFree:Function1<SingleStatementBean, Comparable<*>>{
    override fun invoke(it: SingleStatementBean): Boolean {
        return it.payMethodTitle != "&_&_Free"
    }
}
