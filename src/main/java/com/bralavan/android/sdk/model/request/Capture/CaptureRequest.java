package com.bralavan.android.sdk.model.request.Capture;

import com.bralavan.android.sdk.model.BralaVanRequest;

/***
 * Capture of an authorized payment, by its retrieval reference.
 */
public class CaptureRequest extends BralaVanRequest {
  public String merchid;
  public String retref;
  public String amount;
}
