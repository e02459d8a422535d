/*
 * Lists order context-menu actions, each with an English label and an integer code. The companion
 * maps a code, given as a number or a string, back to its entry, and gives each entry a localized
 * label from string resources.
 */
package com.evrivex.order.order.state

import com.evrivex.order.R
import com.evrivex.order.utils.ResourcesUtils

/**
 * The codes run from 1 to 9 written in binary, so they are distinct numbers rather than combinable
 * bit flags; for example, Robot (3) equals Refund or Cancel.
 */
enum class OrderMoreContextMenu(val label: String, val value: Int) {
    /**
     * This is the fallback for unknown codes, and its localized label is empty.
     */
    None("", 0),
    Refund("Refund", 0b1),       //退款
    Cancel("Cancel", 0b10),      //取消
    Robot("Robot", 0b11),        //Robot Delivery
    SMSPickup("SMS Pickup", 0b100),      //SMS Pickup
    PREPARED("Prepared", 0b101),  //准备完毕
    PICKED_UP("Picked up", 0b110),   //已取货
    PICKUP_NOTIFY("Screen Alert", 0b111), //稍等候取货
    Reprint("Reprint", 0b1000), //Reprint
    Delivery("Delivery", 0b00001001); //Dispatch

    companion object {
        fun getLabelName(menu: OrderMoreContextMenu): String {
            return when (menu) {
                Refund -> ResourcesUtils.getString(R.string.refund_mark)
                Cancel -> ResourcesUtils.getString(R.string.cancel_void)
                Robot -> ResourcesUtils.getString(R.string.robot_delivery)
                SMSPickup -> ResourcesUtils.getString(R.string.sms_pickup_alert)
                PREPARED -> ResourcesUtils.getString(R.string.order_prepared)
                PICKED_UP -> ResourcesUtils.getString(R.string.btn_pick_up)
                PICKUP_NOTIFY -> ResourcesUtils.getString(R.string.btn_pick_up_notify)
                Reprint -> ResourcesUtils.getString(R.string.print_goods)
                Delivery -> ResourcesUtils.getString(R.string.googlemap_delivery_behavior_departure)
                else -> ""
            }
        }

        /**
         * Any unmatched code, including 0, returns None, so None round-trips through its own
         * value.
         */
        fun parseInt(value: Int): OrderMoreContextMenu {
            return when (value) {
                0b1 -> Refund
                0b10 -> Cancel
                0b11 -> Robot
                0b100 -> SMSPickup
                0b101 -> PREPARED
                0b110 -> PICKED_UP
                0b111 -> PICKUP_NOTIFY
                0b1000 -> Reprint
                0b00001001 -> Delivery
                else -> None
            }
        }
        /**
         * toInt() throws NumberFormatException for non-numeric or blank text instead of returning
         * None.
         */
        fun parseInt(value: String): OrderMoreContextMenu {
            return parseInt(value.toInt())
        }

    }
}
