package com.calvotro.sdk.gosdk.service.handler

import io.reactivex.Completable

/** After a failed secure-board time update, disconnects the reader and passes the error on. */
class SetSbTimeRecovery(private val manager: CloverReaderManagerImpl) {
    operator fun invoke(error: Throwable): Completable =
        manager.disconnect.disconnectAll().onErrorComplete().andThen(Completable.error(error))
}
