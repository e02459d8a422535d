package com.calvotro.core.api.nexo;

/**
 * A terminal component reported with a transaction.
 */
public class TerminalManagementComponent {
}
