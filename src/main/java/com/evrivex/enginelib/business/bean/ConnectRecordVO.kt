/*
 * Splits connection records into connected and disconnected lists, both starting empty and
 * mutable.
 */
package com.evrivex.enginelib.business.bean

data class ConnectRecordVO(
    val connectedList: MutableList<ConnectRecordBean> = mutableListOf(),
    val disconnectedList: MutableList<ConnectRecordBean> = mutableListOf()
)
