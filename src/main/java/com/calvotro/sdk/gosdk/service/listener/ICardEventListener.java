package com.calvotro.sdk.gosdk.service.listener;

import com.calvotro.sdk.gosdk.service.model.PaymentProgressEvent;
import com.calvotro.sdk.v3.payment.client.b.AuthChallengeAnswer;
import com.calvotro.sdk.v3.payment.client.b.ApplicationSelectionAnswer;
import com.calvotro.sdk.v3.payment.client.model.ChallengeType;
import com.calvotro.sdk.v3.payment.client.model.CardError;
import com.calvotro.sdk.v3.payment.client.model.CreditResult;

/**
 * Hears a card charge or credit on the reader: progress, choices and checks to make, the result or
 * the error.
 */
public interface ICardEventListener {
    void onProgress(PaymentProgressEvent event);

    void onSelectApplication(com.calvotro.sdk.v3.payment.client.model.CardApplication[] applications, ApplicationSelectionAnswer callback);

    void onAuthChallenge(ChallengeType type, AuthChallengeAnswer callback);

    void onPaymentComplete(com.calvotro.sdk.v3.payment.client.model.CardPaymentResult result);

    void onCreditComplete(CreditResult result);

    void onError(CardError error);
}
