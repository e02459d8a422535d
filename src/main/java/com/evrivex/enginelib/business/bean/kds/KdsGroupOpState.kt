/*
 * Holds the kitchen-display operation state for one group, and builds it either from a JSON list
 * or from an order, item or attribute-item KDS entity. Each entity factory copies only the fields
 * that its source type offers. The factories never set groupId, so it stays empty, and every field
 * they skip keeps its default.
 */
package com.evrivex.enginelib.business.bean.kds

import com.evrivex.enginelib.entity.OrderAttrItemKdsEntity
import com.evrivex.enginelib.entity.OrderItemKdsEntity
import com.evrivex.enginelib.entity.OrderKdsEntity
import com.evrivex.enginelib.kernel.util.GsonUtil

data class KdsGroupOpState(
    var groupId: String = "",
    var kdsState: Int = 0,
    var kdsOpId: String = "",
    var kdsPrintSchemeRecalls: String? = null,
    var kdsOpAccountId: String? = null,
    var kdsProcessedQuality: Double? = null,
    var kdsLastOpId: String? = null
) {
    companion object {
        /**
         * Returns null when the input is null or empty. Because runCatching turns any parse
         * exception into a failure and getOrNull maps that to null, malformed JSON also yields
         * null and never throws.
         */
        fun listFrom(json: String?): List<KdsGroupOpState>? {
            return runCatching {
                if (json.isNullOrEmpty()) {
                    return null
                } else {
                    GsonUtil.fromJsonList(json, KdsGroupOpState::class.java)
                }
            }.getOrNull()
        }

        /**
         * The order-level factory copies the print-scheme recalls and the last op id but leaves
         * kdsProcessedQuality null. The two item-level factories below do the reverse.
         */
        fun from(origin: OrderKdsEntity) = KdsGroupOpState(
            kdsState = origin.kdsState,
            kdsOpId = origin.kdsOpId,
            kdsPrintSchemeRecalls = origin.kdsPrintSchemeRecalls,
            kdsOpAccountId = origin.kdsOpAccountId,
            kdsLastOpId = origin.kdsLastOpId
        )

        fun from(origin: OrderItemKdsEntity) = KdsGroupOpState(
            kdsState = origin.kdsState,
            kdsOpId = origin.kdsOpId,
            kdsOpAccountId = origin.kdsOpAccountId,
            kdsProcessedQuality = origin.kdsProcessedQuality
        )

        fun from(origin: OrderAttrItemKdsEntity) = KdsGroupOpState(
            kdsState = origin.kdsState,
            kdsOpId = origin.kdsOpId,
            kdsOpAccountId = origin.kdsOpAccountId,
            kdsProcessedQuality = origin.kdsProcessedQuality
        )
    }
}
