package com.evrivex.order.utils.payment

import com.evrivex.common.model.CardResultBean
import kotlinx.coroutines.flow.collectLatest

/**
 * Runs a closeout and hands every emitted state to handleCloseoutState, sharing one start time.
 */
class PayCloverUtilsToBatch(
    private val cardResult: CardResultBean,
    private val callBack: (Boolean, String?, String?, CardResultBean?) -> Unit
) {
    suspend operator fun invoke() {
        val startTime = System.currentTimeMillis()
        // When goSdk is null no closeout runs and callBack is never invoked.
        PayCloverUtils.goSdk?.closeout()?.collectLatest {
            handleCloseoutState(it, cardResult, startTime, callBack)
        }
    }
}
