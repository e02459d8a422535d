package com.calvotro.sdk.gosdk.service.listener;

import com.calvotro.sdk.gosdk.service.model.PaymentProgressEvent;
import com.calvotro.sdk.v3.payment.client.b.c;
import com.calvotro.sdk.v3.payment.client.b.j;
import com.calvotro.sdk.v3.payment.client.model.ChallengeType;
import com.calvotro.sdk.v3.payment.client.model.g;
import com.calvotro.sdk.v3.payment.client.model.m;

/**
 * Hears a card charge or credit on the reader: progress, choices and checks to make, the result or
 * the error.
 */
public interface ICardEventListener {
    void onProgress(PaymentProgressEvent event);

    void onSelectApplication(com.calvotro.sdk.v3.payment.client.model.c[] applications, j callback);

    void onAuthChallenge(ChallengeType type, c callback);

    void onPaymentComplete(com.calvotro.sdk.v3.payment.client.model.j result);

    void onCreditComplete(m result);

    void onError(g error);
}
