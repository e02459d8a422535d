package com.calvotro.payment.kernel

/**
 * Regional processor settings that apply to the card being read.
 */
class CardContext
