package com.calvotro.core.api;

import com.calvotro.core.api.tenders.MerchantTender;

/**
 * A manual credit (refund not tied to a payment) of the merchant's account; amounts in cents.
 */
public class Credit {
  public String id;
  public MerchantTender merchantTender;
  public long amount;
  public Long taxAmount;
  public Long timestamp;
  public String externalReferenceId;
  public Object dccInfo;
  public String result;
  public Card card;

  public static class Card {
    public String last4;
  }
}
