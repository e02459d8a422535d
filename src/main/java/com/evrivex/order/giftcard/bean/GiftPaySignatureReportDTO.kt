/*
 * Carries a string id, an integer skipSign and a signUrl that may be omitted, defaulting to null.
 */
package com.evrivex.order.giftcard.bean

data class GiftPaySignatureReportDTO(val id: String, val skipSign: Int, val signUrl: String? = null)
