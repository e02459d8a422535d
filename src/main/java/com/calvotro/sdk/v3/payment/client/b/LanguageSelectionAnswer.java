package com.calvotro.sdk.v3.payment.client.b;

/**
 * Answer to a language selection during a payment, of the v3 payment client.
 */
public interface LanguageSelectionAnswer {
    void selectLanguage(String language);
}
