package com.calvotro.payment.engine.kernel

/**
 * A kernel request wrapped for sending.
 */
class RequestEnvelope<T>(val request: T)
