package com.calvotro.sdk.gosdk.android_core.model

/**
 * The order a queued tender or payment update belongs to; it is stored with the request.
 */
class Order
