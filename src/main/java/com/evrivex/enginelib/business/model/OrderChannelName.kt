/*
 * A selector that returns each pair's first string as the sort key and ignores the
 * SingleStatementBean.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.business.bean.SingleStatementBean

internal object OrderChannelName:Function1<Pair<String, SingleStatementBean>, Comparable<*>>{
    override fun invoke(it: Pair<String, SingleStatementBean>): String {
       return it.first
    }

}
