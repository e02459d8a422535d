/*
 * Passes each result or error to the optional caller callback, then forwards non-null responses to
 * presenter.events.onTimeZone.
 */
package com.evrivex.order.googlemap

import com.evrivex.order.googlemap.bean.TimeZoneResponse

internal class TimeZoneCallback(private val callback: ((Throwable?, TimeZoneResponse?) -> Unit)?,
                               private val presenter: GoogleMapPresenter) : (Throwable?, TimeZoneResponse?) -> Unit {
    override fun invoke(e: Throwable?, response: TimeZoneResponse?) {
        callback?.invoke(e, response)
        if (response != null) presenter.events?.onTimeZone(response)
    }
}
