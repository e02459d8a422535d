package com.calvotro.sdk.gosdk.payment.data.model

import com.calvotro.sdk.gosdk.payment.domain.model.SignedGlobalBinBucket

/**
 * One page of signed global BIN buckets.
 */
data class SignedGlobalBinBucketsResponse(val elements: List<SignedGlobalBinBucket>)
