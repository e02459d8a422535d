package com.calvotro.core.api.payments;

import com.calvotro.core.api.terminal.fd40.TerminalParams;

/**
 * Merchant settings that apply to card transactions.
 */
public class TransactionSettings {
    public TerminalParams terminalParameters;
}
