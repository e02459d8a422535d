package com.calvotro.sdk.gosdk.service.handler

import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/** Once the reader is connected, sets its secure-board time. */
class SetSbTimeUpdate(private val manager: CloverReaderManagerImpl) : Function<Boolean, CompletableSource> {
    override fun apply(connected: Boolean): CompletableSource = manager.setSecureBoardTime()
}
