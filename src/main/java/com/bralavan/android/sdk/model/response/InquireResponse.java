/*
 * Holds the gateway's answer about one payment, looked up by retref; it is the INQUIRE endpoint's
 * response type.
 */
package com.bralavan.android.sdk.model.response;

import com.bralavan.android.sdk.model.BralaVanObject;

/***
 * State of a payment.
 */
public class InquireResponse extends BralaVanObject {
  public String merchid;
  public String respstat;
  public String retref;
  public String account;
  public String amount;
  public String setlstat;
  public String resptext;
}
