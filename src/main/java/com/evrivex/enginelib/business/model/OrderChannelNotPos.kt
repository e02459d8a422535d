/*
 * A selector that gives false only when the pair's first string is exactly "POS", so ascending
 * sorts put those pairs first.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.business.bean.SingleStatementBean

internal object OrderChannelNotPos:Function1<Pair<String, SingleStatementBean>, Comparable<*>>{
    override fun invoke(it: Pair<String, SingleStatementBean>): Boolean {
       return it.first != "POS"
    }
}
