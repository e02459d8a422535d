package com.bralavan.android.sdk.model.response;

import com.bralavan.android.sdk.model.BralaVanObject;

/***
 * Refund result; retref is the refund's own reference.
 */
public class RefundResponse extends BralaVanObject {
  public String merchid;
  public String respstat;
  public String retref;
  public String amount;
  public String respcode;
  public String resptext;
}
