/*
 * The PROFILE_CREATE_UPDATE endpoint's response type; profileid is what later get and delete calls
 * take.
 */
package com.bralavan.android.sdk.model.response.Profile;

import com.bralavan.android.sdk.model.BralaVanObject;

/***
 * Stored profile result.
 */
public class ProfileCreateUpdateResponse extends BralaVanObject {
  public String respstat;
  public String profileid;
  public String acctid;
  public String resptext;
}
