package com.calvotro.sdk.gosdk.payment.domain.model

/**
 * The key the BIN service takes card data encrypted with.
 */
class BinServiceEncryptionKey
