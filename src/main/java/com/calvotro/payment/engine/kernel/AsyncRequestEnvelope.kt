package com.calvotro.payment.engine.kernel

/**
 * A kernel request wrapped for sending without waiting for its answer.
 */
class AsyncRequestEnvelope<T>(val request: T)
