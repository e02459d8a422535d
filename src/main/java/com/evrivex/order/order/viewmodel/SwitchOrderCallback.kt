/*
 * Adapts a three-value switch-order result so that it reaches the caller's callback on the main
 * dispatcher, inside the model's viewModelScope.
 */
package com.evrivex.order.order.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SwitchOrderCallback(
    private val model: OrderControlModel,
    private val onSuccess: (recalcGoodsQuantity: Boolean,
                            peopleNum: Int,
                            recalcToast: String) -> Unit
) : (Boolean, Int, String) -> Unit {
    /**
     * Returns at once without waiting, and if the model is cleared before the coroutine runs, the
     * callback is skipped.
     */
    override fun invoke(recalGTip: Boolean, peopleNum: Int, recalcToast: String) {
        model.viewModelScope.launch(Dispatchers.Main) {
            notifySwitchOrder(onSuccess, recalGTip, peopleNum, recalcToast)
        }
    }
}
