package com.calvotro.sdk.gosdk.core.data.repository.dbstore

import com.calvotro.sdk.gosdk.core.data.model.QueuedRequestInfo

/**
 * Where requests wait until they can be sent.
 */
interface QueueDbStore {
    suspend fun saveQueuedRequest(requests: List<QueuedRequestInfo>)
}
