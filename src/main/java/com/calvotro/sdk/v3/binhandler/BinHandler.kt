package com.calvotro.sdk.v3.binhandler

/**
 * What a connected client session hands its subscriber: the SDK's handle for card BIN work.
 */
interface BinHandler
