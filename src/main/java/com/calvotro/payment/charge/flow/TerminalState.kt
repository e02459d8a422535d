package com.calvotro.payment.charge.flow

import com.calvotro.payment.kernel.CardData
import com.calvotro.payment.kernel.RulesResponse
import com.calvotro.sdk.v3.payment.client.model.DeviceState

/** The terminal state the gateway's rules and card data leave. */
internal fun Pair<RulesResponse, CardData>.toTerminalState(): DeviceState = DeviceState(first, second)
