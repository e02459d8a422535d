/*
 * Coroutine exception handler tied to one KdsModel, so that uncaught coroutine exceptions are
 * written to the KDS log module at info level together with the model's TAG.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The key can only be CoroutineExceptionHandler.Key, which is how coroutines locate this element
 * in a context.
 */
class KdsModelExceptionHandler(key: CoroutineExceptionHandler.Key, private val model: KdsModel) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Message and stack trace go into one entry; a null message prints as "null".
        LogReport.i(LogModuleEnum.KDS.descriptionZh, LogModuleEnum.KDS.descriptionEn, "${model.TAG} Unhandled exception: ${exception.message}\n${exception.stackTraceToString()}")
    }
}
