package com.calvotro.sdk.gosdk.core.data.utils

import com.calvotro.sdk.gosdk.core.domain.model.FilterParams

/** The filter as query parameters; unset filters are left out. */
fun FilterParams.toQueryMap(): Map<String, String> {
    val query = linkedMapOf("offset" to offset.toString(), "limit" to limit.toString())
    isDeleted?.let { query["filter"] = it }
    startTime?.let { query["startTime"] = it.toString() }
    return query
}
