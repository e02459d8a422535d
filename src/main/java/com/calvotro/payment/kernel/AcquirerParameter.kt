package com.calvotro.payment.kernel

/**
 * Part of the kernel configuration (see KernelConfig).
 */
class AcquirerParameter
