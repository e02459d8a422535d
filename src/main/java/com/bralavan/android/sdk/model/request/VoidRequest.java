package com.bralavan.android.sdk.model.request;

import com.bralavan.android.sdk.model.BralaVanRequest;

/***
 * Void of a payment not yet settled, by its retrieval reference.
 */
public class VoidRequest extends BralaVanRequest {
  public String merchid;
  public String retref;
  public String amount;
}
