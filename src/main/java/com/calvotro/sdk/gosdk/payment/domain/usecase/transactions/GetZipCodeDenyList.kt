package com.calvotro.sdk.gosdk.payment.domain.usecase.transactions

import kotlinx.coroutines.flow.Flow

/**
 * Fetches the merchant's list of denied zip codes.
 */
interface GetZipCodeDenyList {
    operator fun invoke(): Flow<List<String>>
}
