/*
 * The SIGNATURE_CAPTURE endpoint's response type: the gateway's status for the signature attached
 * to retref.
 */
package com.bralavan.android.sdk.model.response;

import com.bralavan.android.sdk.model.BralaVanObject;

/***
 * Signature capture result.
 */
public class SignatureCaptureResponse extends BralaVanObject {
  public String merchid;
  public String respstat;
  public String retref;
  public String resptext;
}
