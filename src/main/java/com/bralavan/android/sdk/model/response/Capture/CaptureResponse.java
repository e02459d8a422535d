/*
 * Holds the gateway's answer to a capture; RestEndpoint names this class as the CAPTURE endpoint's
 * response type.
 */
package com.bralavan.android.sdk.model.response.Capture;

import com.bralavan.android.sdk.model.BralaVanObject;

/***
 * Capture result.
 */
public class CaptureResponse extends BralaVanObject {
  public String merchid;
  public String respstat;
  public String retref;
  public String amount;
  public String setlstat;
  public String batchid;
  public String resptext;
}
