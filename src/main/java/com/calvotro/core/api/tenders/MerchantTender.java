package com.calvotro.core.api.tenders;

/**
 * A tender of the merchant's account: its label and the key that names its kind.
 */
public class MerchantTender {
  public String label;
  public String labelKey;
}
