/*
 * UI state for pickup management: loading tagged with its request kind, success carrying data plus
 * an optional success type, or error with its throwable.
 */
package com.evrivex.order.order.bean

sealed class PickupManageUIState<out T> {
    data class Loading (
        val reqType: PickupCallManageReqType = PickupCallManageReqType.LOADING,
    ) : PickupManageUIState<Nothing>()


    data class Success<out T>(
        val data: T,
        val type: SuccessType? = SuccessType.NONE
    ) : PickupManageUIState<T>()

    data class Error(val error: Throwable) : PickupManageUIState<Nothing>()
}
