package com.calvotro.sdk.gosdk.core.domain.model

import com.calvotro.sdk.Merchant

/** The merchant the signed-in employee works for. */
class EmployeeMerchant(val merchant: Merchant?)
