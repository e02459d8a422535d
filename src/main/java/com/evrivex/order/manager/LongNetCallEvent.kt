/*
 * The two events LongNetCallBackObserver posts: Connected with any data, or Disconnected with a
 * reason.
 */
package com.evrivex.order.manager

sealed class LongNetCallEvent {

    data class Connected(val data: Any?) : LongNetCallEvent()

    data class Disconnected(val reason: String) : LongNetCallEvent()

}
