/*
 * Sorts autocomplete predictions by distance in place, then passes the error and response to the
 * optional callback and, if a response exists, to the presenter's events.
 */
package com.evrivex.order.googlemap

import com.evrivex.order.googlemap.bean.AutocompleteResponse

internal class AutocompleteCallback(
    private val callback: Function2<Throwable?, AutocompleteResponse?, Unit>?,
    private val presenter: GoogleMapPresenter
) : Function2<Throwable?, AutocompleteResponse?, Unit> {
    override fun invoke(p1: Throwable?, response: AutocompleteResponse?) {
        // 預測結果，依距離排序
        response?.predictions?.let {
            // Lists of zero or one item skip the comparator.
            if (1 < it.size) {
                it.sortWith(PredictionDistanceComparator())
            }
        }
        callback?.invoke(p1, response)
        response?.let { presenter.events?.onAutocomplete(it) }
    }
}
