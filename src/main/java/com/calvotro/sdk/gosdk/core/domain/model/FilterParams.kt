package com.calvotro.sdk.gosdk.core.domain.model

/**
 * One page of a filtered list request.
 */
data class FilterParams(
    val isDeleted: String?,
    val offset: Int,
    val limit: Int,
    val startTime: Long?
)
