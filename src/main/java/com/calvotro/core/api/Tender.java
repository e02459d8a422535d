package com.calvotro.core.api;

import com.calvotro.core.api.tenders.MerchantTender;

/**
 * A tender in the legacy form: its label and the key that names its kind.
 */
public class Tender {
  public String label;
  public String labelKey;

  /** The legacy form of a merchant tender; null stays null. */
  public static Tender getLegacyTender(MerchantTender merchantTender) {
    if (merchantTender == null) return null;
    Tender tender = new Tender();
    tender.label = merchantTender.label;
    tender.labelKey = merchantTender.labelKey;
    return tender;
  }
}
