package com.calvotro.sdk.v3.payment.client.callback

import com.calvotro.sdk.gosdk.payment.domain.model.AppIdentifier
import com.calvotro.sdk.v3.payment.client.b.j

/** The application the customer chose on the card. */
interface AppSelectionCallback : j {
    fun onApplicationSelected(appIdentifier: AppIdentifier)
}
