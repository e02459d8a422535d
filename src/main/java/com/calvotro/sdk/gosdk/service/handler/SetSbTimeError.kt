package com.calvotro.sdk.gosdk.service.handler

import timber.log.Timber

/** Logs a failed secure-board time update. */
class SetSbTimeError(error: Throwable) {
    init {
        Timber.e(error, "Error while updating secure board time")
    }
}
