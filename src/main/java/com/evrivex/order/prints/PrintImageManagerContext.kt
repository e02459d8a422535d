/*
 * Lazily fetches the application from AppManager once, shared module-wide.
 */
package com.evrivex.order.prints

import com.evrivex.order.app.AppManager
import com.evrivex.order.app.BaseApplication

internal val context: BaseApplication by lazy { AppManager.getApplication() }
