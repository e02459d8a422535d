/*
 * Declares the set of order action keys as string constants and an annotation that limits
 * annotated String values to that set. The StringDef check runs in Android lint, not the compiler,
 * so any string still compiles. Runtime retention keeps the annotation visible to reflection.
 * ACTION_NONE is the key OrderActionHolder uses when none is given.
 */
package com.evrivex.order.online.ui.common

import androidx.annotation.StringDef
import com.evrivex.order.online.ui.common.OrderActionType.Companion.ACTION_DELIVERY
import com.evrivex.order.online.ui.common.OrderActionType.Companion.ACTION_MORE
import com.evrivex.order.online.ui.common.OrderActionType.Companion.ACTION_NONE
import com.evrivex.order.online.ui.common.OrderActionType.Companion.ACTION_PAY
import com.evrivex.order.online.ui.common.OrderActionType.Companion.ACTION_PICK
import com.evrivex.order.online.ui.common.OrderActionType.Companion.ACTION_PICKUP_NOTIFY
import com.evrivex.order.online.ui.common.OrderActionType.Companion.ACTION_PICK_SMS
import com.evrivex.order.online.ui.common.OrderActionType.Companion.ACTION_PREPARED
import com.evrivex.order.online.ui.common.OrderActionType.Companion.ACTION_PREPARING
import com.evrivex.order.online.ui.common.OrderActionType.Companion.ACTION_PRINT
import com.evrivex.order.online.ui.common.OrderActionType.Companion.ACTION_REFUND
import com.evrivex.order.online.ui.common.OrderActionType.Companion.ACTION_REPLACE
import com.evrivex.order.online.ui.common.OrderActionType.Companion.ACTION_ROBOT
import com.evrivex.order.online.ui.common.OrderActionType.Companion.ACTION_TAKING
import com.evrivex.order.online.ui.common.OrderActionType.Companion.ACTION_VOID
import kotlin.annotation.AnnotationRetention.RUNTIME

/**
 * 订单交互
 */
@Retention(RUNTIME)
@StringDef(ACTION_PICK, ACTION_VOID, ACTION_REFUND, ACTION_PRINT, ACTION_PAY, ACTION_REPLACE, ACTION_PICKUP_NOTIFY, ACTION_PICK_SMS, ACTION_MORE,
    ACTION_PREPARING, ACTION_PREPARED, ACTION_ROBOT, ACTION_TAKING, ACTION_DELIVERY,
    ACTION_NONE
)
/**
 * Lint accepts only values listed in StringDef above, so a constant added to the companion must
 * also be added to that list.
 */
annotation class OrderActionType {
    /**
     * The keys are const vals in the companion, which makes them compile-time constants that can
     * be used as annotation arguments in StringDef.
     */
    companion object {
        /**
         * Keys are compared as plain strings, so each value must stay distinct from all the
         * others.
         */
        const val ACTION_PICK = "action_pick"
        const val ACTION_VOID = "action_void"
        const val ACTION_REFUND = "action_refund"
        const val ACTION_PRINT = "action_print"
        const val ACTION_PAY = "action_pay"
        const val ACTION_REPLACE = "action_replace"
        const val ACTION_PICKUP_NOTIFY = "action_pickup_notify"
        const val ACTION_PICK_SMS = "action_pick_sms"
        const val ACTION_MORE = "action_more"
        const val ACTION_PREPARING = "action_preparing"
        const val ACTION_PREPARED = "action_prepared"
        const val ACTION_ROBOT = "action_robot"
        const val ACTION_TAKING = "action_taking"
        const val ACTION_DELIVERY = "action_delivery"
        //默认的操作
        const val ACTION_NONE = "action_none"
    }
}
