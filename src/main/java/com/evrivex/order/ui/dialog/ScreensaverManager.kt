/*
 * Keeps at most one screensaver dialog and hides it on the main thread after a short delay.
 * Showing replaces any visible instance, and each dismiss request cancels the one still pending.
 */
package com.evrivex.order.ui.dialog

import android.content.Context
import com.evrivex.order.common.event.hideNormalLoading
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ScreensaverManager {
    private val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Main)
    }
    private var dialog: ScreensaverDialog? = null
    /**
     * Pending delayed dismissal; it is cancelled at the start of every dismiss request, so only
     * the latest request finishes.
     */
    private var dismissJob: Job? = null

    fun showScreensaverDialog(context: Context){
        dialog?.run {
            if (isShowing){
                dismiss()
                dialog = null
            }
        }

        dialog = ScreensaverDialog(context).also {
            it.show()
        }
    }

    fun dismissScreensaverDialog(){
        dismissJob?.cancel()
        dismissJob = null

        dialog?.run {
            if (isShowing){
                // Dismiss with a short delay so the screensaver does not vanish abruptly
                val shown = this
                dismissJob =  scope.launch {
                    delay(800)
                    // This dismisses the dialog that was showing at launch, not one shown since.
                    shown.dismiss()
                    // Clears the reference only if no newer dialog replaced it during the 800 ms
                    // wait, so a screensaver shown meanwhile stays tracked.
                    if (dialog === shown) dialog = null
                    hideNormalLoading()
                }
            }else{
                // A dialog that is no longer showing is just forgotten, with no delay and no
                // loading change.
                dialog = null
            }
        }


    }
}
