package com.calvotro.sdk.v3.payment.client.callback

import com.calvotro.sdk.gosdk.payment.domain.model.AppIdentifier
import com.calvotro.sdk.v3.payment.client.b.ApplicationSelectionAnswer

/** The application the customer chose on the card. */
interface AppSelectionCallback : ApplicationSelectionAnswer {
    fun onApplicationSelected(appIdentifier: AppIdentifier)
}
