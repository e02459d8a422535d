package com.calvotro.core.api.terminal.fd40.responses;

import com.calvotro.core.api.terminal.fd40.TerminalParams;
import java.util.Map;

/**
 * Terminal parameters as the server sends them, with the regional payment rules that go with them.
 */
public class TerminalParamsResponse {
    public TerminalParams terminalParams;
    public Map<String, String> regionalPaymentRules;
}
