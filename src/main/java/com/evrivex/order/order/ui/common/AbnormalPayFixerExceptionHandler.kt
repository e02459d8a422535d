/*
 * Registered in a coroutine context under the supplied key, it receives uncaught failures and
 * replays each into the fixer's coroutineScopeBlock.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.loglib.util.LogUtils

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Logs uncaught coroutine failures and hands them back to the fixer on the main thread.
class AbnormalPayFixerExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val fixer: AbnormalPayFixer
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LogUtils.e("AutoFixFlow", AbnormalPayFixer.logMessage("Unhandled exception in coroutine"))
        // A fresh scope with its own job runs the fixer's block on the main thread, apart from the
        // failed coroutine's job.
        CoroutineScope(Dispatchers.Main).launch { fixer.coroutineScopeBlock(exception) }
    }
}
