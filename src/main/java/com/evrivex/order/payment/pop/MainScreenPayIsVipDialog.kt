package com.evrivex.order.payment.pop

/**
 * Distinct state values for the pay-is-VIP dialog, 0 through 3.
 */
const val STATE_PAY_IS_VIP_IMAGEDISPLAY = 0
const val STATE_PAY_IS_VIP_SHOW_UI_REGISTER = 1
const val STATE_PAY_IS_VIP_SHOW_VIP_CONFIRM = 2
const val STATE_PAY_IS_FINASH = 3
