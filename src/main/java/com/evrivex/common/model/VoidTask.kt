/*
 * Groups paxIp, paxSn, idInPax and transId; cardResult defaults to null when omitted.
 */
package com.evrivex.common.model

data class VoidTask(
        val paxIp: String,
        val paxSn: String,
        val idInPax: String,
        val transId: String,
        val cardResult: CardResultBean? = null
)
