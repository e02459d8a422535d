package com.calvotro.payment.engine.kernel

/**
 * The part of a charge a tip may be computed on.
 */
class TippableAmount(val amount: Long)
