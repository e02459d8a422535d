package com.calvotro.sdk.gosdk.core.domain.usecase.merchant

import com.calvotro.sdk.Merchant
import com.calvotro.sdk.gosdk.core.domain.model.EmployeeMerchant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * The merchant of the signed-in employee, emitted once one is signed in.
 */
interface GetCurrentEmployeeMerchant {
    operator fun invoke(): Flow<Merchant>

    /** The signed-in employee's merchant, once one is signed in; a failure if the stream ends without one. */
    suspend fun getResult(): Result<EmployeeMerchant> = runCatching { EmployeeMerchant(invoke().first()) }
}
