/*
 * A Dagger factory that builds PaymentProcessor2 from four providers. create stores the providers,
 * and each get call takes one instance from each and constructs a new processor.
 */
package com.calvotro.payment.core.flow;

import com.calvotro.payment.data.CardReader;
import com.calvotro.payment.data.CardStore;
import com.calvotro.payment.data.Lookup;
import com.calvotro.payment.data.PaymentService2;
import com.calvotro.payment.flow.PaymentProcessor2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentProcessor2Factory implements Factory {
    private final Provider<PaymentService2> paymentServiceProvider;
    private final Provider<CardStore> cardStoreProvider;
    private final Provider<CardReader> cardReaderProvider;
    private final Provider<Lookup> lookupProvider;

    /**
     * Parameters provider through provider4 map in order to the payment service, card store, card
     * reader and lookup fields.
     */
    private PaymentProcessor2Factory(Provider<PaymentService2> provider, Provider<CardStore> provider2,
                       Provider<CardReader> provider3, Provider<Lookup> provider4) {
        this.paymentServiceProvider = provider;
        this.cardStoreProvider = provider2;
        this.cardReaderProvider = provider3;
        this.lookupProvider = provider4;
    }

    public static PaymentProcessor2Factory create(Provider<PaymentService2> paymentService, Provider<CardStore> cardStore, Provider<CardReader> cardReader, Provider<Lookup> lookup) {
        return new PaymentProcessor2Factory(paymentService, cardStore, cardReader, lookup);
    }

    @Override
    public final Object get() {
        // Arguments go in the order service, store, reader, lookup. A new PaymentProcessor2 is
        // built on every call; whether its dependencies are shared depends on the providers.
        return new PaymentProcessor2(this.paymentServiceProvider.get(),
                                    this.cardStoreProvider.get(),
                                    this.cardReaderProvider.get(),
                                    this.lookupProvider.get());
    }
}
