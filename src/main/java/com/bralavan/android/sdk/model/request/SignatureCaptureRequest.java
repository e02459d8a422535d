package com.bralavan.android.sdk.model.request;

import com.bralavan.android.sdk.model.BralaVanRequest;

/***
 * Cardholder signature (Base64 image) attached to a payment.
 */
public class SignatureCaptureRequest extends BralaVanRequest {
  public String merchid;
  public String retref;
  public String signature;
}
