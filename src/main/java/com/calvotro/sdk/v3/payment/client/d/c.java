package com.calvotro.sdk.v3.payment.client.d;

import com.calvotro.sdk.v3.payment.client.model.i;
import com.calvotro.sdk.v3.payment.client.model.l;
import com.calvotro.sdk.v3.payments.am;

/**
 * The transaction service of the v3 payments API (name kept as the SDK's build left it).
 */
public interface c {
    /** Saves the payment settings. */
    void a(am paymentSettings);

    /** Charges a card; the listener hears the reader and the result. */
    void a(i chargeRequest, com.calvotro.sdk.v3.payment.client.c.d listener);

    /** Credits a card; the listener hears the reader and the result. */
    void a(l creditRequest, com.calvotro.sdk.v3.payment.client.c.d listener);

    /** Reads a card without a payment. */
    void a(com.calvotro.sdk.v3.payment.client.model.d readRequest, com.calvotro.sdk.v3.payment.client.c.m listener);

    /** Cancels the running transaction; the listener hears when it has stopped. */
    void a(com.calvotro.sdk.v3.payment.client.c.c listener);
}
