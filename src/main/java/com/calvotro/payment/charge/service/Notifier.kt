package com.calvotro.payment.charge.service

/**
 * Tells the device's user about the transaction service's work.
 */
interface Notifier
