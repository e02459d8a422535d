package com.calvotro.payment.charge.service

/**
 * Sends the transaction service's answers to its clients.
 */
interface ResponseSender
