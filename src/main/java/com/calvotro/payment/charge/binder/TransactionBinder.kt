package com.calvotro.payment.charge.binder

/**
 * The binder a payment service hands its clients for card transactions.
 */
interface TransactionBinder
