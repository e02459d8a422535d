package com.calvotro.sdk.gosdk.core.data

/**
 * The SDK's cache that repositories are built over.
 */
interface CacheStorage
