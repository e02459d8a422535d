package com.calvotro.sdk.gosdk.payment.domain.model

/**
 * A zip-code rule of the merchant's deny list.
 */
class ZipCodeProperty
