/*
 * Maps each status icon style to its drawable resource id; NONE uses 0, the id that names no
 * resource.
 */
package com.evrivex.order.payment.pop

import com.evrivex.order.R

enum class IconStyles(val resId:Int) {
    NONE(0),SUCCESS(R.drawable.icon_success),FAILTURE(R.drawable.icon_failed),SWIPE_CARD(R.drawable.swipe_card),SIGNATURE(R.drawable.signame),
    PRINTER(R.drawable.printer2),TIMEOUT(R.drawable.icon_timeout),WAITTING(R.drawable.icon_waitting);
}
