/*
 * Bridges the callback-based network client to a suspended coroutine holding the given
 * Continuation: onResult resumes it with the response's success flag, onFail resumes it by
 * throwing, and onComplete does nothing.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.loglib.util.LogUtils

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// Resumes the suspended repair call with the request's success flag or its failure.
class RepairPayRecordCallback(
    private val continuation: Continuation<Boolean>
) : NetCallback<ResponseProtocol<String>> {
    override fun onResult(data: ResponseProtocol<String>) {
        LogUtils.d("AutoFixFlow", AbnormalPayFixer.logMessage("repair pay record complete, result = " + GsonUtil.jsonToString(data)))
        continuation.resume(data.isSuccess())
    }

    override fun onFail(throwable: Throwable?) {
        LogUtils.e("AutoFixFlow", AbnormalPayFixer.logMessage("repair pay record failed"))
        // A null throwable becomes a generic Exception, so the caller still fails rather than
        // staying suspended.
        continuation.resumeWithException(throwable ?: Exception("repair pay record failed"))
    }

    override fun onComplete() {}
}
