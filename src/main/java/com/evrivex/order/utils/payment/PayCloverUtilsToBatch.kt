package com.evrivex.order.utils.payment

import com.evrivex.common.model.CardResultBean
import kotlinx.coroutines.flow.collectLatest

/**
 * Runs a closeout and feeds every emitted state to a new collector, sharing one start time.
 */
class PayCloverUtilsToBatch(
    private val cardResult: CardResultBean,
    private val callBack: (Boolean, String, String?, CardResultBean?) -> Unit
) {
    suspend operator fun invoke() {
        val startTime = System.currentTimeMillis()
        // When goSdk is null no closeout runs and callBack is never invoked.
        PayCloverUtils.goSdk?.closeout()?.collectLatest {
            PayCloverUtilsToBatchCollector(
                cardResult,
                startTime,
                callBack
            )(it)
        }
    }
}
