/*
 * CreditRecord is a Credit with extra client data, an employee id and its own richer Card type. It
 * can be built from loose values or from an existing Credit through newInstance, which maps the
 * source card's last4 into maskedPan. typeAndLastFour then reads that maskedPan, together with the
 * card type and the tender wrapper, to build a short display label.
 */
package com.calvotro.core.api;

import com.calvotro.core.CardType;
import com.calvotro.core.MerchantTenderWrapper;
import com.calvotro.core.TxType;
import com.calvotro.core.api.tenders.MerchantTender;

import java.util.Map;

public class CreditRecord extends Credit {
  public Map<String, String> clientData;
  public String employeeId;
  public Card card;

  public CreditRecord() {
  }

  public CreditRecord(String id, MerchantTender tender, long amount, Long taxAmount, Long time) {
    this.id = id;
    this.merchantTender = tender;
    this.amount = amount;
    this.timestamp = time;
    this.taxAmount = taxAmount;
  }

  public CreditRecord(String id, MerchantTender tender, long amount, Long taxAmount, Long time, String externalReferenceId) {
    this.id = id;
    this.merchantTender = tender;
    this.amount = amount;
    this.timestamp = time;
    this.taxAmount = taxAmount;
    this.externalReferenceId = externalReferenceId;
  }

  /**
   * Only id, tender, amount, timestamp, dccInfo and result are copied, so taxAmount,
   * externalReferenceId, clientData and employeeId stay unset. The new Card gets maskedPan from
   * last4 but no type, so typeAndLastFour on the result falls back to the tender label.
   */
  public static CreditRecord newInstance(Credit credit) {
    CreditRecord cr = new CreditRecord();
    cr.id = credit.id;
    cr.merchantTender = credit.merchantTender;
    cr.amount = credit.amount;
    cr.timestamp = credit.timestamp;
    cr.dccInfo = credit.dccInfo;
    cr.result = credit.result;

    if (credit.card != null) {
      cr.card = new Card();
      if (credit.card.last4 != null) {
        cr.card.maskedPan = credit.card.last4;
      }
    }
    return cr;
  }

  /**
   * typeAndLastFour reads maskedPan and type; last4 is not read there.
   */
  public static class Card {
    public Map<String, String> extraData = null;
    public CardType type;
    public String maskedPan;
    public String last4;
    public String extra;
    public String authCode;
    public String responseCode;
    public String referenceId;
    public TxType txType;
    public String statusCode;
    public String entryType;
  }

  public static class CreditResponse {
    public CreditRecord creditRecord;

    public static CreditResponse createInstance(CreditRecord credit) {
      CreditResponse response = new CreditResponse();
      response.creditRecord = credit;
      return response;
    }
  }

  public static class RefundResponse {
    public String creditRefundId;
    public CreditRecord creditRecord;
  }

  /**
   * The card form needs a system credit card tender plus non-null type and maskedPan. For example,
   * maskedPan "XXXX1234" gives the type, a space and "1234", while a pan of four or fewer
   * characters is used whole. Every other case returns the tender label.
   */
  public String typeAndLastFour() {
    MerchantTenderWrapper tender = getMerchantTenderWrapper();
    if (tender.isSystemCreditCard()) {
      if (card != null && card.type != null && card.maskedPan != null) {
        String lastFourDigits = card.maskedPan.length() > 4 ? card.maskedPan.substring(card.maskedPan.length() - 4, card.maskedPan.length()) : card.maskedPan;
        return "" + card.type + " " + lastFourDigits;
      }

      return tender.getLabel();
    } else {
      return tender.getLabel();
    }
  }

  /**
   * A new wrapper is built on each call around the current merchantTender, so it reflects later
   * changes to that field.
   */
  public MerchantTenderWrapper getMerchantTenderWrapper() {
    return new MerchantTenderWrapper(this.merchantTender);
  }
}
