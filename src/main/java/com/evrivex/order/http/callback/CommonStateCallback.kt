/*
 * Turns request states into UI feedback: a loading indicator, optional caller hooks and a toast
 * when a request fails.
 */
package com.evrivex.order.http.callback

import android.content.Context
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.online.ui.dialog.DialogProcessing
import com.evrivex.order.utils.ToastUtil

class CommonStateCallback(
    private val context: Context,
    private val onError: ((String?) -> Unit)? = null,
    private val onSuccess: (() -> Unit)? = null,
) :
    HttpStateCallback {
    private val processingDialog = DialogProcessing(context)

    /**
     * Any state other than Processing hides the loading indicator. On failure the caller's hook
     * runs before the toast, which falls back to "unknown error" when the message is null.
     */
    override fun onStateChange(state: BaseResultState) {
        if (state is BaseResultState.Processing) {
            showNormalLoading()
        } else {
            hideNormalLoading()
        }
        if (state is BaseResultState.Success) {
            onSuccess?.invoke()
        } else if (state is BaseResultState.Failed) {
            onError?.invoke(state.message)
            ToastUtil.showToast(state.message ?: "unknown error")
        }
    }
}
