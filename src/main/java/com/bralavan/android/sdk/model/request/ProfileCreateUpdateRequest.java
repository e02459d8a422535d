package com.bralavan.android.sdk.model.request;

import com.bralavan.android.sdk.model.BralaVanRequest;

/***
 * Stored card profile; with profile set, that profile is updated.
 */
public class ProfileCreateUpdateRequest extends BralaVanRequest {
  public String merchid;
  public String profile;
  public String account;
  public String expiry;
  public String name;
  public String defaultacct;
}
