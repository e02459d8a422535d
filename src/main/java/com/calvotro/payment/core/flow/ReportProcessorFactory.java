/*
 * A Dagger factory that stores a CardStore provider and a PaymentService2 provider and builds a
 * new ReportProcessor from them on every get call.
 */
package com.calvotro.payment.core.flow;

import com.calvotro.payment.data.CardStore;
import com.calvotro.payment.data.PaymentService2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportProcessorFactory implements Factory {
    private final Provider<CardStore> cardStoreProvider;
    private final Provider<PaymentService2> paymentServiceProvider;

    private ReportProcessorFactory(Provider<CardStore> provider, Provider<PaymentService2> provider2) {
        this.cardStoreProvider = provider;
        this.paymentServiceProvider = provider2;
    }

    public static ReportProcessorFactory create(Provider<CardStore> cardStore, Provider<PaymentService2> paymentService) {
        return new ReportProcessorFactory(cardStore, paymentService);
    }

    @Override
    public final Object get() {
        // The card store comes first and the payment service second, the reverse of the order
        // PaymentProcessor2Factory uses.
        return new ReportProcessor(this.cardStoreProvider.get(),
                this.paymentServiceProvider.get());
    }
}
