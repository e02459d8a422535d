/*
 * Settings holder with integer flags and a pipe-default QR delimiter.
 */
package com.evrivex.enginelib.business

data class NiaChaJiSetInfo(
    val machineType: Int = 0,
    val isOpen: Int = 0,
    val qrDelimiter: String = "|"
)
