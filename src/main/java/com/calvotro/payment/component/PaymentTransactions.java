/*
 * Bundles the twenty collaborators of a card payment, all taken through one constructor, and
 * exposes the payment's online step. Both methods end in requestProcessor. sendOnlinePayment wraps
 * card online data in an OnlineAuthRequest and passes it to sendOnline, which returns the
 * processor's Single unchanged. Every field is final and set only in the constructor, so an
 * instance keeps the same parts for its whole life and holds no other state.
 */
package com.calvotro.payment.component;

import com.calvotro.payment.core.flow.AuditLogger;
import com.calvotro.payment.core.flow.BatchManager;
import com.calvotro.payment.core.flow.CardReaderFlow;
import com.calvotro.payment.core.flow.ConfigLoader;
import com.calvotro.payment.core.flow.DisplayController;
import com.calvotro.payment.core.flow.InputHandler;
import com.calvotro.payment.core.flow.KeyManager;
import com.calvotro.payment.core.flow.ReportProcessor;
import com.calvotro.payment.core.flow.SignatureCapture;
import com.calvotro.payment.core.flow.TimeProvider;
import com.calvotro.payment.core.flow.TipCalculator;
import com.calvotro.payment.core.flow.VoidProcessor;
import com.calvotro.payment.engine.kernel.CardOnlineData;
import com.calvotro.payment.engine.kernel.OnlineAuthRequest;
import com.calvotro.payment.flow.CardLookup;
import com.calvotro.payment.flow.PaymentEventDispatcher;
import com.calvotro.payment.flow.PaymentProcessor2;
import com.calvotro.payment.flow.RequestProcessor;
import com.calvotro.payment.flow.ResultFetcher;
import com.calvotro.payment.flow.TimedGatewayFetcher;
import com.calvotro.payment.flow.TransactionSettingsFetcher;
import com.calvotro.payment.flow.model.ProcessingRequest;
import com.calvotro.payment.flow.model.ProcessingResult;
import com.calvotro.payment.ui.event.UiEvents;
import com.calvotro.sdk.RandomIds;
import com.calvotro.sdk.v3.payment.client.model.CardChargeRequest;
import com.calvotro.sdk.v3.payment.client.model.CreditRequest;

import io.reactivex.Single;

/**
 * A card payment's parts, as PaymentComponentFactory builds them.
 */
public class PaymentTransactions {
    private final CardLookup cardLookup;
    private final InputHandler inputHandler;
    private final CardReaderFlow cardReaderFlow;
    private final DisplayController displayController;
    private final RequestProcessor requestProcessor;
    private final KeyManager keyManager;
    /**
     * This UiEvents comes from the ui.event package, not the listener registry of the same name in
     * charge.util.
     */
    private final UiEvents uiEvents;
    private final PaymentProcessor2 paymentProcessor;
    private final ResultFetcher resultFetcher;
    private final PaymentEventDispatcher eventDispatcher;
    private final ConfigLoader configLoader;
    private final SignatureCapture signatureCapture;
    private final TransactionSettingsFetcher settingsFetcher;
    private final BatchManager batchManager;
    private final ReportProcessor reportProcessor;
    private final AuditLogger auditLogger;
    private final TipCalculator tipCalculator;
    private final TimedGatewayFetcher gatewayFetcher;
    private final VoidProcessor voidProcessor;
    private final TimeProvider timeProvider;

    /**
     * Each argument is stored in the field of the same name, in declaration order. Because the
     * fields are final, parts cannot be swapped after construction; a different part needs a new
     * instance.
     */
    public PaymentTransactions(CardLookup cardLookup, InputHandler inputHandler, CardReaderFlow cardReaderFlow,
                               DisplayController displayController, RequestProcessor requestProcessor, KeyManager keyManager,
                               UiEvents uiEvents, PaymentProcessor2 paymentProcessor, ResultFetcher resultFetcher,
                               PaymentEventDispatcher eventDispatcher, ConfigLoader configLoader, SignatureCapture signatureCapture,
                               TransactionSettingsFetcher settingsFetcher, BatchManager batchManager, ReportProcessor reportProcessor,
                               AuditLogger auditLogger, TipCalculator tipCalculator, TimedGatewayFetcher gatewayFetcher,
                               VoidProcessor voidProcessor, TimeProvider timeProvider) {
        this.cardLookup = cardLookup;
        this.inputHandler = inputHandler;
        this.cardReaderFlow = cardReaderFlow;
        this.displayController = displayController;
        this.requestProcessor = requestProcessor;
        this.keyManager = keyManager;
        this.uiEvents = uiEvents;
        this.paymentProcessor = paymentProcessor;
        this.resultFetcher = resultFetcher;
        this.eventDispatcher = eventDispatcher;
        this.configLoader = configLoader;
        this.signatureCapture = signatureCapture;
        this.settingsFetcher = settingsFetcher;
        this.batchManager = batchManager;
        this.reportProcessor = reportProcessor;
        this.auditLogger = auditLogger;
        this.tipCalculator = tipCalculator;
        this.gatewayFetcher = gatewayFetcher;
        this.voidProcessor = voidProcessor;
        this.timeProvider = timeProvider;
    }

    /** Sends the request online through the request processor; the gateway's answer comes back as a kernel message. */
    public Single<ProcessingResult> sendOnline(ProcessingRequest request) {
        // The processor's Single is returned as is, with no mapping, retry or error handling here.
        // Whatever the processor emits or fails with reaches the caller directly.
        return requestProcessor.process(request);
    }

    /**
     * Sends a payment's card data online under a new payment id. Only its external id and amount go into the
     * request: OnlineAuthRequest holds no field for the credit, adjustment flag, charge, reason or note.
     */
    public Single<ProcessingResult> sendOnlinePayment(String externalId, long amount, CreditRequest credit, boolean adjustment,
                                                      CardOnlineData data, CardChargeRequest charge, String reason, String note) {
        // The id is drawn when this method is called, and the request handed to process already
        // carries it. Two calls with the same externalId therefore send two different ids, while
        // resubscribing the one returned Single does not draw a new id here.
        return sendOnline(new OnlineAuthRequest(externalId, RandomIds.newId(), amount, data));
    }
}
