/*
 * Matches entries whose card result exists with payment platform type 3.
 */
package com.evrivex.order.order.mvp

import com.evrivex.common.model.MultiBatchResultBean

internal val PlatformType3Predicate: (MultiBatchResultBean) -> Boolean =
    { it.cardResult != null && it.cardResult?.paymentPlatformType == 3 }
