package com.calvotro.sdk.gosdk.service.listener;

import com.calvotro.sdk.gosdk.service.model.PaymentProgressEvent;
import com.calvotro.sdk.v3.payment.client.b.ApplicationSelectionAnswer;
import com.calvotro.sdk.v3.payment.client.model.CardReadData;
import com.calvotro.sdk.v3.payment.client.model.CardError;

/**
 * Hears a card read (no payment) on the reader: progress, the application choice, the card data or
 * the error.
 */
public interface IReadCardEventListener {
    void onProgress(PaymentProgressEvent event);

    void onSelectApplication(com.calvotro.sdk.v3.payment.client.model.CardApplication[] applications, ApplicationSelectionAnswer callback);

    void onCardReadCompleted(CardReadData result);

    void onError(CardError error);
}
