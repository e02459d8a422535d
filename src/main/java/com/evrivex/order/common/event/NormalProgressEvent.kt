/*
 * Event telling listeners whether the normal loading indicator shows and is cancelable.
 */
package com.evrivex.order.common.event

class NormalProgressEvent(
    val isShow: Boolean,
    val cancelable: Boolean = false
) {

}
