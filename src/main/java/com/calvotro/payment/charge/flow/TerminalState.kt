package com.calvotro.payment.charge.flow

import com.calvotro.payment.kernel.CardData
import com.calvotro.payment.kernel.RulesResponse
import com.calvotro.sdk.v3.payment.client.model.x

/** The terminal state the gateway's rules and card data leave. */
internal fun Pair<RulesResponse, CardData>.toTerminalState(): x = x(first, second)
