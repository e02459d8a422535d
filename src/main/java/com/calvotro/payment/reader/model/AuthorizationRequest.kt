package com.calvotro.payment.reader.model

/** An online authorization of a charge, as the kernel's authorization takes it. */
typealias AuthorizationRequest = com.calvotro.payment.kernel.model.AuthRequest
