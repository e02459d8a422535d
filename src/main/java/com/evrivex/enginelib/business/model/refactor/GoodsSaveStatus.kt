/*
 * Two goods states, with ORDERED at ordinal 0 and SAVED at ordinal 1.
 */
package com.evrivex.enginelib.business.model.refactor

enum class GoodsSaveStatus {
    ORDERED, /*已下单*/
    SAVED    /*未下单*/
}
