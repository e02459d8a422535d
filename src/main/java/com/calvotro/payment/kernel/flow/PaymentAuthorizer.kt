package com.calvotro.payment.kernel.flow

import com.calvotro.payment.kernel.model.AuthRequest
import com.calvotro.payment.kernel.model.AuthResult
import io.reactivex.Observable

/** Authorizes a card payment online; emits the challenges to answer, then the success. */
interface PaymentAuthorizer {
    fun authorize(authRequest: AuthRequest): Observable<AuthResult>
}
