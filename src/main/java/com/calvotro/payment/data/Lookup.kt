package com.calvotro.payment.data

import com.calvotro.core.api.terminal.fd40.TerminalParams
import com.calvotro.core.api.terminal.fd40.responses.TerminalParamsResponse

/**
 * Looks up the regional payment rules for the terminal parameters.
 */
interface Lookup {
    suspend fun fetchRegionalRules(terminalParameters: TerminalParams?): TerminalParamsResponse
}
