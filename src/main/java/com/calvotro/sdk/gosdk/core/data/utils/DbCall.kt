package com.calvotro.sdk.gosdk.core.data.utils

import com.calvotro.sdk.gosdk.core.domain.utils.CoroutineDispatchers
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.coroutines.withContext

/**
 * Runs one read on its own Realm instance on the io dispatcher, closing the instance afterwards.
 * Whatever the block throws comes back as a failed result.
 */
suspend fun <T> resultDbCall(config: RealmConfiguration, dispatchers: CoroutineDispatchers, block: (Realm) -> T): Result<T> =
    withContext(dispatchers.io) {
        runCatching { Realm.getInstance(config).use(block) }
    }
