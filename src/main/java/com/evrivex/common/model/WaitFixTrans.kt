/*
 * Pairs an AbnormalTrans with a nullable CardResultBean, which callers must pass explicitly.
 */
package com.evrivex.common.model

data class WaitFixTrans(
        val abnormalTrans: AbnormalTrans,
        val cardResult: CardResultBean?
)
