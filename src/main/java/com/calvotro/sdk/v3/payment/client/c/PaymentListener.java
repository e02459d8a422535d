/*
 * Declares the callbacks of a charge or credit on the reader, from the card prompt to the result.
 * Callbacks that take an answer object expect the decision back through it. Several of those
 * answers declare no methods, while CurrencyConversionAnswer, GenericAlertAnswer,
 * GlobalBinInfoAnswer and LanguageSelectionAnswer declare one each. ICardEventListener carries
 * only progress, application selection, the auth challenge, both results and the error.
 */
package com.calvotro.sdk.v3.payment.client.c;

import com.calvotro.sdk.v3.payment.client.b.CurrencyConversionAnswer;
import com.calvotro.sdk.v3.payment.client.b.GenericAlertAnswer;
import com.calvotro.sdk.v3.payment.client.b.GlobalBinInfoAnswer;
import com.calvotro.sdk.v3.payment.client.b.ExtraDataAnswer;
import com.calvotro.sdk.v3.payment.client.b.ApplicationSelectionAnswer;
import com.calvotro.sdk.v3.payment.client.b.CashBackAnswer;
import com.calvotro.sdk.v3.payment.client.model.AccountType;
import com.calvotro.sdk.v3.payment.client.model.AmountType;
import com.calvotro.sdk.v3.payment.client.model.ChallengeType;
import com.calvotro.sdk.v3.payment.client.model.EntryMode;
import com.calvotro.sdk.v3.payment.client.model.CardError;
import com.calvotro.sdk.v3.payment.client.model.PinPromptInfo;
import com.calvotro.sdk.v3.payment.client.model.CreditResult;
import com.calvotro.sdk.v3.payment.client.model.CurrencyConversionQuote;
import com.calvotro.sdk.v3.payment.client.model.EmiOffer;
import com.calvotro.sdk.v3.payment.client.model.GlobalBinInfo;
import com.calvotro.sdk.v3.payment.client.model.InstalmentPlan;
import com.calvotro.sdk.v3.payment.client.model.MerchantOption;

import java.util.List;

/**
 * What the reader reports during a charge or a credit, of the v3 payment client; Base is the base the SDK's listeners extend.
 */
public interface PaymentListener {
    void onCardDetected(EntryMode entryMode);

    void onRemoveCard(EntryMode entryMode);

    void onCardRemoved();

    void onAuthorizing(String cardType, String last4Digits);

    /**
     * Errors come as CardError, the same type that onGenericAlert uses for alerts that take an
     * acknowledgement.
     */
    void onError(CardError message);

    void onPromptForCard(List<EntryMode> modes);

    void onSelectApplication(com.calvotro.sdk.v3.payment.client.model.CardApplication[] applications, ApplicationSelectionAnswer callback);

    void onSelectEMI(EmiOffer emi, com.calvotro.sdk.v3.payment.client.b.EmiOfferAnswer callback);

    void onSelectAccount(AccountType[] types, com.calvotro.sdk.v3.payment.client.b.AccountSelectionAnswer callback);

    void onSelectCashBack(CashBackAnswer callback);

    void onSelectCurrencyConversion(CurrencyConversionQuote conversionQuote, CurrencyConversionAnswer callback);

    /**
     * onPinRequired carries only PinPromptInfo and no answer object, so it reports rather than
     * asks.
     */
    void onPinRequired(PinPromptInfo info);

    /**
     * A charge ends here and a credit ends in onCreditComplete, matching ICardEventListener's two
     * result callbacks.
     */
    void onPaymentComplete(com.calvotro.sdk.v3.payment.client.model.CardPaymentResult result);

    void onAuthChallenge(ChallengeType type, com.calvotro.sdk.v3.payment.client.b.AuthChallengeAnswer callback);

    void onCreditComplete(CreditResult result);

    void onProvideAmount(AmountType type, com.calvotro.sdk.v3.payment.client.b.AmountAnswer callback);

    void onBinInfo(com.calvotro.sdk.v3.payment.client.model.BinInfo binType);

    /**
     * The payload arrives with an answer whose applyAdditionalCharge takes two strings and an
     * AdditionalCharge.
     */
    void onGlobalBinInfo(GlobalBinInfo payload, GlobalBinInfoAnswer callback);

    void onRestartTransaction();

    /**
     * Reply through the answer's selectLanguage(String); onCardLanguageSelected reports a language
     * as a plain string.
     */
    void onSelectLanguage(String[] languages, com.calvotro.sdk.v3.payment.client.b.LanguageSelectionAnswer callback);

    void onCardLanguageSelected(String language);

    void onGenericAlert(CardError alert, GenericAlertAnswer callback);

    void onSelectMID(MerchantOption[] merchantList, com.calvotro.sdk.v3.payment.client.b.MidSelectionAnswer callback);

    void onProvideExtraData(ChallengeType prompt, ExtraDataAnswer callback);

    void onSelectPlan(String host, InstalmentPlan[] plans, com.calvotro.sdk.v3.payment.client.b.PlanSelectionAnswer callback);

    /**
     * Base is abstract and implements none of these, so a concrete subclass must implement every
     * callback.
     */
    abstract class Base implements PaymentListener {
    }
}
