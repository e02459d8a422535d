/*
 * Declares the callbacks of a card read without a payment; the onSelect callbacks carry an answer
 * object for the reply, and the rest only report.
 */
package com.calvotro.sdk.v3.payment.client.c;

import com.calvotro.sdk.v3.payment.client.b.ApplicationSelectionAnswer;
import com.calvotro.sdk.v3.payment.client.model.AccountType;
import com.calvotro.sdk.v3.payment.client.model.EntryMode;
import com.calvotro.sdk.v3.payment.client.model.PinPromptInfo;
import com.calvotro.sdk.v3.payment.client.model.CardReadData;
import com.calvotro.sdk.v3.payment.client.model.CardError;

import java.util.List;

/**
 * What the reader reports during a card read without a payment, of the v3 payment client; Base is the base the SDK's listeners extend.
 */
public interface CardReadListener {
    void onCardDetected(EntryMode entryMode);

    void onRemoveCard(EntryMode entryMode);

    /**
     * The SDK's IReadCardEventListener keeps only progress, application selection, the completed
     * read and the error from these callbacks.
     */
    void onCardReadCompleted(CardReadData result);

    void onError(CardError message);

    void onPromptForCard(List<EntryMode> modes);

    void onSelectApplication(com.calvotro.sdk.v3.payment.client.model.CardApplication[] applications, ApplicationSelectionAnswer callback);

    void onSelectAccount(AccountType[] types, com.calvotro.sdk.v3.payment.client.b.AccountSelectionAnswer callback);

    void onPinRequired(PinPromptInfo info);

    /**
     * Replies go through the answer's selectLanguage(String).
     */
    void onSelectLanguage(String[] languages, com.calvotro.sdk.v3.payment.client.b.LanguageSelectionAnswer callback);

    void onCardLanguageSelected(String language);

    /**
     * Base is abstract and implements none of these, so a concrete subclass must implement every
     * callback.
     */
    abstract class Base implements CardReadListener {
    }
}
