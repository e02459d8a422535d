package com.calvotro.sdk.gosdk.core.domain.usecase.merchant

import com.calvotro.sdk.Merchant
import kotlinx.coroutines.flow.Flow

/**
 * The merchant of the signed-in employee, emitted once one is signed in.
 */
interface GetCurrentEmployeeMerchant {
    operator fun invoke(): Flow<Merchant>
}
