package com.calvotro.sdk.gosdk.payment.domain.usecase.transactions

import com.calvotro.sdk.gosdk.payment.domain.model.SignedGlobalBinBucket
import io.reactivex.Single

/**
 * Fetches the signed global BIN buckets and stores them; [forceRefresh] fetches even when stored ones exist.
 */
interface GetSignedGlobalBinBuckets {
    operator fun invoke(forceRefresh: Boolean): Single<List<SignedGlobalBinBucket>>
}
