package com.calvotro.payment.flow

import io.reactivex.Completable

/** Sets the connected reader's secure-board clock to the current time. */
interface SetSecureBoardTime {
    operator fun invoke(): Completable
}
