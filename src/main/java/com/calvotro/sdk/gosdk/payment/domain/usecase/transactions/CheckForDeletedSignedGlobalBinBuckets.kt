package com.calvotro.sdk.gosdk.payment.domain.usecase.transactions

import io.reactivex.Completable

/**
 * Drops the stored BIN buckets that the server no longer has.
 */
interface CheckForDeletedSignedGlobalBinBuckets {
    operator fun invoke(): Completable
}
