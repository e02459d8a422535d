package com.calvotro.payment.flow

import io.reactivex.Completable

/** Reads the secure board's analytics from the connected reader and reports them. */
interface SecureBoardAnalytics {
    operator fun invoke(): Completable
}
