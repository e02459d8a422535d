/*
 * Pairs a name with a mutable list of RtipDetail records.
 */
package com.evrivex.order.bean

data class StaffRtipDetails(
    val name: String,
    val posRtipDetailVOList: MutableList<RtipDetail>
)
