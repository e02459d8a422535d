package com.calvotro.sdk.v3.payment.client.model

/** A Clover (TeaLeaf) reader as the Bluetooth service knows it. */
class TeaLeafDeviceInfo(
    val mac: String?,
    val name: String?,
    var serial: String? = null,
    var model: String? = null,
    var connected: Boolean? = null,
    var tampered: Boolean = false
)
