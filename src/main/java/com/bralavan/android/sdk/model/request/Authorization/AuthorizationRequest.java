package com.bralavan.android.sdk.model.request.Authorization;

import com.bralavan.android.sdk.model.BralaVanRequest;

/***
 * Authorization of a card payment; capture "Y" captures it in the same call.
 */
public class AuthorizationRequest extends BralaVanRequest {
  public String merchid;
  public String account;
  public String expiry;
  public String cvv2;
  public String amount;
  public String currency;
  public String orderid;
  public String name;
  public String capture;
}
