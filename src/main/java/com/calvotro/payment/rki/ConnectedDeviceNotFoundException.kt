package com.calvotro.payment.rki

/**
 * No card reader is connected for an operation that needs one.
 */
class ConnectedDeviceNotFoundException : Exception("No connected card reader")
