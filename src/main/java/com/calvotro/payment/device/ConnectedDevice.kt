package com.calvotro.payment.device

/**
 * A device the SDK knows of: the information it reported (of the kind its type gives) and whether
 * it is connected now.
 */
class ConnectedDevice(val deviceInfo: Any?, val isConnectedDevice: Boolean)
