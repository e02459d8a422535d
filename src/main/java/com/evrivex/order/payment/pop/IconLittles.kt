/*
 * Pairs two small icons, Clock and Lamp, with their drawable resource ids.
 */
package com.evrivex.order.payment.pop

import com.evrivex.order.R

enum class IconLittles(val resId:Int) {
    Clock(R.drawable.icon_time_blue),Lamp(R.drawable.icon_lamp)
}
