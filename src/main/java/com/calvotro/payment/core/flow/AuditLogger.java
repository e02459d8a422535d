package com.calvotro.payment.core.flow;

import javax.inject.Inject;

/**
 * Logs the audit trail of a card payment; one of the parts PaymentComponentFactory hands to PaymentTransactions.
 */
public class AuditLogger {
    @Inject
    public AuditLogger() {
    }
}
