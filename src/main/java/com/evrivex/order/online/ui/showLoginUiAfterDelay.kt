/*
 * Suspends for 100 milliseconds, then shows the login UI through ImageDisplayManager with the
 * flags true and false.
 */
package com.evrivex.order.online.ui

import com.evrivex.order.presentation.ImageDisplayManager
import kotlinx.coroutines.delay

internal suspend fun showLoginUiAfterDelay() {
    delay(100)
    ImageDisplayManager.showLoginUi(true, false)
}
