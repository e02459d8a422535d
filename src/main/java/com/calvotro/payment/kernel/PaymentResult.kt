package com.calvotro.payment.kernel

/**
 * Data the kernel flow exchanges with the payment service.
 */
class PaymentResult
