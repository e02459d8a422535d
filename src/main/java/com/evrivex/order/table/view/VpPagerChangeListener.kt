/*
 * Callback reporting the newly selected page position of a pager.
 */
package com.evrivex.order.table.view

interface VpPagerChangeListener {
    fun onPagerChange(position: Int)
}
