package com.calvotro.payment.core.flow;

import com.calvotro.payment.data.CardStore;
import com.calvotro.payment.data.PaymentService2;

import javax.inject.Inject;

/**
 * Reports on processed payments from the gateway's rules and card data (card store) and the
 * payment service.
 */
public class ReportProcessor {
    private final CardStore cardStore;
    private final PaymentService2 paymentService;

    @Inject
    public ReportProcessor(CardStore cardStore, PaymentService2 paymentService) {
        this.cardStore = cardStore;
        this.paymentService = paymentService;
    }
}
