/*
 * The VOID endpoint's response type; respstat, respcode and resptext carry the gateway's outcome
 * of the void.
 */
package com.bralavan.android.sdk.model.response;

import com.bralavan.android.sdk.model.BralaVanObject;

/***
 * Void result.
 */
public class VoidResponse extends BralaVanObject {
  public String merchid;
  public String respstat;
  public String retref;
  public String amount;
  public String authcode;
  public String respcode;
  public String resptext;
}
