package com.bralavan.android.sdk.model.request;

import com.bralavan.android.sdk.model.BralaVanRequest;

/***
 * Refund of a settled payment, by its retrieval reference.
 */
public class RefundRequest extends BralaVanRequest {
  public String merchid;
  public String retref;
  public String amount;
}
