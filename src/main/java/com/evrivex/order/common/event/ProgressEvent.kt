/*
 * Logs a warning, then posts a NormalProgressEvent on the default EventBus to show or hide
 * loading.
 */
package com.evrivex.order.common.event

import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.common.ext.postEvent

/**
 * 显示加载
 */
fun showNormalLoading() {
    LogUtil.w("LoadingV == ", "showNormalLoading")
    postEvent(NormalProgressEvent(isShow = true))
}
/**
 * 隐藏加载
 */
fun hideNormalLoading() {
    LogUtil.w("LoadingV == ", "hideNormalLoading")
    postEvent(NormalProgressEvent(isShow = false))
}
