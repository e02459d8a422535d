package com.calvotro.sdk.v3.payment.client.d;

import android.os.Binder;
import android.os.RemoteException;

import com.calvotro.sdk.v3.payment.client.model.PaymentReversalRequest;
import com.calvotro.sdk.v3.payment.client.model.ReadStrategy;
import com.calvotro.sdk.v3.payment.client.model.RefundRequest;
import com.calvotro.sdk.v3.payment.client.model.VoidRequest;
import com.calvotro.sdk.v3.payment.client.model.QrPaymentRequest;
import com.calvotro.sdk.v3.payment.client.model.CardChargeRequest;
import com.calvotro.sdk.v3.payment.client.model.CreditRequest;
import com.calvotro.sdk.v3.payment.client.model.ManualCardData;
import com.calvotro.sdk.v3.payment.client.model.ReceiptPrintRequest;
import com.calvotro.sdk.v3.payments.PendingCardPayment;
import com.calvotro.sdk.v3.payments.PaymentSettings;

/**
 * The transaction service of the v3 payments API; Stub is the binder a service answers it through.
 */
public interface TransactionService {
    /** Saves the payment settings. */
    void saveSettings(PaymentSettings paymentSettings);

    /** The saved payment settings. */
    PaymentSettings loadSettings();

    /** Charges a card; the listener hears the reader and the result. */
    void chargeCard(CardChargeRequest chargeRequest, com.calvotro.sdk.v3.payment.client.c.PaymentListener listener);

    /** Charges a card read by the given strategy. */
    void chargeCard(CardChargeRequest chargeRequest, ReadStrategy strategy, com.calvotro.sdk.v3.payment.client.c.StrategyChargeListener listener);

    /** Charges a card token. */
    void chargeCard(CardChargeRequest chargeRequest, String paymentToken, com.calvotro.sdk.v3.payment.client.c.TokenChargeListener listener);

    /** Charges card data entered by hand. */
    void chargeCard(CardChargeRequest chargeRequest, ManualCardData cardInfo, com.calvotro.sdk.v3.payment.client.c.ManualChargeListener listener);

    /** Credits a card; the listener hears the reader and the result. */
    void creditCard(CreditRequest creditRequest, com.calvotro.sdk.v3.payment.client.c.PaymentListener listener);

    /** Credits a card read by the given strategy. */
    void creditCard(CreditRequest creditRequest, ReadStrategy strategy, com.calvotro.sdk.v3.payment.client.c.StrategyChargeListener listener);

    /** Reads a card without a payment. */
    void readCard(com.calvotro.sdk.v3.payment.client.model.CardReadRequest readRequest, com.calvotro.sdk.v3.payment.client.c.CardReadListener listener);

    /** Reads a card for a balance. */
    void readBalance(com.calvotro.sdk.v3.payment.client.model.CardReadRequest readRequest, com.calvotro.sdk.v3.payment.client.c.BalanceReadListener listener);

    /** Captures a card's data. */
    void captureCardData(com.calvotro.sdk.v3.payment.client.model.CardReadRequest readRequest, com.calvotro.sdk.v3.payment.client.c.CardDataCaptureListener listener);

    /** Checks a card's balance. */
    void checkBalance(com.calvotro.sdk.v3.payment.client.model.CardReadRequest readRequest, com.calvotro.sdk.v3.payment.client.c.BalanceCheckListener listener);

    /** Adjusts a payment (adds a tip). */
    void adjustPayment(com.calvotro.sdk.v3.payment.client.model.TipAdjustment adjustRequest, com.calvotro.sdk.v3.payment.client.c.TipAdjustmentListener listener);

    /** Refunds a payment. */
    void refund(RefundRequest refundRequest, com.calvotro.sdk.v3.payment.client.c.RefundListener listener);

    /** Voids a payment. */
    void voidPayment(VoidRequest voidRequest, com.calvotro.sdk.v3.payment.client.c.VoidListener listener);

    /** Reverses a payment. */
    void reversePayment(PaymentReversalRequest reversalRequest, com.calvotro.sdk.v3.payment.client.c.ReversalListener listener);

    /** Reverses a payment whose card is read by the given strategy. */
    void reversePayment(PaymentReversalRequest reversalRequest, ReadStrategy strategy, com.calvotro.sdk.v3.payment.client.c.StrategyChargeListener listener);

    /** Reads the card data of a payment made before its card was read. */
    void readCardData(PendingCardPayment payment, com.calvotro.sdk.v3.payment.client.c.CardDataListener listener);

    /** Looks up the card of a payment made before its card was read. */
    void lookupCard(PendingCardPayment payment, com.calvotro.sdk.v3.payment.client.c.CardLookupListener listener);

    /** Pays by QR code. */
    void startQrPayment(QrPaymentRequest qrRequest, com.calvotro.sdk.v3.payment.client.c.QrPaymentListener listener);

    /** Answers a request of the reader. */
    void processReaderRequest(com.calvotro.sdk.v3.payment.client.model.ReaderRequest readerRequest, com.calvotro.sdk.v3.payment.client.c.ManualChargeListener listener);

    /** Passes a request on to the payment service. */
    void processRequest(com.calvotro.sdk.v3.payment.client.model.PassThroughRequest request);

    void processRequest(com.calvotro.sdk.v3.payment.client.model.IgnoredRequest request);

    /** Prints the receipt of a payment that did not go through. */
    void printReceipt(ReceiptPrintRequest printRequest);

    /** Reads the raw data of a card. */
    com.calvotro.sdk.v3.payment.client.model.RawCardData readRawCardData();

    /** Registers a listener of the reader's events until the returned handle is cancelled. */
    com.calvotro.sdk.v3.payment.client.b.CancellableTask registerEventListener(com.calvotro.sdk.v3.payment.client.c.ReaderEventListener listener) throws RemoteException;

    /** Registers a listener of the reader's status until the returned handle is cancelled. */
    com.calvotro.sdk.v3.payment.client.b.CancellableTask registerStatusListener(com.calvotro.sdk.v3.payment.client.c.ReaderStatusListener listener) throws RemoteException;

    /** Registers a listener of transaction results until the returned handle is cancelled. */
    com.calvotro.sdk.v3.payment.client.b.CancellableTask registerResultListener(com.calvotro.sdk.v3.payment.client.c.TransactionResultListener listener) throws RemoteException;

    /** Cancels the running transaction; the listener hears when it has stopped. */
    void cancelTransaction(com.calvotro.sdk.v3.payment.client.c.CancelListener listener);

    abstract class Stub extends Binder implements TransactionService {
    }
}
