package com.calvotro.sdk.gosdk.core.data.repository

import com.calvotro.sdk.gosdk.core.data.CacheStorage

/**
 * What every repository of the SDK holds: the cache it reads through.
 */
open class BaseRepositoryImpl(protected val cacheStorage: CacheStorage)
