package com.calvotro.core.api.payments;

import java.util.Map;

/**
 * The identification a customer shows for a cash advance (document type, number, ...), by field name.
 */
public class CashAdvanceCustomerIdentification {
    public final Map<String, String> fields;

    public CashAdvanceCustomerIdentification(Map<String, String> fields) {
        this.fields = fields;
    }
}
