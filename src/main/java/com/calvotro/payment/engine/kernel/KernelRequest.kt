package com.calvotro.payment.engine.kernel

/**
 * A request handed to the payment kernel.
 */
interface KernelRequest
