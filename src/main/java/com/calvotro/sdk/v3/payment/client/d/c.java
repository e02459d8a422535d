package com.calvotro.sdk.v3.payment.client.d;

import android.os.Binder;
import android.os.RemoteException;

import com.calvotro.sdk.v3.payment.client.model.ac;
import com.calvotro.sdk.v3.payment.client.model.ag;
import com.calvotro.sdk.v3.payment.client.model.an;
import com.calvotro.sdk.v3.payment.client.model.ao;
import com.calvotro.sdk.v3.payment.client.model.h;
import com.calvotro.sdk.v3.payment.client.model.i;
import com.calvotro.sdk.v3.payment.client.model.l;
import com.calvotro.sdk.v3.payment.client.model.v;
import com.calvotro.sdk.v3.payment.client.model.z;
import com.calvotro.sdk.v3.payments.PendingCardPayment;
import com.calvotro.sdk.v3.payments.PaymentSettings;

/**
 * The transaction service of the v3 payments API (name kept as the SDK's build left it); a_2 is the binder a service
 * answers it through.
 */
public interface c {
    /** Saves the payment settings. */
    void a(PaymentSettings paymentSettings);

    /** The saved payment settings. */
    PaymentSettings d();

    /** Charges a card; the listener hears the reader and the result. */
    void a(i chargeRequest, com.calvotro.sdk.v3.payment.client.c.d listener);

    /** Charges a card read by the given strategy. */
    void a(i chargeRequest, ag strategy, com.calvotro.sdk.v3.payment.client.c.r listener);

    /** Charges a card token. */
    void a(i chargeRequest, String paymentToken, com.calvotro.sdk.v3.payment.client.c.k listener);

    /** Charges card data entered by hand. */
    void a(i chargeRequest, v cardInfo, com.calvotro.sdk.v3.payment.client.c.h listener);

    /** Credits a card; the listener hears the reader and the result. */
    void a(l creditRequest, com.calvotro.sdk.v3.payment.client.c.d listener);

    /** Credits a card read by the given strategy. */
    void a(l creditRequest, ag strategy, com.calvotro.sdk.v3.payment.client.c.r listener);

    /** Reads a card without a payment. */
    void a(com.calvotro.sdk.v3.payment.client.model.d readRequest, com.calvotro.sdk.v3.payment.client.c.m listener);

    /** Reads a card for a balance. */
    void a(com.calvotro.sdk.v3.payment.client.model.d readRequest, com.calvotro.sdk.v3.payment.client.c.p listener);

    /** Captures a card's data. */
    void a(com.calvotro.sdk.v3.payment.client.model.d readRequest, com.calvotro.sdk.v3.payment.client.c.q_2 listener);

    /** Checks a card's balance. */
    void a(com.calvotro.sdk.v3.payment.client.model.d readRequest, com.calvotro.sdk.v3.payment.client.c.b listener);

    /** Adjusts a payment (adds a tip). */
    void a(com.calvotro.sdk.v3.payment.client.model.ak adjustRequest, com.calvotro.sdk.v3.payment.client.c.u listener);

    /** Refunds a payment. */
    void a(an refundRequest, com.calvotro.sdk.v3.payment.client.c.y listener);

    /** Voids a payment. */
    void a(ao voidRequest, com.calvotro.sdk.v3.payment.client.c.z listener);

    /** Reverses a payment. */
    void a(ac reversalRequest, com.calvotro.sdk.v3.payment.client.c.n listener);

    /** Reverses a payment whose card is read by the given strategy. */
    void a(ac reversalRequest, ag strategy, com.calvotro.sdk.v3.payment.client.c.r listener);

    /** Reads the card data of a payment made before its card was read. */
    void a(PendingCardPayment payment, com.calvotro.sdk.v3.payment.client.c.v listener);

    /** Looks up the card of a payment made before its card was read. */
    void a(PendingCardPayment payment, com.calvotro.sdk.v3.payment.client.c.w listener);

    /** Pays by QR code. */
    void a(h qrRequest, com.calvotro.sdk.v3.payment.client.c.f listener);

    /** Answers a request of the reader. */
    void a(com.calvotro.sdk.v3.payment.client.model.am readerRequest, com.calvotro.sdk.v3.payment.client.c.h listener);

    /** Passes a request on to the payment service. */
    void a(com.calvotro.sdk.v3.payment.client.model.b request);

    void a(com.calvotro.sdk.v3.payment.client.model.r request);

    /** Prints the receipt of a payment that did not go through. */
    void a(z printRequest);

    /** Reads the raw data of a card. */
    com.calvotro.sdk.v3.payment.client.model.aa e();

    /** Registers a listener of the reader's events until the returned handle is cancelled. */
    com.calvotro.sdk.v3.payment.client.b.d a(com.calvotro.sdk.v3.payment.client.c.e listener) throws RemoteException;

    /** Registers a listener of the reader's status until the returned handle is cancelled. */
    com.calvotro.sdk.v3.payment.client.b.d a(com.calvotro.sdk.v3.payment.client.c.s listener) throws RemoteException;

    /** Registers a listener of transaction results until the returned handle is cancelled. */
    com.calvotro.sdk.v3.payment.client.b.d a(com.calvotro.sdk.v3.payment.client.c.x listener) throws RemoteException;

    /** Cancels the running transaction; the listener hears when it has stopped. */
    void a(com.calvotro.sdk.v3.payment.client.c.c listener);

    abstract class a_2 extends Binder implements c {
    }
}
