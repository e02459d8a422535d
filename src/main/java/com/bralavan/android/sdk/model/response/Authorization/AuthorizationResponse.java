/*
 * Holds the gateway's answer to an authorization; RestEndpoint names this class as the
 * AUTHORIZATION endpoint's response type.
 */
package com.bralavan.android.sdk.model.response.Authorization;

import com.bralavan.android.sdk.model.BralaVanObject;

/***
 * Authorization result; respstat "A" approved, "C" declined.
 */
public class AuthorizationResponse extends BralaVanObject {
  public String merchid;
  public String respstat;
  /**
   * The reference that later capture, void, refund and signature requests take.
   */
  public String retref;
  public String account;
  public String amount;
  public String authcode;
  public String respcode;
  public String resptext;
  public String orderid;
}
