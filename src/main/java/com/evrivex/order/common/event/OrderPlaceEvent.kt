/*
 * Event carrying an integer progress value for order placement.
 */
package com.evrivex.order.common.event

class OrderPlaceEvent {

    val progress: Int

    constructor(progress: Int) {
        this.progress = progress
    }
}
