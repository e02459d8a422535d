/*
 * Builds a PaymentTransactions object from twenty injected dependencies, written as a Dagger
 * factory. The static create method stores one Provider for each dependency. Each call to get asks
 * every provider for an instance and passes the results, in a fixed order, to the
 * PaymentTransactions constructor. The factory holds no other state, so whether two
 * PaymentTransactions objects share a dependency depends only on how each Provider is bound.
 */
package com.calvotro.payment.component;

import com.calvotro.payment.ui.event.UiEvents;
import com.calvotro.payment.flow.CardLookup;
import com.calvotro.payment.flow.PaymentEventDispatcher;
import com.calvotro.payment.flow.PaymentProcessor2;
import com.calvotro.payment.core.flow.ReportProcessor;
import com.calvotro.payment.flow.RequestProcessor;
import com.calvotro.payment.flow.ResultFetcher;
import com.calvotro.payment.flow.TimedGatewayFetcher;
import com.calvotro.payment.flow.TransactionSettingsFetcher;
import com.calvotro.payment.core.flow.InputHandler;
import com.calvotro.payment.core.flow.CardReaderFlow;
import com.calvotro.payment.core.flow.DisplayController;
import com.calvotro.payment.core.flow.KeyManager;
import com.calvotro.payment.core.flow.ConfigLoader;
import com.calvotro.payment.core.flow.SignatureCapture;
import com.calvotro.payment.core.flow.BatchManager;
import com.calvotro.payment.core.flow.AuditLogger;
import com.calvotro.payment.core.flow.TipCalculator;
import com.calvotro.payment.core.flow.VoidProcessor;
import com.calvotro.payment.core.flow.TimeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get is declared to return Object and a caller needs a cast
 * to use the result as PaymentTransactions.
 */
public final class PaymentComponentFactory implements Factory {
    /**
     * Each provider field is final and set once in the constructor; its generic type, not its
     * name, tells which dependency it supplies.
     */
    private final Provider<CardLookup> posProvider;
    private final Provider<InputHandler> inputProvider;
    private final Provider<CardReaderFlow> cardReaderProvider;
    private final Provider<DisplayController> displayProvider;
    /**
     * Supplies the RequestProcessor passed as the fifth constructor argument.
     */
    private final Provider<RequestProcessor> printerProvider;
    private final Provider<KeyManager> keyProvider;
    /**
     * Supplies the UiEvents passed as the seventh argument.
     */
    private final Provider<UiEvents> terminalProvider;
    /**
     * Supplies PaymentProcessor2, the same type that PaymentProcessor2Factory constructs from its
     * own four providers.
     */
    private final Provider<PaymentProcessor2> sessionProvider;
    /**
     * Supplies the ResultFetcher passed as the ninth argument.
     */
    private final Provider<ResultFetcher> networkProvider;
    private final Provider<PaymentEventDispatcher> paymentProvider;
    private final Provider<ConfigLoader> configProvider;
    private final Provider<SignatureCapture> signatureProvider;
    /**
     * Supplies the TransactionSettingsFetcher passed as the thirteenth argument.
     */
    private final Provider<TransactionSettingsFetcher> receiptProvider;
    private final Provider<BatchManager> batchProvider;
    /**
     * Supplies ReportProcessor, the type that ReportProcessorFactory constructs.
     */
    private final Provider<ReportProcessor> reportProvider;
    private final Provider<AuditLogger> auditProvider;
    private final Provider<TipCalculator> tipProvider;
    /**
     * Supplies the TimedGatewayFetcher passed as the eighteenth argument.
     */
    private final Provider<TimedGatewayFetcher> refundProvider;
    private final Provider<VoidProcessor> voidProvider;
    private final Provider<TimeProvider> timeProvider;

    /**
     * Private, so instances come only from create. Parameters are stored without null checks, so a
     * null Provider fails only later, when get dereferences it.
     */
    private PaymentComponentFactory(Provider<CardLookup> posProvider,
                                    Provider<InputHandler> inputProvider,
                                    Provider<CardReaderFlow> cardReaderProvider,
                                    Provider<DisplayController> displayProvider,
                                    Provider<RequestProcessor> printerProvider,
                                    Provider<KeyManager> keyProvider,
                                    Provider<UiEvents> terminalProvider,
                                    Provider<PaymentProcessor2> sessionProvider,
                                    Provider<ResultFetcher> networkProvider,
                                    Provider<PaymentEventDispatcher> paymentProvider,
                                    Provider<ConfigLoader> configProvider,
                                    Provider<SignatureCapture> signatureProvider,
                                    Provider<TransactionSettingsFetcher> receiptProvider,
                                    Provider<BatchManager> batchProvider,
                                    Provider<ReportProcessor> reportProvider,
                                    Provider<AuditLogger> auditProvider,
                                    Provider<TipCalculator> tipProvider,
                                    Provider<TimedGatewayFetcher> refundProvider,
                                    Provider<VoidProcessor> voidProvider,
                                    Provider<TimeProvider> timeProvider) {
        // The order of these assignments has no effect; the order that matters is the argument
        // order in get, which has to line up with the PaymentTransactions constructor.
        this.posProvider = posProvider;
        this.inputProvider = inputProvider;
        this.cardReaderProvider = cardReaderProvider;
        this.displayProvider = displayProvider;
        this.printerProvider = printerProvider;
        this.keyProvider = keyProvider;
        this.terminalProvider = terminalProvider;
        this.sessionProvider = sessionProvider;
        this.networkProvider = networkProvider;
        this.paymentProvider = paymentProvider;
        this.configProvider = configProvider;
        this.signatureProvider = signatureProvider;
        this.receiptProvider = receiptProvider;
        this.batchProvider = batchProvider;
        this.reportProvider = reportProvider;
        this.auditProvider = auditProvider;
        this.tipProvider = tipProvider;
        this.refundProvider = refundProvider;
        this.voidProvider = voidProvider;
        this.timeProvider = timeProvider;
    }

    /**
     * Static entry point for the injection wiring. It takes the parameters in constructor order
     * and passes them straight through, with no copying or checking.
     */
    public static PaymentComponentFactory create(Provider<CardLookup> posProvider,
                                                 Provider<InputHandler> inputProvider,
                                                 Provider<CardReaderFlow> cardReaderProvider,
                                                 Provider<DisplayController> displayProvider,
                                                 Provider<RequestProcessor> printerProvider,
                                                 Provider<KeyManager> keyProvider,
                                                 Provider<UiEvents> terminalProvider,
                                                 Provider<PaymentProcessor2> sessionProvider,
                                                 Provider<ResultFetcher> networkProvider,
                                                 Provider<PaymentEventDispatcher> paymentProvider,
                                                 Provider<ConfigLoader> configProvider,
                                                 Provider<SignatureCapture> signatureProvider,
                                                 Provider<TransactionSettingsFetcher> receiptProvider,
                                                 Provider<BatchManager> batchProvider,
                                                 Provider<ReportProcessor> reportProvider,
                                                 Provider<AuditLogger> auditProvider,
                                                 Provider<TipCalculator> tipProvider,
                                                 Provider<TimedGatewayFetcher> refundProvider,
                                                 Provider<VoidProcessor> voidProvider,
                                                 Provider<TimeProvider> timeProvider) {
        // Every parameter type differs, so passing two arguments in the wrong places here would
        // fail to compile rather than wire the wrong dependency.
        return new PaymentComponentFactory(posProvider,
                inputProvider,
                cardReaderProvider,
                displayProvider,
                printerProvider,
                keyProvider,
                terminalProvider,
                sessionProvider,
                networkProvider,
                paymentProvider,
                configProvider,
                signatureProvider,
                receiptProvider,
                batchProvider,
                reportProvider,
                auditProvider,
                tipProvider,
                refundProvider,
                voidProvider,
                timeProvider);
    }

    @Override
    public final Object get() {
        // Creates a new PaymentTransactions on every call. Java evaluates the Provider.get calls
        // left to right as written, so any side effects of the providers happen in that order.
        return new PaymentTransactions(
                this.posProvider.get(),
                this.inputProvider.get(),
                this.cardReaderProvider.get(),
                this.displayProvider.get(),
                this.printerProvider.get(),
                this.keyProvider.get(),
                this.terminalProvider.get(),
                this.sessionProvider.get(),
                this.networkProvider.get(),
                this.paymentProvider.get(),
                this.configProvider.get(),
                this.signatureProvider.get(),
                this.receiptProvider.get(),
                this.batchProvider.get(),
                this.reportProvider.get(),
                this.auditProvider.get(),
                this.tipProvider.get(),
                this.refundProvider.get(),
                this.voidProvider.get(),
                this.timeProvider.get());
    }
}
