package com.calvotro.payment.kernel

/**
 * Which card data a card detection reads.
 */
enum class DataReadMode
