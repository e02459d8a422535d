package com.calvotro.core;

import com.calvotro.core.api.tenders.MerchantTender;

/**
 * Reads a merchant tender: its label, and whether it is the system credit-card tender.
 */
public class MerchantTenderWrapper {
  public static final String CREDIT_CARD_LABEL_KEY = "com.calvotro.tender.credit_card";

  private final MerchantTender tender;

  public MerchantTenderWrapper(MerchantTender tender) {
    this.tender = tender;
  }

  public boolean isSystemCreditCard() {
    return tender != null && CREDIT_CARD_LABEL_KEY.equals(tender.labelKey);
  }

  public String getLabel() {
    return tender == null ? null : tender.label;
  }
}
